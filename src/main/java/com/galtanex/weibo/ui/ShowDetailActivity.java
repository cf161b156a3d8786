/*
 * Shows one status from the extras of the launching Intent: the author, relative time and source,
 * the text with emotions and @mention links, its first picture, an optional retweet, and pages of
 * comments. initView injects the annotated widgets and applies the theme colour and custom
 * typeface. initData then fills the views, picks the page size from preferences, builds the
 * CommentsAPI and a CommentAdapter over the shared comments list, and requests the first page.
 * loadComments sends a request for the current page to a CommentsCallback, and refreshCommentList
 * shows a page once it has been added and moves on to the next. Package-private fields such as
 * retweetImage are read by the helper listener classes.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.CommentAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.RelativeTimeFormatter;
import com.galtanex.weibo.view.CircleImageView;
import com.sina.weibo.sdk.openapi.CommentsAPI;
import com.sina.weibo.sdk.openapi.models.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 微博详情：作者、正文、图片、被转发的微博，以及分页加载的评论列表
 */
@ContentView(R.layout.activity_showdetail)
public class ShowDetailActivity extends BaseActivity {
    @ContentWidget(R.id.toolbar_showdetail)
    private Toolbar toolbar;
    @ContentWidget(R.id.icon)
    private CircleImageView avatarView;
    @ContentWidget(R.id.name)
    private TextView nameText;
    @ContentWidget(R.id.time)
    private TextView timeText;
    @ContentWidget(R.id.content)
    private TextView contentText;
    @ContentWidget(R.id.detail_image)
    ImageView detailImage;
    @ContentWidget(R.id.retweet_layout)
    private LinearLayout retweetLayout;
    @ContentWidget(R.id.you_content)
    private TextView retweetText;
    @ContentWidget(R.id.detail_image2)
    ImageView retweetImage;
    @ContentWidget(R.id.comment_count)
    TextView commentCountText;
    @ContentWidget(R.id.like_count)
    private TextView likeCountText;
    @ContentWidget(R.id.network_error)
    TextView networkErrorText;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ContentWidget(R.id.footer)
    View footerView;
    @ContentWidget(R.id.footer_text)
    TextView footerText;
    @ContentWidget(R.id.footer_progress)
    private ProgressBar footerProgress;

    /**
     * The same list object goes to CommentAdapter, so comments appended here appear after
     * notifyDataSetChanged.
     */
    List<Comment> comments = new ArrayList<>();
    /**
     * One-based page sent with the next request. Only refreshCommentList advances it.
     */
    int page = 1;
    String uid;
    String screenName;
    private String statusId;
    /**
     * The default 50 matches preference index 1 and stays in place when the stored index is
     * outside 0..3.
     */
    private int commentsPerPage = 50;
    private CommentsAPI commentsApi;
    private CommentAdapter adapter;

