package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class DiscardDialogListener implements DialogInterface.OnClickListener
{
    final EditActivity activity;

    DiscardDialogListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The screen closes before the dialog, and nothing is saved.
        activity.finish();
        dialog.dismiss();
    }
}
