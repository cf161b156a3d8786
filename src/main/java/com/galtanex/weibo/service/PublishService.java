/*
 * Sends one Weibo request for each start command, chosen by the int extra "mark", and returns at
 * once. The request's result is handled by a PublishRequestListener, which shows the toast and
 * calls stopSelf with this command's startId. Each command reads the stored access token again and
 * builds a new API object. A comment or reply with "isChecked" set sends two separate requests,
 * and each one gets its own listener and toast. A mark outside 1 to 4 sends nothing, and no
 * listener is created to stop the service for that start.
 */
package com.galtanex.weibo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.galtanex.weibo.util.AccessTokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.CommentsAPI;
import com.sina.weibo.sdk.openapi.StatusesAPI;

import java.util.ArrayList;

/**
 * 后台发布: int extra "mark" 1-发微博, 2-评论, 3-回复评论, 4-转发.
 * 发布页面启动后就关闭, 结果由 PublishRequestListener 提示.
 */
public class PublishService extends Service {
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The token is read on every command, so a newly stored token applies to the next publish.
        Oauth2AccessToken token = AccessTokenStore.readAccessToken(this);
        switch (intent.getIntExtra("mark", 0)) {
            case 1:
                String content = intent.getStringExtra("content");
                int type = intent.getIntExtra("type", 0);
                // 最后一项是添加图片按钮 (或任务列表的占位), 不是图片; 只上传第一张图片
                ArrayList<String> urls = intent.getStringArrayListExtra("urls");
                RequestListener listener = new PublishRequestListener(this, startId, "发布",
                        intent.getStringExtra("temptime"));
                StatusesAPI statusesApi = new StatusesAPI(this, APP_KEY, token);
                if (urls.size() > 1) {
                    statusesApi.upload(content, urls.get(0).substring("file://".length()), type, listener);
                } else {
                    statusesApi.update(content, type, listener);
                }
                break;
            case 2:
                new CommentsAPI(this, APP_KEY, token).create(intent.getStringExtra("message"),
                        Long.parseLong(intent.getStringExtra("id")), false,
                        new PublishRequestListener(this, startId, "评论", null));
                // The comment and the repost both use the same startId, so each listener's
                // stopSelf refers to this one command.
                if (intent.getBooleanExtra("isChecked", false)) { // 同时转发到我的微博
                    new com.sina.weibo.sdk.openapi.legacy.StatusesAPI(this, APP_KEY, token).repost(Long.parseLong(intent.getStringExtra("id")),
                            intent.getStringExtra("message"), 0, new PublishRequestListener(this, startId, "转发", null));
                }
                break;
            case 3:
                // without_mention false: 服务器在回复前加上 "回复@name:"
                new CommentsAPI(this, APP_KEY, token).reply(Long.parseLong(intent.getStringExtra("comment_id")),
                        Long.parseLong(intent.getStringExtra("status_id")), intent.getStringExtra("message"),
                        false, false, new PublishRequestListener(this, startId, "回复", null));
                if (intent.getBooleanExtra("isChecked", false)) { // 同时转发到我的微博
                    new com.sina.weibo.sdk.openapi.legacy.StatusesAPI(this, APP_KEY, token).repost(Long.parseLong(intent.getStringExtra("status_id")),
                            intent.getStringExtra("message"), 0, new PublishRequestListener(this, startId, "转发", null));
                }
                break;
            case 4:
                new com.sina.weibo.sdk.openapi.legacy.StatusesAPI(this, APP_KEY, token).repost(
                        Long.parseLong(intent.getStringExtra("id")), intent.getStringExtra("content"),
                        intent.getIntExtra("comment", 0), new PublishRequestListener(this, startId, "转发", null));
                break;
        }
        // START_NOT_STICKY means the system does not restart the service after killing it, so a
        // request that was lost is not sent again.
        return START_NOT_STICKY;
    }
}
