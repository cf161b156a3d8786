/*
 * On each page change of the image pager it writes the page number and page count into the
 * indicator, then asks the activity to load that page's large image.
 */
package com.galtanex.weibo.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.galtanex.weibo.R;

class ImagePagerPageListener implements OnPageChangeListener {
	final ImagePagerActivity activity ;
	
	ImagePagerPageListener(ImagePagerActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onPageSelected(int position) {
		// position is zero-based, so the first page reads as 1 of the count.
		String text = activity.getString(
				R.string.viewpager_indicator,
				position + 1, activity.pager
						.getAdapter()
						.getCount());
		activity.indicator.setText(text);
		String url = (String) activity.urls.get(position);
		activity.loadLargeImage(url);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
