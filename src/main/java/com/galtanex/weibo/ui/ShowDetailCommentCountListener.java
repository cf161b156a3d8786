/*
 * Passes a new comment count from the adapter to the detail screen's count label, in the same
 * format CommentsCallback uses.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.CommentCountListener;

class ShowDetailCommentCountListener implements CommentCountListener {
    final ShowDetailActivity activity;

    ShowDetailCommentCountListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        activity.commentCountText.setText("评论( " + count + " )");
    }
}
