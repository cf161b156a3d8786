package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentLongClickListener holder;

    CommentDeleteConfirmListener(CommentLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Long.parseLong throws NumberFormatException for an id that is not numeric. The row is
        // removed later, in requestListener.
        holder.adapter.commentsApi.destroy(Long.parseLong(holder.comment.id),
                holder.adapter.requestListener);
        dialogInterface.dismiss();
    }
}
