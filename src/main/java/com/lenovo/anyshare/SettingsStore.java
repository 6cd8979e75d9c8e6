package com.lenovo.anyshare;

import android.content.Context;

/**
 * The home screen's one-time flags.
 */
public final class SettingsStore {

	public static boolean isShortcutAdded(Context context) {
		return new FlagStore(context).getBoolean("shortcut_added", false);
	}

	public static void setShortcutAdded(Context context, boolean added) {
		new FlagStore(context).putBoolean("shortcut_added", added);
	}

	public static boolean isAccountDialogShown(Context context) {
		return new FlagStore(context).getBoolean("account_dialog_shown", false);
	}

	public static void setAccountDialogShown(Context context, boolean shown) {
		new FlagStore(context).putBoolean("account_dialog_shown", shown);
	}

	/** Set once the user has confirmed an account in the account dialog. */
	public static void setFlag(Context context, boolean accountSet) {
		new FlagStore(context).putBoolean("account_set", accountSet);
	}

	/** The port of the message channel between devices. */
	public static int getChannelPort(Context context) {
		return context.getSharedPreferences("anyshare_settings", Context.MODE_PRIVATE).getInt("channel_port", 52018);
	}
}
