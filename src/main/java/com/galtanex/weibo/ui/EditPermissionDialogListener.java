/*
 * Saves the picked item index under edit_permission in preferences, has the edit screen update its
 * permission state, then closes the dialog.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class EditPermissionDialogListener implements DialogInterface.OnClickListener
{
    final EditActivity activity;

    EditPermissionDialogListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.preferences.edit().putInt("edit_permission", which).commit();
        activity.updatePermission();
        dialog.dismiss();
    }
}
