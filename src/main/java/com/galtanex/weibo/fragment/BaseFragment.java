/*
 * Shared base for list fragments. onCreate loads the "config" preferences, the access token, the
 * image loader, the display options, the status count and the theme color. onCreateView then asks
 * the subclass for its layout through createView and finds the loading overlay in it.
 * onActivityCreated warns when offline and then calls initData. Because of this order, createView
 * may use the fields set in onCreate, and initData may use the views from createView. Subclasses
 * set dataLoaded and call updateLoadingState to hide the overlay.
 */
package com.galtanex.weibo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.util.AccessTokenStore;
import com.galtanex.weibo.util.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.StatusList;

import java.util.List;

public abstract class BaseFragment extends Fragment {

	private View rootView;
	private RelativeLayout loadingLayout;

	protected Context context;
	protected boolean dataLoaded = false;
	protected SharedPreferences prefs;
	protected ImageLoader imageLoader;
	protected int themeColor;
	protected int statusCount;

	protected Oauth2AccessToken accessToken;
	protected DisplayImageOptions displayOptions;

	private boolean firstShowPending = true;

	public BaseFragment() {
		statusCount = 50;
	}

	/**
	 * Maps the saved setting index to a count: 0→20, 1→50, 2→80, 3→100, with 1 as the default when
	 * the key is unset; any other stored value leaves the constructor's 50 in place.
	 */
	private void applyStatusCountSetting() {
		int intCount = prefs.getInt("tc_statusnum", 1);
		switch (intCount) {
		case 0:
			statusCount = 20;
			break;
		case 1:
			statusCount = 50;
			break;
		case 2:
			statusCount = 80;
			break;
		case 3:
			statusCount = 100;
			break;
		default:
			break;
		}
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected List loadCached(String key) {
		final String json = prefs.getString(key, "");
		// An absent key yields "" and so null, letting callers skip the cached display; otherwise
		// the stored JSON is parsed into its status list.
		return json.equals("") ? null : StatusList.parse(json).statusList;
	}

	protected void updateLoadingState() {
		if (dataLoaded) {
			loadingLayout.setVisibility(View.GONE);

			// The first time data is shown inside a MainActivity, the floating button slides up 20
			// px over 500 ms after a 3 s delay; the flag keeps this from repeating.
			if (firstShowPending && getActivity() instanceof MainActivity) {
				((MainActivity) getActivity()).getFab().animate().translationY(-20).setDuration(500).setStartDelay(3000);
				firstShowPending = false;
			}

		}

	}

	protected abstract void initData(Bundle savedInstanceState);

	protected void showNetworkError() {
		Snackbar.make(rootView, "没有网络，请检查网络！", Snackbar.LENGTH_LONG).setActionTextColor(Color.parseColor("#00bbcc")).setAction("Go", new NetworkRetryListener(this)).show();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The offline warning does not stop initData, so subclasses still load cached data and
		// send their request.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			showNetworkError();
		}

		initData(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		accessToken = AccessTokenStore.readAccessToken(context);
		imageLoader = ImageLoader.getInstance();

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();

		applyStatusCountSetting();

		themeColor = Color.parseColor(prefs.getString("theme_color", "#ff009688"));

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = createView(inflater, container);

		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);

		return rootView;
	}
}
