/*
 * Handles the postpone button of the update dialog. For update type 1, declining closes the dialog
 * and ends the app's own process. For any other type, it only closes the dialog.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

class UpdateDialogListener implements View.OnClickListener {
    final SettingUi settingUi;
    private final UpdateVersion updateVersion;
    private final CommonDialog dialog;

    UpdateDialogListener(SettingUi ui,UpdateVersion version,CommonDialog cdialog) {
        settingUi = ui;
        updateVersion = version;
        dialog = cdialog;
    }

    @Override
    public void onClick(View view) {
        // 强制更新时，稍后更新即退出应用
        if (updateVersion.getUpdateType() == 1)
        {
            // The dialog is closed before the process is killed.
            dialog.cancelDialog();
            android.os.Process.killProcess(android.os.Process.myPid());
            settingUi.finish();
        }else{
            dialog.cancelDialog();
        }
    }
}
