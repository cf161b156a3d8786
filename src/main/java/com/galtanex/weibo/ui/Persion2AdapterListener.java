package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.PageListener;

class Persion2AdapterListener implements PageListener {

	final PersionActivity2 activity ;
	
	Persion2AdapterListener(PersionActivity2 activity){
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
