/*
 * Dialog that shows either a selectable list or a tips message with confirm and optional cancel
 * buttons, selected by the type given to the constructor. Content is stored first through one of
 * the setTips overloads or setAdapter, and show applies it. The first show runs onCreate, whose
 * initView finds the views and sets list or tips visibility. The switch in show then writes the
 * stored title, text, adapter and listeners into those views. The close button of each type closes
 * the dialog through cancelDialog.
 */
package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;

public class CommonDialog extends Dialog {

    /**
     * Values for the constructor's second argument; DIALOG_CONFIRM reuses the tips layout but
     * hides the cancel button.
     */
    public static final int DIALOG_LIST = 1;
    public static final int DIALOG_TIPS = 0;
    public static final int DIALOG_CONFIRM = 2;
    private int mType = DIALOG_TIPS;

    private String mTitle;
    private String mTips;
    private int imageID;
    private BaseAdapter mAdapter;
    private View.OnClickListener mConfirmClickListener;
    private View.OnClickListener mCloseClickListener;
    private View.OnClickListener mCancelClickListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    private TextView mTitleTV;
    private TextView mTipsTV;
    private TextView mConfirmTV;
    private TextView mCancelTV;
    private LinearLayout mTipsLL;
    private ListView mListView;
    private String cancelText;
    private String confirmText;
    private View closeDialogView;


    public CommonDialog(Context context, int style) {
        // The second argument picks the mode, not the theme; the theme is always R.style.dialog.
        super(context, R.style.dialog);
        mType = style;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        initView();
    }

    private void initView() {
        closeDialogView = findViewById(R.id.close_btn);
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mTipsTV = (TextView) findViewById(R.id.tv_tips);
        mConfirmTV = (TextView) findViewById(R.id.tv_confirm);
        mCancelTV = (TextView) findViewById(R.id.tv_cancel);
        mListView = (ListView) findViewById(R.id.lv_list);
        mTipsLL = (LinearLayout) findViewById(R.id.ll_tips);
        // A type outside the three constants changes no visibility here and binds nothing in show.
        switch (mType) {
            case DIALOG_LIST:
                mListView.setVisibility(View.VISIBLE);
                mTipsLL.setVisibility(View.GONE);
                break;
            case DIALOG_TIPS:
                mListView.setVisibility(View.GONE);
                mTipsLL.setVisibility(View.VISIBLE);
                break;
            case DIALOG_CONFIRM:
                mListView.setVisibility(View.GONE);
                mTipsLL.setVisibility(View.VISIBLE);
                mCancelTV.setVisibility(View.GONE);
                break;
        }
    }

    public void setTips(String title, String tips, String confirm, String cancel,
                        View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        // A null confirmListener makes the call a no-op, so earlier title, text and listeners stay
        // in place; cancelListener may be null.
        if (confirmListener != null) {
            mTitle = title;
            mTips = tips;
            confirmText = confirm;
            cancelText = cancel;
            mConfirmClickListener = confirmListener;
            mCancelClickListener = cancelListener;
        }
    }

    /**
     * Same as the six-argument form but also records imageID; the whole call is likewise ignored
     * when confirmListener is null.
     */
    public void setTips(String title, String tips, String confirm, String cancel,int imageID,
                        View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (confirmListener != null) {
            mTitle = title;
            mTips = tips;
            confirmText = confirm;
            cancelText = cancel;
            this.imageID=imageID;
            mConfirmClickListener = confirmListener;
            mCancelClickListener = cancelListener;
        }
    }

    /**
     * Cancel text and listener are not touched, which fits DIALOG_CONFIRM where the cancel button
     * is hidden.
     */
    public void setTips(String title, String tips, String confirm, View.OnClickListener confirmListener) {
        if (confirmListener != null) {
            mTitle = title;
            mTips = tips;
            confirmText = confirm;
            mConfirmClickListener = confirmListener;
        }
    }

    public void setAdapter(String title, BaseAdapter adapter, AdapterView.OnItemClickListener itemClickListener) {

        // Both arguments must be non-null for anything to be stored; in DIALOG_LIST mode show
        // reads mAdapter, so this must have succeeded first.
        if (adapter != null && itemClickListener != null) {

            this.mTitle = title;
            this.mAdapter = adapter;
            this.mOnItemClickListener = itemClickListener;
        }
    }

    public void showDialog() {
        show();
    }


    public void cancelDialog() {
        // cancel notifies any cancel listener while closing the dialog; the call does nothing when
        // the dialog is hidden.
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }


    @Override
    public void show() {

        // Values stored while the dialog is visible only appear after it is dismissed and shown
        // again.
        if (isShowing()) {
            return;
        }

        // Must come first: on the first call it triggers onCreate, which assigns the view fields
        // read in the switch.
        super.show();

        switch (mType) {
            case DIALOG_LIST:
                mTitleTV.setText(mTitle);
                // Lists of five or more items are capped at 520 pixels so they scroll within the
                // dialog; shorter lists keep whatever height the view already has.
                if (mAdapter.getCount() > 4) {
                    mListView.getLayoutParams().height = 520;
                }
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(mOnItemClickListener);
                closeDialogView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog();
                    }
                });
                break;
            case DIALOG_TIPS:
                mTitleTV.setText(mTitle);
                mTipsTV.setText(mTips);
                mConfirmTV.setText(confirmText);
                mCancelTV.setText(cancelText);
                mConfirmTV.setOnClickListener(mConfirmClickListener);
                mCancelTV.setOnClickListener(mCancelClickListener);
                closeDialogView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog();
                    }
                });
                break;
            case DIALOG_CONFIRM:
                mTitleTV.setText(mTitle);
                mTipsTV.setText(mTips);
                mConfirmTV.setText(confirmText);
                // Only confirm is bound here, as initView hid the cancel button for this type.
                mConfirmTV.setOnClickListener(mConfirmClickListener);
                closeDialogView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog();
                    }
                });
                break;
        }
    }

}
