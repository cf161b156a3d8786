package com.galtanex.weibo.adapter;

import android.content.DialogInterface;

class FavoriteConfirmListener implements DialogInterface.OnClickListener {

    final FavoriteClickListener parent;

    FavoriteConfirmListener(FavoriteClickListener parent) {
        this.parent = parent;
    }

      @Override
      public void onClick(DialogInterface dialog, int which) {
          // Creates the favorite; the result goes to owner.favoriteRequestListener, and the id must
          // parse as a long.
          parent.owner.favoritesApi.create(Long.parseLong(parent.status.id), parent.owner.favoriteRequestListener);
          dialog.dismiss();
      }
}
