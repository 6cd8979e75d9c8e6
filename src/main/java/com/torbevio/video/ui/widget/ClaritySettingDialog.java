/*
 * Dialog that shows either a selectable list or a tips message with confirm and optional cancel
 * buttons, chosen by the type passed to the constructor. Callers first store content through
 * setTips or setAdapter, then call show. The first show triggers onCreate, which inflates the
 * layout and sets list or tips visibility in initView. show then copies the stored text, adapter
 * and listeners into the views for the current type. In every type, the close button closes the
 * dialog through cancelDialog, and settingToast fills an extra text view once the layout exists.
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

public class ClaritySettingDialog extends Dialog {

    /**
     * Values for the constructor's second argument; DIALOG_CONFIRM uses the tips layout with the
     * cancel button hidden.
     */
    public static final int DIALOG_LIST = 1;
    public static final int DIALOG_TIPS = 0;
    public static final int DIALOG_CONFIRM = 2;
    private int mType = DIALOG_TIPS;

    private String mTitle;
    private String mTips;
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
    private TextView toastView;

    public ClaritySettingDialog(Context context, int style) {
        // The style argument selects the dialog mode only; the theme is always R.style.dialog.
        super(context, R.style.dialog);
        mType = style;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clarity_dialog);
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
        toastView = (TextView) findViewById(R.id.setting_toast);
        // An unknown type matches no case, leaving the layout's default visibility and making show
        // bind nothing.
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
        // When confirmListener is null the whole call is ignored and no field changes; the cancel
        // listener alone may be null.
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
     * Leaves the cancel text and listener as previously set, which suits DIALOG_CONFIRM where the
     * cancel button is hidden.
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
        // Nothing is stored unless both adapter and listener are non-null; for DIALOG_LIST this
        // must succeed before show, which calls getCount on the adapter.
        if (adapter != null && itemClickListener != null) {
            this.mTitle = title;
            this.mAdapter = adapter;
            this.mOnItemClickListener = itemClickListener;
        }
    }

    public void showDialog() {
        show();
    }

    /**
     * toastView is assigned in initView, so this only works after the dialog has been shown once.
     */
    public void settingToast(String toast) {
        toastView.setText(toast);
    }

    public void cancelDialog() {
        // cancel notifies any cancel listener as the dialog closes; nothing happens when the
        // dialog is not showing.
        if (isShowing()) {
            cancel();
            dismiss();
        }
    }


    @Override
    public void show() {

        // Because of this early return, values stored while the dialog is up are not shown until
        // it is dismissed and shown again.
        if (isShowing()) {
            return;
        }

        // Called before the switch because the first show runs onCreate, which looks up the views
        // used below.
        super.show();

        switch (mType) {
            case DIALOG_LIST:
                mTitleTV.setText(mTitle);
                // Lists of five or more items get a fixed 520-pixel height so they scroll inside
                // the dialog; shorter lists leave the height unchanged.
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
                // Only the confirm button is bound, since initView hid the cancel button for this
                // type.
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
