package com.galtanex.weibo.ui;

import android.view.View;

class EditActionListener implements View.OnClickListener
{
    final EditActivity activity;

    EditActionListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The content is submitted before the action menu closes.
        activity.submitContent();
        activity.actionMenu.hide();
    }
}
