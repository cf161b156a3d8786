package com.galtanex.weibo.ui;

import android.content.Intent;

import com.galtanex.imageselected.SelectPhotoActivity;
import com.galtanex.resources.ActionDialog;
import com.galtanex.resources.ActionItemListener;

class SelectPhotoActionListener implements ActionItemListener
{
    final EditActivity activity;

    SelectPhotoActionListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionDialog actionDialog)
    {
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        // Sends one less than images' size, so 4 entries send 3. Results come back under
        // request code 1.
        intent.putExtra("size", activity.images.size() - 1);
        activity.startActivityForResult(intent, 1);
        actionDialog.dismiss();
    }
}
