/*
 * Holds the views of one friendship row, found once by id at creation so that binding does not
 * search the view tree again. It uses the same ids as HotFriendsViewHolder but has no
 * followed-state layout, so itemLay is its only follow control. The row root's container must be a
 * RelativeLayout with id itemRely for the cast to succeed.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;

class FriendshipsViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView nameView;
    LinearLayout followLayout;
    RelativeLayout itemLayout;
    TextView contentView;
    ImageView markView;
    final FriendshipsAdapter owner;

    public FriendshipsViewHolder(FriendshipsAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.name);
        contentView = (TextView) itemView.findViewById(R.id.content);
        markView = (ImageView) itemView.findViewById(R.id.mark);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemRely);
        followLayout = (LinearLayout) itemView.findViewById(R.id.itemLay);
    }
}
