/*
 * Walks from the home screen's more menu into the feedback screen and checks it against
 * ReplacementServer. The server is started inside the test, which has no set-up method. awaitRows
 * idles until the list's adapter holds a given row count. The test checks that an empty text is
 * refused with a toast, and that sent text comes back as the list's one row, with quotes unchanged
 * and the input cleared.
 */
package com.torbevio.video.ui.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.ui.main.NewHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackUiTest {

	/** Idles the main looper until the list holds `count` rows, for 5 s at most. */
	private static void awaitRows(ListView list, int count) throws InterruptedException {
		// Runs at most 500 rounds of 10 ms. A list without an adapter counts as not ready, so even
		// a count of 0 waits for the adapter to be set.
		for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() != count); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The assertion fails after the wait if the count was never reached.
		assertEquals(count, list.getAdapter().getCount());
	}

	private static String toast() {
		// The toasts use a custom view, so the message is read from its tv_message view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
	}

	@Test
	public void theHomeMenuOpensFeedbackWhichRefusesAnEmptyTextAndListsASentOne() throws Exception {
		ReplacementServer.start();
		// no QQ on the device: its group link opens nothing
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		home.findViewById(R.id.right_icon_more_view).performClick();
		// The more icon opens a popup window, and the feedback entry is clicked inside its content
		// view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_feedback_view).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(FeedbackUi.class.getName(), next.getComponent().getClassName());
		FeedbackUi ui = Robolectric.buildActivity(FeedbackUi.class, next).setup().get();
		ListView list = (ListView) ui.findViewById(R.id.feedback_listview);
		awaitRows(list, 0);

		ui.findViewById(R.id.commit).performClick();
		// An empty text is refused locally, with a toast and no row added.
		assertEquals("请填写反馈内容", toast());

		((EditText) ui.findViewById(R.id.feedbackEditView)).setText("缓存的视频\"无法\"播放");
		ui.findViewById(R.id.commit).performClick();
		awaitRows(list, 1);
		assertEquals("反馈已提交，谢谢", toast());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_title_view);
		assertEquals("缓存的视频\"无法\"播放", row.getText().toString());
		// After a successful send, the input field is cleared.
		assertEquals("", ((EditText) ui.findViewById(R.id.feedbackEditView)).getText().toString());
	}
}
