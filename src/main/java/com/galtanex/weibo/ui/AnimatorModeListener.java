/*
 * Saves the picked dialog item index under animator_mode in the activity's preferences, then
 * refreshes the activity's view and closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class AnimatorModeListener implements DialogInterface.OnClickListener
{
    final AnimatorActivity activity;

    AnimatorModeListener(AnimatorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.preferences.edit().putInt("animator_mode", which).commit();
        activity.refreshView();
        dialog.dismiss();
    }
}
