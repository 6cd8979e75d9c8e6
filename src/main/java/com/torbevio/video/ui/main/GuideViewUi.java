/*
 * Builds a paged guide screen. setupViews inflates guide_main, installs it as the whole content
 * with the title panel hidden, and attaches the inner adapter and a page-change listener to the
 * pager. The adapter pages through the shared views list and uses each page View itself as that
 * page's key, so showing or dropping a page is just attaching or detaching that view. The request
 * callbacks from the base activity do nothing here.
 */
package com.torbevio.video.ui.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbevio.video.R;
import com.torbevio.video.ui.base.BaseTitleActivity;

import java.util.ArrayList;

import org.apache.http.Header;

public class GuideViewUi extends BaseTitleActivity {
	private ViewGroup container;
	private ViewPager viewPager;
	/**
	 * Pages in display order; the adapter reads this list directly, so its size is the page count.
	 */
	private ArrayList<View> views;

	@Override
	protected void setupViews() {

		LayoutInflater mLi = getLayoutInflater();
		views = new ArrayList<View>();

		container = (ViewGroup) mLi.inflate(R.layout.guide_main, null);
		viewPager = (ViewPager) container.findViewById(R.id.guidePages);
		setContentView(container);
		setTitlePanelVisible(false);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	public void onRequestSuccess(int requestCode, int httpResultCode, Header[] headers, String response) {

	}

	@Override
	public void onRequestFailure(int requestCode, int httpResultCode, Header[] headers, String response) {

	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page View itself as its key, so an identity check is
			// enough to match a child view to its key.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {

			return super.getItemPosition(object);
		}

		/**
		 * Only detaches the view from the pager; it stays in views, so the same instance is
		 * re-added if the page comes back.
		 */
		@Override
		public void destroyItem(View view, int position, Object object) {

			((ViewPager) view).removeView(views.get(position));

		}

		@Override
		public Object instantiateItem(View view, int position) {

			((ViewPager) view).addView(views.get(position));

			return views.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Nothing is saved, and restoreState ignores whatever it receives.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}

	}
}
