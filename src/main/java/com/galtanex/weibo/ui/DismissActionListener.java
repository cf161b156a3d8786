/*
 * Action-dialog item that only closes the dialog, with no other effect on the edit screen.
 */
package com.galtanex.weibo.ui;

import com.galtanex.resources.ActionDialog;
import com.galtanex.resources.ActionItemListener;

class DismissActionListener implements ActionItemListener
{
    final EditActivity activity;

    DismissActionListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionDialog actionDialog)
    {
        actionDialog.dismiss();
    }
}
