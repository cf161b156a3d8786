/*
 * Handles the result of an unfollow request for FriendshipsAdapter. On success, the row at the
 * adapter's clickedPosition is removed unless showDescription is set, and then a toast confirms.
 * On failure, the stack trace is printed and the parsed ErrorInfo gives a fixed message for code
 * 10014, or the server's error text for any other code.
 */
package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class UnfollowRequestListener implements RequestListener {
  private final FriendshipsAdapter owner;

  UnfollowRequestListener(FriendshipsAdapter friendshipsAdapter) {
    this.owner = friendshipsAdapter;
  }

  public void onComplete(String response) {
    if (!this.owner.showDescription) {
      owner.removeItem(owner.clickedPosition);
    }
    Toast.makeText(this.owner.context, "操作成功！", Toast.LENGTH_SHORT).show();
  }

  public void onWeiboException(WeiboException e) {
    e.printStackTrace();
    ErrorInfo info = ErrorInfo.parse(e.getMessage());
    if (info.error_code.equals("10014")) {
      Toast.makeText(this.owner.context, "应用的接口访问权限受限！", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this.owner.context, info.error, Toast.LENGTH_SHORT).show();
    }
  }
}
