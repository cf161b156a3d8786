/*
 * Saves the given text as a task with "0" and the 草稿箱 label, passing success and failure texts,
 * then closes the dialog and the edit screen.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

class SaveDraftDialogListener implements DialogInterface.OnClickListener
{
    final EditActivity activity;
    final String content;

    SaveDraftDialogListener(EditActivity activity, String content)
    {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.saveTask(content, "0", "草稿箱", "保存成功！", "保存失败！");
        dialog.dismiss();
        activity.finish();
    }
}
