/*
 * Drives the account activities end to end under Robolectric, against a server started before each
 * test. Each step types into fields, clicks as a user does, and waits on the main looper until the
 * server's answer shows as a toast, dialog, finished activity or started Intent. Standard output
 * is captured for each test, so the SMS codes the server prints can be read back. State shared
 * across steps lives in globals: the saved login ticket, the logged-in user bean and the image
 * loader.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.server.ReplacementServer;

/**
 * The account screens of the live rooms against the replacement server, started with the
 * Intents their callers build: log in, login from another place with the SMS code, the personal
 * page (coins, levels, head upload) and the picture blog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {

	/**
	 * JUnit makes a new test object for each test, so each test's log starts empty and a code
	 * found there is from that test.
	 */
	private final ByteArrayOutputStream log = new ByteArrayOutputStream();
	private PrintStream out;

	@Before
	public void setUp() throws Exception {
		out = System.out;
		// Auto-flush makes each line the server prints visible to smsCode at once.
		System.setOut(new PrintStream(log, true));
		ReplacementServer.start();
		// as the room does before any of these screens opens
		if (!ImageLoader.getInstance().isInited()) {
			// The image loader is a process-wide singleton that survives between tests, so it is
			// initialised only the first time.
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
		}
		GlobleValue.mImageLoader = ImageLoader.getInstance();
		// Each test starts as a guest until it logs in or sets a user.
		GlobleValue.mUserBeans = null;
	}

	@After
	public void tearDown() {
		// Restores the real standard output so later output is not lost in the buffer.
		System.setOut(out);
	}

	/** Idles the main looper while the server answers, until the condition holds. */
	static void await(Callable<Boolean> condition) throws Exception {
		// 400 rounds give the looper 20 simulated seconds and the server at least 4 real seconds
		// before the wait fails.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			// The real sleep gives the server and the network threads time to answer between
			// rounds.
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert has been shown yet; String.valueOf turns the CharSequence message
		// into text for comparison.
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static void awaitDialog(final String message) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(latestDialogMessage());
			}
		});
	}

	/** Clicks as a user does: taps closer than the screens' double-tap guards are dropped. */
	static void click(Activity activity, int id) throws InterruptedException {
		Thread.sleep(850);
		activity.findViewById(id).performClick();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static UserManagerActivity login(String name, String password) throws Exception {
		UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		// Lets the posts queued at start-up run before the fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		type(activity, R.id.et_username, name);
		type(activity, R.id.et_password, password);
		click(activity, R.id.but_login);
		return activity;
	}

	@Test
	public void loginRefusesEmptyAndWrongPasswordThenSavesTheTicket() throws Exception {
		// An empty password is refused on the device with a toast, before any request.
		final UserManagerActivity activity = login("小刚", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(activity, R.id.et_password, "xg000000");
		click(activity, R.id.but_login);
		// A wrong password reaches the server, whose refusal shows as a dialog.
		awaitDialog("密码错误");

		type(activity, R.id.et_password, "xg123456");
		click(activity, R.id.but_login);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		// A good login finishes the activity with RESULT_OK and saves the server's ticket.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("ticket-10003", SaveUserInfoUtils.getEncpass(activity));
	}

	@Test
	public void aGuestLogsInFromTheRoomAndIsInItsSpectatorListAndMaySpeak() throws Exception {
		// Starts logged out so that speaking in the room has to go through login.
		SaveUserInfoUtils.clearEncpass(RuntimeEnvironment.getApplication());
		Intent open = new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class).putExtra("rid", "60001");
		ActivityController<RoomActivity> controller = Robolectric.buildActivity(RoomActivity.class, open).create();
		// Robolectric's SystemClock.sleep does not wait: the logged-in user's heartbeat stops after one beat
		controller.get().activityAlive = false;
		// The rest of the life cycle runs only after the heartbeat flag is cleared.
		final RoomActivity room = controller.start().postCreate(null).resume().visible().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The room is ready once its info has come back from the server.
				return room.wrapRoomInfo != null;
			}
		});
		// A guest who taps speak gets a dialog whose positive button starts the login screen for a
		// result, which is picked up here.
		room.findViewById(R.id.iv_speak).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(room).getNextStartedActivityForResult().intent;

		final UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class, login).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		type(activity, R.id.et_username, "小军");
		type(activity, R.id.et_password, "xj123456");
		click(activity, R.id.but_login);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		// Hands the login's result code back to the room as if the login screen had returned.
		shadowOf(room).receiveResult(login, shadowOf(activity).getResultCode(), null);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// speakQuickFlag shows that the room has taken in the login.
				return room.speakQuickFlag;
			}
		});
		room.et_chat_info.setText("我来了");
		room.findViewById(R.id.sendChat).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Iterates over a copy because the room may add messages while the check runs.
				for (RoommsgBean m : new java.util.ArrayList<RoommsgBean>(room.publicMessages)) {
					if ("小军".equals(m.getFrom()) && "我来了".equals(m.getContent())) {
						return true;
					}
				}
				return false;
			}
		});
		// Opens the spectator page and waits for the new user among its list groups.
		room.findViewById(R.id.rl_spectator).performClick();
		final ExpandableListView viewers = (ExpandableListView) room.spectatorPage.findViewById(R.id.elv_viewer);
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < viewers.getExpandableListAdapter().getGroupCount(); i++) {
					if ("小军".equals(((UserInfoBean) viewers.getExpandableListAdapter().getGroup(i)).getUname())) {
						return true;
					}
				}
				return false;
			}
		});
		// Tears the room down so its work does not carry into later tests.
		controller.pause().stop().destroy();
	}

	@Test
	public void registerFormRefusesBadNamesAndEmptyPasswordsAndTheServerATakenName() throws Exception {
		UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Switches the same activity to the register form, whose title the next line checks.
		click(activity, R.id.ll_into_register);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("注册", text(activity, R.id.reply_title_name));
		// the field the user types in has the focus (Robolectric's activity keeps it apart from the views')
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.et_username));
		// A name with a space and "!" is refused on the device; the next check shows that a valid
		// name with no password is refused too.
		type(activity, R.id.et_username, "new user!");
		click(activity, R.id.but_register);
		assertEquals("用户名只能含字母、数字、下划线和汉字", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.et_username, "新人");
		click(activity, R.id.but_register);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		// A valid name and password reach the server, which answers that the name is taken.
		type(activity, R.id.et_username, "小明");
		type(activity, R.id.et_password, "abc123");
		click(activity, R.id.but_register);
		awaitDialog("用户名已被占用");
	}

	@Test
	public void loginFromAnotherPlaceGoesOnAfterTheSmsCode() throws Exception {
		// This account triggers the server's login-from-another-place check: the login screen
		// finishes and opens the code screen.
		final UserManagerActivity login = login("小红", "xh123456");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals("otherPlaceLogin", intent.getStringExtra("from"));
		assertTrue(login.isFinishing());

		ActivityController<MsgVerifyFragmentActivity> controller = Robolectric.buildActivity(
				MsgVerifyFragmentActivity.class, intent).setup();
		MsgVerifyFragmentActivity verify = controller.get();
		// smsCode waits until the server has printed this user's login code.
		type(verify, R.id.et_bundle_phone_verify_code, smsCode("login", "10002"));
		click(verify, R.id.but_bundle_phone_submit);
		awaitDialog("登录成功");
		// Verification alone completes the login: the ticket is saved and the global user is set.
		assertEquals("ticket-10002", SaveUserInfoUtils.getEncpass(verify));
		assertEquals("10002", GlobleValue.mUserBeans.getId());
		controller.pause().stop().destroy();
	}

	@Test
	public void bindingAPhoneAsksForItsNumberThenTheSmsCode() throws Exception {
		// as a partner login without a phone starts it
		ActivityController<MsgVerifyFragmentActivity> controller = Robolectric.buildActivity(MsgVerifyFragmentActivity.class,
				new Intent().putExtra("from", "bundle").putExtra("ticket", "ticket-10003")).setup();
		final MsgVerifyFragmentActivity verify = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		// The phone number and password are sent with next, and the server prints the bind code
		// before it answers.
		type(verify, R.id.et_bundle_phone_number, "13900000003");
		type(verify, R.id.et_bundle_phone_password, "xg123456");
		click(verify, R.id.but_bundle_phone_next);
		// The code is read from the log before the code page appears, since the server logs it
		// before answering.
		String code = smsCode("bundle", "10003");
		// the server logs the code before it answers: the code page opens on the answer
		await(new Callable<Boolean>() {
			public Boolean call() {
				return verify.findViewById(R.id.et_bundle_phone_verify_code) != null;
			}
		});
		type(verify, R.id.et_bundle_phone_verify_code, code);
		click(verify, R.id.but_bundle_phone_submit);
		awaitDialog("手机绑定成功");
		// The result tells the caller that binding worked and passes back the ticket it was given.
		Intent result = shadowOf(verify).getResultIntent();
		assertTrue(result.getBooleanExtra("issucceed", false));
		assertEquals("ticket-10003", result.getStringExtra("ticket"));
		controller.pause().stop().destroy();
	}

	/** The code the server "sends by SMS": it prints it to its log. */
	private String smsCode(String act, String uid) throws Exception {
		// The action and user id narrow the search to one code; the first match in the log is
		// used.
		final Pattern sms = Pattern.compile("SMS code for " + act + " of user " + uid + ": (\\d+)");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return sms.matcher(log.toString()).find();
			}
		});
		Matcher code = sms.matcher(log.toString());
		// A fresh matcher is needed because the one used in await is discarded.
		code.find();
		return code.group(1);
	}

	@Test
	public void personalPageShowsCoinsAndLevelsAndTheUploadedHead() throws Exception {
		// The user and saved ticket are set by hand, as a finished login leaves them, before the
		// page opens.
		UserBean me = new UserBean();
		me.setId("10003");
		GlobleValue.mUserBeans = me;
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), "ticket-10003");
		final PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class,
				new Intent().putExtra("uid", "10003")).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Coins are the first value waited on; the other texts come from the same answer.
				return "5000".equals(text(activity, R.id.current_coin6));
			}
		});
		assertEquals("2000个", text(activity, R.id.current_bean6));
		assertEquals("还差4,000六币", text(activity, R.id.distanceRich));
		assertEquals("还差1,000六豆", text(activity, R.id.distanceStar));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_richPart).getVisibility());
		assertTrue(activity.findViewById(R.id.current_richLevel).getBackground() != null);

		// head portrait: the photo panel, the gallery, the crop
		click(activity, R.id.rl_tx_personal);
		click(activity, R.id.tv_fromGallery);
		// The gallery pick returns a content URI, which starts a crop for a result; the crop's
		// bitmap in "data" then triggers the upload.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A small 16x16 bitmap is enough for the upload to go through.
		Bitmap head = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", head));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "头像上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The user's picture address now points at the upload the server stored for this user.
		assertTrue(GlobleValue.mUserBeans.getPicuser().startsWith("http://v.6.cn/upload/10003-"));
		// the new head comes back from the server into the round head view
		await(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) activity.findViewById(R.id.iv_tx_personal)).getDrawable() != null;
			}
		});
	}

	@Test
	public void aGuestOpensTheRoomOwnersPageAndPagesThroughTheirPictureBlog() throws Exception {
		// Opened by room id with no logged-in user, as a guest sees it.
		final PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class,
				new Intent().putExtra("rid", "60001")).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for the owner's name and for the blog flag to clear, so the picture link
				// can be followed.
				return "主播小美".equals(text(personal, R.id.reply_title_name)) && !personal.mblogLocked;
			}
		});
		click(personal, R.id.tv_xc_personal);
		Intent intent = shadowOf(personal).getNextStartedActivity();
		// The blog screen gets the owner's user id and the total of five pictures.
		assertEquals("20001", intent.getStringExtra("rid"));
		assertEquals(5, intent.getIntExtra("total", 0));

		ActivityController<MBlogPicActivity> controller = Robolectric.buildActivity(MBlogPicActivity.class, intent);
		// Set before setup so that the first load uses two pictures a page.
		controller.get().maxPerPage = "2";
		final MBlogPicActivity blog = controller.setup().get();
		final GridView grid = (GridView) blog.findViewById(R.id.blog_photo);
		// With two a page, the grid shows 2, 4 and 5 pictures; each pull-up after a count asks for
		// the next page.
		for (final int shown : new int[] { 2, 4, 5 }) {
			await(new Callable<Boolean>() {
				public Boolean call() {
					return grid.getAdapter().getCount() == shown;
				}
			});
			pullUp(blog.findViewById(R.id.pullToRefresh));
		}
		// Three loads of five pictures at two a page: pages 1, 2 and 3.
		assertEquals(3, blog.currentPage);
		assertEquals("http://v.6.cn/images/p20001-5.jpg", blog.picList.get(4).getSourcepath());
	}

	/** A finger dragged up over the list and let go, after the frames that settle the last pull. */
	private static void pullUp(View list) {
		// Idling one second and computing the scroll let the previous pull's animation finish
		// before the next drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.computeScroll();
		// Drags from y 800 up to 200 over 30 ms, far enough to pass the list's pull threshold.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 200, 0));
	}
}
