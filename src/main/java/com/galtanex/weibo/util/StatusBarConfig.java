package com.galtanex.weibo.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes and placement of the system bars, read from the framework's own resources. SystemBarTint
 * builds it with its translucency flags; the members it reads do not depend on them.
 */
class StatusBarConfig {

    private final Resources resources;

    StatusBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        resources = activity.getResources();
    }

    private int dimen(String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The device setting, overridden by the qemu.hw.mainkeys property: "1" means hardware keys and
     * no bar, "0" forces a bar.
     */
    boolean hasNavigationBar() {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBar = id > 0 && resources.getBoolean(id);
        if ("1".equals(SystemBarTint.mainKeysProp)) {
            hasBar = false;
        } else if ("0".equals(SystemBarTint.mainKeysProp)) {
            hasBar = true;
        }
        return hasBar;
    }

    /**
     * Tablets (smallest width 600dp) and portrait phones have the bar at the bottom; landscape
     * phones have it at the side.
     */
    boolean isNavigationAtBottom() {
        Configuration configuration = resources.getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 || configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    int getNavigationBarHeight() {
        if (!hasNavigationBar()) {
            return 0;
        }
        boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return dimen(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    int getNavigationBarWidth() {
        return hasNavigationBar() ? dimen("navigation_bar_width") : 0;
    }
}
