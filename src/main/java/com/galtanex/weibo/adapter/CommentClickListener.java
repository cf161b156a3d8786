/*
 * Click handler for a comment row that opens a list dialog titled with the commenter's name and
 * offering owner.menuItems. The picked index goes to a CommentMenuListener, which gets this
 * instance and so can read comment and text.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.view.View;

import com.sina.weibo.sdk.openapi.models.Comment;

class CommentClickListener implements View.OnClickListener {
    final Comment comment;
    final CommentAdapter owner;
    final SpannableString text;

    CommentClickListener(CommentAdapter owner, Comment comment, SpannableString text) {
        this.owner = owner;
        this.comment = comment;
        this.text = text;
    }

      @Override
      public void onClick(View v) {
          new AlertDialog.Builder(owner.context).setTitle(comment.user.name).setItems(owner.menuItems, new CommentMenuListener(this)).show();
      }

}
