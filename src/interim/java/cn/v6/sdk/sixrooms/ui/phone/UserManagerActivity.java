package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;

/**
 * INTERIM, branch w14 only: a compile-time placeholder for the login screen (the account issue
 * writes UserManagerActivity in src/main/java), so that MyAttentionActivity's login button builds.
 * Delete this file when the real UserManagerActivity is written.
 */
public class UserManagerActivity extends Activity {
}
