/*
 * Fragment counterpart of the title-bar base. onCreateView inflates the base title layout and uses
 * its root as the container. It binds the title views to one click listener and, when getLayoutId
 * is positive, appends the subclass layout after them. The content view, not the container,
 * becomes BaseFragment's root, so findViewById searches only the content. Click handlers consult
 * an optional TitleListener.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.video.R;

public abstract class BaseTitleFragment extends BaseAsyncHttpFragment {
	public static interface TitleListener {
		boolean canGoBack();

		boolean canRightSearch();

		boolean canRightDownload();

		boolean canMore();

		void onBackClick();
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
	public TextView searchIconView;
	public ImageView clearSearchButton;

	private TitleListener titleListener;
	/**
	 * Shared by all wired title views; TitleFragmentClickListener dispatches taps by view id.
	 */
	private View.OnClickListener clickListener = new TitleFragmentClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout root must be a LinearLayout for this cast; the subclass content is later
		// added to it as a weighted child.
		titleContainer = (LinearLayout) inflater.inflate(R.layout.base_title_ui, container, false);
		titlePanel = titleContainer.findViewById(R.id.title_panel);
		// initTitleViews searches titleContainer, so it must run after the inflation above and
		// before any title setter.
		initTitleViews();
		// BaseFragment.onCreateView is overridden here and not called, so the subclass layout is
		// inflated only in this method.
		int layoutId = getLayoutId();
		if (layoutId > 0) {
			// Inflated with a null parent, so its root layout_ attributes are dropped and
			// addContentView supplies weighted params.
			View contentView = inflater.inflate(layoutId, null);
			addContentView(contentView, null);
		}
		return titleContainer;
	}

	private void addContentView(View view, ViewGroup.LayoutParams params) {
		if (view == null) {
			throw new NullPointerException("the view is null");
		}
		LinearLayout.LayoutParams contentParams;
		// LinearLayout.LayoutParams that are passed in are overwritten in place to MATCH_PARENT,
		// height 0 and weight 1, and other types are replaced. The only caller passes null, so the
		// new-params branch runs.
		if (params instanceof LinearLayout.LayoutParams) {
			contentParams = (LinearLayout.LayoutParams) params;
			contentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
			contentParams.height = 0;
			contentParams.weight = 1;
		} else {
			contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		}
		titleContainer.addView(view, contentParams);
		// Makes BaseFragment.findViewById search the content only; title views are reached through
		// the fields bound in initTitleViews.
		setRootView(view);
	}

	protected void initTitleViews() {
		// left_text_view is bound and wired here, so title taps reach onBackClick from the start.
		leftTextView = (TextView) titleContainer.findViewById(R.id.left_text_view);
		leftBackView = (TextView) titleContainer.findViewById(R.id.left_back_view);
		leftIconView = (TextView) titleContainer.findViewById(R.id.left_icon_view);
		rightSearchIcon = (ImageView) titleContainer.findViewById(R.id.right_icon_search_view);
        downloadIcon = (ImageView) titleContainer.findViewById(R.id.right_icon_download_view);
        moreIcon = (TextView) titleContainer.findViewById(R.id.right_icon_more_view);

		// The search views are stored, but none of them gets a click listener here.
		searchLayout = (LinearLayout) titleContainer.findViewById(R.id.search_lin);
		searchEdit = (EditText) titleContainer.findViewById(R.id.search_edit);
		clearSearchButton = (ImageView) titleContainer.findViewById(R.id.clear_search_input);
		searchIconView = (TextView) titleContainer.findViewById(R.id.search_icon_view);

		leftTextView.setOnClickListener(clickListener);
		leftBackView.setOnClickListener(clickListener);
		leftIconView.setOnClickListener(clickListener);
		rightSearchIcon.setOnClickListener(clickListener);
        downloadIcon.setOnClickListener(clickListener);
        moreIcon.setOnClickListener(clickListener);
	}

	/**
	 * Setters dereference fields bound in onCreateView, so they must be called after it, for
	 * example from initViews.
	 */
	public void setTitle(CharSequence title) {
		leftTextView.setText(title);
	}

	public void setTitleRes(int resId) {
		leftTextView.setText(resId);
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

	/**
	 * Sets the background, so any image source set in the layout is still drawn on top of it.
	 */
	public void setRightSearchBackground(int resId) {
		rightSearchIcon.setBackgroundResource(resId);
	}

    public void setRightDownloadBackground(int resId){
        downloadIcon.setBackgroundResource(resId);
    }

	public void setMoreBackground(int resId) {
		moreIcon.setBackgroundResource(resId);
	}

	public void setMoreText(int resId) {
		moreIcon.setText(resId);
	}

	/**
	 * Visibility setters use GONE, so a hidden item also gives up its space.
	 */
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

	public void onLeftBackClick() {
		if (titleListener != null && titleListener.canGoBack()) {
		}
	}

	public void onBackClick() {
		if (titleListener != null && titleListener.canGoBack()) {
		}
	}

	public void onRightSearchClick() {
		if (titleListener != null && titleListener.canRightSearch()) {
		}
	}

    public void onRightDownloadClick() {
        if (titleListener != null && titleListener.canRightDownload()) {
        }
    }

	public void onMoreClick() {
		if (titleListener != null && titleListener.canMore()) {
		}
	}
}
