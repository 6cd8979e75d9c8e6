/*
 * Opens RoomActivity under Robolectric against ReplacementServer, which is started once for the
 * whole class. Each test picks its account by clearing GlobleValue's user and saving a ticket, or
 * plays a guest by clearing the saved ticket. open runs the lifecycle step by step so that
 * activityAlive can be cleared before start. await lets network threads run in real time while it
 * idles the main looper, so their posted results are handled. Assertions read the room's public
 * and private message lists, the spectator list, the dialogs shown and the activities started. One
 * test also runs its own TcpService as a second chat client and records each callback it receives,
 * to check what another user gets.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.PrivateChatBean;
import cn.v6.sixrooms.socket.ChatListener;
import cn.v6.sixrooms.socket.TcpService;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torbevio.video.ui.main.MyAttentionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import replacement.server.ReplacementServer;

/** Watching a live room and chatting in it, against the replacement server and its chat server. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

	/**
	 * Started once for the class, so every test here talks to the same running server.
	 */
	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.start();
	}

	/** Idles the main looper (clock included) until the condition holds, for up to about 10 s. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Each round sleeps 10 ms in real time and then runs 10 ms of looper time. The sleep lets
		// socket and HTTP threads deliver, and the idle runs what they posted and brings delayed
		// messages due. That gives up to 1000 rounds. The assert after the loop checks the
		// condition once more, so a timeout fails the test.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		}
		assertTrue(condition.call());
	}

	/**
	 * Opens the room as the list does. Robolectric's SystemClock.sleep advances the clock instead of
	 * waiting, so the once-a-minute HeartbeatThread of a logged-in user would post without end: the
	 * room is told to stop it after its first beat.
	 */
	private static RoomActivity open(String rid) {
		// The room id goes in as the rid extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class).putExtra("rid", rid);
		ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).create();
		controller.get().activityAlive = false;
		// The rest of the lifecycle runs in the usual order; postCreate gets null because there is
		// no saved state.
		return controller.start().postCreate(null).resume().visible().get();
	}

	private static boolean said(RoomActivity room, String from, String content) {
		// Scans a copy, so messages added while it runs cannot disturb the loop. Both sender and
		// content must match exactly.
		for (RoommsgBean m : new java.util.ArrayList<RoommsgBean>(room.publicMessages)) {
			if (from.equals(m.getFrom()) && content.equals(m.getContent())) {
				return true;
			}
		}
		return false;
	}

	/** The spectator list's row of the named user, or -1. */
	private static int row(ExpandableListView viewers, String name) {
		// One group per spectator. The first group whose getUname matches wins, so a name listed
		// twice gives its first row.
		for (int i = 0; i < viewers.getExpandableListAdapter().getGroupCount(); i++) {
			if (name.equals(((UserInfoBean) viewers.getExpandableListAdapter().getGroup(i)).getUname())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aUserWatchesTheRoomChatsSeesWhoIsInAndFollowsTheHost() throws Exception {
		// Clears the user left by another test, so the account comes from the ticket saved next.
		GlobleValue.setUserBean(null);
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "ticket-20002");
		final RoomActivity room = open("60001");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// All three must hold: the room info has arrived, speakQuickFlag is set, and the
				// video loading overlay is gone.
				return room.wrapRoomInfo != null && room.speakQuickFlag && room.videoLoadingLayout.getVisibility() == View.GONE;
			}
		});
		assertEquals("主播小美", ((TextView) room.findViewById(R.id.tv_live_name)).getText().toString());
		assertEquals("主播小美", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
		// The first private message is the room's greeting.
		assertEquals("欢迎来到小美的直播间", room.privateMessages.get(0).getContent());
		// the stand-in player took the address the watch server and the room's stream name make
		assertTrue(room.playUrl, room.playUrl.startsWith("rtmp://v.6.cn:1935/") && room.playUrl.contains("v20001-live"));

		// the speak icon opens the chat panel only once the gift pack is in: type and send in the panel
		room.et_chat_info.setText("大家好");
		// The line is sent over the chat connection, and it counts only once it comes back into
		// publicMessages.
		room.findViewById(R.id.sendChat).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return said(room, "主播阿杰", "大家好");
			}
		});

		// Opening the spectator page starts filling its list, which is then polled.
		room.findViewById(R.id.rl_spectator).performClick();
		final ExpandableListView viewers = (ExpandableListView) room.spectatorPage.findViewById(R.id.elv_viewer);
		// the host, the room's regulars and whoever came in over the chat server, 主播阿杰 among them
		await(new Callable<Boolean>() {
			public Boolean call() {
				return row(viewers, "主播阿杰") >= 0;
			}
		});
		// The header count shows the row count in parentheses: with 5 rows it reads (5).
		assertEquals("(" + viewers.getExpandableListAdapter().getGroupCount() + ")", room.tv_spectator_num.getText().toString());
		assertTrue(row(viewers, "主播小美") >= 0 && row(viewers, "小明") >= 0);

		// The label changes to the followed string only after the server answers.
		room.addCancelFollowText.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return room.getString(R.string.followed).equals(room.addCancelFollowText.getText().toString());
			}
		});
		MyAttentionActivity attention = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
		final GridView grid = ((PullToRefreshGridView) attention.findViewById(com.torbevio.video.R.id.attention_list_gridview))
				.getRefreshableView();
		// The follow list of this account must now hold exactly one room.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 1;
			}
		});
	}

	@Test
	public void theHostWhispersToAViewerThenKicksHimOut() throws Exception {
		// the viewer 小明 is in the room through his own chat connection, and records what reaches him
		final List<Object> heard = new CopyOnWriteArrayList<Object>();
		final TcpService viewer = new TcpService("10001", "ticket-10001", "20001", "CHAT_SOCKET");
		// A dynamic proxy implements every ChatListener method. Any call with arguments records
		// its first argument; calls without arguments are dropped.
		viewer.addChatListener((ChatListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ChatListener.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (args != null) {
							heard.add(args[0]);
						}
						return null;
					}
				}));
		viewer.start();
		GlobleValue.setUserBean(null);
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "ticket-20001");
		final RoomActivity room = open("60001");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the room info has loaded, the room has a chat socket, and the second
				// client has its auth key, so both clients are connected before the host acts.
				return room.wrapRoomInfo != null && room.chatMsgSocket != null && viewer.getAuthKey() != null;
			}
		});
		room.findViewById(R.id.rl_spectator).performClick();
		final ExpandableListView viewers = (ExpandableListView) room.spectatorPage.findViewById(R.id.elv_viewer);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return row(viewers, "小明") >= 0;
			}
		});
		int row = row(viewers, "小明");
		// his menu: 私聊 (1), then 踢出房间 (6)
		GridView actions = (GridView) viewers.getExpandableListAdapter().getChildView(row, 0, true, null, viewers);
		// Chooses private chat, so the next send goes to this spectator alone.
		actions.performItemClick(null, 1, 1);
		room.et_chat_info.setText("悄悄话");
		room.findViewById(R.id.sendChat).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (Object o : heard) {
					// Both ends must show it: the second client received a PrivateChatBean with
					// the text, and the host's last private message is the same text.
					if (o instanceof PrivateChatBean && "悄悄话".equals(((PrivateChatBean) o).getContent())) {
						return room.privateMessages.get(room.privateMessages.size() - 1).getContent().equals("悄悄话");
					}
				}
				return false;
			}
		});

		// The kick item of the same menu.
		actions.performItemClick(null, 6, 6);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for an alert that is showing, not just created, before its message is
				// read.
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertEquals("踢出房间操作已成功", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// the viewer is told he is banned from the room
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (Object o : heard) {
					if (o instanceof ErrorBean && "101".equals(((ErrorBean) o).getFlag())) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void aGuestWhoTriesToChatIsAskedToLogIn() throws Exception {
		GlobleValue.setUserBean(null);
		// With no saved ticket, the room is opened as a guest.
		SaveUserInfoUtils.clearEncpass(RuntimeEnvironment.getApplication());
		final RoomActivity room = open("60001");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return room.wrapRoomInfo != null;
			}
		});
		room.findViewById(R.id.iv_speak).performClick();
		// The prompt is already up right after the tap, without idling.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted, so the login screen has been started when it
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The login screen is started for a result.
		Intent login = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(UserManagerActivity.class.getName(), login.getComponent().getClassName());
	}

	@Test
	public void aLoggedInUserWhoTapsFollowBeforeTheRoomHasLoadedStaysInTheRoom() throws Exception {
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "ticket-10004");
		// Logs in with the same ticket that me() uses, so the global user and the saved credential
		// match.
		GlobleValue.setUserBean(PayScreensTest.me());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class).putExtra("rid", "60002");
		ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, intent).create();
		final RoomActivity room = controller.get();
		// Cleared between create and start, as in open.
		room.activityAlive = false;
		// the room's info is still on its way
		room.addCancelFollowText.performClick();
		// The lifecycle is finished only after the tap.
		controller.start().postCreate(null).resume().visible();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return room.wrapRoomInfo != null && room.chatMsgSocket != null;
			}
		});
		// The follow control must still be enabled once loading ends.
		assertTrue(room.addCancelFollowText.isEnabled());
		// Closes this room's chat connection at the end of the test.
		room.chatMsgSocket.stopChatService();
	}

	private static boolean alert(String message) {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// True only for a showing AlertDialog with exactly this message. String.valueOf turns a
		// missing message into text, so the comparison fails instead of throwing.
		return d instanceof AlertDialog && d.isShowing()
				&& message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
	}

	/**
	 * In the other room (its chat apart from the tests above): 小明 comes in, sends a gift and a
	 * red bean, types an expression, requests a song and tries a guard.
	 */
	@Test
	public void aUserSendsGiftsAndARedBeanTypesAnExpressionAndRequestsASong() throws Exception {
		// The other room, with a different account saved.
		GlobleValue.setUserBean(null);
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "ticket-10001");
		final RoomActivity room = open("60002");
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The gift icon is tapped again on every poll until the gift page exists, the user
				// record is loaded and speakQuickFlag is set.
				room.findViewById(R.id.iv_gift).performClick();
				return room.giftPage != null && GlobleValue.mUserBeans != null && room.speakQuickFlag;
			}
		});
		// the room names him as he comes in, his car beside the line
		await(new Callable<Boolean>() {
			public Boolean call() {
				return said(room, "小明", "小明 进入房间");
			}
		});
		int in = 0;
		// Index of the first message with the entry line's type id; the chat adapter renders it
		// below.
		while (!"123".equals(room.publicMessages.get(in).getTypeID())) {
			in++;
		}
		View entered = room.publicChatAdapter.getView(in, null, null);
		assertTrue(((TextView) entered.findViewById(R.id.phone_room_chat_item_tv)).getText().toString().endsWith("小明 进入房间"));
		assertEquals("法拉利", ((TextView) entered.findViewById(R.id.tv_type)).getText().toString());
		// one heartbeat (the thread is stopped, see open) fetches the user's red beans
		room.uiHandler.sendEmptyMessage(3);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Ready once the red-bean count label shows digits only.
				return room.redCountText.getText().toString().matches("[0-9]+");
			}
		});
		// Balance read after joining, so the gift's cost can be checked against it.
		final long coins = Long.parseLong(GlobleValue.mUserBeans.getCoin6());
		final se.emilsjolander.stickylistheaders.StickyListHeadersListView gifts = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) room.giftPage
				.findViewById(R.id.lv_gift_list);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return gifts.getAdapter().getCount() > 0;
			}
		});
		// five lollipops (10 coins each): the chat line, the animation, and 50 coins less
		((GridView) gifts.getAdapter().getView(0, null, null)).performItemClick(null, 1, 1);
		// Opens the count chooser; item 1 of the latest popup's list picks five.
		room.giftPage.findViewById(R.id.tv_gift_count).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 1, 1);
		room.giftPage.findViewById(R.id.but_give_gift).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// said matches exact text, so the expected content includes the trailing asterisk.
				// The animation must have added a view to showGiftPage.
				return said(room, "小明", "5个棒棒糖*") && room.showGiftPage.getChildCount() > 0;
			}
		});
		// One child view per gift sent.
		assertEquals(5, ((android.view.ViewGroup) room.showGiftPage.getChildAt(0)).getChildCount());
		// Five gifts at 10 coins cost 50: from 1000 the balance must drop to 950.
		assertEquals(coins - 50, Long.parseLong(GlobleValue.mUserBeans.getCoin6()));

		// a sports car costs more than is left: the room asks to recharge
		room.findViewById(R.id.iv_gift).performClick();
		((GridView) gifts.getAdapter().getView(1, null, null)).performItemClick(null, 0, 0);
		// Item 0 of the second gift row costs more than what is left after the first gift.
		room.giftPage.findViewById(R.id.but_give_gift).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return alert("您当前拥有的六币数量不足，请充值");
			}
		});

		// a red bean
		final String reds = room.liveRedCountText.getText().toString();
		// The send must add the chat line and also change the live red-bean counter.
		room.findViewById(R.id.ll_send_red).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return said(room, "小明", "送出红豆1个") && !reds.equals(room.liveRedCountText.getText().toString());
			}
		});

		// an expression from the keyboard, sent, shows as its image in the chat
		room.findViewById(R.id.iv_speak).performClick();
		room.findViewById(R.id.iv_expression).performClick();
		// Runs 300 ms of looper time so the expression pager has pages before page 0 is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		ViewPager pages = (ViewPager) room.expressionPage.findViewById(R.id.vp_expression);
		((GridView) pages.getChildAt(0)).performItemClick(null, 0, 0);
		// Sends the chosen expression; its text code must arrive as the chat content.
		room.expressionPage.findViewById(R.id.but_expression_send).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return said(room, "小明", "/微笑");
			}
		});
		// The newest line, rendered by the chat adapter, must contain exactly one ImageSpan.
		View line = room.publicChatAdapter.getView(room.publicMessages.size() - 1, null, null);
		Spanned text = (Spanned) ((TextView) line.findViewById(R.id.phone_room_chat_item_tv)).getText();
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);

		// a song from the host's list goes into the room's queue
		room.findViewById(R.id.rl_more).performClick();
		final GridView more = (GridView) room.findViewById(R.id.gv_items);
		// Item 2 of the more grid opens the song page. Its song list is filled from the server.
		more.performItemClick(null, 2, 2);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return room.musicPage.lv_song_menu.getAdapter() != null;
			}
		});
		// The request button of the first song in the host's list.
		TextView request = (TextView) room.musicPage.lv_song_menu.getAdapter().getView(0, null, null).findViewById(R.id.tv_song_menu_ok);
		assertEquals("点歌", request.getText().toString());
		request.performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return alert("成功加入点歌队列");
			}
		});
		// Opening the song page again reloads the room's queue, which must then hold exactly the
		// one request.
		more.performItemClick(null, 2, 2);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return room.songQueueList != null && room.songQueueList.size() == 1;
			}
		});
		assertEquals("月亮代表我的心", room.songQueueList.get(0).getMscName());

		// a guard costs more than is left: the guard page offers the recharge screen
		more.performItemClick(null, 3, 3);
		// The guard price list is filled from the server, so its count is polled.
		final ListView prices = (ListView) room.findViewById(R.id.lv_guard_details);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return prices.getAdapter().getCount() > 0;
			}
		});
		// First price; the confirm dialog that follows is accepted, then the insufficient-coins
		// alert is expected.
		prices.performItemClick(null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return alert("六币不足");
			}
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the second positive button posted, so the recharge screen has been started
		// when it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RechargeActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		// Closes the chat connection before the test ends.
		room.chatMsgSocket.stopChatService();
	}
}
