/*
 * Infers soft-keyboard visibility from layout changes on the room screen. When the keyboard closes
 * while the chat input is shown and the emoticon panel is not, it returns the screen to its bottom
 * bar.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.v6.sixrooms.R;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RoomActivity activity;

    KeyboardLayoutListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Example: a root view of 1920 pixels over a roomLayout of 1200 gives 720, above the 100
        // threshold, so the keyboard counts as showing. Equal heights give 0.
        int heightDiff = this.activity.roomLayout.getRootView()
                .getHeight()
                - this.activity.roomLayout
                        .getHeight();
        if (heightDiff > 100) {
            this.activity.isKeyBoardShowing = true;
        } else {
            // keyboard probably just became hidden
            if (this.activity.isKeyBoardShowing) {
                // Only a change from showing to hidden reaches this block, because
                // isKeyBoardShowing is reset to false right after it.
                if (this.activity.chatRootLayout.isShown()) { 
                    // 表情panel没有打开
                    if (!this.activity.rl_expression.isShown() && !this.activity.expressionOpening) {
                        this.activity.expressionOpening = false;
                        this.activity.expressionVisible = false;
                        this.activity.bottomItemsLayout.setVisibility(View.VISIBLE);
                        this.activity.chatLayout.setVisibility(View.GONE);
                        this.activity.expressionIcon
                                .setBackgroundResource(R.drawable.rooms_third_expression_white);
                        // Message code 17 is posted to the handler one second later.
                        this.activity.uiHandler.sendEmptyMessageDelayed(17, 1000);
                    }
                }
            }
            this.activity.isKeyBoardShowing = false;
        }
    }
}
