/*
 * Handles the favorites request. A non-empty parsed list is cached as raw JSON under
 * favorite_json, replaces the screen's favorites with each favorite's status, and refreshes the
 * list. An empty or missing list shows the 暂无收藏 alert and toast and hides loading. On error,
 * loading is hidden, then either the server's error text or, without a network, the network-error
 * view is shown.
 */
package com.galtanex.weibo.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Favorite;
import com.sina.weibo.sdk.openapi.models.FavoriteList;

import java.util.ArrayList;

class FavoriteRequestListener implements RequestListener
{
    final FavoriteActivity activity;

    FavoriteRequestListener(FavoriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response)
    {
        Log.i("favorite", response);
        FavoriteList favoriteList = FavoriteList.parse(response);
        ArrayList<Favorite> list = favoriteList.favoriteList;
        if (list != null && list.size() > 0)
        {
            Log.i("favorite", list.get(0).toString());
            activity.preferences.edit().putString("favorite_json", response).commit();
            activity.favorites.clear();
            for (Favorite favorite : list)
            {
                activity.favorites.add(favorite.status);
            }
            activity.updateList();
        }
        else
        {
            activity.alertText.setVisibility(View.VISIBLE);
            activity.alertText.setText("暂无收藏");
            Toast.makeText(activity, "暂无收藏", Toast.LENGTH_SHORT).show();
            activity.hideLoading();
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        activity.hideLoading();
        // Connectivity is checked after the failure, so an offline device gets the network view
        // instead of a parsed error message.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ErrorInfo errorInfo = ErrorInfo.parse(e.getMessage());
            Toast.makeText(activity, errorInfo.error, Toast.LENGTH_SHORT).show();
        } else {
            activity.showNetworkError();
        }
    }
}
