/*
 * When run, applies a stored checked value to the switch; setCheckedDelayed posts it once an
 * animation reaches an end.
 */
package com.galtanex.switchbutton;

class SetCheckedTask implements Runnable {
	final SwitchButton switchButton;
	final boolean checked;

	SetCheckedTask(SwitchButton switchButton, boolean checked) {
		this.switchButton = switchButton;
		this.checked = checked;
	}

	public void run() {
		switchButton.setChecked(checked);
	}
}
