/*
 * Static helpers used across the app: unit and date formatting, bitmap downsampling, storage
 * folder setup, share dialog setup and display, choice of animation adapter from preferences,
 * system bar colouring and one small config preference. initDirectories calls initShareSdk, which
 * creates the shareClient that share() later fills and shows, so share() depends on one of those
 * having run first. The three directory paths are built from the external storage root once at
 * class load, while createDir and getPhotoDir resolve the root again on each call.
 */
package com.galtanex.weibo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galtanex.weibo.adapter.TimelineAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInRightAnimationAdapter;

public class AppUtil {
	/**
	 * Null until initShareSdk runs; each share() call reuses this one instance and overwrites its
	 * title, URLs, image and text.
	 */
	public static OnekeyShare shareClient;

	/**
	 * Computed when the class loads; initDirectories creates the Download and Apks folders but not
	 * Cache.
	 */
	public static String downloadDir = getSdCardRoot() + "WeiBo/Download/";
	public static String cacheDir = getSdCardRoot() + "WeiBo/Cache/";
	public static String apkDir = getSdCardRoot() + "WeiBo/Apks/";

	/**
	 * Adding 0.5 rounds to nearest, e.g. 10 dp at density 1.5 gives 15.
	 */
	public static int dpToPx(Context c, float dp) {
		float density = c.getResources().getDisplayMetrics().density;
		return (int) ((dp * density) + 0.5F);
	}

	/**
	 * Picks a downsample factor from the bounds already read into options; it stays 1 unless
	 * either side exceeds the request.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if ((height > reqHeight) || (width > reqWidth)) {
			int heightRatio = Math.round((float) height / reqHeight);
			int widthRatio = Math.round((float) width / reqWidth);
			// Takes the smaller ratio so neither side drops below the request, e.g. height 1600
			// and width 1200 against 800 by 480 give heightRatio 2 and widthRatio round(2.5)=3, so
			// the result is 2.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}


	/**
	 * Gives a 14-digit timestamp with no separators in the device's default time zone; a new
	 * formatter per call means no SimpleDateFormat is shared between callers.
	 */
	public static String formatFileTime(long time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(new Date(time));
	}

