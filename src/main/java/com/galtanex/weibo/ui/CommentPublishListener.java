/*
 * Sends a reply to a comment. It reads the trimmed text from the detail screen and rejects empty
 * text with a toast. Otherwise it hands the comment and status ids, the user name and the text to
 * PublishService, then leaves the screen while the service publishes.
 */
package com.galtanex.weibo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.service.PublishService;

class CommentPublishListener implements View.OnClickListener
{
    final CommentsDetailActivity activity;
    final String commentId;
    final String statusId;
    final String userName;

    CommentPublishListener(CommentsDetailActivity activity, String commentId, String statusId, String userName)
    {
        this.activity = activity;
        this.commentId = commentId;
        this.statusId = statusId;
        this.userName = userName;
    }

    @Override
    public void onClick(View v)
    {
        String message = activity.contentEditText.getText().toString().trim();
        // Trimming first means whitespace-only text counts as empty too, so "  " becomes "".
        if (TextUtils.isEmpty(message))
        {
            Toast.makeText(activity, "说点什么呗！", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent(activity, PublishService.class);
            intent.putExtra("mark", 3);
            intent.putExtra("comment_id", commentId);
            intent.putExtra("status_id", statusId);
            intent.putExtra("name", userName);
            intent.putExtra("message", message);
            activity.startService(intent);
            activity.onBackPressed();
        }
    }
}
