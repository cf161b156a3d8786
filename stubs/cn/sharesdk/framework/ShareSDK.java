package cn.sharesdk.framework;

import android.content.Context;

/**
 * A plain stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a share service that is not
 * rebuilt): there is nothing to set up, as OnekeyShare hands shares to the system's own share sheet.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
