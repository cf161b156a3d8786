package com.galtanex.weibo;

import android.app.Application;
import android.graphics.Typeface;

import com.galtanex.weibo.util.ActivityNavigator;
import com.galtanex.weibo.util.AppUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class WeiBoApplication extends Application {

    private static WeiBoApplication instance;
    private static final Map<String, Typeface> typefaces = new HashMap<String, Typeface>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityNavigator.getInstance());
        LitePalApplication.initialize(this);
        // The image disk cache lives in AppUtil.cacheDir, the folder the settings screen measures
        // and clears.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(new File(AppUtil.cacheDir))).build());
        AppUtil.initDirectories(this);
    }

    /**
     * Loads a font from the assets once, e.g. "font/kaishu.ttf", and hands out the same Typeface
     * after that.
     */
    public static Typeface getTypeface(String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(instance.getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }
}
