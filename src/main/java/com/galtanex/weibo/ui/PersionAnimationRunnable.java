/*
 * Animates PersionActivity's floating button back to full scale and opacity over 600 ms.
 */
package com.galtanex.weibo.ui;

class PersionAnimationRunnable implements Runnable {

	final PersionActivity activity ;
	
	PersionAnimationRunnable(PersionActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void run() {
		activity.fab.animate().scaleX(1).scaleY(1).alpha(1).setDuration(600).start();
	}
	
}
