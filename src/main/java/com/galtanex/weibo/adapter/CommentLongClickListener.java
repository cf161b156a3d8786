/*
 * Opens a delete confirmation on long press, but only when the comment author's id equals the uid
 * stored in the adapter's preferences. The row position is saved on the adapter so the delete
 * request's result handler can later remove the right row.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sina.weibo.sdk.openapi.models.Comment;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final Comment comment;
    final int position;

    CommentLongClickListener(CommentAdapter adapter, Comment comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        /** 删除评论 （内容用户id等于本地存入的id值才可以删除） */
        if (comment.user.id.equals(adapter.preferences.getString("uid", ""))) {
            adapter.deletePosition = position;
            new AlertDialog.Builder(adapter.context)
                    .setTitle("提示")
                    .setMessage("你确定要删除这条评论吗?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new CommentDeleteConfirmListener(this)).show();
        }
        // Returns true even when no dialog opens, so the long press is consumed in both cases.
        return true;
    }
}
