/*
 * Shows a single comment from intent extras, with a text box for answering it: avatar, name,
 * relative time with client source, and emotion-rendered content. initView sets up the toolbar.
 * initData fills the views and hands the comment id, status id and author name to a
 * CommentPublishListener attached to the send button. The class is marked @Deprecated.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.RelativeTimeFormatter;
import com.galtanex.weibo.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

@Deprecated
@ContentView(R.layout.activity_commentsdetail)
public class CommentsDetailActivity extends BaseActivity {
    @ContentWidget(R.id.toolbar_commentdetail)
    private Toolbar toolbar;
    @ContentWidget(R.id.icon)
    private CircleImageView avatarView;
    @ContentWidget(R.id.name)
    private TextView nameView;
    @ContentWidget(R.id.time)
    private TextView timeView;
    @ContentWidget(R.id.content)
    private TextView contentView;
    @ContentWidget(R.id.edit_content)
    EditText contentEditText;
    @ContentWidget(R.id.send)
    private Button sendButton;

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("评论详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Toolbar color comes from the inherited theme color.
        toolbar.setBackgroundColor(themeColor);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String avatarUrl = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        String time = intent.getStringExtra("time");
        String content = intent.getStringExtra("content");
        String source = intent.getStringExtra("source");
        String statusID = intent.getStringExtra("status_id");
        String commentID = intent.getStringExtra("comment_id");
        // Avatar loading uses the inherited displayOptions.
        ImageLoader.getInstance().displayImage(avatarUrl, avatarView, displayOptions);
        nameView.setText(name);
        // String concatenation turns the Spanned from Html.fromHtml into plain text, so only the
        // source's visible text is kept, after " 来自".
        timeView.setText(RelativeTimeFormatter.formatRelativeTime(time) + " 来自" + Html.fromHtml(source));
        // Emotion codes in the content become image spans sized 50dp in pixels.
        SpannableString spannableString = EmotionParser.getInstance().getEmotionSpannable(this, content, AppUtil.dpToPx(this, 50.0F));
        contentView.setText(spannableString);
        // The custom typeface, when enabled, is applied to every text view, the input box and the
        // button.
        if (useCustomTypeface) {
            nameView.setTypeface(customTypeface);
            timeView.setTypeface(customTypeface);
            contentView.setTypeface(customTypeface);
            contentEditText.setTypeface(customTypeface);
            sendButton.setTypeface(customTypeface);
        }
        // The listener gets this activity plus the ids and name needed to send a reply to this
        // comment.
        sendButton.setOnClickListener(new CommentPublishListener(this, commentID, statusID, name));
    }
}
