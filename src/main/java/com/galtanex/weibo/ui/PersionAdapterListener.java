package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.PageListener;

class PersionAdapterListener implements PageListener {

	final PersionActivity activity ;
	
	PersionAdapterListener(PersionActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onEmpty() {
		
	}

	@Override
	public void onItemRemoved(int position) {
		activity.animAdapter.notifyItemRemoved(position);
		activity.animAdapter.notifyDataSetChanged();
	}
}
