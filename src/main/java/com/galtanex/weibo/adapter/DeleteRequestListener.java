package com.galtanex.weibo.adapter;

import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

class DeleteRequestListener implements RequestListener {

    final TimelineAdapter owner;

    DeleteRequestListener(TimelineAdapter owner) {
        this.owner = owner;
    }

          @Override
          public void onComplete(String response) {
              // Removes the row at owner.deletePosition, the position StatusLongClickListener stored
              // before its dialog, rather than looking the row up by id.
              owner.removeStatus(owner.deletePosition);
              Toast.makeText(owner.context, "删除成功！", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onWeiboException(WeiboException e) {
              ErrorInfo info = ErrorInfo.parse(e.getMessage());
              Toast.makeText(owner.context, "删除失败" + info.error, Toast.LENGTH_SHORT).show();
          }

}
