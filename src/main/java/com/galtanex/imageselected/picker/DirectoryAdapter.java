/*
 * Backs a list of image directories. Each row inflates list_dir_item once and caches its four
 * views in a DirectoryHolder stored as the view's tag. On every bind, the row loads its cover
 * image through ImageLoader and fills the name, count and check mark from the ImageItem at that
 * position. setItems swaps the whole list and asks the attached list view to redraw.
 */
package com.galtanex.imageselected.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtanex.imageselected.ImageItem;
import com.galtanex.imageselected.ImageLoader;
import com.galtanex.weibo.R;

import java.util.List;

public class DirectoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * A raw list whose entries are cast to ImageItem on each access, so an element of another type
     * fails with ClassCastException when its row is bound.
     */
    private List items;

    public DirectoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public ImageItem getDirectoryAt(int position) {
        return (ImageItem) items.get(position);
    }

    /**
     * Replaces only the reference without copying, so later changes to the caller's list show
     * after the next notifyDataSetChanged.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDirectoryAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirectoryHolder holder;
        View view;
        // Recycled rows reuse the holder from the tag, which skips inflation and the four
        // findViewById lookups.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_dir_item, null);
            holder = new DirectoryHolder(this);
            holder.checkIcon = (ImageView) view.findViewById(R.id.id_dir_choose);
            holder.cover = (ImageView) view.findViewById(R.id.id_dir_item_image);
            holder.nameView = (TextView) view.findViewById(R.id.id_dir_item_name);
            holder.countView = (TextView) view.findViewById(R.id.id_dir_item_count);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DirectoryHolder) view.getTag();
        }
        // getCoverPath supplies the cover image path, getFileName the label and getPictureCount the
        // count shown with 张.
        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(((ImageItem)items.get(position)).getCoverPath(), holder.cover);
        holder.nameView.setText(((ImageItem)items.get(position)).getFileName());
        holder.countView.setText(((ImageItem)items.get(position)).getPictureCount() + "张");
        // Visibility is set in both branches because a recycled row may still show the previous
        // row's check mark.
        if (((ImageItem)items.get(position)).isSelected()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
