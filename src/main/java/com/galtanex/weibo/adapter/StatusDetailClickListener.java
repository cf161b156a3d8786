/*
 * Row click handler that opens ShowDetailActivity, copying the status, its author and any
 * retweeted status into flat intent extras. A status without a user is removed from the adapter by
 * id instead.
 */
package com.galtanex.weibo.adapter;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.ui.ShowDetailActivity;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.User;

class StatusDetailClickListener implements View.OnClickListener {
    final TimelineAdapter owner;
    final Status status;

    StatusDetailClickListener(TimelineAdapter owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        if (status.user != null) {
            Intent intent = new Intent(owner.context, ShowDetailActivity.class);
            intent.putExtra("id", status.id);
            intent.putExtra("created_at", status.created_at);
            intent.putExtra("source", status.source);
            intent.putExtra("text", status.text);
            intent.putExtra("ori_pic", status.original_pic);
            intent.putStringArrayListExtra("pic_url", status.pic_urls);
            // "like" carries attitudes_count, and the status pictures go as a string-list extra
            // under "pic_url".
            intent.putExtra("like", status.attitudes_count);
            User user = status.user;
            if (user != null) {
                intent.putExtra("uid", user.id);
                intent.putExtra("icon", user.avatar_large);
                intent.putExtra("name", user.name);
                intent.putExtra("userBolg", user.profile_url);
            }
            // A retweet always supplies "youText", but "youName" and "you_pic_url" are added only
            // when the retweet has a user, so those keys can be absent.
            Status retweeted_status = status.retweeted_status;
            if (retweeted_status != null) {
                intent.putExtra("youText", retweeted_status.text);
                if (retweeted_status.user != null) {
                    intent.putExtra("youName", retweeted_status.user.name);
                    intent.putStringArrayListExtra("you_pic_url", retweeted_status.pic_urls);
                }
            }
            owner.context.startActivity(intent);
        } else {
            owner.removeStatus(status.id);
        }
    }
}
