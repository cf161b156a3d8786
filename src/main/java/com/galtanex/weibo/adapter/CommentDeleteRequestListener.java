/*
 * Receives the result of the comment delete request. On success it removes the adapter row and
 * shows a success toast. On failure it shows the error text parsed from the exception message.
 */
package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class CommentDeleteRequestListener implements RequestListener {
    final CommentAdapter adapter;

    CommentDeleteRequestListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(String response) {
        // Removes the row at deletePosition, which was recorded at long-press time, not a position
        // carried by the response.
        adapter.removeComment(adapter.deletePosition);
        Toast.makeText(adapter.context, "删除成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(adapter.context, "删除失败:" + info.error,
                Toast.LENGTH_SHORT).show();
    }
}
