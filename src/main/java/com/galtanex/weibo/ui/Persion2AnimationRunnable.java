/*
 * Animates PersionActivity2's floating button back to full scale and opacity over 600 ms.
 */
package com.galtanex.weibo.ui;

class Persion2AnimationRunnable implements Runnable {

	final PersionActivity2 activity ;
	
	Persion2AnimationRunnable(PersionActivity2 activity){
		this.activity = activity ;
	}
	
	@Override
	public void run() {
		activity.fab.animate().scaleX(1).scaleY(1).alpha(1).setDuration(600).start();
	}
	
}
