/*
 * Exercises the channel screen as the home screen opens it, against ReplacementServer. open builds
 * the activity from a title and a video type, idles until the pager's second fragment exists, and
 * checks the title and the tab count. It also stores the activity that the tab, tabView and names
 * helpers read, so open must run first. names idles until a grid's adapter reaches a count and
 * joins the video names with commas. scrollToEnd reports the whole list as visible and then idle,
 * which is what makes the grid ask for its next page.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbevio.video.R;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoFilter;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VideoCategoryListActivityTest {

	/**
	 * Set by open. Each helper that reads it fails with a null pointer if open has not run.
	 */
	private VideoCategoryListActivity activity;

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
	}

	/** Opens a channel as the home screen does, and waits for its tabs. */
	private ViewPager open(String name, int vtype, int tabs) throws Exception {
		// These are the same extras that StartChainTest finds on the home screen's channel intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCategoryListActivity.class);
		intent.putExtra("titleResId", name).putExtra("videoType", vtype);
		activity = Robolectric.buildActivity(VideoCategoryListActivity.class, intent).setup().get();
		// Up to 1500 rounds of at least 10 ms each, so at least 15 s. The loop does not assert; if
		// it times out, the assertions that follow fail instead.
		for (int i = 0; i < 1500 && tab(1) == null; i++) {
			idle();
		}
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(name, ((TextView) activity.findViewById(R.id.category_text_view)).getText().toString());
		// The count includes the filter tab at position 0.
		assertEquals(tabs, pager.getAdapter().getCount());
		return pager;
	}

	private static void idle() throws InterruptedException {
		// The short sleep gives the server's answers time to arrive before the idle runs the
		// callbacks they posted.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The tab indicator's tab at position (the indicator holds one layout of tab views). */
	private TextView tabView(int position) {
		// The indicator's first child is the row that holds one view per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		return (TextView) tabs.getChildAt(position);
	}

	private Fragment tab(int position) {
		// Uses the tag format "android:switcher:<pager id>:<position>" that the support
		// FragmentPagerAdapter gives its fragments. It returns null until that page's fragment has
		// been created.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** Waits until the grid holds count videos, and gives their names. */
	private static String names(PullToRefreshGridView grid, int count) throws Exception {
		// The adapter is read once, so the loop relies on the grid filling this same adapter
		// rather than replacing it.
		ListAdapter adapter = grid.getRefreshableView().getAdapter();
		for (int i = 0; i < 1500 && adapter.getCount() != count; i++) {
			idle();
		}
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Joins the names with a comma between them, with none before the first. For 19 names,
			// the nineteenth is at index 18 of a split.
			names.append(i == 0 ? "" : ",").append(((VideoDetail) adapter.getItem(i)).getName());
		}
		// The joined names are the failure message, so a wrong count shows what did load.
		assertEquals(names.toString(), count, adapter.getCount());
		return names.toString();
	}

	/** Scrolls the grid to its end, as the user pulling up does. */
	private static void scrollToEnd(PullToRefreshGridView grid) {
		int count = grid.getRefreshableView().getAdapter().getCount();
		// Reports the first visible item as 0 and both the visible and total counts as count, so
		// the last item counts as visible. The idle state change then completes the user's scroll.
		grid.onScroll(grid.getRefreshableView(), 0, count, count);
		grid.onScrollStateChanged(grid.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void channelShowsItsTabsPagesOnAndOpensTheDetail() throws Exception {
		ViewPager pager = open("电影", 2, 3);
		assertEquals("筛选", tabView(0).getText().toString());
		assertEquals("剧情", tabView(1).getText().toString());
		assertEquals("悬疑", tabView(2).getText().toString());
		// The pager opens on the first genre tab, not on the filter tab at position 0.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("远方来信", names(((VideoCategoryFragment) tab(1)).gridView, 1));

		tabView(2).performClick();
		idle();
		assertEquals(2, pager.getCurrentItem());
		PullToRefreshGridView grid = ((VideoCategoryFragment) tab(2)).gridView;
		// The first 10 characters cover "夜行列车" (4), the comma (1) and "少年侦探1" (5).
		assertEquals("夜行列车,少年侦探1", names(grid, 18).substring(0, 10));
		scrollToEnd(grid);
		assertEquals("旧楼回声", names(grid, 19).split(",")[18]);
		scrollToEnd(grid);
		// The count is already 19, so names returns without idling and only confirms that the grid
		// holds 19 at this moment.
		names(grid, 19);

		GridView view = grid.getRefreshableView();
		// Passes the real row view for position 2, since the item click may read it.
		view.performItemClick(view.getAdapter().getView(2, null, view), 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailUi.class.getName(), next.getComponent().getClassName());
		// The detail screen's static vid holds the id of the clicked video.
		assertEquals("2004", VideoDetailUi.vid);

		activity.findViewById(R.id.right_icon_search_view).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void filterShowsOnlyTheMatchingVideos() throws Exception {
		open("电影", 2, 3);
		tabView(0).performClick();
		idle();
		// The filter fragment's view is read only after the tab click and an idle, once the page
		// exists.
		View filter = tab(0).getView();
		GridView areas = (GridView) filter.findViewById(R.id.area_gridview);
		GridView years = (GridView) filter.findViewById(R.id.year_gridview);
		// Waits until the year grid is filled, because the filter options arrive from the server.
		for (int i = 0; i < 1500 && years.getCount() == 0; i++) {
			idle();
		}
		assertEquals("全部", ((VideoFilter) areas.getItemAtPosition(0)).getName());
		areas.performItemClick(null, 2, 2);
		years.performItemClick(null, 2, 2);
		filter.findViewById(R.id.confirm_btn).performClick();

		PullToRefreshGridView grid = (PullToRefreshGridView) filter.findViewById(R.id.filter_result_gridview);
		assertEquals("少年侦探5,少年侦探11,午夜来电", names(grid, 3));
		// The summary line lists the chosen area, the chosen year and the sort, separated by
		// slashes.
		assertEquals("香港/2013/最热", ((TextView) filter.findViewById(R.id.selected_text)).getText().toString());
	}

	@Test
	public void listChannelPlaysAnItemAfterTheMobileDataPrompt() throws Exception {
		open("资讯", 7, 2);
		// This channel's page is a VideoListFragment, whose grid field has a different name than
		// that of VideoCategoryFragment.
		PullToRefreshGridView grid = ((VideoListFragment) tab(1)).refreshGridView;
		assertEquals("天气与出行,城市新闻早知道", names(grid, 2));
		GridView view = grid.getRefreshableView();
		view.performItemClick(view.getAdapter().getView(0, null, view), 0, 0);
		// The item click shows a mobile-data prompt first; the player starts only after its
		// confirm button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), next.getComponent().getClassName());
		assertEquals("http://video.example/media/7002-1.mp4", next.getStringExtra("path"));
	}
}
