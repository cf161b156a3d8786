/*
 * Holds the views of one suggested-user row, found once by id when the holder is created.
 * followLayout (itemLay) and followedLayout (itemLay_f) show the two follow states.
 * HotFriendsAdapter shows the first one on every bind, and FollowDoneListener swaps them after a
 * successful follow. The casts require the inflated layout to use these view types.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;

class HotFriendsViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView nameView;
    LinearLayout followLayout, followedLayout;
    RelativeLayout itemLayout;
    TextView contentView;
    ImageView markView;
    final HotFriendsAdapter adapter;

    public HotFriendsViewHolder(HotFriendsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.name);
        contentView = (TextView) itemView.findViewById(R.id.content);
        markView = (ImageView) itemView.findViewById(R.id.mark);
        followLayout = (LinearLayout) itemView.findViewById(R.id.itemLay);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemRely);
        followedLayout = (LinearLayout) itemView.findViewById(R.id.itemLay_f);
    }
}
