/*
 * Positive-button handler of the delete dialog opened by StatusLongClickListener; it sends the
 * delete request for that listener's status.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final StatusLongClickListener parent;

    DeleteConfirmListener(StatusLongClickListener parent) {
        this.parent = parent;
    }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          // A new StatusesAPI is built on each confirm from the owner's context and access token.
          // The result goes to owner.deleteRequestListener, which removes the row at
          // owner.deletePosition.
          new StatusesAPI(parent.owner.context, "YOUR_APP_KEY", parent.owner.accessToken).destroy(Long.parseLong(parent.status.id), parent.owner.deleteRequestListener);
          dialog.dismiss();
      }

}
