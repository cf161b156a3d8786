/*
 * Forward-button handler: it calls owner.openForward for the status, or removes a status without a
 * user from the adapter by id.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

import com.sina.weibo.sdk.openapi.models.Status;

class StatusForwardClickListener implements View.OnClickListener {
  final TimelineAdapter owner;
  final Status status;

  StatusForwardClickListener(TimelineAdapter owner, Status status) {
    this.owner = owner;
    this.status = status;
  }

  @Override
  public void onClick(View v) {
    if (status.user != null) {
      owner.openForward(status);
      // Returns early so that the removal below runs only for statuses without a user.
      return;
    }
    owner.removeStatus(status.id);

  }

}
