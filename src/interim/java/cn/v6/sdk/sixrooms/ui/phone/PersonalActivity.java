package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;

/**
 * INTERIM, branch w14 only: a compile-time placeholder for the personal page (the account issue
 * brings PersonalActivity.java into the build), so that the room's viewer menu builds. Delete this
 * file when PersonalActivity.java leaves the pom's excludes.
 */
public class PersonalActivity extends Activity {
}
