/*
 * Click dispatcher shared by the title views of BaseTitleActivity: it maps each view id to the
 * matching activity handler and ignores unknown ids.
 */
package com.torbevio.video.ui.base;

import android.view.View;

import com.torbevio.video.R;

class TitleClickListener implements View.OnClickListener {
	final BaseTitleActivity activity;

	TitleClickListener(BaseTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_view:
			activity.onLeftBackClick();
			break;
		// The title text and the back_layout container both count as a back click.
		case R.id.left_text_view:
		case R.id.back_layout:
			activity.onBackClick();
			break;
		case R.id.search_icon_view:
            activity.onSearchIconClick();
            break;
		case R.id.right_icon_search_view:
			activity.onRightSearchClick();
			break;
        case R.id.play_history_view:
            activity.onHistoryClick();
            break;
        case R.id.right_icon_download_view:
            activity.onRightDownloadClick();
            break;
		// Taps on right_layout and on the more icon both run onMoreClick.
		case R.id.right_layout:
            activity.onMoreClick();
            break;
        case R.id.right_icon_more_view:
			activity.onMoreClick();
			break;
		default:
			break;
		}
	}
}
