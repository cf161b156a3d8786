package org.litepal;

import android.content.Context;

/**
 * Stands in for LitePal's start-up hook (org.litepal.LitePalApplication): the application hands it a
 * Context once, and DataSupport opens its SQLite database with it.
 */
public class LitePalApplication {
    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
