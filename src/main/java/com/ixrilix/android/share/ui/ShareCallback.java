/*
 * A full-screen sign-in dialog whose content sits inside one frame, with a spinner layered over
 * whatever page is set. setLoading toggles the spinner, and cancelling the dialog goes to the
 * OAuthListener through OAuthDialogCancelListener.
 */
package com.ixrilix.android.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixrilix.android.share.listener.OAuthListener;

/**
 * The sign-in dialog: it shows the target's authorize page, a spinner while the sign-in ends,
 * and tells the OAuthListener when the user closes it.
 */
public class ShareCallback extends Dialog {
	private final FrameLayout frame;
	private final ProgressBar loading;
	private OAuthListener oAuthListener;

	public ShareCallback(Activity activity) {
		super(activity, android.R.style.Theme_Light_NoTitleBar);
		frame = new FrameLayout(activity);
		loading = new ProgressBar(activity);
		// The spinner stays hidden until setLoading(true).
		loading.setVisibility(View.GONE);
		// super is called because this class's own setContentView would add frame into itself.
		super.setContentView(frame);
		setOnCancelListener(new OAuthDialogCancelListener(this));
	}

	public void setOAuthListener(OAuthListener listener) {
		this.oAuthListener = listener;
	}

	OAuthListener getOAuthListener() {
		return oAuthListener;
	}

	@Override
	public void setContentView(View view) {
		// removeAllViews also drops the spinner, so it is re-added after the page each time; being
		// added last, it draws on top.
		frame.removeAllViews();
		frame.addView(view);
		frame.addView(loading, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
	}

	public void setLoading(boolean show) {
		loading.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
