/*
 * onCreate loads the saved avatar into userId and fills the name field with the saved nickname,
 * which defaults to the device model. The field is limited by a byte-length filter, and the
 * confirm button goes to a listener given this activity. Static accessors let that listener reach
 * the name field and the callback, which is held in a static weak reference.
 */
package com.lenovo.anyshare.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;

import com.lenovo.anyshare.AccountDialogConfirmListener;
import com.lenovo.anyshare.ResourceHelper;
import com.lenovo.anyshare.UserProfile;
import com.lenovo.anyshare.Utf8ByteLengthFilter;

import java.lang.ref.WeakReference;

/**
 * Dialog where the user sets the nickname shown to other devices (at most 18 UTF-8 bytes).
 */
public class AccountDialogActivity extends Activity {

	/** Told the account the user confirmed. */
	public interface Callback {
		void onAccountSelected(String nickName, int userId);
	}

	/**
	 * Static, so every instance shares it; being weak, it does not keep the callback alive, and
	 * get() returns null once the callback is collected.
	 */
	private static WeakReference callbackRef;

	/** The avatar number of the user; kept as it is. */
	public int userId;

	private EditText nameInput;

	public static EditText getNameInput(AccountDialogActivity activity) {
		return activity.nameInput;
	}

	public static WeakReference getCallbackRef(AccountDialogActivity activity) {
		return callbackRef;
	}

	public static Callback getCallback(AccountDialogActivity activity) {
		return (Callback) callbackRef.get();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResId(this, "layout", "anyshare_activity_account_dialog"));

		userId = UserProfile.getAvatar(this);
		nameInput = (EditText) findViewById(ResourceHelper.getResId(this, "id", "anyshare_name_input"));
		nameInput.setFilters(new InputFilter[] { new Utf8ByteLengthFilter() });
		nameInput.setText(UserProfile.getNickName(this));
		findViewById(ResourceHelper.getResId(this, "id", "anyshare_confirm")).setOnClickListener(new AccountDialogConfirmListener(this));
	}
}
