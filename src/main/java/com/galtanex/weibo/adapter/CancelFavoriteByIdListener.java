/*
 * Dialog button handler that asks the owner's favorites API to drop the favorite for one status id
 * held as a string, sends the outcome to owner.cancelFavoriteRequestListener, then closes the
 * dialog.
 */
package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

class CancelFavoriteByIdListener implements DialogInterface.OnClickListener {

    final TimelineAdapter owner;

    final String statusId;

    CancelFavoriteByIdListener(TimelineAdapter owner, String statusId) {
        this.owner = owner;
        this.statusId = statusId;
    }

          @Override
          public void onClick(DialogInterface dialog, int which) {
              // statusId must parse as a decimal long, or NumberFormatException is thrown before
              // any request is made.
              owner.favoritesApi.destroy(Long.parseLong(statusId), owner.cancelFavoriteRequestListener);
              dialog.dismiss();
          }

}
