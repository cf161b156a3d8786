package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.PositionListener;

class ShowDetailCommentCountListener implements PositionListener {
    final ShowDetailActivity activity;

    ShowDetailCommentCountListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        // The given value is shown as the count, e.g. 5 gives "评论( 5 )".
        activity.commentCountText.setText("评论( " + position + " )");
    }
}
