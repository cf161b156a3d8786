/*
 * Holder for one timeline row that looks up every child view once, in the constructor, and exposes
 * them as package-private fields. The adapter and the listeners in this package fill and wire
 * these views directly; ImageLoadListener, for example, writes onePicImage. Several fields are
 * bound to ids with different names, so check the constructor before changing a layout id.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.view.CircleImageView;
import com.galtanex.weibo.view.NoScrollGridView;

class StatusViewHolder extends RecyclerView.ViewHolder {
    TextView commentText;
    TextView contentText;
    LinearLayout forwardLayout;
    TextView forwardText;
    ImageView vipImage;
    CircleImageView avatar;
    LinearLayout commentLayout;
    TextView nameText;
    LinearLayout praiseLayout;
    TextView praiseText;
    TextView timeText;
    View lineView;
    NoScrollGridView imageGrid;
    ImageView collectionIcon;
    RelativeLayout collectionLayout;
    RelativeLayout moreLayout;
    /**
     * The retweet fields map to the my_icon, my_content and my_name ids, and retweetLayout maps to
     * showMyStatusLay.
     */
    ImageView retweetIcon;
    TextView retweetContent;
    TextView retweetName;
    LinearLayout retweetLayout;
    ImageView onePicImage;
    ImageView markGif;
    LinearLayout itemLayout;
    final TimelineAdapter owner;

    public StatusViewHolder(TimelineAdapter owner, View view) {
        super(view);
        this.owner = owner;
        // Each cast must match the view's type in the layout, or a ClassCastException is thrown
        // when the holder is created; an id missing from the layout leaves its field null.
        collectionIcon = (ImageView) view.findViewById(R.id.friend_collection);
        commentText = (TextView) view.findViewById(R.id.friend_comment);
        contentText = (TextView) view.findViewById(R.id.friend_content);
        forwardText = (TextView) view.findViewById(R.id.friend_forward);
        avatar = (CircleImageView) view.findViewById(R.id.friend_icon);
        nameText = (TextView) view.findViewById(R.id.friend_name);
        praiseText = (TextView) view.findViewById(R.id.friend_praise);
        timeText = (TextView) view.findViewById(R.id.friend_time);
        imageGrid = (NoScrollGridView) view.findViewById(R.id.friend_images);
        retweetIcon = (ImageView) view.findViewById(R.id.my_icon);
        retweetContent = (TextView) view.findViewById(R.id.my_content);
        retweetName = (TextView) view.findViewById(R.id.my_name);
        retweetLayout = (LinearLayout) view.findViewById(R.id.showMyStatusLay);
        itemLayout = (LinearLayout) view.findViewById(R.id.itemLay);
        onePicImage = (ImageView) view.findViewById(R.id.iv_one_pic);
        markGif = (ImageView) view.findViewById(R.id.mark_gif);
        lineView = view.findViewById(R.id.view_line);
        moreLayout = (RelativeLayout) view.findViewById(R.id.rely_more);
        collectionLayout = (RelativeLayout) view.findViewById(R.id.rely_collection);
        praiseLayout = (LinearLayout) view.findViewById(R.id.lay_praise);
        commentLayout = (LinearLayout) view.findViewById(R.id.lay_comment);
        forwardLayout = (LinearLayout) view.findViewById(R.id.lay_forward);
        // vipImage comes from R.id.iv_avatr, while avatar comes from R.id.friend_icon.
        vipImage = (ImageView) view.findViewById(R.id.iv_avatr);
    }
}
