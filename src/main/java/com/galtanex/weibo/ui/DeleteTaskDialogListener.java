/*
 * On confirm, deletes the first entry of the given time-task list and resets the publish alarm. It
 * then saves the current text as a task with "1" and the edit time label, and closes the dialog
 * and the edit screen.
 */
package com.galtanex.weibo.ui;

import android.content.DialogInterface;

import com.galtanex.weibo.bean.TimeTask;

import java.util.List;

class DeleteTaskDialogListener implements DialogInterface.OnClickListener
{
    final EditActivity activity;
    final List timeTasks;

    DeleteTaskDialogListener(EditActivity activity, List timeTasks)
    {
        this.activity = activity;
        this.timeTasks = timeTasks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ((TimeTask)timeTasks.get(0)).delete();
        // timeTasks must hold at least one entry by this point, or get(0) above throws.
        activity.setPublishAlarm();
        activity.saveTask(activity.publishText, "1", activity.editTime.getText().toString(),
                "操作成功！", "操作失败，请重试！");
        dialog.dismiss();
        activity.finish();
        dialog.dismiss();
    }
}
