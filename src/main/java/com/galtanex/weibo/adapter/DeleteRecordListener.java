/*
 * When a record's delete control is tapped, asks for confirmation in a dialog with a red message.
 * The confirm button hands this listener, with its task, position and adapter, to
 * DeleteRecordConfirmListener. Cancel only closes the dialog.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.galtanex.weibo.bean.TimeTask;

/**
 * 删除记录处理类
 */
class DeleteRecordListener implements View.OnClickListener {
    final RecorderAdapter adapter;
    final TimeTask task;
    final int position;

    DeleteRecordListener(RecorderAdapter adapter, TimeTask task, int position) {
        this.adapter = adapter;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
/** 是否删除 */
        new AlertDialog.Builder(adapter.context)
                .setTitle("提示")
                .setMessage(Html.fromHtml(
                        "<font color='#ff0000'>你确定要删除这条记录吗?</font>"))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DeleteRecordConfirmListener(this)).show();
    }
}
