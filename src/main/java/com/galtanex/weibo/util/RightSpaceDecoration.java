/*
 * Adds a fixed right gap, in pixels, to every RecyclerView item that has an adapter position.
 */
package com.galtanex.weibo.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** 
 * RecyclerView项间距处理器（ItemDecoration）Right专用
 */
public class RightSpaceDecoration extends RecyclerView.ItemDecoration {

	private int rightSpace;
	
	public RightSpaceDecoration(int rightSpace) {
		this.rightSpace = rightSpace;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		// Views that report NO_POSITION keep a zero right offset.
		if (parent.getChildPosition(view) != RecyclerView.NO_POSITION) {
            outRect.right = rightSpace;
        }
	}
	
}
