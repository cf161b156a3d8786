package com.galtanex.imageselected.picker;

import android.view.View;

/**
 * Forwards every click to the owner's callback; no selection check happens here.
 */
class ConfirmClickListener implements View.OnClickListener {
    final PickerView owner;

    ConfirmClickListener(PickerView pickerView) {
        this.owner = pickerView;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onConfirm();
    }
}
