package com.galtanex.imageselected;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageLoader's memory cache: path -> bitmap, sized in bytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(ImageLoader loader, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
