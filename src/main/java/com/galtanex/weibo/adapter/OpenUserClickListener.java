/*
 * Click handler that opens PersionActivity2 for the status author, passing the author's id and
 * screen name as "uid" and "screen_name" extras.
 */
package com.galtanex.weibo.adapter;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.ui.PersionActivity2;
import com.sina.weibo.sdk.openapi.models.Status;

class OpenUserClickListener implements View.OnClickListener {
    final TimelineAdapter owner;

    final Status status;

    OpenUserClickListener(TimelineAdapter owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

      @Override
      public void onClick(View v) {
          // Unlike the other row listeners, this one ignores a status without a user rather than
          // removing it.
          if (status.user != null) {
              Intent intent = new Intent(owner.context, PersionActivity2.class);
              intent.putExtra("uid", status.user.id);
              intent.putExtra("screen_name", status.user.screen_name);
              owner.context.startActivity(intent);
          }
      }

}
