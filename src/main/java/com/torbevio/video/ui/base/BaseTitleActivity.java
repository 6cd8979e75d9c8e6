/*
 * Base activity that places every subclass layout under a shared title bar. During onCreate,
 * shouldContinue installs the base title layout, finds its container and panel, and binds the
 * title views to one click listener that dispatches by view id to the click handlers. The
 * setContentView overrides then add the subclass content into that container. A back click
 * finishes the activity unless a TitleListener's canGoBack returns true. The hardware back key
 * always goes to exit. Resume and pause are reported to Umeng analytics.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;

public abstract class BaseTitleActivity extends BaseAsyncHttpActivity {
	public static interface TitleListener {
		boolean canGoBack();

		boolean canRightSearch();

		boolean canRightDownload();

		boolean canMore();

        boolean canSearchIcon();

        boolean canHistory();

		boolean canExitTitle();
	}

    public EditText searchEdit;
	private LinearLayout titleContainer;
	public View titlePanel;
	private TextView leftTextView;
	private TextView leftBackView;
	private TextView leftIconView;
    private TextView moreIcon;
    private ImageView downloadIcon;
    private ImageView rightSearchIcon;
	private LinearLayout searchLayout;
    private ImageView historyIcon;
    private LinearLayout backLayout;
    public TextView searchIconView;
	public ImageView clearSearchButton;

	/**
	 * Optional; while it is null, back clicks always finish the activity and the other click
	 * handlers do nothing.
	 */
	private TitleListener titleListener;
	/**
	 * One listener instance is shared by every title view and tells them apart by view id.
	 */
	private View.OnClickListener titleClickListener = new TitleClickListener(this);
    private View attentionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the superclass setContentView on purpose: the overrides here add into titleContainer,
     * which is still null at this point. This runs in onCreate before setupViews(), so layouts set
     * there land under the title bar.
     */
    protected boolean shouldContinue() {
		super.setContentView(R.layout.base_title_ui);
		titleContainer = (LinearLayout) findViewById(R.id.title_container);
		titlePanel = findViewById(R.id.title_panel);
		// Must follow super.setContentView, since initTitleViews looks up its views in the layout
		// just installed.
		initTitleViews();
		return true;
	}

	public void setContentView(int layoutId) {
		// Inflating with a null parent drops the layout root's layout_ attributes, so
		// attachContentView always builds fresh params for this view.
		View contentView = LayoutInflater.from(this).inflate(layoutId, null);
		attachContentView(contentView, null);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		attachContentView(view, params);
	}

	public void setContentView(View view) {
		attachContentView(view, null);
	}

	public void setTitleListener(TitleListener l) {
		titleListener = l;
	}

	public void setTitleBackground(int resId) {
		titlePanel.setBackgroundResource(resId);
	}

	private void attachContentView(View view, ViewGroup.LayoutParams params) {
		if (view == null) {
			throw new NullPointerException("the view is null");
		}
		LinearLayout.LayoutParams contentParams;
		// A caller's LinearLayout.LayoutParams object is changed in place. Width becomes
		// MATCH_PARENT, height 0 and weight 1, so params passed with width 200 and height 300
		// leave that object at MATCH_PARENT by 0 with weight 1. Any other params type is ignored.
		if (params instanceof LinearLayout.LayoutParams) {
			contentParams = (LinearLayout.LayoutParams) params;
			contentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			contentParams.height = 0;
			contentParams.weight = 1;
		} else {
			contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		}
		titleContainer.addView(view, contentParams);
	}

	protected void setTitleText(CharSequence title) {
		ensureTitleView();
		if (leftTextView != null) {
			leftTextView.setText(title);
		}
	}

	/**
	 * setMaxWidth takes pixels, so width is a pixel count, not dp.
	 */
	protected void setTitleLimited(CharSequence title, int width) {
		ensureTitleView();
		if (leftTextView != null) {
			leftTextView.setMaxWidth(width);
			leftTextView.setText(title);
		}
	}

	protected void setTitleRes(int resId) {
		ensureTitleView();
		if (leftTextView != null) {
			leftTextView.setText(resId);
		}
	}

	/**
	 * left_text_view is looked up and given the click listener only here, on the first title
	 * setter call; until then, taps on it do not reach onBackClick through titleClickListener.
	 */
	protected void ensureTitleView() {
		if (leftTextView == null) {
			leftTextView = (TextView) findViewById(R.id.left_text_view);
			leftTextView.setOnClickListener(titleClickListener);
		}
	}

    protected void initTitleViews() {
        leftBackView = (TextView) findViewById(R.id.left_back_view);
        leftIconView = (TextView) findViewById(R.id.left_icon_view);
        rightSearchIcon = (ImageView) findViewById(R.id.right_icon_search_view);
        downloadIcon = (ImageView) findViewById(R.id.right_icon_download_view);
        historyIcon = (ImageView) findViewById(R.id.play_history_view);
        moreIcon = (TextView) findViewById(R.id.right_icon_more_view);

        searchLayout = (LinearLayout) findViewById(R.id.search_lin);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearSearchButton = (ImageView) findViewById(R.id.clear_search_input);
        searchIconView = (TextView) findViewById(R.id.search_icon_view);

        // right_layout is wired but not kept in a field; TitleClickListener routes taps on it to
        // onMoreClick, the same as the more icon.
        findViewById(R.id.right_layout).setOnClickListener(titleClickListener);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(titleClickListener);
        leftBackView.setOnClickListener(titleClickListener);
        leftIconView.setOnClickListener(titleClickListener);
        rightSearchIcon.setOnClickListener(titleClickListener);
        downloadIcon.setOnClickListener(titleClickListener);
        moreIcon.setOnClickListener(titleClickListener);
        searchIconView.setOnClickListener(titleClickListener);
        historyIcon.setOnClickListener(titleClickListener);
        attentionView = findViewById(R.id.attention);
    }

    /**
     * These setters switch between VISIBLE and GONE, so a hidden item also gives up its space in
     * the layout. They need onCreate to have run, because the fields are bound there.
     */
    public void setAttentionVisible(boolean attentionVisibility) {
        attentionView.setVisibility(attentionVisibility ? View.VISIBLE : View.GONE);
    }

    public void setHistoryVisible(boolean historyVisibility) {
        historyIcon.setVisibility(historyVisibility ? View.VISIBLE : View.GONE);
    }

	public void setTitlePanelVisible(boolean visible) {
		titlePanel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setLeftBackBackground(int resId) {
		leftBackView.setBackgroundResource(resId);
	}

	public void setLeftIconBackground(int resId) {
		leftIconView.setBackgroundResource(resId);
	}

	public void setRightSearchImage(int resId) {
        rightSearchIcon.setImageResource(resId);
	}

    public void setRightDownloadImage(int resId){
        downloadIcon.setImageResource(resId);
    }

	public void setMoreBackground(int resId) {
		moreIcon.setBackgroundResource(resId);
	}

	public void setMoreText(int resId) {
		moreIcon.setText(resId);
	}

	public void setLeftBackVisible(boolean visible) {
		leftBackView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setLeftIconVisible(boolean visible) {
		leftIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSearchLayoutVisible(boolean visible) {
		searchLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightSearchVisible(boolean visible) {
		rightSearchIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightDownloadVisible(boolean visible) {
		downloadIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

    public void setMoreVisible(boolean visible){
        moreIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

	/**
	 * A listener whose canGoBack returns true keeps the activity open, and nothing else happens
	 * here; with no listener, or with false, the activity finishes.
	 */
	public void onLeftBackClick() {
		if (titleListener == null || !titleListener.canGoBack()) {
			finish();
		}
	}

	/**
	 * Same rule as onLeftBackClick; reached from the title text and from back_layout.
	 */
	public void onBackClick() {
		if (titleListener == null || !titleListener.canGoBack()) {
			finish();
		}
	}

	public void onRightSearchClick() {
		if (titleListener != null && titleListener.canRightSearch()) {
			// TODO there is no implements
		}
	}

	public void onRightDownloadClick() {
		if (titleListener != null && titleListener.canRightDownload()) {
			// TODO there is no implements
		}
	}

	public void onMoreClick() {
		if (titleListener != null && titleListener.canMore()) {
			// TODO there is no implements
		}
	}

    public void onSearchIconClick() {
        if (titleListener != null && titleListener.canSearchIcon()) {
            // TODO there is no implements
        }
    }

    public void onHistoryClick() {
        if (titleListener != null && titleListener.canHistory()) {
            // TODO there is no implements
        }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is always consumed here and never reaches BaseActivity's key listener or
		// the framework; exit decides what happens, finishing by default.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * Overridable target of the back key; the default finishes without consulting titleListener.
	 */
	public void exit() {
		finish();
	}

    @Override
    public void onResume() {
        super.onResume();
        // Reports the session resume to Umeng analytics for every subclass; it pairs with the
        // report in onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
