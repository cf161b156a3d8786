/*
 * View holder for a GridImageAdapter row that looks up the grid image and delete icon once, when
 * it is created, and keeps a reference to its adapter.
 */
package com.galtanex.weibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galtanex.weibo.R;

class GridItemHolder extends RecyclerView.ViewHolder {
	ImageView gridImage, deleteIcon;
	final GridImageAdapter owner;

	public GridItemHolder(GridImageAdapter adapter, View v) {
		super(v);
		this.owner = adapter;
		gridImage = (ImageView) v.findViewById(R.id.gridItemView);
		deleteIcon = (ImageView) v.findViewById(R.id.icon_delete);
	}
}
