package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView: an ImageView that
 * shows a GifDrawable like any other drawable (the served AAR's native decoder cannot load on the
 * JVM this app is run on; see GifDrawable).
 */
public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
