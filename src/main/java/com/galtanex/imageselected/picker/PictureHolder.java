package com.galtanex.imageselected.picker;

import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Caches one grid cell's views so its click listener can restyle them.
 */
class PictureHolder {
    final PickerView owner;
    ImageView thumbnail;
    ImageButton checkButton;
    PictureHolder(PickerView pickerView) {
        this.owner = pickerView;
    }
}
