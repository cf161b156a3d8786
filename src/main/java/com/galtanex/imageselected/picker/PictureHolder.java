/*
 * Caches a picture cell's thumbnail and check button for its owning PictureAdapter.
 */
package com.galtanex.imageselected.picker;

import android.widget.ImageButton;
import android.widget.ImageView;

class PictureHolder {
    final PictureAdapter owner;
    ImageView thumbnail;
    ImageButton checkButton;
    PictureHolder(PictureAdapter pictureAdapter) {
        this.owner = pictureAdapter;
    }
}
