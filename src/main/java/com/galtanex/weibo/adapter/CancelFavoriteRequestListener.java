/*
 * Reports the outcome of a favorite-removal request with a short toast on owner.context; it
 * touches no adapter data, so the list is unchanged either way.
 */
package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class CancelFavoriteRequestListener implements RequestListener {

    final TimelineAdapter owner;

    CancelFavoriteRequestListener(TimelineAdapter owner) {
        this.owner = owner;
    }

      @Override
      public void onComplete(String response) {
          Toast.makeText(owner.context, "已取消收藏！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onWeiboException(WeiboException e) {
          e.printStackTrace();
          // The exception message is parsed as an ErrorInfo: error_code "20705" gets its own
          // toast, and any other code gets the generic retry toast. The stack trace is printed
          // first in both cases.
          if (ErrorInfo.parse(e.getMessage()).error_code.equals("20705")) {
              Toast.makeText(owner.context, "已经取消了该收藏！", Toast.LENGTH_SHORT).show();
          } else {
              Toast.makeText(owner.context, "操作失败，请重试！", Toast.LENGTH_SHORT).show();
          }
      }

}
