package com.galtanex.imageselected.picker;

import android.widget.LinearLayout;

/**
 * Caches one cell's container layout together with its owning picker.
 */
class LayoutHolder {
    final PickerView owner;
    LinearLayout container;
    LayoutHolder(PickerView pickerView) {
        this.owner = pickerView;
    }
}
