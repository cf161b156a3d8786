/*
 * Receives the result of one publish request started by PublishService. It shows a toast built
 * from the action word plus success or failure. When tempTime is set, it deletes the matching
 * TimeTask rows on success, or saves them with mark "0" and the failure text as publishTime on
 * failure. Both paths then call stopSelf with the start id of the command that sent the request.
 */
package com.galtanex.weibo.service;

import android.widget.Toast;

import com.galtanex.weibo.bean.TimeTask;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示发布结果. 发布的是本地任务 (tempTime) 时: 成功则删除任务, 失败则改为草稿并标记 "发布失败",
 * 可在任务列表中再次手动发布.
 */
class PublishRequestListener implements RequestListener {
    final PublishService service;
    final int startId;
    final String action;
    final String tempTime;

    PublishRequestListener(PublishService service, int startId, String action, String tempTime) {
        this.service = service;
        this.startId = startId;
        this.action = action;
        this.tempTime = tempTime;
    }

    /**
     * Comments, replies and reposts pass a null tempTime, so they touch no stored tasks.
     */
    private List<TimeTask> findTasks() {
        if (tempTime == null) {
            return new ArrayList<TimeTask>();
        }
        return DataSupport.where("tempTime=?", tempTime).find(TimeTask.class);
    }

    @Override
    public void onComplete(String response) {
        Toast.makeText(service, action + "成功！", Toast.LENGTH_SHORT).show();
        for (TimeTask task : findTasks()) {
            task.delete();
        }
        // stopSelf(startId) stops the service only if no later start command has arrived since
        // this one.
        service.stopSelf(startId);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(service, action + "失败！", Toast.LENGTH_SHORT).show();
        for (TimeTask task : findTasks()) {
            // Mark "0" takes the task out of TimeReceiver's mark "1" query, so it is not published
            // automatically again.
            task.setMark("0");
            task.setPublishTime(action + "失败");
            task.save();
        }
        service.stopSelf(startId);
    }
}
