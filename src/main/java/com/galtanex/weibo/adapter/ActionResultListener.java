/*
 * Reports the result of a Weibo request as a short toast in the owning FriendshipsAdapter's
 * context. Success shows a fixed message. On failure, the exception message is parsed as an
 * ErrorInfo: code 10014 gets its own fixed text, and any other code shows the server's error text.
 */
package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class ActionResultListener implements RequestListener {
  private final FriendshipsAdapter owner;

  ActionResultListener(FriendshipsAdapter friendshipsAdapter) {
    this.owner = friendshipsAdapter;
  }

  public void onComplete(String response) {
    Toast.makeText(this.owner.context, "操作成功！", Toast.LENGTH_SHORT).show();
  }

  public void onWeiboException(WeiboException e) {
    ErrorInfo info = ErrorInfo.parse(e.getMessage());
    if (info.error_code.equals("10014")) {
      Toast.makeText(this.owner.context, "应用的接口访问权限受限！", Toast.LENGTH_SHORT).show();
    } else {
      Toast.makeText(this.owner.context, info.error, Toast.LENGTH_SHORT).show();
    }
  }
}
