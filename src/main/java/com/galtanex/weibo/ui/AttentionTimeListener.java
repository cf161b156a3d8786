/*
 * Saves the picked dialog item index under time_num in the activity's preferences, then refreshes
 * the activity's view and closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class AttentionTimeListener implements DialogInterface.OnClickListener
{
    final AttentionActivity activity;

    AttentionTimeListener(AttentionActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is the zero-based position of the tapped item in the dialog's list.
        activity.preferences.edit().putInt("time_num", which).commit();
        activity.refreshView();
        dialog.dismiss();
    }
}
