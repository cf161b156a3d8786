/*
 * When posted from tap handling, runs SwitchButton.performClick.
 */
package com.galtanex.switchbutton;

class ClickTask implements Runnable {
	 final SwitchButton switchButton;

	 ClickTask(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	public void run() {
		switchButton.performClick();
	}
}
