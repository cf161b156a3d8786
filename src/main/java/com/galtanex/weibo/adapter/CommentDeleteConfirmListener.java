/*
 * Confirm-button handler of the comment delete dialog. It reaches the comment and the adapter
 * through the long-click listener that created it.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentLongClickListener parent;

    CommentDeleteConfirmListener(CommentLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The comment id string must parse as a long, or NumberFormatException is thrown before
        // any request is sent.
        parent.adapter.commentsApi.destroy(Long.parseLong(parent.comment.id),
                parent.adapter.requestListener);
        dialogInterface.dismiss();
    }
}
