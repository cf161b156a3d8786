/*
 * Reports the outcome of an add-favorite request by toast on owner.context, leaving the adapter's
 * data unchanged.
 */
package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class FavoriteRequestListener implements RequestListener {
  final TimelineAdapter owner;

  FavoriteRequestListener(TimelineAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(String response) {
    Toast.makeText(owner.context, "收藏成功！", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onWeiboException(WeiboException e) {
    e.printStackTrace();
    // A parsed error_code of "20704" gets its own toast; every other code, after the stack trace
    // is printed, gets the generic retry toast.
    if (ErrorInfo.parse(e.getMessage()).error_code.equals("20704"))
      Toast.makeText(owner.context, "你已经收藏过该微博！", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(owner.context, "收藏失败，请重试！", Toast.LENGTH_SHORT).show();
  }
}
