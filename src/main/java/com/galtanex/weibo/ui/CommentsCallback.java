/*
 * Receives one page of comments for ShowDetailActivity, appends them to the activity's comment
 * list and updates the count label. An empty page ends paging: the footer shows a no-comments
 * message on page 1 or a finished message on later pages, and it stops taking clicks. Errors hide
 * the loading indicator and show either a network message or the server's error text.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.Comment;
import com.sina.weibo.sdk.openapi.models.CommentList;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

import java.util.ArrayList;

class CommentsCallback implements RequestListener {
    final ShowDetailActivity activity;

    CommentsCallback(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        CommentList commentlist = CommentList.parse(response);
        ArrayList<Comment> list = commentlist.commentList;
        if (list != null && list.size() > 0) {
            // Comments are appended rather than replaced, so the count shown is the total across
            // all pages loaded so far, for example 20 after two pages of 10.
            activity.comments.addAll(list);
            activity.refreshCommentList();
            activity.commentCountText.setText("评论( " + activity.comments.size() + " )");
        } else {
            activity.footerText.setText(activity.page == 1 ? "暂时没有评论哦(⊙o⊙)" : "已加载完成");
            activity.footerView.setClickable(false);
            activity.hideLoadingIndicator();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        activity.hideLoadingIndicator();
        // With no network the footer's clickable state is left unchanged; only the server-error
        // branch disables it.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.networkErrorText.setText("没有网络,请检查网络后,再试");
            activity.footerText.setText("没有网络,请检查网络后,再试");
        } else {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            activity.footerText.setText(info.error);
            activity.footerView.setClickable(false);
        }
    }
}
