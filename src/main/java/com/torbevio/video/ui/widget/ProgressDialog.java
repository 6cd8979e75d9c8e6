/*
 * Keeps one shared progress dialog in a static field. The static show methods create it on first
 * use and show it if it is hidden. cancle dismisses it, clears the field and can notify a cancel
 * callback. The instance constructor sizes the window in density-independent units, centres it,
 * and shows or hides an optional message. Because the instance is shared, a show call while one
 * exists reuses its original context, message and cancelable flag.
 */
package com.torbevio.video.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torbevio.video.R;

import io.vov.vitamio.utils.Log;

public class ProgressDialog extends Dialog {

    /**
     * Default window size in dp; the constructor multiplies it by screen density.
     */
    private static int default_width = 150;
    private static int defualt_heigth = 150;
    private static ProgressDialogCancleLinster cancleLinster;
    /**
     * Shared instance; null when none has been created, after cancle, or after show threw.
     */
    private static ProgressDialog progressDialog;

    public static void show(Context context, boolean isCancel) {
        // Creation is skipped when an instance already exists, so isCancel only takes effect for a
        // new dialog.
        if (progressDialog == null && context != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Closes the dialog object directly; the static field still refers to it, so a
                    // later show call reshows the same instance.
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                            dialog.cancel();
                        } catch (Exception ex) {
                        }
                    }
                }
            });
            progressDialog.setCancelable(isCancel);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            try {
                // Exceptions from show are swallowed, and the instance is dropped.
                progressDialog.show();
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    public static void show(Context context, boolean isCancel, String message, ProgressDialogCancleLinster cancleLinsters) {


        // The callback is replaced on every call, even when an existing dialog is reused and the
        // message argument has no effect.
        cancleLinster = cancleLinsters;
        if (progressDialog == null && context != null) {
            progressDialog = new ProgressDialog(context, message);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                            dialog.cancel();
                        } catch (Exception ex) {
                            Log.e("dialog------", "dd");
                        }
                    }
                }
            });
            progressDialog.setCancelable(isCancel);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                progressDialog = null;
            }
        }
    }

    /**
     * isClick decides whether cancleSuccess runs; the field is cleared before the callback, so a
     * show call from inside the callback creates a new dialog.
     */
    public static void cancle(boolean isClick) {
        if (progressDialog != null && progressDialog.getContext() != null) {
            try {
                progressDialog.dismiss();
                progressDialog.cancel();
                progressDialog = null;
                if (cancleLinster != null && isClick) {
                    cancleLinster.cancleSuccess();
                }

            } catch (Exception e) {
            }
        }
    }

    public ProgressDialog(Context context, String s) {
        this(context, default_width, defualt_heigth, R.layout.progressdialog, R.style.Theme_ProgressDialog, s);
    }

    public ProgressDialog(Context context) {
        this(context, default_width, defualt_heigth, R.layout.progressdialog, R.style.Theme_ProgressDialog, null);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed cancels only when the dialog is cancelable; cancle(true) then
        // dismisses the shared dialog and runs the callback either way.
        super.onBackPressed();
        cancle(true);
    }

    public ProgressDialog(Context context, int width, int height, int layout, int theme, String progress) {

        super(context, theme);
        this.setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // At density 2.0 the default 150 dp gives a 300 by 300 pixel window.
        params.width = (int) (width * density);
        params.height = (int) (density * height);
        params.gravity = Gravity.CENTER;
        // Transparent window background, so only the layout's own drawing shows around the
        // progress content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        TextView message = (TextView) findViewById(R.id.message);
        // A layout without a message view skips this; null or empty text hides the view.
        if (message != null) {
            if (progress != null && !progress.equals("")) {
                message.setVisibility(View.VISIBLE);
                message.setText(progress);
            } else {
                message.setVisibility(View.GONE);
            }
        }
    }

    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    public interface ProgressDialogCancleLinster {
        public void cancleSuccess();
    }
}
