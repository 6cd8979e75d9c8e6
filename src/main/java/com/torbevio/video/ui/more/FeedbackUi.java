/*
 * Shows the feedback screen: a text box, a submit button and a list of earlier feedback fetched
 * from the server. Both requests report to the same callbacks and are told apart by request code:
 * COMMIT_REQUEST 0 for a submission and LIST_REQUEST 1 for the list fetch. A successful submission
 * clears the text box and fetches the list again, so the list then includes the new entry.
 */
package com.torbevio.video.ui.more;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.torbevio.video.R;
import com.torbevio.video.helper.JsonUtils;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Feedback;
import com.torbevio.video.ui.adapter.FeedbackAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FeedbackUi extends BaseTitleActivity {
    private ListView feedbackListView;
    private Button commitButton;
    EditText feedbackEdit;
    private FeedbackAdapter adapter;
    private List<Feedback> feedbackList = new ArrayList<>();
    private static final int COMMIT_REQUEST = 0;
    /**
     * Derived from COMMIT_REQUEST so that the two codes stay distinct, which gives 1.
     */
    private static final int LIST_REQUEST = COMMIT_REQUEST + 1;
    /**
     * Neither paging value changes anywhere in this class, so initData always asks for page 1 with
     * 36 entries.
     */
    private int pageNo = 1;
    private int pageCount = 36;

    @Override
    public void onRequestSuccess(int i, int i1, Header[] headers, String s) {
        Logger.log(Logger.LogLevel.INFO, s);
        ProgressDialog.cancle(false);
        if (i == COMMIT_REQUEST) {
            ToastUtil.show(R.string.commit_feedback_success, ToastUtil.ToastType.OK);
            feedbackEdit.setText("");
            initData();
        } else if (i == LIST_REQUEST) {
            feedbackList.clear();
            String items = JsonUtils.getString(s, "items");
            // The parsed items replace the field, and a new adapter is built each time rather than
            // the old one being updated.
            feedbackList = JsonUtils.parseArray(items, Feedback.class);
            adapter = new FeedbackAdapter(this, feedbackList);
            feedbackListView.setAdapter(adapter);
        }
    }

    @Override
    public void onRequestFailure(int i, int i1, Header[] headers, String s) {
        ProgressDialog.cancle(false);
        // A failed list fetch only dismisses the progress dialog and leaves the previously shown
        // list in place.
        if (i == COMMIT_REQUEST) {
            ToastUtil.show(R.string.commit_feedback_error, ToastUtil.ToastType.OK);
        }
    }

    @Override
    protected void setupViews() {
        setContentView(R.layout.feedback_ui);
        setLeftIconVisible(false);
        setRightDownloadVisible(false);
        setRightSearchVisible(false);
        setMoreVisible(false);
        setLeftBackVisible(true);
        setSearchLayoutVisible(false);
        setTitleRes(R.string.main_menu_feedback);
        initView();
        initData();
    }

    public void initData() {
        // With the default values the payload is {"pageNo":1,"pageCount":36}, and it is sent as
        // the data form field.
        String json = "{\"pageNo\":" + pageNo + ",\"pageCount\":" + pageCount + "}";
        RequestParams params = new RequestParams("data", json);
        getAsyncHttpControl().request(LIST_REQUEST, "http://api.example/index.php/feedback/flist", HttpMethod.POST, params);
    }

    public void initView() {
        feedbackEdit = (EditText) findViewById(R.id.feedbackEditView);
        commitButton = (Button) findViewById(R.id.commit);
        feedbackListView = (ListView) findViewById(R.id.feedback_listview);
        commitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    /**
     * Package-private and final so that other classes in this package can show the loading dialog.
     * Cancelling the dialog is handled by FeedbackCancelListener.
     */
    final void showProgressDialog() {
        ProgressDialog.show(this, false, getString(R.string.loading_text),
                new FeedbackCancelListener(this));
    }
}
