package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

/**
 * Runs only after the user confirms the delete.
 */
class DeleteRecordConfirmListener implements DialogInterface.OnClickListener {
    final DeleteRecordListener holder;

    DeleteRecordConfirmListener(DeleteRecordListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only tasks marked "1" cancel the alarm, and that happens before the record is deleted.
        if (holder.task.getMark().equals("1")) {
            holder.adapter.cancelAlarm();
        }
        holder.task.delete();
        holder.adapter.removeItem(holder.position);
        dialogInterface.dismiss();
    }
}
