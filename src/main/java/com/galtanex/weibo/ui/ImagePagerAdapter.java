/*
 * Supplies the pages of the image viewer: one ImageDetailFragment per entry of imageUrls, each
 * created from that entry's URL.
 */
package com.galtanex.weibo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galtanex.weibo.fragment.ImageDetailFragment;

import java.util.ArrayList;

class ImagePagerAdapter extends FragmentStatePagerAdapter {

	final ImagePagerActivity activity ;
	public ArrayList imageUrls;

	public ImagePagerAdapter(ImagePagerActivity activity,FragmentManager fm, ArrayList imageUrls) {
		super(fm);
		this.activity = activity ;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// An empty list gives 0 pages; otherwise the count is the list size.
		return imageUrls.size() == 0 ? 0 : imageUrls.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Entries are expected to be Strings, since the raw list is cast per item.
		String url = (String) imageUrls.get(position);
		return ImageDetailFragment.newInstance(url);
	}

}
