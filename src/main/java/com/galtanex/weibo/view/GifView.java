/*
 * Plays an animated GIF fetched from a URL. setImageUrl starts a worker thread that saves the
 * download through downloadGif, decodes the file into a Movie and requests a redraw. onDraw picks
 * the frame from the elapsed uptime modulo the GIF's length, draws it at the top-left and
 * invalidates again, so drawing repeats while a Movie is set.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自定义展示gif的控件
 */
public class GifView extends View {

    private Movie movie;
    private long startTime; //播放gif时的开始时间

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 联网下载gif图片
     * @param imageUrl 图片地址
     * @return 保存后的文件路径，失败时为null
     */
    public String downloadGif(String imageUrl) {
        try {

            Log.i("giff", "in");
            URL url = new URL(imageUrl);
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            uc.setConnectTimeout(5000);
            Log.i("giff", "not time out");
            uc.connect();
            Log.i("giff", "http_ok");
            int len;
            byte[] data = new byte[1024];
            // The file name is built from the current time in milliseconds plus .gif.
            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".gif");
            InputStream is = uc.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            // Copies the response body in chunks of up to 1024 bytes until read returns -1 at end
            // of stream.
            while ((len = is.read(data)) != -1) {
                fos.write(data, 0, len);
            }

            is.close();
            fos.close();
            Log.i("giff", file.getAbsolutePath());
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    @Override
    public void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();

        // startTime is set on the first draw, even before a Movie exists, so the loop counts from
        // that moment.
        if (startTime == 0) {   //第一次播放
            startTime = now;
        }

        if (movie != null) {

            int duration = movie.duration(); //gif图片持续时间
            // A zero duration would make the modulo below divide by zero, so one second is used
            // instead.
            if (duration == 0) {
                duration = 1000;
            }

            // Example: 2500 ms elapsed with a 1000 ms GIF gives frame time 500.
            int relTime = (int) ((now - startTime) % duration);   //当前应该播放到的时间

            movie.setTime(relTime);

            movie.draw(canvas, 0, 0);

            invalidate();   //重画  不断的调用ondraw()
        }

    }
    /**
     * 从网上下载gif图片
     *
     * @param imageUrl imageUrl
     */
    public void setImageUrl(final String imageUrl) {
        Log.i("giff", "imageUrl----" + imageUrl);
        // The download runs off the calling thread, which is usually the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = downloadGif(imageUrl);
                if (path != null) {
                    Log.i("giff", "path----" + path);
                    movie = Movie.decodeFile(path);
                    // postInvalidate is used because this runs on the worker thread, and it
                    // schedules onDraw on the UI thread.
                    postInvalidate();
                } else {


                    Log.i("giff", "path----nulll");
                }
            }
        }).start();

    }

}
