package com.galtanex.imageselected;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtanex.imageselected.picker.DirectoryAdapter;
import com.galtanex.imageselected.picker.PictureAdapter;
import com.galtanex.imageselected.picker.SelectionCallback;
import com.galtanex.weibo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks pictures of the device (jpg/png), one folder at a time. The extra "size" is the number already
 * chosen. Returns result 2 with "images" = the chosen paths as List.toString(), or result 3 with
 * "image" = the path of a photo taken from the camera cell.
 */
public class SelectPhotoActivity extends Activity implements SelectionCallback, View.OnClickListener,
        AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    private static final int REQUEST_CAMERA = 1;

    private PictureAdapter pictureAdapter;
    private DirectoryAdapter directoryAdapter;
    private List<ImageItem> directories = new ArrayList<ImageItem>();
    private PopupWindow popupWindow;
    private View bottomBar;
    private TextView dirView;
    private Button doneButton;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        int baseCount = getIntent().getIntExtra("size", 0);
        pictureAdapter = new PictureAdapter(this, this, baseCount);
        ((GridView) findViewById(R.id.id_gridView)).setAdapter(pictureAdapter);
        directoryAdapter = new DirectoryAdapter(this, directories);
        bottomBar = findViewById(R.id.id_bottom_ly);
        dirView = (TextView) findViewById(R.id.id_choose_dir);
        dirView.setOnClickListener(this);
        doneButton = (Button) findViewById(R.id.id_done);
        doneButton.setOnClickListener(this);
        onSelectedCountChanged(baseCount);
        new Thread() {
            @Override
            public void run() {
                final List<ImageItem> found = scanDirectories();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDirectories(found);
                    }
                });
            }
        }.start();
    }

    /** One ImageItem per folder holding jpg/png pictures, the folder of the newest picture first. */
    private List<ImageItem> scanDirectories() {
        List<ImageItem> result = new ArrayList<ImageItem>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null)
            return result;
        Set<String> seen = new HashSet<String>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File dir = new File(path).getParentFile();
            if (!seen.add(dir.getAbsolutePath()))
                continue;
            int count = listPictures(dir).size();
            if (count == 0)
                continue;
            ImageItem item = new ImageItem();
            item.setPath(dir.getAbsolutePath());
            item.setCoverPath(path);
            item.setPictureCount(count);
            result.add(item);
        }
        cursor.close();
        return result;
    }

    private static List<String> listPictures(File dir) {
        List<String> names = new ArrayList<String>();
        String[] files = dir.list();
        if (files != null) {
            for (String name : files) {
                String lower = name.toLowerCase();
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"))
                    names.add(name);
            }
        }
        Collections.sort(names);
        return names;
    }

    private void showDirectories(List<ImageItem> found) {
        directories = found;
        directoryAdapter.setItems(found);
        if (!found.isEmpty())
            chooseDirectory(found.get(0));
    }

    private void chooseDirectory(ImageItem directory) {
        for (ImageItem item : directories)
            item.setSelected(item == directory);
        directoryAdapter.notifyDataSetChanged();
        pictureAdapter.showFolder(directory.getPath(), listPictures(new File(directory.getPath())));
        dirView.setText(directory.getFileName().substring(1));
    }

    @Override
    public void onClick(View v) {
        if (v == dirView) {
            if (popupWindow == null) {
                ListView listView = new ListView(this);
                listView.setAdapter(directoryAdapter);
                listView.setOnItemClickListener(this);
                popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDisplayMetrics().heightPixels * 7 / 10, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                popupWindow.setOnDismissListener(this);
            }
            popupWindow.showAtLocation(bottomBar, Gravity.BOTTOM, 0, bottomBar.getHeight());
            dirView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.navigationbar_arrow_down, 0);
        } else {
            List<String> selected = pictureAdapter.getSelectedPaths();
            if (!selected.isEmpty())
                setResult(2, new Intent().putExtra("images", selected.toString()));
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chooseDirectory(directoryAdapter.getDirectoryAt(position));
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        dirView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.navigationbar_arrow_up, 0);
    }

    /** The camera cell: the photo goes to a new file in DCIM, returned as result 3. */
    @Override
    public void onCameraClick() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onSelectedCountChanged(int count) {
        doneButton.setText("完成(" + count + "/9)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            setResult(3, new Intent().putExtra("image", photoFile.getAbsolutePath()));
            finish();
        }
    }
}
