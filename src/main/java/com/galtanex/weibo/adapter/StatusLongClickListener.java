/*
 * Long-press handler for a timeline row that offers to delete the logged-in user's own statuses,
 * recording the row position for DeleteRequestListener.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sina.weibo.sdk.openapi.models.Status;

class StatusLongClickListener implements View.OnLongClickListener {

    final TimelineAdapter owner;

    final Status status;
    final int position;

    StatusLongClickListener(TimelineAdapter owner, Status status, int position) {
        this.owner = owner;
        this.status = status;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (status.user != null) {
            // only the logged-in user's own statuses can be deleted
            if (status.user.id.equals(owner.preferences.getString("uid", ""))) {
                // Must be set before the dialog is shown, because DeleteRequestListener removes
                // this index after a successful delete.
                owner.deletePosition = position;
                new AlertDialog.Builder(owner.context).setTitle("提示").setMessage("你确定要删除这条微博吗?").setNegativeButton("取消", null).setPositiveButton("确定", new DeleteConfirmListener(this)).show();
            }
        } else {
            owner.removeStatus(status.id);
        }
        // Always consumes the long press, even when no dialog appears.
        return true;
    }

}
