/*
 * Holder for one photo grid cell; it looks up the R.id.image view once, when the cell is created,
 * so that bindHolder can reuse it.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galtanex.weibo.R;

class PhotoViewHolder extends RecyclerView.ViewHolder {
  ImageView image;
  final PhotoGridAdapter adapter;

  public PhotoViewHolder(PhotoGridAdapter adapter, View view) {
    super(view);
    this.adapter = adapter;
    image = (ImageView) view.findViewById(R.id.image);
  }
}
