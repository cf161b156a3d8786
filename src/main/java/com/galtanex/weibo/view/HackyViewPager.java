/*
 * A ViewPager whose touch interception swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the parent class.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	// 拦截时出现的异常不向外抛出
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
	}

}
