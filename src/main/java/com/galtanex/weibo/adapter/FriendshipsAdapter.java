/*
 * Displays Weibo users in a RecyclerView, each row with avatar, name, a text line and a
 * follow-state icon. showDescription picks the mode. When set, rows show the description and a
 * mutual-follow icon, and the button follows or unfollows. When unset, rows show the latest status
 * and the button always unfollows. Row taps go to ProfileClickListener and button taps to
 * FriendshipsFollowClickListener, which uses this adapter's users, prefs, API and two shared
 * request listeners and writes clickedPosition.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.galtanex.weibo.WeiBoApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.List;

public class FriendshipsAdapter extends RecyclerView.Adapter {

	List users;
	private LayoutInflater inflater;
	Context context;
	FriendshipsAPI friendshipsApi;
	boolean showDescription;
	/**
	 * Set by the follow handler to the user's current index just before an unfollow request in the
	 * status mode.
	 */
	int clickedPosition;
	DisplayImageOptions displayOptions;
	SharedPreferences prefs;
	/**
	 * Created once and shared by the follow requests of every row.
	 */
	RequestListener createListener = new ActionResultListener(this);
	RequestListener destroyListener = new UnfollowRequestListener(this);

	public FriendshipsAdapter(Context context, List users, FriendshipsAPI friendshipsApi, boolean showDescription) {
		this.users = users;

		this.context = context;
		this.showDescription = showDescription;
		this.friendshipsApi = friendshipsApi;

		inflater = LayoutInflater.from(context);

		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);

		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

	}

	public FriendshipsViewHolder createItemHolder(ViewGroup parent, int viewType) {

		View itemView = inflater.inflate(R.layout.friendships_item, null);
		return new FriendshipsViewHolder(this, itemView);
	}

	/**
	 * List.remove runs before the notify so the item count already matches what RecyclerView
	 * expects; an index outside 0..size-1 throws.
	 */
	public void removeItem(int position) {
		users.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * Binds one user row. Click listeners are recreated on each bind so they carry the current
	 * user. A row that moves up after a removal is not bound again, so its position may be old;
	 * the unfollow looks the user's row up when tapped.
	 */
	public void bindItem(FriendshipsViewHolder holder, final int position) {
		final User user = (User) users.get(position);
		ImageLoader.getInstance().displayImage(user.avatar_large, holder.iconView);
		holder.nameView.setText(user.name);

		if (showDescription) {
			holder.contentView.setText(user.description);
			// Mutual follow: the user follows back and is in the saved friends list
			if (user.follow_me && prefs.getString("friends_id", "").contains(user.id)) {
				holder.markView.setImageResource(R.drawable.card_icon_arrow);

			} else {
				holder.markView.setImageResource(R.drawable.card_icon_addattention);
			}

		} else {
			// Falls back to the description when the user has no attached status.
			holder.contentView.setText(user.status == null ? user.description : user.status.text);
			// In this mode the icon reflects follow_me alone; the saved friends list is not
			// checked.
			holder.markView.setImageResource(user.follow_me ? R.drawable.card_icon_arrow : R.drawable.card_icon_attention);

		}

		holder.itemLayout.setOnClickListener(new ProfileClickListener(this, user));
		holder.followLayout.setOnClickListener(new FriendshipsFollowClickListener(this, user, position));

		// Read on every bind; the value fontDefault leaves the views' typefaces as they are.
		final String fontStyle = prefs.getString("fontStyle", "fontDefault");
		if (!fontStyle.equals("fontDefault")) {
			final Typeface typeface = WeiBoApplication.getTypeface(fontStyle);
			holder.nameView.setTypeface(typeface);
			holder.contentView.setTypeface(typeface);
		}

	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	/**
	 * Both RecyclerView callbacks forward to the typed helpers, which keeps the
	 * FriendshipsViewHolder cast in one place.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((FriendshipsViewHolder) holder, position);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

}
