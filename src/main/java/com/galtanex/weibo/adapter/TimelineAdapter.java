/*
 * Binds Weibo statuses to StatusViewHolder rows of a timeline. Display settings come from the
 * "config" preferences. Font size, avatar scale and theme color are read once in the constructor,
 * while the picture switch and the font style are read on every bind. onBindViewHolder resets and
 * refills each part of a recycled row (pictures, author, retweet, counts, fonts and sizes), then
 * attaches fresh listeners that capture the status and its position. Removing by index goes
 * through removeStatus(int), and an optional StatusRemovalListener is told about each removal.
 */
package com.galtanex.weibo.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.WeiBoApplication;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.ui.CommentActivity2;
import com.galtanex.weibo.ui.ForwardActivity;
import com.galtanex.weibo.util.AccessTokenStore;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.RelativeTimeFormatter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FavoritesAPI;
import com.sina.weibo.sdk.openapi.models.Status;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class TimelineAdapter extends RecyclerView.Adapter {
    /**
     * Raw list; each element must be a Status, because onBindViewHolder casts it.
     */
    private ArrayList statuses;
    Context context;
    int deletePosition;
    LayoutInflater inflater;
    DisplayImageOptions imageOptions;
    /**
     * Overwritten on each bind of a row with an author, so it holds only the text of the last such
     * row.
     */
    SpannableString parsedText;
    Oauth2AccessToken accessToken;
    SharedPreferences preferences;
    /**
     * Refreshed from preferences on every bind.
     */
    String fontStyle;
    FavoritesAPI favoritesApi;
    ImageLoader imageLoader;
    /**
     * Menu labels in this order: share, forward, comment, copy.
     */
    String[] menuItems = {"分享", "转发", "评论", "复制"};
    /**
     * Both are read once in the constructor (defaults 14 and 2), so a changed preference needs a
     * new adapter. fontSize drives the text and VIP badge sizes, and fontSizeMark drives the
     * avatar size.
     */
    int fontSize, fontSizeMark;
    /**
     * Passed to Color.parseColor on every bind. It must be a color string that method accepts,
     * like the default #ff009688; otherwise binding throws IllegalArgumentException.
     */
    String themeColor;
    ClipboardManager clipboard;

    /**
     * These three listeners are created once per adapter and shared by every row.
     */
    RequestListener deleteRequestListener = new DeleteRequestListener(this);
    RequestListener cancelFavoriteRequestListener = new CancelFavoriteRequestListener(this);
    RequestListener favoriteRequestListener = new FavoriteRequestListener(this);

    public TimelineAdapter(Context context, ArrayList statuses, ImageLoader imageLoader) {
        this.statuses = statuses;
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pictures_no)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The token is read once, and favoritesApi below is built with it, so this adapter does
        // not see a token stored later.
        accessToken = AccessTokenStore.readAccessToken(context);
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        favoritesApi = new FavoritesAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        fontSize = preferences.getInt("status_fontsize", 14);
        fontSizeMark = preferences.getInt("status_fontsize_mark", 2);
        themeColor = preferences.getString("theme_color","#ff009688");
    }

    private void linkifyMentions(TextView tv) {
        tv.setAutoLinkMask(0);
        Linkify.addLinks(tv, Pattern.compile("@(\\w+?)(?=\\W|$)(.)"), String.format("%s/?%s=", "ayit://sina_profile", "uid"), new LinkMatchFilter(this), new LinkTransformFilter(this));
    }

    void openComments(Status status) {
        Intent intent = new Intent(this.context, CommentActivity2.class);
        intent.putExtra("id", status.id);
        intent.putExtra("comment_mark", "comment");
        this.context.startActivity(intent);
    }

    /**
     * Sends the status id, author name, text and an image URL to ForwardActivity. status.user must
     * not be null here, because its name is read.
     */
    final void openForward(Status status) {
        Intent intent = new Intent(this.context, ForwardActivity.class);
        intent.putExtra("id", status.id);
        intent.putExtra("youName", status.user.name);
        intent.putExtra("youContent", status.text);
        String iconSrc = status.original_pic;
        // TextUtils.isEmpty covers both null and "", so a status without an original picture sends
        // the author's profile image instead.
        if (TextUtils.isEmpty(iconSrc)) {
            iconSrc = status.user.profile_image_url;
        }
        intent.putExtra("youIcon", iconSrc);
        this.context.startActivity(intent);
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's XML layout params are not resolved
        // against the RecyclerView.
        View v = inflater.inflate(R.layout.friend_timeline_item2, null);
        return new StatusViewHolder(this, v);
    }

    /**
     * location must be a valid index. Adapter notification is left to the StatusRemovalListener:
     * it receives the removed index, and onEmpty once the list is empty.
     */
    public void removeStatus(int location) {
        statuses.remove(location);
        if (listener != null) {
            listener.onItemRemoved(location);
            if (statuses.size() == 0) {
                listener.onEmpty();
            }
        }
    }

    /**
     * For a status whose author deleted it: asks to unfavorite it by id.
     */
    public void removeStatus(String statusId) {
        showUnfavoriteDialog(statusId);
    }

    /**
     * Optional. While it is null, removeStatus(int) still removes the status from the list, but
     * nothing notifies the RecyclerView.
     */
    private StatusRemovalListener listener;

    public void setListener(StatusRemovalListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        Status status = (Status) statuses.get(position);
        // Holders are recycled, so every optional view is hidden first and shown again only when
        // this status needs it.
        holder.imageGrid.setVisibility(View.GONE);
        holder.onePicImage.setVisibility(View.GONE);
        holder.markGif.setVisibility(View.GONE);
        holder.vipImage.setVisibility(View.GONE);
        // Setting "pic_no" to true hides all pictures; the default of false shows them.
        if (!preferences.getBoolean("pic_no", false)) {
            ArrayList pic_urls = status.pic_urls;
            if (pic_urls != null && pic_urls.size() > 0) {
                // Two or more pictures go into a grid with its own adapter; exactly one picture
                // goes into the single image view.
                if (pic_urls.size() > 1) {
                    holder.imageGrid.setVisibility(View.VISIBLE);
                    ImageGridAdapter adapter = new ImageGridAdapter(this.context, pic_urls);
                    holder.imageGrid.setAdapter(adapter);
                } else {
                    holder.onePicImage.setVisibility(View.VISIBLE);
                    // The GIF mark depends only on ".gif" appearing anywhere in the first URL.
                    if (((String) pic_urls.get(0)).contains(".gif")) {
                        holder.markGif.setVisibility(View.VISIBLE);
                    }
                    // Every "thumbnail" in the URL is replaced with the string
                    // AppUtil.getPicConfig returns. The same rewritten URL is both loaded here and
                    // opened on click.
                    String imageUrl = ((String) pic_urls.get(0)).replaceAll("thumbnail", AppUtil.getPicConfig(this.context));
                    imageLoader.displayImage(imageUrl, holder.onePicImage, this.imageOptions, new ImageLoadListener(this, holder));
                    holder.onePicImage.setOnClickListener(new OpenImageClickListener(this, imageUrl));
                }
            }
        }
        // A status without a user shows only its plain text, with no emotion or mention parsing,
        // and no author.
        if (status.user != null) {
            if (status.user.verified) {
                holder.vipImage.setVisibility(View.VISIBLE);
                holder.vipImage.setBackgroundResource(R.drawable.avatar_vip);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
            imageLoader.displayImage(status.user.avatar_large, holder.avatar, this.imageOptions);
            holder.nameText.setText(status.user.name);
            // Html.fromHtml strips the markup from the source field before it is appended after
            // the relative time.
            holder.timeText.setText(RelativeTimeFormatter.formatRelativeTime(status.created_at) + "  来自" + Html.fromHtml(status.source));
            // Emotions in author text are sized at 50dp, compared with 28dp in retweet text and
            // 40dp in comments.
            parsedText = EmotionParser.getInstance().getEmotionSpannable(context,status.text, AppUtil.dpToPx(context,50f));
            holder.contentText.setText(parsedText);
            linkifyMentions(holder.contentText);
            // It takes effect on the next setText, so when this holder is rebound its text gets
            // auto-links before mentions are added.
            holder.contentText.setAutoLinkMask(Linkify.ALL);
        } else {
            holder.nameText.setText("");
            holder.timeText.setText("");
            // Stops any pending avatar load for this recycled view, so an earlier user's avatar
            // cannot arrive after the placeholder is set.
            imageLoader.cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.pictures_no);
            holder.contentText.setText(status.text);
            holder.collectionIcon.setBackgroundResource(R.drawable.ic_like);
        }
        // The divider line stays hidden unless this status has a retweet.
        holder.lineView.setVisibility(View.GONE);
        Status retweet = status.retweeted_status;
        if (retweet != null) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.retweetLayout.setVisibility(View.VISIBLE);
            // A retweet without a user shows its plain text with a placeholder icon and no name.
            if (retweet.user == null) {
                holder.retweetName.setText("");
                holder.retweetContent.setText(status.retweeted_status.text);
                holder.retweetIcon.setImageResource(R.drawable.pictures_no);
            } else {
                String iconSrc = status.retweeted_status.original_pic;
                // Same fallback as openForward, but it uses avatar_large rather than
                // profile_image_url.
                if (TextUtils.isEmpty(iconSrc)) {
                    iconSrc = status.retweeted_status.user.avatar_large;
                }
                imageLoader.displayImage(iconSrc, holder.retweetIcon, this.imageOptions);
                holder.retweetName.setText("@" + status.retweeted_status.user.name);
                SpannableString repostParsedText = EmotionParser.getInstance().getEmotionSpannable(context,status.retweeted_status.text, AppUtil.dpToPx(context, 28f));
                holder.retweetContent.setText(repostParsedText);
            }
        } else {
            holder.retweetLayout.setVisibility(View.GONE);
        }
        // String.valueOf is needed here: passing the int directly would call the resource-id
        // overload of setText.
        holder.forwardText.setText(String.valueOf(status.reposts_count));
        holder.commentText.setText(String.valueOf(status.comments_count));
        holder.praiseText.setText(String.valueOf(status.attitudes_count));
        fontStyle = preferences.getString("fontStyle", "fontDefault");
        // The value "fontDefault" leaves each view's current typeface unchanged.
        if (!fontStyle.equals("fontDefault")) {
            Typeface typeface = WeiBoApplication.getTypeface(fontStyle);
            holder.nameText.setTypeface(typeface);
            holder.timeText.setTypeface(typeface);
            holder.contentText.setTypeface(typeface);
            holder.retweetName.setTypeface(typeface);
            holder.retweetContent.setTypeface(typeface);
            holder.forwardText.setTypeface(typeface);
            holder.commentText.setTypeface(typeface);
            holder.praiseText.setTypeface(typeface);
        }
        holder.nameText.setTextColor(Color.parseColor(themeColor));
        holder.contentText.setLinkTextColor(Color.parseColor(themeColor));
        // Sizes are in sp relative to fontSize. With the default 14, the name is 16, the time 12,
        // the content 14, the retweet name 16 and the retweet content 14. Above 17, for example at
        // 18, the retweet name is 18 and the retweet content 16.
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize + 2);
        holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize - 2);
        holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
        holder.retweetName.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize > 17 ? fontSize : fontSize + 2);
        holder.retweetContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize > 17 ? fontSize - 2 : fontSize);
        ViewGroup.LayoutParams layoutParams= holder.avatar.getLayoutParams();
        // The avatar's edge is fontSizeMark * 5 + 30 dp: the default 2 gives 40dp, and 4 gives
        // 50dp.
        layoutParams.width = AppUtil.dpToPx(context,fontSizeMark * 5 + 30);
        layoutParams.height = AppUtil.dpToPx(context,fontSizeMark * 5 + 30);
        holder.avatar.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParamsVip= holder.vipImage.getLayoutParams();
        // Only the even sizes from 10 to 20 resize the VIP badge, to 15, 20 or 25dp. Any other
        // fontSize keeps the badge's existing size.
        switch (fontSize) {
            case 10:
            case 12:
                layoutParamsVip.height = AppUtil.dpToPx(context,15);
                layoutParamsVip.width = AppUtil.dpToPx(context,15);
                break;
            case 14:
            case 16:
                layoutParamsVip.height = AppUtil.dpToPx(context,20);
                layoutParamsVip.width = AppUtil.dpToPx(context,20);
                break;
            case 18:
            case 20:
                layoutParamsVip.height = AppUtil.dpToPx(context,25);
                layoutParamsVip.width = AppUtil.dpToPx(context,25);
                break;
            default:break;
        }
        holder.vipImage.setLayoutParams(layoutParamsVip);
        // Listeners are created on every bind, so each one captures the status now in this row.
        holder.avatar.setOnClickListener(new OpenUserClickListener(this, status));
        boolean favorited = status.favorited;
        // favorited is read at bind time and passed to FavoriteClickListener along with the
        // status.
        holder.collectionIcon.setBackgroundResource(favorited ? R.drawable.ic_like : R.drawable.ic_unlike);
        holder.collectionLayout.setOnClickListener(new FavoriteClickListener(this, status, favorited));
        holder.forwardLayout.setOnClickListener(new StatusForwardClickListener(this, status));
        holder.commentLayout.setOnClickListener(new StatusCommentClickListener(this, status));
        holder.praiseLayout.setOnClickListener(new UnsupportedClickListener(this, status));
        holder.moreLayout.setOnClickListener(new StatusMenuClickListener(this, status));
        holder.itemLayout.setOnClickListener(new StatusDetailClickListener(this, status));
        // The position is captured when the row binds.
        holder.itemLayout.setOnLongClickListener(new StatusLongClickListener(this, status, position));
    }

    /**
     * Asks for confirmation before unfavoriting a status whose author deleted it. Only the
     * positive button runs CancelFavoriteByIdListener with statusId.
     */
    public void showUnfavoriteDialog(String statusId) {
        new AlertDialog.Builder(this.context).setTitle("提示").setMessage("该微博已被原作者删除,确定要取消收藏吗？").setNegativeButton("取消", null).setPositiveButton("确定", new CancelFavoriteByIdListener(this, statusId)).show();
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * Replaces the list reference rather than its contents, then redraws every row.
     */
    public void setStatuses(ArrayList statuses) {
        this.statuses = statuses;
        notifyDataSetChanged();
    }

}
