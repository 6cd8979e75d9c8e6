/*
 * Activity that plays a video by loading its page in a JavaScript-enabled WebView. start stores
 * the VideoDetail in a static field and passes the URL as the "path" extra; setupViews then reads
 * both to set the title and load the page. A back key press walks the WebView's history first, and
 * finishing records a play-history entry.
 */
package com.torbevio.video.ui.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.base.BaseTitleActivity;

import org.apache.http.Header;

/**
 * 播放窗口类
 */
public class PlayVideoWebviewUi extends BaseTitleActivity {

	/** 当前视频 */
	public static VideoDetail videoDetail;

	/**
	 * 开启窗口
	 */
	public static void start(Context context, String path, VideoDetail vd) {
		// The static field is set before startActivity because setupViews reads videoDetail when
		// the activity builds its views.
		Intent intent = new Intent(context, PlayVideoWebviewUi.class);
		videoDetail = vd;
		intent.putExtra("path", path);
		context.startActivity(intent);
	}

	/**
	 * Request callbacks required by the base activity; this screen ignores both results.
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

	@Override
	protected void setupViews() {
		setContentView(R.layout.play_video_webview_ui);
		path = getIntent().getStringExtra("path");
		setLeftIconVisible(false);
		setSearchLayoutVisible(false);
		setRightSearchVisible(false);
		setLeftBackVisible(true);
		setMoreVisible(false);
		setRightDownloadVisible(false);
		setTitleText(videoDetail.getName() + " (" + videoDetail.getCurrentSource().getPname() + ")");  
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
		// JavaScript is enabled before loadUrl. The chrome client, web client and touch listener
		// are attached after loading has started.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(path);
		webView.setWebChromeClient(new PlayVideoWebChromeClient(this));
		webView.setWebViewClient(new PlayVideoWebViewClient(this));
		webView.setOnTouchListener(new PlayVideoTouchListener(this)); 

	}

	@Override
	public void finish() {
		super.finish();
		// History is saved with position and duration 0, so the entry's description reads 1 of 1
		// minutes and its current position is 0.
		PlayUtils.saveHistory(videoDetail, 0, 0); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through pages inside the WebView and leaves the activity only when there is
		// no page to go back to; other keys go to the base class.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
