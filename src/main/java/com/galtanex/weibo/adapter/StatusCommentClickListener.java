/*
 * Comment-button handler for a timeline row: it calls owner.openComments for the status or, when
 * the status has no user, removes it from the adapter by id.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

import com.sina.weibo.sdk.openapi.models.Status;

class StatusCommentClickListener implements View.OnClickListener {

    final TimelineAdapter owner;

    final Status status;

    StatusCommentClickListener(TimelineAdapter owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

      @Override
      public void onClick(View v) {
          if (status.user != null) {
              owner.openComments(status);
          } else {
              owner.removeStatus(status.id);
          }
      }

}
