/*
 * Per-cell view cache that ImageGridAdapter.getView stores as the view's tag.
 */
package com.galtanex.weibo.adapter;

import android.widget.ImageView;

class GridItemTag {
	ImageView photo;
	ImageView gifMark;
	final ImageGridAdapter owner;
	GridItemTag(ImageGridAdapter owner){
		this.owner=owner;
	}
}
