/*
 * Runs on each broadcast it receives, reads every stored TimeTask whose mark is "1", and starts
 * PublishService once per task with mark 1. Each start carries the task's content, type, image
 * list and tempTime, so PublishRequestListener can later find the task again.
 */
package com.galtanex.weibo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galtanex.weibo.R;
import com.galtanex.weibo.bean.TimeTask;
import com.galtanex.weibo.service.PublishService;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时发布的闹钟 (action "timeReceiver"): 把定时任务 (mark "1") 交给 PublishService 发布.
 */
public class TimeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty result starts no service.
        List<TimeTask> tasks = DataSupport.where("mark=?", "1").find(TimeTask.class);
        for (TimeTask task : tasks) {
            ArrayList<String> urls = new ArrayList<String>();
            if (task.getUrl() != null) {
                urls.add(task.getUrl());
            }
            // The list always ends with the add-picture entry, so it has 2 entries with an image
            // and 1 without; PublishService uploads only when the size is above 1.
            urls.add("drawable://" + R.drawable.icon_addpic); // 同发微博页面, 最后一项不是图片
            Intent service = new Intent(context, PublishService.class);
            service.putExtra("mark", 1);
            service.putExtra("content", task.getContent());
            service.putExtra("type", task.getType());
            service.putStringArrayListExtra("urls", urls);
            // tempTime is the key PublishRequestListener uses to delete or update this task after
            // the request.
            service.putExtra("temptime", task.getTempTime());
            context.startService(service);
        }
    }
}
