/*
 * Handles taps on the feedback submit control. Non-blank feedback text is escaped into a one-field
 * JSON body and posted through the screen's HTTP control. Blank text produces only a toast, and no
 * request is sent.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.util.KeyboardUtils;
import com.torbevio.video.util.StringUtils;
import com.torbevio.video.util.ToastUtil;

import org.json.JSONObject;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackUi feedbackUi;

    FeedbackSubmitListener(FeedbackUi ui) {
        feedbackUi = ui;
    }

    @Override
    public void onClick(View view) {
        // The text is read here for the blank check and read again when the body is built below. A
        // non-blank result at this check is what allows a request.
        if(!StringUtils.isBlank(feedbackUi.feedbackEdit.getText().toString()))
        {
            // The keyboard is hidden and the progress dialog is shown before the request starts,
            // so the dialog is on screen while the request runs.
            KeyboardUtils.hideKeyboard(feedbackUi.searchEdit);
            feedbackUi.showProgressDialog();
            // 反馈内容需转义后再拼入JSON
            RequestParams params = new RequestParams("data",
                    (new StringBuilder("{\"content\":")).append(JSONObject.quote(feedbackUi.feedbackEdit.getText().toString())).append("}").toString());
            // JSONObject.quote adds the surrounding quotes and escapes the text. For example,
            // typing say "hi" sends data {"content":"say \"hi\""}. The POST carries request code
            // 0.
            feedbackUi.getAsyncHttpControl().request(0, "http://api.service.example/index.php/feedback/add", HttpMethod.POST, params);
        }else{
            ToastUtil.show(R.string.feedback_is_null, ToastUtil.ToastType.OK);
        }
    }
}
