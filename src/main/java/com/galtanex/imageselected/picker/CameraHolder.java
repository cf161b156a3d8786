package com.galtanex.imageselected.picker;

import android.widget.LinearLayout;

/**
 * Caches the camera cell's container layout together with its owning picker.
 */
class CameraHolder {
    final PictureAdapter owner;
    LinearLayout container;
    CameraHolder(PictureAdapter pictureAdapter) {
        this.owner = pictureAdapter;
    }
}
