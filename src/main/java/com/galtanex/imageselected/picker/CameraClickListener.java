/*
 * Forwards a click on the camera cell to the owning PictureAdapter's callback through
 * onCameraClick and keeps no state of its own.
 */
package com.galtanex.imageselected.picker;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    final PictureAdapter owner;

    CameraClickListener(PictureAdapter pictureAdapter) {
        this.owner = pictureAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onCameraClick();
    }
}
