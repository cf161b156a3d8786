/*
 * Favorite-button handler for a timeline row. The collected flag, fixed at construction, picks one
 * of two confirm dialogs: one cancels the favorite, with its message rendered red through
 * Html.fromHtml, and the other adds it. Each positive button hands off to a listener that reads
 * owner and status from this instance.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.sina.weibo.sdk.openapi.models.Status;

class FavoriteClickListener implements View.OnClickListener {
    final boolean collected;
    final TimelineAdapter owner;
    final Status status;

    FavoriteClickListener(TimelineAdapter owner, Status status, boolean collected) {
        this.owner = owner;
        this.status = status;
        this.collected = collected;
    }

    @Override
    public void onClick(View v) {
        if (status.user != null) {
            if (collected) {
                // The negative button has a null listener, so it only closes the dialog.
                new AlertDialog.Builder(owner.context).setTitle("提示").setMessage(Html.fromHtml("<font color='#ff0000'>你确定要取消收藏该微博吗？</font>")).setNegativeButton("取消", null).setPositiveButton("确定", new CancelFavoriteConfirmListener(this)).show();
            } else {
                new AlertDialog.Builder(owner.context).setTitle("提示").setMessage("你确定要收藏该微博吗？").setNegativeButton("取消", null).setPositiveButton("确定", new FavoriteConfirmListener(this)).show();
            }
        } else {
            // A status without a user is dropped from the adapter by id instead of showing any
            // dialog.
            owner.removeStatus(status.id);
        }
    }
}
