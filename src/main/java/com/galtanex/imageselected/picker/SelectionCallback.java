package com.galtanex.imageselected.picker;

/**
 * Receives the camera cell's click and, after each toggle, the total count including baseCount.
 */
public interface SelectionCallback {
    void onCameraClick();
    void onSelectedCountChanged(int count);
}
