/*
 * Adds a fixed top gap to every RecyclerView item except the first, so the space appears only
 * between items.
 */
package com.galtanex.weibo.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** 
 * RecyclerView项间距处理器（ItemDecoration）Top专用
 */
public class TopSpaceDecoration extends RecyclerView.ItemDecoration {

	private int topSpace;
	
	public TopSpaceDecoration(int topSpace) {
		this.topSpace = topSpace;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		// Position 0 keeps a zero top offset, leaving the first item flush with the list's top
		// edge.
		if (parent.getChildPosition(view) != 0) {
            outRect.top = topSpace;
        }
	}
	
}