	public static String formatDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(date);
	}

	/**
	 * Returns null when animator_ishas is false; otherwise animator_mode chooses the wrapper
	 * around the timeline adapter, and animator_alpha adds an alpha layer beneath it.
	 */
	public static AnimationAdapter createAnimationAdapter(
			SharedPreferences prefs, TimelineAdapter adapter) {

		AlphaInAnimationAdapter alphaAdapter = null;

		boolean hasAnim = prefs.getBoolean("animator_ishas", true);
		AnimationAdapter retAdapter = null;

		boolean setAlpha = prefs.getBoolean("animator_alpha", false);
		if (hasAnim) {
			if (setAlpha) {
				alphaAdapter = new AlphaInAnimationAdapter(adapter);
			}

			// Modes 0, 2, 3 and 4 wrap the alpha adapter when one was built; mode 1 is already a
			// fade, so it wraps the timeline adapter directly.
			switch (prefs.getInt("animator_mode", 0)) {
			case 0:
				retAdapter = new ScaleInAnimationAdapter(
						(alphaAdapter != null) ? alphaAdapter : adapter);
				break;
			case 1:
				retAdapter = new AlphaInAnimationAdapter(adapter);
				break;
			case 2:
				retAdapter = new SlideInLeftAnimationAdapter(
						(alphaAdapter != null) ? alphaAdapter : adapter);
				break;
			case 3:
				retAdapter = new SlideInRightAnimationAdapter(
						(alphaAdapter != null) ? alphaAdapter : adapter);
				break;
			case 4:
				retAdapter = new SlideInBottomAnimationAdapter(
						(alphaAdapter != null) ? alphaAdapter : adapter);
				break;

			}
			// Every built adapter animates for 200 ms; animator_pull true limits the animation to
			// the first time each item appears.
			retAdapter.setDuration(200);
			retAdapter.setFirstOnly(prefs.getBoolean("animator_pull", false));
		}
		return retAdapter;
	}

	public static void setStatusBarColor(Activity ac, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ac.getWindow().setStatusBarColor(color);
			ac.getWindow().setNavigationBarColor(color);
		}
	}

	/**
	 * Creates the app folders only when external storage is mounted and otherwise shows a toast;
	 * ShareSDK is initialised in either case.
	 */
	public static void initDirectories(Context context) {
		if (isExternalStorageMounted()) {
			createDir("WeiBo/Download");
			createDir("WeiBo/Apks");
		} else {
			Toast.makeText(context, "请插好SD卡", Toast.LENGTH_SHORT).show();
		}
		initShareSdk(context);
	}

	/**
	 * Needs shareClient from initShareSdk. An empty screenName points the title and site links at
	 * a fixed fallback address; otherwise they point at that user's weibo.com home page.
	 */
	public static void share(Context context, String title, String screenName,
			String imageUrl, String defaultImageUrl, String text) {
		shareClient.setTitle(title);

		if (TextUtils.isEmpty(screenName)) {
			shareClient.setTitleUrl("http://blog.sina.com.cn/u/1000000001");
			shareClient.setSite("http://blog.sina.com.cn/u/1000000001");
			shareClient.setSiteUrl("http://blog.sina.com.cn/u/1000000001");
		} else {
			shareClient.setTitleUrl("http://weibo.com/" + screenName
					+ "/home?wvr=5");
			shareClient.setSite("http://weibo.com/" + screenName
					+ "/home?wvr=5");
			shareClient.setSiteUrl("http://weibo.com/" + screenName
					+ "/home?wvr=5");

			Log.i("profile", "http://weibo.com/" + screenName + "/home?wvr=5");
		}

		// An empty or null imageUrl falls back to defaultImageUrl.
		if (!TextUtils.isEmpty(imageUrl)) {
			// 图片的网络地址
			shareClient.setImageUrl(imageUrl);
		} else {
			shareClient.setImageUrl(defaultImageUrl);
		}
		// Texts of 40 or more characters become their first 36 plus an ellipsis, e.g. 50
		// characters become 39.
		if (text.length() >= 40) {
			shareClient.setText(text.substring(0, 36) + "...");
		} else {
			shareClient.setText(text);
		}
		shareClient.show(context);
	}

	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * dir is appended to the root, which already ends in a slash, e.g. WeiBo/Download; mkdirs also
	 * creates any missing parent folders.
	 */
	public static void createDir(String dir) {
		File dirFile = new File(getSdCardRoot() + dir);
		if (!dirFile.exists())
			dirFile.mkdirs();
	}

	/**
	 * Looks at no more than 100 running services and compares each one's full class name with
	 * ServiceName.
	 */
	public static boolean isServiceRunning(Context context, String ServiceName) {
		ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(100);
		for (int i = 0; i < runningService.size(); i++) {
			if (ServiceName.equals(runningService.get(i).service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Two passes: the first reads only the image bounds, and the second decodes with a sample size
	 * aimed at about 480 wide by 800 high.
	 */
	public static Bitmap decodeSampledBitmap(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// Must be reset, or the second decode would again return only bounds and no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * The trailing slash lets callers append relative paths directly.
	 */
	public static String getSdCardRoot() {
		return Environment.getExternalStorageDirectory() + "/";
	}

	/**
	 * Reads pic_config from the private config preferences, defaulting to bmiddle; setPicConfig
	 * writes the same key.
	 */
	public static String getPicConfig(Context context) {
		SharedPreferences sf = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sf.getString("pic_config", "bmiddle");
	}

	/**
	 * Acts only on API 19 exactly; the value is passed to setTintColor, which uses it as the
	 * background colour of the status bar overlay.
	 */
	public static void applyKitKatTint(Activity ac, int tintResourceId) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			SystemBarTint tint = new SystemBarTint(ac);
			tint.setTintShown(true);
			tint.setTintColor(tintResourceId);
		}
	}

	public static void setPicConfig(Context context, String value) {
		SharedPreferences sf = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sf.edit();
		editor.putString("pic_config", value);
		// commit writes synchronously, so the new value is stored when this returns.
		editor.commit();
	}

	/**
	 * Returns null when storage is not mounted; otherwise makes sure the Photo folder exists and
	 * returns its path with a trailing slash.
	 */
	public static String getPhotoDir() {
		String photoDir = null;
		if (isStorageMounted()) {
			photoDir = Environment.getExternalStorageDirectory()
					+ "/WeiBo/Photo/";
			File fileDir = new File(photoDir);
			if (!fileDir.exists())
				fileDir.mkdirs();
		}

		return photoDir;
	}

	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static void initShareSdk(Context context) {

		// 初始化Share
		ShareSDK.initSDK(context);

		// 分享
		shareClient = new OnekeyShare();
	}

	/**
	 * Returns null if the package lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
