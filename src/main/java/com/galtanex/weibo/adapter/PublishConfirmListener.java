/*
 * Starts PublishService for a manual publish of the task, passing its content, type, temp time and
 * a URL list, then closes the dialog.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.galtanex.weibo.service.PublishService;

import java.util.ArrayList;

class PublishConfirmListener implements DialogInterface.OnClickListener {
    final PublishClickListener parent;

    PublishConfirmListener(PublishClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ArrayList<String> urls = new ArrayList<String>();
        String url = parent.task.getUrl();
        if (url != null) {
            urls.add(url);
        }
        // The list always ends with "test", placed after the task's URL when there is one. For
        // example, url "a.jpg" gives ["a.jpg", "test"] and a null url gives ["test"].
        urls.add("test");
        Intent intent = new Intent(parent.adapter.context, PublishService.class);
        intent.putExtra("mark", 1);// 标识手动发布
        intent.putExtra("content", parent.task.getContent());
        intent.putExtra("type", parent.task.getType());
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("temptime", parent.task.getTempTime());
        parent.adapter.context.startService(intent);
        dialogInterface.dismiss();
    }
}
