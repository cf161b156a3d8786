/*
 * Forwards status removals in PersionActivity2 to its animated adapter; an emptied list triggers
 * nothing.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.StatusRemovalListener;

class Persion2AdapterListener implements StatusRemovalListener {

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
		// Then every row is rebound.
		activity.animAdapter.notifyDataSetChanged();
	}
}
