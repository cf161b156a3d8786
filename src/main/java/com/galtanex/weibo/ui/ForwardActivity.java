/*
 * Composes a repost of one status. The target's id, author name, avatar URL and text arrive as
 * intent extras and fill the quoted preview, and the user types a comment below it. The mention
 * button opens ContactsActivity for a result, and the chosen name is appended through insertText.
 * The topic button appends a pair of hash marks the same way. Sending packs the trimmed text, the
 * target id and the checkbox state into an intent for PublishService, then leaves the screen at
 * once without waiting for the publish to finish.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.emotion.FaceRelativeLayout;
import com.galtanex.weibo.service.PublishService;
import com.galtanex.weibo.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

@ContentView(R.layout.activity_forward)
public class ForwardActivity extends BaseActivity implements View.OnClickListener {

    @ContentWidget(R.id.toolbar_forward)
    private Toolbar toolbar;
    @ContentWidget(R.id.edit_content)
    private EditText contentEdit;
    @ContentWidget(R.id.you_icon)
    private ImageView youIcon;
    @ContentWidget(R.id.you_name)
    private TextView youName;
    @ContentWidget(R.id.you_content)
    private TextView youContent;
    @ContentWidget(R.id.ck)
    private CheckBox checkBox;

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
     * Id of the status being reposted. It is read from the "id" extra in initData and sent back
     * unchanged as the "id" extra of the publish request.
     */
    String targetId;

    @Override
    protected void initView() {
        // Runs before any widget field is touched below.
        ViewInjector.inject(this);
        toolbar.setTitle("转发微博");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        if (useCustomTypeface) {
            contentEdit.setTypeface(customTypeface);
            youName.setTypeface(customTypeface);
            youContent.setTypeface(customTypeface);
        }
        mentionButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        bottomBar.setBackgroundColor(themeColor);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        targetId = intent.getStringExtra("id");
        String name = intent.getStringExtra("youName");
        String iconUrl = intent.getStringExtra("youIcon");
        String content = intent.getStringExtra("youContent");
        youContent.setText(content);
        youName.setText("@" + name);
        // Focus goes to the comment box rather than the quoted preview.
        contentEdit.requestFocus();
        ImageLoader.getInstance().displayImage(iconUrl, youIcon, displayOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the ContactsActivity launch in onClick. Only RESULT_FIRST_USER is
        // read as carrying a "mention" extra.
        if (requestCode == 0 && resultCode == RESULT_FIRST_USER) {
            String mention = data.getStringExtra("mention");
            insertText(mention);
        }
    }

    /**
     * Appends content to the current text and re-parses the whole string with EmotionParser, using
     * a 50 dp size converted to pixels, so earlier emoticon spans are rebuilt along with the new
     * text. The cursor then goes to the end: with "hi" in the box, inserting "##" gives "hi##" and
     * a selection of 4, after both marks.
     */
    private void insertText(String content) {
        SpannableString sp = EmotionParser.getInstance().getEmotionSpannable(ForwardActivity.this, contentEdit.getText().toString() + content, AppUtil.dpToPx(this, 50));
        contentEdit.setText(sp);
        contentEdit.setSelection(sp.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_metion:
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(new Intent(this, ContactsActivity.class), 0);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // The face panel is closed as the contact picker opens.
                faceLayout.hideFaceView();
                break;
            case R.id.face_topic:
                insertText("##");
                break;
            case R.id.face_send:
                // The checkbox maps to 3 when ticked and 0 otherwise, and the value goes out as
                // the "comment" extra.
                int isComment = checkBox.isChecked() ? 3 : 0;
                String content = contentEdit.getText().toString().trim();
                Intent intent = new Intent(this, PublishService.class);
                intent.putExtra("mark", 4);
                intent.putExtra("comment", isComment);
                intent.putExtra("id", targetId);
                intent.putExtra("content", content);
                // The service receives mark 4 together with the comment flag, target id and text.
                // onBackPressed then closes this screen immediately, so the outcome of the publish
                // is not seen here.
                startService(intent);
                onBackPressed();
                break;
        }
    }

}
