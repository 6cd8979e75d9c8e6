/*
 * Runnable that performs a click on the switch button when run, so a click can be posted for
 * later.
 */
package cn.v6.sixrooms.widgets.phone;

final class SwitchClickRunnable implements Runnable {
	final SwitchButton	button;
	
    SwitchClickRunnable(SwitchButton switchButton)
    {
      button = switchButton;
    }

    @Override
    public void run()
    {
      button.performClick();
    }
}
