/*
 * Handles the result of a follow request started from a HotFriendsAdapter row. Success shows a
 * toast, then calls the adapter's current follow callback if one is set. Failure parses the
 * exception message as an ErrorInfo and shows a fixed message for code 10014, or the server's
 * error text for any other code.
 */
package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class FollowRequestListener implements RequestListener {
    final HotFriendsAdapter adapter;

    FollowRequestListener(HotFriendsAdapter hotFriendsAdapter) {
        this.adapter = hotFriendsAdapter;
    }

    public void onComplete(String response) {
        Toast.makeText(this.adapter.context, "操作成功！", Toast.LENGTH_SHORT).show();
        if (this.adapter.followCallback != null) {
            this.adapter.followCallback.onFollowed();
        }
    }

    public void onWeiboException(WeiboException e) {
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        if (info.error_code.equals("10014")) {
            Toast.makeText(this.adapter.context, "应用的接口访问权限受限！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.adapter.context, info.error, Toast.LENGTH_SHORT).show();
        }
    }
}
