/*
 * Robolectric tests of the full-screen picture viewer, opened by tapping a picture in the timeline
 * row of a stub status. Each test gives the server a folder of pictures, taps one by index and
 * builds ImagePagerActivity from the intent that tap starts. Pages are found by the URL of their
 * ImageDetailFragment. The tests check the indicator, the original-size label, downloading, how
 * tall, gif and normal pictures are shown, and the zoom limit of a pinch.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.galtanex.weibo.fragment.ImageDetailFragment;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.view.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.StubApiServer;

/** Job 10: the full-screen picture viewer opened from a picture of a timeline row. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {
    /**
     * Started per test inside openPicture, since each test serves its own folder.
     */
    private StubApiServer server;

    @Before
    public void setUp() {
        // External storage is reported as mounted so the viewer can write downloads into its
        // download folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestApi.signIn(RuntimeEnvironment.getApplication(), "1", "token-1", "me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The viewer opened from picture index of the timeline's only status, which shows the pictures of the folder. */
    private ImagePagerActivity openPicture(String folder, String pictures, int index) {
        // Serves the given folder and gives account 1 a single status "pics" listing the picture
        // names.
        server = TestApi.startServer("{account:1,pictures:'" + folder + "',users:[{id:1,screen_name:'me'}],"
                + "statuses:[{id:10,uid:1,text:'pics',time:'2025-01-01 09:00',pics:[" + pictures + "]}]}");
        Intent intent = ShowDetailActivityTest.tapInTimeline("pics", row ->
                ((GridView) row.findViewById(R.id.friend_images)).getChildAt(index).findViewById(R.id.friend_gridview_image));
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
    }

    private static View page(ImagePagerActivity viewer, String name) {
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            // Matched by URL ending, since the page order is not checked; a page the pager has not
            // created cannot be found.
            if (((ImageDetailFragment) fragment).url.endsWith(name)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(name);
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The horizontal scale of the image matrix, used to compare the zoom before and after the
        // pinch.
        return values[Matrix.MSCALE_X];
    }

    /** A touch event with one pointer at each x, all at y 200. */
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are 0, 1, ..., so each move keeps the same fingers.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void showsTappedPictureAndDownloadsIt() {
        // Index 1 is cover.png, so the pager opens on item 1 and the indicator counts from 1 as
        // "2/3".
        ImagePagerActivity viewer = openPicture("stubs/stubserver/pics", "'pic1.png','cover.png','pic3.png'", 1);
        assertEquals(1, viewer.pager.getCurrentItem());
        assertEquals("2/3", viewer.indicator.getText().toString());
        // The size label reads 0K for a file this small.
        TestApi.waitUntil(() -> "原图(0K)".equals(viewer.progressText.getText().toString()));
        viewer.downloadLayout.performClick();
        TestApi.waitUntil(() -> "下载完成".equals(viewer.progressText.getText().toString()));
        assertEquals("下载成功! 路径：/WeiBo/Download", ShadowToast.getTextOfLatestToast());
        File file = new File(AppUtil.downloadDir, "cover.png");
        // The download lands under the app's download folder and keeps the picture's file name.
        assertTrue(file.getPath().endsWith("/WeiBo/Download/cover.png"));
        assertEquals(new File("stubs/stubserver/pics/cover.png").length(), file.length());
        viewer.findViewById(R.id.rl_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void tallGifZoomAndLargePicturesAndFailedDownload() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pics");
        folder.mkdirs();
        // 1200 px high, which is over the 1000 px that sends a picture to the web view.
        ImageIO.write(new BufferedImage(4, 1200, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "tall.png"));
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_BYTE_INDEXED), "gif", new File(folder, "anim.gif"));
        ImageIO.write(new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "wide.png"));
        // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which the label shows as "原图(1M)".
        Files.write(new File(folder, "big.jpg").toPath(), new byte[3 * 1024 * 1024 / 2]);
        ImagePagerActivity viewer = openPicture(folder.getPath(), "'tall.png','anim.gif','wide.png','big.jpg'", 0);
        // a picture over 1000 px high shows in the web view, a gif as the gif view's drawable
        TestApi.waitUntil(() -> page(viewer, "tall.png").findViewById(R.id.webView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(viewer, "tall.png").findViewById(R.id.image).getVisibility());
        TestApi.waitUntil(() -> page(viewer, "anim.gif").findViewById(R.id.gifView).getBackground() != null);
        assertEquals(View.GONE, page(viewer, "anim.gif").findViewById(R.id.image).getVisibility());
        TestApi.waitUntil(() -> "原图(0K)".equals(viewer.progressText.getText().toString()));

        // Item 3 is big.jpg, so the indicator reads "4/4" and the label shows its size.
        viewer.pager.setCurrentItem(3);
        assertEquals("4/4", viewer.indicator.getText().toString());
        TestApi.waitUntil(() -> "原图(1M)".equals(viewer.progressText.getText().toString()));
        TouchImageView wide = page(viewer, "wide.png").findViewById(R.id.image);
        TestApi.waitUntil(() -> wide.getDrawable() != null);
        assertEquals(View.GONE, page(viewer, "wide.png").findViewById(R.id.webView).getVisibility());
        // spreading two fingers far apart zooms to 3 times the fitted size at most
        float fitted = scale(wide);
        wide.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150));
        // The second finger goes down at x 170, 20 px from the first.
        wide.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 170));
        // Each move spreads the fingers 40 px further, up to 1,560 px apart, far more than a 3
        // times zoom needs.
        for (int d = 20; d < 800; d += 20) {
            wide.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 150 - d, 170 + d));
        }
        assertEquals(3 * fitted, scale(wide), 0.01);
        // Zoomed past the view's width, the picture can still scroll to the right.
        assertTrue(wide.canScrollHorizontally(1));

        // With the server gone, the download fails with a toast and the download button accepts
        // clicks again.
        server.stop();
        viewer.downloadLayout.performClick();
        TestApi.waitUntil(() -> "下载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(viewer.downloadLayout.isClickable());
    }
}
