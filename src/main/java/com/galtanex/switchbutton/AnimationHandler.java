package com.galtanex.switchbutton;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation frame that postAnimationFrame queued as the message object.
 */
final class AnimationHandler extends Handler {
	final SwitchButton switchButton;

	AnimationHandler(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
