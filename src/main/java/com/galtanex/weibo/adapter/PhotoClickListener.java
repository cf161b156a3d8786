/*
 * Per-cell click handler that hands the adapter's whole URL list and the bound position to
 * adapter.listener.
 */
package com.galtanex.weibo.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
  final PhotoGridAdapter adapter;
  final int position;

  PhotoClickListener(PhotoGridAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // The listener is read at click time, so one set after binding still receives clicks; with
    // none set, the click does nothing.
    if (adapter.listener != null)
      adapter.listener.onImageClick(adapter.urls, position);
  }
}
