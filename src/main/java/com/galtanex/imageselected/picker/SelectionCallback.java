package com.galtanex.imageselected.picker;

/**
 * Receives the confirm click and, after each toggle, the total count including baseCount.
 */
public interface SelectionCallback {
    void onConfirm();
    void onSelectedCountChanged(int count);
}
