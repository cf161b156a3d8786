/*
 * Receives removal events from the favorites adapter. When no favorites remain, it shows the 暂无收藏
 * alert and hides loading. When one row is removed, it notifies the animation adapter of that
 * position.
 */
package com.galtanex.weibo.ui;

import android.view.View;

import com.galtanex.weibo.adapter.StatusRemovalListener;

class FavoriteAdapterListener implements StatusRemovalListener
{
    final FavoriteActivity activity;

    FavoriteAdapterListener(FavoriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEmpty()
    {
        activity.alertText.setVisibility(View.VISIBLE);
        activity.alertText.setText("暂无收藏");
        activity.hideLoading();
    }

    @Override
    public void onItemRemoved(int position)
    {
        activity.animationAdapter.notifyItemRemoved(position);
        activity.animationAdapter.notifyDataSetChanged();
    }
}
