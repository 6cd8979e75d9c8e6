/*
 * Drives the switch button's animation one frame per run and requests the next frame with itself.
 * It stops once the button's isAnimating flag is cleared.
 */
package cn.v6.sixrooms.widgets.phone;

final class SwitchFrameRunnable implements Runnable {
	final SwitchButton	button;
	
    SwitchFrameRunnable(SwitchButton switchButton)
    {
      button = switchButton;
    }

    @Override
    public void run()
    {
      if (button.isAnimating)
      {
    	  button.animateFrame();
        SwitchButtonFrameAnimationController.requestAnimationFrame(this);
      }
    }
}