    @Override
    protected void initView() {
        // Must run first, or every annotated widget field below is still null.
        ViewInjector.inject(this);
        toolbar.setTitle("微博正文");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        nameText.setTextColor(themeColor);
        contentText.setLinkTextColor(themeColor);
        retweetText.setLinkTextColor(themeColor);
        if (useCustomTypeface) {
            nameText.setTypeface(customTypeface);
            timeText.setTypeface(customTypeface);
            contentText.setTypeface(customTypeface);
            retweetText.setTypeface(customTypeface);
            commentCountText.setTypeface(customTypeface);
            footerText.setTypeface(customTypeface);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        statusId = intent.getStringExtra("id");
        uid = intent.getStringExtra("uid");
        screenName = intent.getStringExtra("name");
        imageLoader.displayImage(intent.getStringExtra("icon"), avatarView, displayOptions);
        nameText.setText(screenName);
        avatarView.setOnClickListener(new OpenUserProfileListener(this));
        nameText.setOnClickListener(new OpenUserProfileListener(this));
        // The source extra is HTML. Html.fromHtml strips its markup, and joining it to a String
        // keeps only its plain text.
        timeText.setText(RelativeTimeFormatter.formatRelativeTime(intent.getStringExtra("created_at")) + "  来自" + Html.fromHtml(intent.getStringExtra("source")));
        // Emotions in the main text are drawn at 50dp, while the retweet uses 28dp.
        showText(contentText, intent.getStringExtra("text"), 50f);
        likeCountText.setText("赞( " + intent.getIntExtra("like", 0) + " )");
        // 正文图片显示第一张（按流量设置的尺寸），点击查看原图
        ArrayList<String> pics = intent.getStringArrayListExtra("pic_url");
        if (pics != null && !pics.isEmpty()) {
            // Only the first picture is shown. Its "thumbnail" segment is swapped for the
            // configured size, so with "bmiddle" a URL .../thumbnail/a.jpg becomes
            // .../bmiddle/a.jpg.
            imageLoader.displayImage(pics.get(0).replaceAll("thumbnail", AppUtil.getPicConfig(this)), detailImage, displayOptions, new DetailImageLoadingListener(this));
            String oriPic = intent.getStringExtra("ori_pic");
            // A tap opens ori_pic when it is non-empty, and otherwise the first URL unchanged,
            // still at thumbnail size.
            detailImage.setOnClickListener(new OpenImageListener(this, TextUtils.isEmpty(oriPic) ? pics.get(0) : oriPic));
        } else {
            detailImage.setVisibility(View.GONE);
        }
        // 被转发的微博
        String youText = intent.getStringExtra("youText");
        if (youText != null) {
            String youName = intent.getStringExtra("youName");
            // Prefixing "@name:" lets the mention pattern in showText link the retweeted author
            // too.
            showText(retweetText, youName == null ? youText : "@" + youName + ":" + youText, 28f);
            ArrayList<String> youPics = intent.getStringArrayListExtra("you_pic_url");
            if (youPics != null && !youPics.isEmpty()) {
                // The same adjusted URL is used for display and for the tap, so the pager shows
                // the configured size.
                String url = youPics.get(0).replaceAll("thumbnail", AppUtil.getPicConfig(this));
                imageLoader.displayImage(url, retweetImage, displayOptions, new ShowDetailRetweetImageLoadingListener(this));
                retweetImage.setOnClickListener(new ShowDetailRetweetImageClickListener(this, url));
            } else {
                retweetImage.setVisibility(View.GONE);
            }
        } else {
            retweetLayout.setVisibility(View.GONE);
        }

        // 每页评论数：0→20, 1→50, 2→80, 3→100
        switch (preferences.getInt("tc_commentsnum", 1)) {
            case 0:
                commentsPerPage = 20;
                break;
            case 1:
                commentsPerPage = 50;
                break;
            case 2:
                commentsPerPage = 80;
                break;
            case 3:
                commentsPerPage = 100;
                break;
        }
        commentsApi = new CommentsAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
        adapter = new CommentAdapter(this, comments, statusId, commentsApi);
        adapter.setCountListener(new ShowDetailCommentCountListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        footerView.setOnClickListener(new ShowDetailRefreshListener(this));
        // The first request uses page 1.
        loadComments();
    }

    /** 表情解析，@用户名 链接到用户主页 */
    private void showText(TextView view, String text, float emotionDp) {
        view.setText(EmotionParser.getInstance().getEmotionSpannable(this, text, AppUtil.dpToPx(this, emotionDp)));
        // Clearing the mask stops the TextView's own automatic linking, so only the Linkify call
        // below adds links.
        view.setAutoLinkMask(0);
        Linkify.addLinks(view, Pattern.compile("@(\\w+?)(?=\\W|$)(.)"), String.format("%s/?%s=", "ayit://sina_profile", "uid"), new LinkMatchFilter(this), new MentionTransformFilter(this));
    }

    /** 加载第 page 页评论 */
    void loadComments() {
        // The footer shows progress and the error text is cleared before every request.
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");
        networkErrorText.setText("");
        // statusId is parsed as a long, so a missing or non-numeric "id" extra throws
        // NumberFormatException here. The result arrives in CommentsCallback.
        commentsApi.show(Long.parseLong(statusId), 0, 0, commentsPerPage, page, 0, new CommentsCallback(this));
    }

    /** 一页评论加入列表后刷新，下次点击加载下一页 */
    void refreshCommentList() {
        adapter.notifyDataSetChanged();
        // The page advances only after a page is shown, so after page 1 the next loadComments asks
        // for page 2.
        page++;
        hideLoadingIndicator();
        footerText.setText("点击加载更多");
    }

    void hideLoadingIndicator() {
        // Only the spinner is hidden here, and callers set the footer text themselves.
        footerProgress.setVisibility(View.GONE);
    }
}
