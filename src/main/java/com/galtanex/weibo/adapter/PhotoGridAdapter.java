/*
 * RecyclerView adapter for a staggered photo grid. Each URL gets a random cell height, kept in
 * heights at the same index. bindHolder sizes the cell, loads the image through the shared
 * ImageLoader and attaches a PhotoClickListener that reports to whatever PhotoItemClickListener
 * was set. heights and urls must stay the same length, which the constructor and setUrls keep by
 * regenerating heights.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {
    PhotoItemClickListener listener;
    DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Parallel to urls: heights.get(i) is the pixel height of cell i.
     */
    List heights = new ArrayList();
    List urls;

    /**
     * urls must not be null, because its size is read immediately.
     */
    public PhotoGridAdapter(Context context, List urls) {
        this.urls = urls;
        this.inflater = LayoutInflater.from(context);
        generateHeights(urls.size());
        // Shows the placeholder drawable while loading, caches in memory and on disk, and
        // stretches images to fill the view.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(this, inflater.inflate(R.layout.photo_image_item, parent, false));
    }

    // random item heights between 220 and 400 for a staggered layout
    public void generateHeights(int count) {
        heights.clear();
        for (int i = 0; i < count; i++) {
            // Math.random() is below 1.0, so the cast yields 220 to 399; for example, 0.5 gives
            // 310. Heights are rerolled on every regeneration, so cells change size after setUrls.
            heights.add((int) (Math.random() * 180.0d + 220.0d));
        }
    }

    public void bindHolder(PhotoViewHolder holder, int position) {
        android.view.ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Assumes itemView has layout params, which holds for views inflated against a parent as
        // in createHolder.
        params.height = (Integer) heights.get(position);
        holder.itemView.setLayoutParams(params);
        ImageLoader.getInstance().displayImage((String) urls.get(position), holder.image, displayOptions);
        // The position is captured at bind time, and a fresh listener is attached on every bind.
        holder.image.setOnClickListener(new PhotoClickListener(this, position));
    }

    public void setItemClickListener(PhotoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replace the list through here, not by mutating urls: heights needs an entry for every position
     * or bindHolder throws IndexOutOfBoundsException.
     */
    public void setUrls(List urls) {
        this.urls = urls;
        generateHeights(urls.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
