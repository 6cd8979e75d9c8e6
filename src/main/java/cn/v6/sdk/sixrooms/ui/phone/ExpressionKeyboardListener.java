/*
 * Connects the emoticon keyboard to the room's chat input. Picked emoticons are appended to the
 * chat field. Deletions remove either one character or a trailing token that starts with a slash.
 * Opening or closing switches between the soft keyboard and the emoticon panel, keeping the
 * expressionVisible flag and the emoticon icon in step.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.PhoneSmileyParser;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard.OnOperateListener;

class ExpressionKeyboardListener implements OnOperateListener {
    final RoomActivity activity;

    ExpressionKeyboardListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectedSmileyVo(SmileyVo smileyVo) {
        if (!TextUtils.isEmpty(smileyVo.getFaceName())) {
            this.activity.et_chat_info.append(smileyVo.getFaceName() + "");
        }
    }

    @Override
    public void sendChatInfo() {
        // The panel is closed only when sendChat reports success, so after a failed send the chat
        // input stays visible.
        if (this.activity.sendChat()) {
            closeKeyboard();
        }
    }

    @Override
    public void openKeyboard() {
        this.activity.expressionVisible = false;
        this.activity.inputMethodManager.showSoftInput(
                this.activity.et_chat_info, 0);
        this.activity.expressionPage
                .setExpressionVisibility(View.GONE);
        this.activity.expressionIcon
                .setBackgroundResource(R.drawable.rooms_third_expression_white);
    }

    @Override
    public void deleteSmileyVo(PhoneSmileyParser smileyParser) {
        // Example: for "hi/abc" the last slash is at index 2, so "/abc" goes to the parser. If
        // parserText returns false, all of "/abc" is deleted, leaving "hi"; otherwise only "c" is
        // removed. With no slash, one character is removed, and empty text is left alone.
        Editable text = this.activity.et_chat_info.getText();
        if (text.length() > 0) {
            String inputStr = text.toString();
            int cursor = inputStr.lastIndexOf("/");
            boolean deleteOne = true;
            if (cursor != -1) {
                String cutStr = inputStr.substring(cursor);
                deleteOne = smileyParser.parserText(cutStr);
            }
            if (deleteOne) {
                text.delete(inputStr.length() - 1, inputStr.length());
            } else {
                text.delete(cursor, inputStr.length());
            }
        }
    }

    @Override
    public void closeKeyboard() {
        this.activity.expressionVisible = false;
        this.activity.expressionIcon
                .setBackgroundResource(R.drawable.rooms_third_expression_white);
        // Swaps the chat input row back for the bottom items bar.
        this.activity.bottomItemsLayout.setVisibility(View.VISIBLE);
        this.activity.chatLayout.setVisibility(View.GONE);
        this.activity.publicChatPage.setSelection();
    }
}
