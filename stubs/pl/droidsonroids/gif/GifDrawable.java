package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * A plain stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable: the served AAR
 * decodes with a native library that cannot load on the JVM this app is run on, so the bytes are
 * decoded by BitmapFactory and the picture's first frame is shown, without animation.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(byte[] bytes) throws IOException {
        super(decode(bytes));
    }

    private static Bitmap decode(byte[] bytes) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not a decodable picture");
        }
        return bitmap;
    }
}
