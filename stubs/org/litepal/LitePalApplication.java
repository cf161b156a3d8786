package org.litepal;

import android.content.Context;

/**
 * Stands in for LitePal's start-up hook (org.litepal.LitePalApplication): the application hands it a
 * Context once, and DataSupport opens its SQLite database with it.
 */
public class LitePalApplication {
    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        return context;
    }
}
