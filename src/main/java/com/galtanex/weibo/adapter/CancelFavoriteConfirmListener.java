/*
 * Positive-button handler of FavoriteClickListener's cancel dialog; it reaches the status and the
 * owner adapter through that parent listener.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

class CancelFavoriteConfirmListener implements DialogInterface.OnClickListener {
    final FavoriteClickListener parent;

    CancelFavoriteConfirmListener(FavoriteClickListener parent) {
        this.parent = parent;
    }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          // Removes the favorite for this status; the result arrives at
          // owner.cancelFavoriteRequestListener.
          parent.owner.favoritesApi.destroy(Long.parseLong(parent.status.id), parent.owner.cancelFavoriteRequestListener);
          // The dialog closes as soon as the request is issued, and the outcome is reported only
          // by toast.
          dialog.dismiss();
      }

}
