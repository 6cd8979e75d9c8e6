/*
 * Drives the search screen under Robolectric against ReplacementServer: it types a keyword, waits
 * for suggestions, presses search, then checks the result list, the empty state or the past-search
 * list. Before each test the server is started, stored search history is cleared, and the activity
 * is built with the box focused. All waits poll the main looper, each pass sleeping 10 ms, for at
 * most 1500 passes before the assertion decides. The history ListView shows both suggestions and
 * past searches, so type() only trusts it once its adapter is the activity's tipsAdapter.
 */
package com.torbevio.video.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torbevio.video.R;
import com.torbevio.video.database.SearchHistoryDao;
import com.torbevio.video.model.SearchKey;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.play.VideoViewBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private SearchActivity activity;
	private EditText input;
	/**
	 * Holds either past searches or suggestions, depending on which adapter the activity has set
	 * on it.
	 */
	private ListView history;

	@Before
	public void open() throws Exception {
		ReplacementServer.start();
		// Without this clear, searches from earlier tests would show up in the third test's
		// expected "新,侦探".
		SearchHistoryDao.getInstance(RuntimeEnvironment.getApplication()).clearAll();
		// setup() takes the activity through create, start and resume, so its views exist for the
		// lookups below.
		activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		input = (EditText) activity.findViewById(R.id.common_edit);
		history = (ListView) activity.findViewById(R.id.histroy_search_listview);
		// the user taps into the box
		input.requestFocus();
		// The shadow is told as well, so code that asks the activity for its focused view gets the
		// box.
		shadowOf(activity).setCurrentFocus(input);
	}

	private static void idle() throws InterruptedException {
		// The sleep lets work on other threads, such as server replies, move forward; idle() then
		// runs whatever they posted to the main thread.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list shows count rows, and gives them. */
	private static String rows(ListAdapter adapter, int count) throws Exception {
		// If count is never reached, the loop stops after 1500 passes and the assertion below
		// fails, with the rows actually shown as its message.
		for (int i = 0; i < 1500 && adapter.getCount() != count; i++) {
			idle();
		}
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			// Each row is labelled by kind: a SearchKey by its key, a VideoDetail by its name,
			// anything else by toString(), joined by commas (rows "A" and "B" give "A,B").
			rows.append(i == 0 ? "" : ",").append(row instanceof SearchKey ? ((SearchKey) row).getSearch_key()
					: row instanceof VideoDetail ? ((VideoDetail) row).getName() : row);
		}
		assertEquals(rows.toString(), count, adapter.getCount());
		return rows.toString();
	}

	/** Types keyword, waits for its suggestions, and gives them. */
	private String type(String keyword, int tips) throws Exception {
		input.setText(keyword);
		// Visibility alone is not enough, because the list may still be visible with the history
		// adapter on it.
		for (int i = 0; i < 1500 && (history.getVisibility() != View.VISIBLE || history.getAdapter() != activity.tipsAdapter); i++) {
			idle();
		}
		return rows(history.getAdapter(), tips);
	}

	/** Searches for what the box holds with the search button, and waits for the answer. */
	private void search() throws Exception {
		activity.findViewById(R.id.common_search_image).performClick();
		// Results count as arrived once the suggestion list hides.
		for (int i = 0; i < 1500 && history.getVisibility() == View.VISIBLE; i++) {
			idle();
		}
	}

	@Test
	public void typingSuggestsNamesAndSearchingPagesThroughTheMatches() throws Exception {
		// The hint is filled in later, so the test waits for it before comparing.
		for (int i = 0; i < 1500 && input.getHint() == null; i++) {
			idle();
		}
		assertEquals("办公室爆笑日常", input.getHint().toString());
		assertEquals("新片首映现场,城市新闻早知道", type("新", 2));
		type("侦探", 10);
		search();
		PullToRefreshListView results = (PullToRefreshListView) activity.findViewById(R.id.search_result_listview);
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(10, activity.resultAdapter.getCount());
		ListView list = results.getRefreshableView();
		// Fakes a scroll to the end: first row 0 with all rows visible marks the last row as
		// shown, and the idle state then fires the end-of-list load, which grows 10 results to 12.
		results.onScroll(list, 0, list.getCount(), list.getCount());
		results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("少年侦探12", rows(activity.resultAdapter, 12).split(",")[11]);

		list.performItemClick(null, 3, 3);
		// Clicking a result should open VideoDetailUi and leave the static vid at that video's id.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailUi.class.getName(), next.getComponent().getClassName());
		assertEquals("2005", VideoDetailUi.vid);
	}

	@Test
	public void eachNoMatchShowsTheEmptyStateAndAShortVideoPlaysAfterThePrompt() throws Exception {
		type("没有这个", 0);
		search();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_iv).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.search_result_listview).getVisibility());

		type("天气", 1);
		search();
		assertEquals(View.GONE, activity.findViewById(R.id.no_data_iv).getVisibility());
		((PullToRefreshListView) activity.findViewById(R.id.search_result_listview)).getRefreshableView().performItemClick(null, 1, 1);
		// The click raises a prompt; only its confirm button starts the player, with the clip's
		// address in the "path" extra.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewBuffer.class.getName(), next.getComponent().getClassName());
		assertEquals("http://video.example/media/7002-1.mp4", next.getStringExtra("path"));

		// a second word that matches nothing shows the empty state again
		type("也没有", 0);
		search();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_iv).getVisibility());
	}

	@Test
	public void anEmptyBoxShowsPastSearchesNewestFirstAndClearingEmptiesThem() throws Exception {
		type("侦探", 10);
		search();
		// Runs a second's worth of delayed main-thread work before the next search starts.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		type("新", 2);
		// The keyboard's search action is the second way in, and it is expected to store history
		// just as the button does.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		for (int i = 0; i < 1500 && history.getVisibility() == View.VISIBLE; i++) {
			idle();
		}

		// An empty box swaps the suggestions for past searches, newest first.
		input.setText("");
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("新,侦探", rows(history.getAdapter(), 2));
		activity.findViewById(R.id.clear_ll).performClick();
		assertEquals(0, history.getAdapter().getCount());
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.clear_ll).getVisibility());
	}
}
