package com.galtanex.switchbutton;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the animation frame that postAnimationFrame queued as the message object.
 */
final class AnimationHandler extends Handler {
	AnimationHandler(SwitchButton switchButton) {
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000) {
			((Runnable) msg.obj).run();
		}
	}
}
