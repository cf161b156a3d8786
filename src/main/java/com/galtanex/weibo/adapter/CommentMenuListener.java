/*
 * Acts on the item picked from a comment's menu dialog. It reads the comment, its prepared text
 * and the owning adapter through the click listener that built the menu. Indexes 0 to 3 open the
 * author's profile, show the text in a dialog, open the reply screen and copy to the clipboard.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.galtanex.weibo.ui.CommentActivity2;
import com.galtanex.weibo.ui.PersionActivity2;

/**
 * 点击评论弹出菜单栏处理
 */
class CommentMenuListener implements DialogInterface.OnClickListener {

    final CommentClickListener parent;

    CommentMenuListener(CommentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index outside 0 to 3 falls through with no action.
        switch (which) {
            case 0:
                // Passes both uid and screen_name so the profile screen gets the author's id and
                // display name.
                Intent intentUser = new Intent(parent.owner.context,PersionActivity2.class);
                intentUser.putExtra("uid",parent.comment.user.id);
                intentUser.putExtra("screen_name",parent.comment.user.screen_name);
                parent.owner.context.startActivity(intentUser);
                break;
            case 1:
                // Shows parent.text, the text prepared by the click listener, with only a cancel
                // button.
                new AlertDialog.Builder(parent.owner.context)
                        .setTitle("评论详情").setMessage(parent.text)
                        .setNegativeButton("取消", null).show();
                break;
            case 2:
                Intent intent = new Intent(parent.owner.context, CommentActivity2.class);
                intent.putExtra("status_id", parent.owner.accessToken);
                intent.putExtra("comment_id", parent.comment.id);
                intent.putExtra("name", parent.comment.user.name);
                intent.putExtra("comment_mark", "comment_rely");
                parent.owner.context.startActivity(intent);
                break;
            case 3:

                // Copies comment.text, not parent.text as shown in case 1.
                parent.owner.clipboard.setText(parent.comment.text);
                Toast.makeText(parent.owner.context, "已成功复制到粘贴板！",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
