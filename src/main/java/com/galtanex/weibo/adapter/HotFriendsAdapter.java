/*
 * Lists suggested users, each with an avatar, a name, one line of text and a follow button. Every
 * bind resets the row to its unfollowed look and attaches two listeners: OpenProfileListener for
 * the whole row and HotFriendsFollowClickListener for the follow button. A follow click sends its
 * request through the single shared followRequestListener and installs a FollowDoneListener as
 * followCallback. That callback flips the clicked row to its followed layout when the request
 * succeeds.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.List;

public class HotFriendsAdapter extends RecyclerView.Adapter {
    private List users;
    Context context;
    private LayoutInflater inflater;
    DisplayImageOptions imageOptions;
    /**
     * The most recently created holder, overwritten by each onCreateViewHolder call.
     */
    HotFriendsViewHolder lastHolder;
    /**
     * Only one callback is held at a time, and each follow click replaces it.
     */
    FollowCallback followCallback;
    RequestListener followRequestListener = new FollowRequestListener(this);

    public HotFriendsAdapter(Context context, List users) {
        this.users = users;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pictures_no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    @Override
    public HotFriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.hotfriends_item, null);
        lastHolder = new HotFriendsViewHolder(this, v);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HotFriendsViewHolder holder = (HotFriendsViewHolder) viewHolder;
        final User user = (User) users.get(position);
        ImageLoader.getInstance().displayImage(user.avatar_large, holder.iconView);
        holder.nameView.setText(user.name);
        // Shows the user's latest status text when there is one, and the profile description
        // otherwise.
        holder.contentView.setText(user.status == null ? user.description : user.status.text);
        // A recycled holder may still show the followed layout from an earlier user, so both
        // layouts are reset on every bind.
        holder.followedLayout.setVisibility(View.GONE);
        holder.followLayout.setVisibility(View.VISIBLE);

        holder.itemLayout.setOnClickListener(new OpenProfileListener(this, user));
        holder.followLayout.setOnClickListener(new HotFriendsFollowClickListener(this, user, holder));
    }

    public void setFollowCallback(FollowCallback callback) {
        this.followCallback = callback;
    }

    public void setUsers(List users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
