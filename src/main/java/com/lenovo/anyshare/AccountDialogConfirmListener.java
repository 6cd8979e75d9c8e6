/*
 * Confirm-button handler for AccountDialogActivity. It reads the trimmed nickname input, stores it
 * and the activity's userId through UserProfile and ChannelManager, and notifies the activity's
 * callback when one is registered. It then sets a flag in SettingsStore and closes the dialog
 * activity.
 */
package com.lenovo.anyshare;

import android.view.View;

import com.lenovo.anyshare.activity.AccountDialogActivity;

public class AccountDialogConfirmListener implements View.OnClickListener {

    final AccountDialogActivity activity;

    public AccountDialogConfirmListener(AccountDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty, so on empty input the
        // click does nothing and the dialog stays open.
        String nickName = AccountDialogActivity.getNameInput(AccountDialogConfirmListener.this.activity).getText().toString().trim();
        if (nickName.length() == 0)
            return;
        UserProfile.set(AccountDialogConfirmListener.this.activity, nickName);

        ChannelManager.setCurrentUser(nickName);
        UserProfile.set(AccountDialogConfirmListener.this.activity, activity.userId);
        ChannelManager.setCurrentUser(activity.userId);

        // The callback is invoked only when its reference is non-null, so the dialog also works
        // when opened without a listener.
        if (AccountDialogActivity.getCallbackRef(AccountDialogConfirmListener.this.activity) != null)
            AccountDialogActivity.getCallback(AccountDialogConfirmListener.this.activity).onAccountSelected(nickName, activity.userId);

        SettingsStore.setFlag(AccountDialogConfirmListener.this.activity, true);
        AccountDialogConfirmListener.this.activity.finish();
    }
}
