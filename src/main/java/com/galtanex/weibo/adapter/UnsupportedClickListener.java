/*
 * Click handler for actions with no implementation: it shows a toast saying the feature isn't
 * available yet, or removes a status without a user from the adapter by id.
 */
package com.galtanex.weibo.adapter;

import android.view.View;
import android.widget.Toast;

import com.sina.weibo.sdk.openapi.models.Status;

class UnsupportedClickListener implements View.OnClickListener {

    final TimelineAdapter owner;
    final Status status;

    UnsupportedClickListener(TimelineAdapter owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

      @Override
      public void onClick(View v) {
          if (status.user != null) {
              Toast.makeText(owner.context, "该功能官方暂时未提供，敬请期待！", Toast.LENGTH_SHORT).show();
          } else {
              owner.removeStatus(status.id);
          }
      }

}
