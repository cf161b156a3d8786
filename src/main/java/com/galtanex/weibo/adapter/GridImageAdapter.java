/*
 * Shows a grid of image URIs held in a raw list whose entries are cast to String on bind. Each
 * bind hides the delete icon and attaches three listeners that capture the position and holder. A
 * long press reveals the icon, a tap reports a click, and the icon reports removal to the listener
 * given to setDeleteListener. When the list holds exactly one item, the image is hidden and
 * setItems hides the whole RecyclerView.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridItemHolder> {
    private LayoutInflater inflater;
    List items;
    Context context;
    private RecyclerView recyclerView;
    GridItemDeleteListener deleteListener;
    GridItemClickListener clickListener;
    DisplayImageOptions options;

    public GridImageAdapter(Context context, List items,RecyclerView recyclerView) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
        // RGB_565 drops alpha and uses half the bytes per pixel of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pictures_no) //设置图片在下载期间显示的图片
//设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public GridItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.gridview_item, null);
        return new GridItemHolder(this,view);
    }

    public void setClickListener(GridItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDeleteListener(GridItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onBindViewHolder(GridItemHolder holder, int position) {
        // Reset to VISIBLE first because a recycled holder may still be GONE from an earlier
        // one-item bind.
        holder.gridImage.setVisibility(View.VISIBLE);
        if (items.size() == 1) {
// 只有一张图片并且是增加图片时隐藏
            holder.gridImage.setVisibility(View.GONE);
        }
        // An entry that is not a String throws ClassCastException here.
        ImageLoader.getInstance()
                .displayImage((String) items.get(position), holder.gridImage,
                        options);// 参数 string imageUrl, Object imageAware,
// DisplayImageOptions
// options
        holder.deleteIcon.setVisibility(View.GONE);
        // Listeners keep the bind-time index; setItems calls notifyDataSetChanged so rows are
        // rebound with indexes for the new list.
        holder.gridImage.setOnLongClickListener(new GridLongClickListener(this,position,holder));
        holder.gridImage.setOnClickListener(new GridClickListener(this,position,holder));
        holder.deleteIcon.setOnClickListener(new GridDeleteClickListener(this,position,holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
        // Runs after notifying and uses the new list's size: 1 hides the grid, and any other size,
        // including 0, shows it.
        recyclerView.setVisibility(this.items.size()==1? View.GONE: View.VISIBLE);
    }
}
