package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;

/**
 * INTERIM (branch w15): empty placeholder that the room's gift and more pages open, until the
 * account and pay issues' ShopActivity is in the build; the real class in src/main/java replaces it.
 * Drop on merge.
 */
public class ShopActivity extends Activity {
}
