/*
 * Confirm handler for deleting a record. For a task marked "1" it first cancels the alarm, then
 * calls the task's delete() and removes its row from the adapter.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

class DeleteRecordConfirmListener implements DialogInterface.OnClickListener {
    final DeleteRecordListener parent;

    DeleteRecordConfirmListener(DeleteRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (parent.task.getMark().equals("1")) {
            parent.adapter.cancelAlarm();
        }
        parent.task.delete();
        parent.adapter.removeItem(parent.position);
        dialogInterface.dismiss();
    }
}
