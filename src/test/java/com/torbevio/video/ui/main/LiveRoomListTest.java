/*
 * Tests the live room list screen and the followed-rooms screen against the replacement server,
 * which starts once for the whole class. Because its data is shared, any test that edits it puts
 * the old value back in a finally block. Every wait idles the main looper in 10 ms steps up to a
 * fixed count, so the server's answers posted back to the main thread get handled. Follow collects
 * the answer from the follow and unfollow engines, so a test can change the server's follow state
 * directly and restore it afterwards.
 */
package com.torbevio.video.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sdk.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbevio.video.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import replacement.server.ReplacementServer;

/** The live room list (home channel of vtype 15) and the followed rooms, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomListTest {

	@BeforeClass
	public static void server() throws Exception {
		// Runs once per class, so changes to ReplacementServer.data() carry over from one test to
		// the next unless they are restored.
		ReplacementServer.start();
	}

	/** Idles the main looper until the grid holds n items (or about 5 s pass). */
	private static GridView awaitRooms(GridView grid, int n) throws InterruptedException {
		// At most 500 rounds of 10 ms; if the count never matches, the assertion below fails and
		// shows the real count.
		for (int i = 0; i < 500 && grid.getAdapter().getCount() != n; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(n, grid.getAdapter().getCount());
		return grid;
	}

	private static GridView grid(RoomListActivity activity) {
		// The pull-to-refresh wrapper holds the real GridView, which the adapter and clicks go
		// through.
		return ((PullToRefreshGridView) activity.findViewById(R.id.room_list_gridview)).getRefreshableView();
	}

	private static String name(GridView grid, int position) {
		// A null convertView makes the adapter build a fresh row, so the row shows the item's
		// bound values whether or not it is on screen.
		View item = grid.getAdapter().getView(position, null, grid);
		return ((TextView) item.findViewById(R.id.nameView)).getText().toString();
	}

	/** Takes the answer of the follow and unfollow engines that the room screen uses. */
	private static class Follow implements AddFollowEngine.CallBack, CancelFollowEngine.CallBack {
		/**
		 * Three states: null while the answer is pending, true on success, false on any error
		 * callback.
		 */
		Boolean done;

		public void result(boolean ok) { done = ok; }
		/**
		 * Error callbacks set false, so await() stops early and reports failure.
		 */
		public void error(int code) { done = false; }
		public void handleErrorInfo(String code, String message) { done = false; }

		/** Idles the main looper while the server answers; true when the server took it. */
		boolean await() throws InterruptedException {
			for (int i = 0; i < 500 && done == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Still null after about 5 s counts as false.
			return Boolean.TRUE.equals(done);
		}
	}

	/** A finger that pulls the view down from its top and lets go. */
	private static void pullDown(View view) {
		long now = SystemClock.uptimeMillis();
		// Horizontal centre of the view; the integer division drops any half pixel.
		float x = view.getWidth() / 2;
		// Down at y=10, then 15 moves from y=40 to y=600 in steps of 40, each stamped y ms later,
		// then up at y=600 after 640 ms, a 590-pixel pull.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int y = 40; y <= 600; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 640, MotionEvent.ACTION_UP, x, 600, 0));
	}

	@Test
	public void theChannelShowsTheServersRoomsPageByPageAndOpensARoom() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class).putExtra("title", "直播");
		RoomListActivity activity = Robolectric.buildActivity(RoomListActivity.class, intent).setup().get();
		GridView grid = awaitRooms(grid(activity), 2);
		assertEquals("主播小美", name(grid, 0));
		assertEquals("主播阿杰", name(grid, 1));
		// the first room's cover: its host's picture, served by the server in place of the default
		ImageView cover = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.logo_view);
		// Waits up to about 3 s while the cover still comes from the default resource, until the
		// host's picture has replaced it.
		for (int i = 0; i < 300 && shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.video_default_horizontal; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotEquals(R.drawable.video_default_horizontal, shadowOf(cover.getDrawable()).getCreatedFromResId());
		// the grid shows its last item: the next page is asked for, comes back empty and ends the paging
		new RoomListLoadMoreListener(activity).onLastItemVisible();
		// hasNextPage stays true until a page comes back empty.
		for (int i = 0; i < 300 && activity.page.hasNextPage(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(activity.page.hasNextPage());
		// The empty page adds no rooms, so the count stays at 2.
		assertEquals(2, grid.getAdapter().getCount());

		// Position 1 is the second room; its rid must reach RoomActivity as an extra.
		shadowOf(grid).performItemClick(1);
		Intent room = shadowOf(activity).getNextStartedActivity();
		assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals("60002", room.getStringExtra("rid"));
	}

	@Test
	public void aWrongSignatureIsRefusedAndTheScreenSaysSo() throws Exception {
		JsonObject live = ReplacementServer.data().getAsJsonObject("live");
		String secret = live.get("coopSecret").getAsString();
		// The signing value is replaced so the server refuses the screen's requests; the old value
		// is saved and restored in the finally block, since the server's data is shared by the
		// class.
		live.addProperty("coopSecret", "another secret");
		try {
			RoomListActivity activity = Robolectric.buildActivity(RoomListActivity.class).setup().get();
			// Waits until any toast appears, for up to about 5 s.
			for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Toast toast = ShadowToast.getLatestToast();
			// The toast uses a custom layout, so its text is read from tv_message.
			assertEquals(activity.getString(R.string.network_exception),
					((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString());
			// A refused request leaves the grid empty.
			assertEquals(0, grid(activity).getAdapter().getCount());
		} finally {
			live.addProperty("coopSecret", secret);
		}
	}

	@Test
	public void aLoggedInUserSeesTheRoomsHeFollowsAndAGuestIsAskedToLogIn() throws Exception {
		// Clearing the user bean makes the first screen open as a guest.
		GlobleValue.setUserBean(null);
		ActivityController<MyAttentionActivity> guest = Robolectric.buildActivity(MyAttentionActivity.class).setup();
		// Guests see the login layout, and its button opens UserManagerActivity.
		assertEquals(View.VISIBLE, guest.get().loginOutLayout.getVisibility());
		guest.get().findViewById(R.id.loginBtn).performClick();
		assertEquals(UserManagerActivity.class.getName(),
				shadowOf(guest.get()).getNextStartedActivity().getComponent().getClassName());

		// With a stored ticket the next screen loads the followed rooms, as the assertions below
		// show.
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "ticket-10001");
		MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		GridView grid = awaitRooms(activity.roomGrid.getRefreshableView(), 1);
		assertEquals("主播小美", name(grid, 0));
		assertEquals(View.GONE, activity.loginOutLayout.getVisibility());

		// the host is unfollowed elsewhere, and the list pulled down: the empty reply leaves the
		// room on screen, and a tap on it opens that room
		Follow follow = new Follow();
		// Unfollows through the engine so the server's answer changes, without touching the
		// screen.
		new CancelFollowEngine(follow).cancelFollow("20001", "10001", "ticket-10001");
		assertTrue(follow.await());
		try {
			pullDown(activity.roomGrid);
			// The pull-down starts a refresh; waiting until hasNextPage is false means the empty
			// reply has been handled.
			for (int i = 0; i < 500 && activity.page.hasNextPage(); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(activity.page.hasNextPage());
			// The row at position 0 is still there after the empty reply and opens room 60001.
			shadowOf(grid).performItemClick(0);
			Intent room = shadowOf(activity).getNextStartedActivity();
			assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
			assertEquals("60001", room.getStringExtra("rid"));
		} finally {
			// Reset to null so await() waits for the follow answer instead of returning at once
			// with the unfollow's true.
			follow.done = null;
			// Follows the host again so the server's data is as it was for the other tests in the
			// class.
			new AddFollowEngine(follow).addFollow("20001", "10001", "ticket-10001");
			assertTrue(follow.await());
		}
	}
}
