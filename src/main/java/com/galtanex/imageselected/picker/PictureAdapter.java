package com.galtanex.imageselected.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtanex.imageselected.DrawableIds;
import com.galtanex.imageselected.ImageLoader;
import com.galtanex.weibo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid. Position 0 is the camera cell, position n shows fileNames[n - 1] of folder.
 * Selections are full paths and stay when the folder changes; with baseCount they make at most nine.
 */
public class PictureAdapter extends BaseAdapter {
    Context context;
    SelectionCallback callback;
    List<String> selectedPaths = new ArrayList<String>();
    String folder;
    List<String> fileNames = new ArrayList<String>();
    int baseCount;

    public PictureAdapter(Context context, SelectionCallback callback, int baseCount) {
        this.context = context;
        this.callback = callback;
        this.baseCount = baseCount;
    }

    public void showFolder(String folder, List<String> fileNames) {
        this.folder = folder;
        this.fileNames = fileNames;
        notifyDataSetChanged();
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public int getCount() {
        return fileNames.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : folder + "/" + fileNames.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.picker_camera_item, parent, false);
                CameraHolder holder = new CameraHolder(this);
                holder.container = (LinearLayout) convertView.findViewById(R.id.id_camera);
                holder.container.setOnClickListener(new CameraClickListener(this));
            }
            return convertView;
        }
        PictureHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.picker_grid_item, parent, false);
            holder = new PictureHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.id_item_image);
            holder.checkButton = (ImageButton) convertView.findViewById(R.id.id_item_select);
            convertView.setTag(holder);
        } else {
            holder = (PictureHolder) convertView.getTag();
        }
        String path = (String) getItem(position);
        holder.thumbnail.setImageResource(DrawableIds.pictures_no);
        if (selectedPaths.contains(path)) {
            holder.checkButton.setImageResource(DrawableIds.pictures_selected);
            holder.thumbnail.setColorFilter(Color.parseColor("#77000000"));
        } else {
            holder.checkButton.setImageResource(DrawableIds.picture_unselected);
            holder.thumbnail.setColorFilter(null);
        }
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(path, holder.thumbnail);
        ItemSelectListener listener = new ItemSelectListener(this, holder, position);
        holder.thumbnail.setOnClickListener(listener);
        holder.checkButton.setOnClickListener(listener);
        return convertView;
    }
}
