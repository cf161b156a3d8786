/*
 * Shows a list of Weibo comments in a RecyclerView, with one CommentViewHolder per row.
 * onCreateViewHolder inflates a row. onBindViewHolder fills in the avatar, the name, the relative
 * time with the source, and the emotion-parsed text, then attaches a click listener with the
 * comment and a long-click listener with the comment and its bound position. removeComment and
 * setComments change the list and notify the view, and a removal also reports the new size to an
 * optional CommentCountListener. The font comes from the shared "config" preferences each time a
 * row binds.
 */
package com.galtanex.weibo.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.galtanex.weibo.WeiBoApplication;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.RelativeTimeFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.CommentsAPI;
import com.sina.weibo.sdk.openapi.models.Comment;

import java.util.List;

/**
 * Binds Comment objects from a raw list into CommentViewHolder rows. The list may hold only
 * Comment instances, because onBindViewHolder casts each element.
 */
public class CommentAdapter extends RecyclerView.Adapter {
    private List comments;
    /**
     * Optional. While it is null, removals are not reported to anyone.
     */
    private CommentCountListener countListener;
    String accessToken;
    Context context;
    LayoutInflater inflater;
    DisplayImageOptions imageOptions;
    CommentsAPI commentsApi;
    /**
     * One listener instance, created with the adapter and holding a reference back to it.
     */
    RequestListener requestListener = new CommentDeleteRequestListener(this);
    int deletePosition;
    /**
     * Menu labels in this order: the user's home page, comment details, reply to comment, copy.
     */
    String[] menuItems = {"Ta的主页", "评论详情", "回复评论", "复制"};
    SharedPreferences preferences;
    ClipboardManager clipboard;

    public CommentAdapter(Context context, List comments, String accessToken, CommentsAPI commentsApi) {
        this.accessToken = accessToken;
        this.context = context;
        this.comments = comments;
        this.commentsApi = commentsApi;
        this.inflater = LayoutInflater.from(context);
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pictures_no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // This is the same "config" file that TimelineAdapter reads. Here only the fontStyle key
        // is used, on each bind.
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's XML layout params are not resolved
        // against the RecyclerView.
        View v = inflater.inflate(R.layout.comments_item2, null);
        return new CommentViewHolder(this, v);
    }

    /**
     * location must be a valid index into the list. If a count listener is set, it receives the
     * size after removal: a list of 5 comments reports 4.
     */
    public void removeComment(int location) {
        comments.remove(location);
        notifyItemRemoved(location);
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onCountChanged(comments.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        Comment comment = (Comment) comments.get(position);
        ImageLoader.getInstance().displayImage(comment.user.profile_image_url, holder.avatarView, imageOptions);
        holder.nameView.setText(comment.user.name);
        // Html.fromHtml strips the markup from the source field, and the string concatenation
        // keeps only the resulting plain text.
        holder.timeView.setText(RelativeTimeFormatter.formatRelativeTime(comment.created_at) + " 来自" + Html.fromHtml(comment.source));
        // Emotion images in comment text are sized at 40dp, converted to pixels for this context.
        SpannableString text = EmotionParser.getInstance().getEmotionSpannable(context, comment.text, AppUtil.dpToPx(context, 40.0f));
        holder.contentView.setText(text);
        holder.itemLayout.setOnClickListener(new CommentClickListener(this, comment, text));
        // The position is captured when the row binds, together with the comment now in it.
        holder.itemLayout.setOnLongClickListener(new CommentLongClickListener(this, comment, position));

        // This is read on every bind, so a changed font preference shows as rows rebind. The value
        // "fontDefault" leaves the views' current typeface untouched.
        String fontStyle = preferences.getString("fontStyle", "fontDefault");
        if (!fontStyle.equals("fontDefault")) {
            Typeface typeface = WeiBoApplication.getTypeface(fontStyle);
            holder.nameView.setTypeface(typeface);
            holder.contentView.setTypeface(typeface);
            holder.timeView.setTypeface(typeface);
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setCountListener(CommentCountListener listener) {
        this.countListener = listener;
    }

    public void setComments(List comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }
}
