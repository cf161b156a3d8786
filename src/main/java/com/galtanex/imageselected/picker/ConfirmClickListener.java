package com.galtanex.imageselected.picker;

import android.view.View;

/**
 * Forwards every click to the owner's callback; no selection check happens here.
 */
class ConfirmClickListener implements View.OnClickListener {
    final PictureAdapter owner;

    ConfirmClickListener(PictureAdapter pictureAdapter) {
        this.owner = pictureAdapter;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onConfirm();
    }
}
