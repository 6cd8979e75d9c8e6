package com.ixrilix.android.ads.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrilix.android.ads.util.ShareHelper;
import com.ixrilix.android.ads.util.ShareTracker;

import java.util.List;

/**
 * The ad browser: opens the link an ad asks for (open) in an AdBrowserView, with a share button
 * that pops up the app's share targets (ShareHelper); a share's result is fired to the ad page.
 */
public class AdDialog extends Dialog {
	final Context context;
	final AdWebView adView;
	final int iconSize;
	final List shareItems;
	PopupWindow popup;
	boolean running = false;
	private final AdBrowserView browserView;
	private final Handler handler = new AdBrowserHandler(this);

	public AdDialog(Context context, AdWebView adView, String url) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		this.context = context;
		this.adView = adView;
		this.iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
		this.shareItems = ShareHelper.getShareItems();
		browserView = new AdBrowserView(context);
		if (!shareItems.isEmpty()) {
			TextView share = new TextView(context);
			share.setText("分享");
			share.setGravity(Gravity.CENTER);
			share.setTextColor(Color.BLACK);
			share.setOnClickListener(new ShareButtonClickListener(this));
			browserView.bar.addView(share, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		browserView.webView.loadUrl(url);
		setContentView(browserView);
	}

	@Override
	public void show() {
		super.show();
		running = true;
		ShareHelper.setResultCallback(new IntCallbackAdapter(this));
		refresh();
	}

	@Override
	public void dismiss() {
		running = false;
		ShareHelper.setResultCallback(null);
		super.dismiss();
	}

	/** Greys the back button when there is nothing to go back to, every half second while shown. */
	void refresh() {
		browserView.backButton.setEnabled(browserView.webView.canGoBack());
		handler.sendEmptyMessageDelayed(1, 500);
	}

	void showShare(View anchor) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		GridView grid = new GridView(context);
		grid.setNumColumns(4);
		grid.setAdapter(new ShareImageAdapter(this, context, shareItems));
		layout.addView(grid);
		TextView cancel = new TextView(context);
		cancel.setText("取消");
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextColor(Color.BLACK);
		cancel.setOnClickListener(new DismissClickListener(this));
		layout.addView(cancel);
		popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/** Fires the page's share event with the result and the target that was chosen. */
	void handleResult(int result) {
		adView.loadUrl(String.format(AdWebView.BLOW_JS, result, ShareTracker.getLastItem()));
	}
}
