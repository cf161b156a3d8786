package com.galtanex.weibo.adapter;

import java.util.List;

/**
 * Receives the full URL list and the index of the tapped cell.
 */
public interface PhotoItemClickListener {
  void onImageClick(List urls, int position);

}
