/*
 * Holds the views of one comment row. They are looked up once by id when the holder is created, so
 * CommentAdapter can fill them on every bind without searching the view tree again. The casts
 * require comments_item2 to use these ids with these view types; otherwise construction throws
 * ClassCastException.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.view.CircleImageView;

class CommentViewHolder extends RecyclerView.ViewHolder {
    final CommentAdapter adapter;
    CircleImageView avatarView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    LinearLayout itemLayout;

    public CommentViewHolder(CommentAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        avatarView = (CircleImageView) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.name);
        contentView = (TextView) itemView.findViewById(R.id.content);
        timeView = (TextView) itemView.findViewById(R.id.time);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLay);
    }
}
