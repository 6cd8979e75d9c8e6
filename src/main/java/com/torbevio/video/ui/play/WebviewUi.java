/*
 * Generic activity that shows a web page in a JavaScript-enabled WebView. It reads the URL from
 * the "path" extra and the title from the "title" extra, and shares its layout with
 * PlayVideoWebviewUi but uses its own chrome client, web client and touch listener. Finishing
 * saves no history, and back presses move through the WebView's history before leaving the screen.
 */
package com.torbevio.video.ui.play;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.ui.base.BaseTitleActivity;

import org.apache.http.Header;

/**
 * 播放窗口类
 */
public class WebviewUi extends BaseTitleActivity {

	/**
	 * Request callbacks required by the base activity; both results are ignored here.
	 */
	@Override
	public void onRequestSuccess(int resultCode, int daId, Header[] headers,
			String rawJsonResponse) {

	}

	@Override
	public void onRequestFailure(int resultCode, int daId, Header[] headers,
			String rawJsonResponse) {

	}

	private String path;
	private String title;

	@Override
	protected void setupViews() {
		setContentView(R.layout.play_video_webview_ui);
		// Both extras are read without defaults, so a missing extra gives null.
		path = getIntent().getStringExtra("path");
		title = getIntent().getStringExtra("title");
		setLeftIconVisible(false);
		setSearchLayoutVisible(false);
		setRightSearchVisible(false);
		setLeftBackVisible(true);
		setMoreVisible(false);
		setRightDownloadVisible(false);
		setTitleText(title);
		initView();
	}

	// 定位控件
	WebView webView;
	TextView progressText;
	ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.playWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressText = (TextView) findViewById(R.id.progressText);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(path);
		webView.setWebChromeClient(new WebviewProgressChromeClient(this));
		webView.setWebViewClient(new WebviewClient(this));
		webView.setOnTouchListener(new WebviewTouchListener(this));

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// canGoBack is checked first, so a back press with page history goes back one page and is
		// consumed.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
