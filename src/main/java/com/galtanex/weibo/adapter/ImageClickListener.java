/*
 * Opens ImagePagerActivity when a grid photo is tapped, passing the tapped index and the adapter's
 * whole URL list so the pager can start on that image.
 */
package com.galtanex.weibo.adapter;

import android.content.Intent;
import android.view.View;

import com.galtanex.weibo.ui.ImagePagerActivity;

class ImageClickListener implements View.OnClickListener {

	final int position;

	final ImageGridAdapter owner;
	ImageClickListener(ImageGridAdapter owner, int position) {
		this.owner=owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		final Intent intent = new Intent(owner.context, ImagePagerActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("urls", owner.urls);
		owner.context.startActivity(intent);
	}

}
