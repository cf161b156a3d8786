/*
 * When a record row is tapped, offers to publish it manually, but only for tasks whose mark is
 * "0". Other marks ignore the tap. Confirming passes this listener to PublishConfirmListener,
 * which starts the publish.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.galtanex.weibo.bean.TimeTask;

/**
 * 点击手动发布微博处理类
 */
class PublishClickListener implements View.OnClickListener {
    final RecorderAdapter adapter;
    final TimeTask task;

    PublishClickListener(RecorderAdapter adapter, TimeTask task) {
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (task.getMark().equals("0")) {
             /* 是否发布 */
            new AlertDialog.Builder(adapter.context)
                    .setTitle("提示")
                    .setMessage(Html.fromHtml(
                            "你确定要发布这条微博吗?"))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new PublishConfirmListener(this)).show();
        }
    }
}
