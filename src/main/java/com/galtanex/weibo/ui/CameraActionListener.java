/*
 * When the camera item of an action dialog is picked, this launches the system camera to write a
 * new JPEG named by the current time into the photo directory. It keeps that file on the edit
 * screen so the result can be found later. With no mounted storage it only shows a toast and
 * leaves the dialog open.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.galtanex.resources.ActionDialog;
import com.galtanex.resources.ActionItemListener;
import com.galtanex.weibo.util.AppUtil;

import java.io.File;

class CameraActionListener implements ActionItemListener
{
    final EditActivity activity;

    CameraActionListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ActionDialog actionDialog)
    {
        if (AppUtil.isStorageMounted())
        {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.cameraPhotoFile = new File(AppUtil.getPhotoDir(), AppUtil.formatFileTime(System.currentTimeMillis()) + ".jpg");
            Uri uri = Uri.fromFile(activity.cameraPhotoFile);
            cameraIntent.putExtra("orientation", 0);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 1000 lets the edit screen tell the camera result apart from its other
            // results.
            activity.startActivityForResult(cameraIntent, 1000);
            actionDialog.dismiss();
        }
        else
        {
            Toast.makeText(activity, "请插入SD卡", Toast.LENGTH_SHORT).show();
        }
    }
}
