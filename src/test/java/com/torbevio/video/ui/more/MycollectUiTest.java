/*
 * Drives the favourites screen under Robolectric against the server started by
 * ReplacementServer.start(). The first test adds a favourite from the video detail screen and
 * checks it through toasts and the server's favourites for the client id. It then finds it in the
 * MycollectUi grid, opens it, and deletes it in selection mode. The second test covers a client
 * with no favourites, where the empty tip appears once the server has issued a client id.
 * Background work is awaited by sleeping and idling the main looper in bounded loops, so each
 * check runs after the screen has caught up.
 */
package com.torbevio.video.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.database.CollectDao;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.main.VideoDetailUiTest;
import com.torbevio.video.util.ClientStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;
import replacement.server.VideoApi;

/** A favourite added on the detail screen is the client's on the server, listed and deleted here. */
@RunWith(RobolectricTestRunner.class)
public class MycollectUiTest {

	/**
	 * Polls up to 500 rounds of 20 ms, about 10 s, idling the main looper so a posted toast gets
	 * shown; if none arrives, getLatestToast stays null and the text lookup throws. The text comes
	 * from the toast's own layout through R.id.tv_message. reset clears the toast so the next call
	 * waits for a new one rather than returning this text again.
	 */
	private static String toast() throws InterruptedException {
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		String text = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
		ShadowToast.reset();
		return text;
	}

	@Test
	public void aFavouriteFromTheDetailScreenIsListedOpensAndIsDeletedEverywhere() throws Exception {
		ReplacementServer.start();
		// the push registration's id, which lets the app ask the server for a client id
		ClientStore.saveRegistId("mi-reg-5", RuntimeEnvironment.getApplication());
		VideoDetailUi detail = VideoDetailUiTest.open("1002");
		detail.findViewById(R.id.right_icon_download_view).performClick();
		// The first click stores the favourite; the second click on the same video must be refused
		// with a different toast, which checks that a duplicate is detected.
		assertEquals("收藏成功", toast());
		// Read after the add, since the client id is what the favourite was stored under on the
		// server.
		String clientId = ClientStore.getClientId(detail);
		assertTrue(VideoApi.favorites(clientId).contains("1002"));
		detail.findViewById(R.id.right_icon_download_view).performClick();
		assertEquals("已经收藏过了", toast());

		final MycollectUi collect = Robolectric.buildActivity(MycollectUi.class).setup().get();
		final GridView grid = (GridView) collect.findViewById(R.id.my_collect_gridview);
		// The grid is filled in the background; the loop stops as soon as the adapter exists and
		// has at least one item, or after about 10 s.
		for (int i = 0; i < 500 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("海边的夏天", ((VideoDetail) grid.getAdapter().getItem(0)).getName());
		// Cleared first so the assertion below shows that the grid click itself set the static vid
		// to the favourite's id.
		VideoDetailUi.vid = null;
		grid.performItemClick(null, 0, 0);
		assertEquals(VideoDetailUi.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1002", VideoDetailUi.vid);

		// After the more icon, the same item click marks the first favourite instead of opening
		// it, and the delete button then removes the marked one.
		collect.findViewById(R.id.right_icon_more_view).performClick();
		grid.performItemClick(null, 0, 0);
		collect.findViewById(R.id.del_select_view).performClick();
		for (int i = 0; i < 500 && collect.findViewById(R.id.normal_tip_view).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.VISIBLE, collect.findViewById(R.id.normal_tip_view).getVisibility());
		// Deletion reaches both the server's list for this client and the local CollectDao table.
		assertTrue(VideoApi.favorites(clientId).isEmpty());
		assertEquals(0, CollectDao.getInstance(collect).getAll().size());
	}

	@Test
	public void aClientWithoutFavouritesIsToldThatThereAreNone() throws Exception {
		ReplacementServer.start();
		// A registration id distinct from the first test's, so this client is issued its own id.
		ClientStore.saveRegistId("mi-reg-6", RuntimeEnvironment.getApplication());
		MycollectUi collect = Robolectric.buildActivity(MycollectUi.class).setup().get();
		View tip = collect.findViewById(R.id.normal_tip_view);
		for (int i = 0; i < 500 && tip.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.VISIBLE, tip.getVisibility());
		// the server issued a client id and answered with an empty list
		assertTrue(ClientStore.getClientId(collect).length() > 0);
	}
}
