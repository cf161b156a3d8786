/*
 * Click handler that opens an untitled list dialog of owner.menuItems for one status. The picked
 * index goes to a StatusMenuItemListener, which reads this instance's owner and status.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sina.weibo.sdk.openapi.models.Status;

class StatusMenuClickListener implements View.OnClickListener {

    final TimelineAdapter owner;
    final Status status;

    StatusMenuClickListener(TimelineAdapter owner, Status status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(owner.context).setItems(owner.menuItems, new StatusMenuItemListener(this)).show();
    }

}
