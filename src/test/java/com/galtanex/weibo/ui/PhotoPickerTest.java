/*
 * Drives the compose screen's picture sheet through the photo picker with Robolectric and checks
 * what comes back into the compose list. The setup writes eight small PNG files into two folders
 * on external storage. It then registers a fake media-store provider whose query returns their
 * paths in write order, so the picker finds three pictures in Camera and five in Download. Each
 * test builds an EditActivity and uses openPicker to capture the started-for-result intent.
 * startPicker builds the picker from that intent, clickPicture taps grid cells, and the picker's
 * result is fed back into the compose screen with receiveResult.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtanex.imageselected.SelectPhotoActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 17: the compose screen's "相册" opens the picker; the chosen pictures come back to the compose grid. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * Absolute paths of the written files, in write order; the provider's query reads this list on
     * every call, and one test reuses entry 0 as a ready-made picture path.
     */
    private final List<String> pictures = new ArrayList<String>();
    /**
     * Folder roots used to build the expected absolute paths that the picker puts in its result
     * string.
     */
    private File camera, download;

    /** Two folders of real pictures on the device storage, served by a media store that lists them newest first. */
    @Before
    public void putPictures() throws Exception {
        camera = new File(Environment.getExternalStorageDirectory(), "Camera");
        download = new File(Environment.getExternalStorageDirectory(), "Download");
        // Each name includes its folder, so the parent directory is created per file; Camera comes
        // before Download, which fixes the row order of the fake query.
        for (String name : new String[]{"Camera/c1.jpg", "Camera/c2.jpg", "Camera/c3.png", "Download/d1.png",
                "Download/d2.png", "Download/d3.png", "Download/d4.png", "Download/d5.png"}) {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 4×4 PNG is written so the thumbnail loader has something to decode; the
                // first test waits for a bitmap of width 4.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(file.getAbsolutePath());
        }
        ContentProvider mediaStore = new ContentProvider() {
            public boolean onCreate() { return true; }
            // Uri, selection, arguments and order are ignored: every call returns one row per
            // stored path, with the caller's projection as the column names and the path as the
            // row's only value.
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (String path : pictures)
                    cursor.addRow(new Object[]{path});
                return cursor;
            }
            // The path argument is turned into a file uri; the method name and extras are not
            // looked at.
            public Bundle call(String method, String path, Bundle extras) { // scanFile: the picture's uri
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                return out;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        // attachInfo gives the provider the application context and the media authority, and
        // registering it under that authority routes resolver calls for media uris to this
        // instance.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        mediaStore.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    @Test
    public void picksFromTwoFoldersIntoComposeGrid() {
        EditActivity edit = compose();
        // Request code 1 and a "size" of 0: the picker is told how many pictures the compose list
        // already holds, and a fresh compose screen has none.
        ShadowActivity.IntentForResult request = openPicker(edit);
        assertEquals(1, request.requestCode);
        assertEquals(0, request.intent.getIntExtra("size", -1));
        SelectPhotoActivity picker = startPicker(request);
        TextView dirView = picker.findViewById(R.id.id_choose_dir);
        // The label starts on Camera, the first folder reached in the query's row order.
        assertEquals("Camera", dirView.getText().toString());
        dirView.performClick();
        // Tapping the label opens a popup window whose content is a ListView with one row per
        // folder.
        ListView dirs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, dirs.getCount());
        // Counts follow the files written in setup, 3 and 5; only the folder currently shown has
        // its check mark visible.
        assertDirRow(dirs, 0, "/Camera", "3张", View.VISIBLE);
        assertDirRow(dirs, 1, "/Download", "5张", View.INVISIBLE);
        dirs.performItemClick(null, 1, 1);
        assertEquals("Download", dirView.getText().toString());
        // Download holds 5 pictures but the grid has 6 cells, because cell 0 is the camera cell;
        // picture positions therefore start at 1, so position 4 is d4.png and position 5 is
        // d5.png.
        assertEquals(6, grid(picker).getCount());
        // Idling runs the posted thumbnail work, and the wait on cell 1's bitmap width makes sure
        // loading has finished before any picks.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView thumbnail = grid(picker).getChildAt(1).findViewById(R.id.id_item_image);
        TestApi.waitUntil(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 4);
        // Trace: pick d2, pick d4, unpick d2, pick d5, which leaves d4 and d5 in pick order, 2 of
        // at most 9.
        clickPicture(picker, 2);
        clickPicture(picker, 4);
        clickPicture(picker, 2); // unpicked again
        clickPicture(picker, 5);
        Button done = picker.findViewById(R.id.id_done);
        assertEquals("完成(2/9)", done.getText().toString());
        done.performClick();
        // The "images" extra is the list's toString form: bracketed absolute paths separated by a
        // comma and a space, in pick order.
        String chosen = "[" + download + "/d4.png, " + download + "/d5.png]";
        assertEquals(chosen, shadowOf(picker).getResultIntent().getStringExtra("images"));
        // The picker's result code and intent are replayed into the compose screen under the
        // original request.
        shadowOf(edit).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList("file://" + download + "/d4.png", "file://" + download + "/d5.png",
                "drawable://2130837777"), edit.images);
        RecyclerView composeGrid = edit.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, composeGrid.getVisibility());
        assertEquals(3, composeGrid.getAdapter().getItemCount());
    }

    /** With 7 pictures in the compose grid the picker takes two more, refuses a third, and counts "size" in. */
    @Test
    public void refusesTenthPictureCountingSize() {
        // Seven file entries are inserted ahead of the trailing drawable entry, so the picker
        // receives a "size" of 7 and starts its counter there.
        EditActivity edit = compose();
        for (int i = 0; i < 7; i++)
            edit.images.add(0, "file://" + pictures.get(0));
        ShadowActivity.IntentForResult request = openPicker(edit);
        SelectPhotoActivity picker = startPicker(request);
        Button done = picker.findViewById(R.id.id_done);
        assertEquals("完成(7/9)", done.getText().toString());
        // The picker opens on Camera, so positions 1, 2 and 3 are c1, c2 and c3; two picks take
        // the count from 7 to 9.
        clickPicture(picker, 1);
        clickPicture(picker, 2);
        assertEquals("完成(9/9)", done.getText().toString());
        // A third pick at 9 of 9 is refused with a toast, and the counter does not move.
        clickPicture(picker, 3);
        assertEquals("最多只能选九张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", done.getText().toString());
        // Unpicking c1 frees a slot, so c3 now fits; the result holds c2 and c3 in pick order.
        clickPicture(picker, 1);
        clickPicture(picker, 3);
        done.performClick();
        assertEquals("[" + camera + "/c2.jpg, " + camera + "/c3.png]",
                shadowOf(picker).getResultIntent().getStringExtra("images"));
    }

    /**
     * The camera cell's photo comes back as result 3; a cancelled camera keeps the picker; done with nothing picked
     * returns nothing; the compose sheet's own "拍照" adds its photo too.
     */
    @Test
    public void cameraCellReturnsPhotoAsResult3() throws Exception {
        EditActivity edit = compose();
        // Done with nothing picked finishes the picker with RESULT_CANCELED.
        SelectPhotoActivity empty = startPicker(openPicker(edit));
        ((Button) empty.findViewById(R.id.id_done)).performClick();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        ShadowActivity.IntentForResult request = openPicker(edit);
        SelectPhotoActivity picker = startPicker(request);
        // Cell 0 is the camera cell: tapping it starts an image-capture request instead of
        // toggling a pick.
        grid(picker).getChildAt(0).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A cancelled capture leaves the picker open.
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
        // EXTRA_OUTPUT names the file the camera is to write; the test creates that file, empty,
        // before reporting success.
        String photo = ((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        new FileOutputStream(photo).close();
        shadowOf(picker).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        // The picker finishes with result code 3 rather than RESULT_OK, and the compose screen
        // accepts 3 too, putting the photo's file uri before the trailing entry.
        assertEquals(3, shadowOf(picker).getResultCode());
        shadowOf(edit).receiveResult(request.intent, 3, shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList("file://" + photo, "drawable://2130837777"), edit.images);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the photo goes to WeiBo/Photo
        edit.findViewById(R.id.face_photo).performClick(); // the compose sheet's own "拍照": request 1000
        // The sheet's second item is the camera option; the first is the album (see openPicker).
        TextView take = (TextView) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.action_items)).getChildAt(1);
        assertEquals("拍照", take.getText().toString());
        take.performClick();
        ShadowActivity.IntentForResult shot = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(1000, shot.requestCode);
        String shotPath = ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        new FileOutputStream(shotPath).close();
        shadowOf(edit).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The compose screen's own shot is appended after the earlier photo and still before the
        // trailing entry.
        assertEquals(Arrays.asList("file://" + photo, "file://" + shotPath, "drawable://2130837777"), edit.images);

        // the system recreates the compose screen while the camera is open
        ActivityController<EditActivity> again = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup();
        // A fresh compose screen starts its camera, and recreate() then destroys it and builds a
        // new instance.
        again.get().findViewById(R.id.face_photo).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.action_items)).getChildAt(1).performClick();
        shotPath = ((Uri) shadowOf(again.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        new FileOutputStream(shotPath).close();
        again.recreate();
        // The result is delivered straight to the rebuilt instance. It can only add the shot if
        // the output path chosen before recreation is still known after it.
        again.get().onActivityResult(1000, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("file://" + shotPath, "drawable://2130837777"), again.get().images);
    }

    /**
     * Each call builds a separate, fully set-up compose screen with its own picture list.
     */
    private static EditActivity compose() {
        return Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)).setup().get();
    }

    /** The picture control opens the sheet, and its "相册" starts the picker. */
    private static ShadowActivity.IntentForResult openPicker(EditActivity edit) {
        edit.findViewById(R.id.face_photo).performClick();
        LinearLayout items = ShadowDialog.getLatestDialog().findViewById(R.id.action_items);
        TextView album = (TextView) items.getChildAt(0);
        assertEquals("相册", album.getText().toString());
        album.performClick();
        // The next for-result start recorded on the compose activity is the picker request, whose
        // intent carries "size".
        return shadowOf(edit).getNextStartedActivityForResult();
    }

    /**
     * The wait requires more cells than the camera cell alone, and every cell laid out as a child,
     * so that getChildAt(position) matches adapter positions.
     */
    private static SelectPhotoActivity startPicker(ShadowActivity.IntentForResult request) {
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, request.intent).setup().get();
        TestApi.waitUntil(() -> grid(picker).getCount() > 1 && grid(picker).getChildCount() == grid(picker).getCount());
        return picker;
    }

    private static GridView grid(Activity picker) {
        return picker.findViewById(R.id.id_gridView);
    }

    /**
     * The main looper is idled first so work posted by the previous click settles. The click goes
     * to the cell's selection toggle, not the cell itself, which on cell 0 would open the camera.
     */
    private static void clickPicture(Activity picker, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        grid(picker).getChildAt(position).findViewById(R.id.id_item_select).performClick();
    }

    /**
     * The row is built fresh from the adapter rather than read from laid-out children; it checks
     * the folder name, the count text and the check-mark visibility.
     */
    private static void assertDirRow(ListView dirs, int position, String name, String count, int check) {
        View row = dirs.getAdapter().getView(position, null, dirs);
        assertEquals(name, ((TextView) row.findViewById(R.id.id_dir_item_name)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.id_dir_item_count)).getText().toString());
        assertEquals(check, row.findViewById(R.id.id_dir_choose).getVisibility());
    }
}
