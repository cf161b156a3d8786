package cn.sharesdk.framework;

import android.content.Context;

/**
 * A plain stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a share service that is not
 * rebuilt): initSDK keeps the application Context, and OnekeyShare hands shares to the system's own
 * share sheet.
 */
public class ShareSDK {
    private static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    /** The Context given to initSDK, or null before it. */
    public static Context getContext() {
        return context;
    }
}
