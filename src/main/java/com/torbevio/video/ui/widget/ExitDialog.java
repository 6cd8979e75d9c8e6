/*
 * Exit prompt with three action buttons and a close button. setTips stores the three click
 * listeners and onCreate binds them to the inflated views, so setTips must be called before the
 * first show. The close button closes the dialog through cancelDialog.
 */
package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbevio.video.R;

public class ExitDialog extends Dialog {

    private ImageView closeBtn;
    private TextView zanView;
    private TextView runbgView;
    private TextView exitView;
    private View.OnClickListener mZanClickListener;
    private View.OnClickListener mRunbgClickListener;
    private View.OnClickListener mExitClickListener;

    public ExitDialog(Context context, int theme) {
        super(context, theme);
    }

    public ExitDialog(Context context) {
        super(context);
    }

    /**
     * Listeners map in order to the zan, run_background and exit views; calling this after the
     * first show does not rebind them, since initViews runs only from onCreate.
     */
    public void setTips(View.OnClickListener clickListener1, View.OnClickListener clickListener2,
                        View.OnClickListener clickListener3) {
        this.mZanClickListener = clickListener1;
        this.mRunbgClickListener = clickListener2;
        this.mExitClickListener = clickListener3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_dialog);
        initViews();
    }

    private void initViews() {
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        zanView = (TextView) findViewById(R.id.zan);
        runbgView = (TextView) findViewById(R.id.run_background);
        exitView = (TextView) findViewById(R.id.exit);

        // A null listener leaves that button without a click handler.
        zanView.setOnClickListener(mZanClickListener);
        runbgView.setOnClickListener(mRunbgClickListener);
        exitView.setOnClickListener(mExitClickListener);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog();
            }
        });
    }


    public void cancelDialog() {
        // Does nothing when the dialog is hidden; cancel notifies any cancel listener as it
        // closes.
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }

    public void showDialog() {
        show();
    }

    @Override
    public void show() {
        super.show();
    }



}
