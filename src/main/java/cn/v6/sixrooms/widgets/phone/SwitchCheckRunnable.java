/*
 * Runnable that sets a switch button to the checked state captured at construction, so the change
 * can be posted and applied later.
 */
package cn.v6.sixrooms.widgets.phone;

class SwitchCheckRunnable implements Runnable {
	final SwitchButton	button;
	private final boolean		checked;

	SwitchCheckRunnable(SwitchButton switchButton, boolean checked) {
		button = switchButton;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}
}
