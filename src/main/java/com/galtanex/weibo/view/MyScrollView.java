/*
 * A scroll view that takes over any touch landing inside a registered RecyclerView, so the scroll
 * view handles those gestures itself. Without one set, it behaves as a plain ScrollView.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private RecyclerView recyclerView;
	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Compares screen coordinates on both axes, and the strict tests exclude the edges. Example: a
	 * view at left 0 with width 100 counts x 50 but not x 100.
	 */
	private boolean isTouchInView(View v, MotionEvent event) {
		float x = event.getRawX();
		float y = event.getRawY();
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int left = location[0];
		int right = left + v.getWidth();
		int top = location[1];
		int bottom = top + v.getHeight();
		return left < x && x < right && top < y && y < bottom;
	}

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (recyclerView != null && isTouchInView(recyclerView, ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

}
