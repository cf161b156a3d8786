package com.galtanex.weibo.ui;

import android.view.ViewPropertyAnimator;

class PersionAnimationRunnable implements Runnable {

	final PersionActivity activity ;
	
	PersionAnimationRunnable(PersionActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void run() {
		ViewPropertyAnimator animator = activity.fab.animate() ;
		animator.scaleX(1).scaleY(1).alpha(1).setDuration(600).start();
	}
	
}
