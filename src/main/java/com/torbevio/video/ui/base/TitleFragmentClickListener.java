/*
 * Click dispatcher for the title views of BaseTitleFragment: it maps the five wired view ids to
 * the fragment's handlers, with the title text counting as a back click. Any other id is ignored.
 */
package com.torbevio.video.ui.base;

import android.view.View;

import com.torbevio.video.R;

class TitleFragmentClickListener implements View.OnClickListener {
	final BaseTitleFragment fragment;

	TitleFragmentClickListener(BaseTitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_view:
			fragment.onLeftBackClick();
			break;
		case R.id.left_text_view:
			fragment.onBackClick();
			break;
		case R.id.right_icon_search_view:
			fragment.onRightSearchClick();
			break;
		case R.id.right_icon_download_view:
            fragment.onRightDownloadClick();
			break;
		case R.id.right_icon_more_view:
			fragment.onMoreClick();
			break;
		default:
			break;
		}
	}
}
