/*
 * Forwards status removals in PersionActivity to its animated adapter; an emptied list triggers
 * nothing.
 */
package com.galtanex.weibo.ui;

import com.galtanex.weibo.adapter.StatusRemovalListener;

class PersionAdapterListener implements StatusRemovalListener {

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
		// Then every row is rebound.
		activity.animAdapter.notifyDataSetChanged();
	}
}
