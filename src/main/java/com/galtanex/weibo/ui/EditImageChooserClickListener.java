package com.galtanex.weibo.ui;

import android.view.View;

class EditImageChooserClickListener implements View.OnClickListener
{
    final EditActivity activity;

    EditImageChooserClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The image chooser opens and the emotion panel closes.
        activity.showImageChooser();
        activity.faceRay.hideFaceView();
    }
}
