/*
 * Closes the scheduling dialog when its cancel button is tapped, leaving the edit screen's
 * scheduling fields and label as they were.
 */
package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener
{
    final DateTimeDialogClickListener dateTimeListener;
    final AlertDialog dialog;

    CancelDialogClickListener(DateTimeDialogClickListener dateTimeListener, AlertDialog dialog)
    {
        this.dateTimeListener = dateTimeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
