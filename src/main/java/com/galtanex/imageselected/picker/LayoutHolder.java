package com.galtanex.imageselected.picker;

import android.widget.LinearLayout;

/**
 * Caches one cell's container layout together with its owning picker.
 */
class LayoutHolder {
    final PictureAdapter owner;
    LinearLayout container;
    LayoutHolder(PictureAdapter pictureAdapter) {
        this.owner = pictureAdapter;
    }
}
