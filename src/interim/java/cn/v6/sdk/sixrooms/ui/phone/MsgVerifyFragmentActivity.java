package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;

/**
 * INTERIM, branch w14 only: a compile-time placeholder for the SMS verification screen (the
 * account issue writes MsgVerifyFragmentActivity in src/main/java), so that the room's partner
 * login builds. Delete this file when the real MsgVerifyFragmentActivity is written.
 */
public class MsgVerifyFragmentActivity extends Activity {
}
