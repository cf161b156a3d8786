/*
 * Composes either a comment on a status or a reply to a comment, then hands the text to
 * PublishService and closes. initView reads the "comment_mark" extra to choose the mode and keep
 * the ids that mode needs. initData wires the buttons. onClick then opens the contacts picker,
 * inserts a topic marker, or builds the service intent. A picked mention returns through
 * onActivityResult and is appended by insertText, which re-parses the whole text into emotion
 * spans.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galtanex.weibo.R;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.emotion.FaceRelativeLayout;
import com.galtanex.weibo.service.PublishService;
import com.galtanex.weibo.util.AppUtil;

@ContentView(R.layout.activity_comment2)
public class CommentActivity2 extends BaseActivity implements View.OnClickListener {
    @ContentWidget(R.id.toolbar_comment)
    private Toolbar toolbar;
    @ContentWidget(R.id.ck)
    private CheckBox forwardCheckBox;
    @ContentWidget(R.id.edit_content)
    private EditText contentEditText;
    @ContentWidget(R.id.faceRay)
    private FaceRelativeLayout faceLayout;
    @ContentWidget(R.id.face_metion)
    private RelativeLayout mentionButton;
    @ContentWidget(R.id.face_topic)
    private RelativeLayout topicButton;
    @ContentWidget(R.id.face_send)
    private ImageView sendButton;
    @ContentWidget(R.id.bottom_func)
    private LinearLayout bottomBar;

    /**
     * Status being commented on; only set in comment mode.
     */
    String statusId;

    /**
     * Reply-mode fields, filled from the "status_id", "comment_id" and "name" extras; they stay
     * null in comment mode.
     */
    String replyStatusId;
    String replyCommentId;
    String replyToName;

    /**
     * Fixed once in initView; onClick uses it to pick the mark value and which ids to send.
     */
    private boolean isCommentMode;

    /**
     * Appends text to the current content and re-parses the whole string, so emotion codes already
     * in the box are rendered again along with the new text, at 50dp converted to pixels. The
     * cursor is then moved past the last character so typing continues at the end.
     */
    private void insertText(String text) {
        SpannableString spannableString = EmotionParser.getInstance().getEmotionSpannable(this, contentEditText.getText().toString() + text, AppUtil.dpToPx(this, 50.0F));
        contentEditText.setText(spannableString);
        contentEditText.setSelection(spannableString.length());
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        // The "comment_mark" extra must be present, since equals is called on the returned string.
        // Any value other than "comment" selects reply mode.
        if (getIntent().getStringExtra("comment_mark").equals("comment")) {
            statusId = getIntent().getStringExtra("id");
            isCommentMode = true;
            toolbar.setTitle("评论微博");
        } else {
            toolbar.setTitle("回复评论");
            isCommentMode = false;
            replyStatusId = getIntent().getStringExtra("status_id");
            replyCommentId = getIntent().getStringExtra("comment_id");
            replyToName = getIntent().getStringExtra("name");
        }
        // The toolbar must be installed as the action bar before getSupportActionBar is used on
        // the next lines.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The toolbar and bottom bar share the inherited theme color.
        toolbar.setBackgroundColor(themeColor);
        bottomBar.setBackgroundColor(themeColor);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Focus goes to the text box so typing can start at once.
        contentEditText.requestFocus();
        if (useCustomTypeface) contentEditText.setTypeface(customTypeface);
        mentionButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the contacts picker started in onClick. Only RESULT_FIRST_USER is
        // treated as a picked mention.
        if (requestCode == 0 && resultCode == RESULT_FIRST_USER) insertText(data.getStringExtra("mention"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the contacts picker with request code 0, which onActivityResult checks, and
            // hides the emotion panel.
            case R.id.face_metion:
                Intent metionIntent = new Intent(this, ContactsActivity.class);
                startActivityForResult(metionIntent, 0);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                faceLayout.hideFaceView();
                break;
            case R.id.face_topic:
                // The topic marker is appended at the end of the text, not at the cursor.
                insertText("##");
                break;
            case R.id.face_send:
                // Trimming means whitespace-only input counts as empty and only shows the toast.
                String content = contentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "说点什么呗", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The mark tells PublishService what to publish: 2 sends only the status id, and 3
                // sends the comment id, status id and name.
                Intent service = new Intent(this, PublishService.class);
                if (isCommentMode) {
                    // 2: comment on a status
                    service.putExtra("mark", 2);
                    service.putExtra("id", statusId);
                } else {
                    // 3: reply to a comment
                    service.putExtra("mark", 3);
                    service.putExtra("comment_id", replyCommentId);
                    service.putExtra("status_id", replyStatusId);
                    service.putExtra("name", replyToName);
                }
                service.putExtra("message", content);
                // The checkbox state goes along as "isChecked" in both modes.
                service.putExtra("isChecked", forwardCheckBox.isChecked());
                startService(service);
                // The screen closes right after the service is started; publishing continues in
                // the service.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
