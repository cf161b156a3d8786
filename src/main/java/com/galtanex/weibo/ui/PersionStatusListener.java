/*
 * Handles a status-list request for PersionActivity. A non-empty answer is appended to
 * activity.statuses and shown; if the clicked flag is set, the list is cleared first, the flag
 * reset and a refresh-success toast shown. An empty answer hides the list and loading and explains
 * that the user has not authorised the app. Errors hide the same views and show an offline message
 * or the server's error text.
 */
package com.galtanex.weibo.ui;

import android.view.View;
import android.widget.Toast;

import com.galtanex.weibo.util.NetworkUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.Status;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.ArrayList;

class PersionStatusListener implements RequestListener {

	final PersionActivity activity ;
	
	PersionStatusListener(PersionActivity activity){
		this.activity = activity ;
	}
	@Override
	public void onComplete(String response) {
        StatusList statusList = StatusList.parse(response) ;

        ArrayList<Status> statuses = statusList.statusList;
        if(null != statuses && statuses.size()>0){

            if(activity.clicked){
                activity.statuses.clear();
                activity.clicked = false ;
                Toast.makeText(activity, "刷新成功！", Toast.LENGTH_SHORT).show();
            }

            // Without the clicked flag, new statuses go after the existing ones, so repeated
            // answers accumulate.
            activity.statuses.addAll(statuses);
            activity.showStatuses();
        }else{
            activity.recyclerView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.alertText.setText("由于该用户未对本应用授权，将无法获取个人简介、认证原因、粉丝数、关注数、微博数及其内容");
        }
	}

	@Override
	public void onWeiboException(WeiboException e) {

        activity.recyclerView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        if(!NetworkUtils.isNetworkAvailable(activity)){
            activity.alertText.setText("没有网络，请检查网络后，再试");
        }else {
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            activity.alertText.setText(info.error);
        }
	}
}
