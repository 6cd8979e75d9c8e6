/*
 * Reacts to the outcome of a follow request made for a RoomActivity by updating the activity's
 * follow button. Success animates the button and hands a followed icon and label to the activity.
 * Both failure paths make the button usable again and report the error through the activity's
 * toast or dialog.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.graphics.drawable.Drawable;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.AddFollowEngine;

class AddFollowCallBack implements AddFollowEngine.CallBack {
    final RoomActivity activity;

    AddFollowCallBack(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void result(boolean followSuccess) {
        // A false result changes nothing on screen.
        if (followSuccess) {
            this.activity.addCancelFollowText.startAnimation(this.activity.alphaAnimation);
            Drawable followSuccessDrawable = this.activity.getResources().getDrawable(
                    R.drawable.rooms_third_followed);
            String text = this.activity.getString(R.string.followed);
            this.activity
                    .setDelayedBackground(followSuccessDrawable, text);
        }
    }

    @Override
    public void error(int errorCode) {
        // Re-enabled so the user can try again after a failure.
        this.activity.addCancelFollowText.setEnabled(true);
        this.activity.showErrorToastBase(errorCode);
    }

    @Override
    public void handleErrorInfo(String code, String errString) {
        this.activity.addCancelFollowText.setEnabled(true);
        this.activity.showErrorDialog(code, errString, this.activity);
    }
}
