package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.DialogInterface;

public class AlipayActivity$AlixOnCancelListener
  implements DialogInterface.OnCancelListener
{
  Activity mcontext;
  
  public AlipayActivity$AlixOnCancelListener(Activity paramActivity)
  {
    this.mcontext = paramActivity;
  }
  
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
    // Key code 4 is KeyEvent.KEYCODE_BACK, so cancelling runs the activity's back-key handling.
    // The event argument passed is null.
    this.mcontext.onKeyDown(4, null);
  }
}
