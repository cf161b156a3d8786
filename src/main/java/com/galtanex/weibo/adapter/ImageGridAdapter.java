/*
 * Feeds an AdapterView with image URLs and binds one photo per cell, with a badge for GIFs. The
 * constructor first rewrites each URL's thumbnail size to the configured picture size. Loading
 * goes through ImageLoader with TallImageCropListener, which may replace the bitmap after it
 * arrives. Taps open the pager through ImageClickListener.
 */
package com.galtanex.weibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.util.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    DisplayImageOptions displayOptions;
    ArrayList<String> urls = new ArrayList<String>();
    Context context;

    public ImageGridAdapter(Context context, ArrayList<String> urls) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();

        // Swap the thumbnail size in each URL for the configured picture size
        for (String url : urls) {
            // replaceAll treats its first argument as a regex, but "thumbnail" has no special
            // characters, so every occurrence is swapped; a URL without it is added unchanged.
            url = url.replaceAll("thumbnail", AppUtil.getPicConfig(context));
            this.urls.add(url);
        }

    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemTag tag;
        if (convertView == null) {
            tag = new GridItemTag(this);
            convertView = inflater.inflate(R.layout.friend_timeline_gridview_item, null);
            tag.photo = (ImageView) convertView.findViewById(R.id.friend_gridview_image);
            tag.gifMark = (ImageView) convertView.findViewById(R.id.mark_gif);
            convertView.setTag(tag);
        } else {
            tag = (GridItemTag) convertView.getTag();
        }
        // Reset before the check because a recycled cell may still show the badge from an earlier
        // GIF URL.
        tag.gifMark.setVisibility(View.GONE);
        if (urls.get(position).contains(".gif")) {
            tag.gifMark.setVisibility(View.VISIBLE);
        }
        // The crop listener gets this cell's tag so it can put the cropped bitmap on the right
        // photo view.
        ImageLoader.getInstance()

                .displayImage(urls.get(position), tag.photo, displayOptions, new TallImageCropListener(this, tag));
        tag.photo.setOnClickListener(new ImageClickListener(this, position));
        return convertView;

    }

}
