package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.PageListener;

class PersionAdapterListener implements PageListener {

	final PersionActivity activity ;
	
	PersionAdapterListener(PersionActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onScrollTo(int position) {
		activity.animAdapter.notifyItemRemoved(position);
		activity.animAdapter.notifyDataSetChanged();
	}
}
