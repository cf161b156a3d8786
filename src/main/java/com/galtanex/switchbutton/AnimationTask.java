/*
 * Advances the switch animation one step, then reposts itself through postAnimationFrame until
 * animating turns false.
 */
package com.galtanex.switchbutton;

final class AnimationTask implements Runnable {
	final SwitchButton switchButton;

	AnimationTask(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void run() {
		if (switchButton.animating) {
			switchButton.stepAnimation();
			switchButton.postAnimationFrame(this);
		}
	}
}
