/*
 * Builds room widgets in a bare Robolectric activity and checks what they do. It covers the
 * expression keyboard's delete key, how many faces become images depending on a prop id, and the
 * fans page, which either fills from the server or shows its error toast. It also checks that
 * CrashHandler sends a report. Tests that wait on the network use idleUntil, which keeps idling
 * the main looper until a condition holds. The local server is started once for the class.
 */
package cn.v6.sixrooms.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.CrashHandler;
import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.PhoneSmileyParser;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;

/**
 * The room's expression keyboard's delete key and VIP faces, fans list and crash report, through the
 * pages and engines that the room hands them to (sending gifts and red beans, typing expressions,
 * requesting songs and trying a guard in the room: RoomActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomExtrasTest {

	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.start();
	}

	/**
	 * Polls up to 750 times, idling and then sleeping 20 ms, about 15 seconds in all. It returns
	 * the condition's final value rather than failing, so each caller wraps it in assertTrue.
	 */
	static boolean idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 750 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.call();
	}

	/** Records what the expression keyboard hands on. */
	static class Calls implements ExpressionKeyboard.OnOperateListener {
		/**
		 * Each listener call is appended in order, so a test can index the list by the order of
		 * its actions.
		 */
		final List<Object> got = new ArrayList<Object>();

		public void selectedSmileyVo(SmileyVo smileyVo) { got.add(smileyVo); }
		public void sendChatInfo() { got.add("send"); }
		public void openKeyboard() { got.add("keyboard"); }
		public void deleteSmileyVo(PhoneSmileyParser smileyParser) { got.add(smileyParser); }
		public void closeKeyboard() { got.add("close"); }
	}

	/** (Typing an expression and seeing its image in the chat: RoomActivityTest.) */
	@Test
	public void expressionDeleteKeyTakesAWholeFaceAndVipFacesNeedAProp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpressionPage page = new ExpressionPage(activity);
		activity.setContentView(page);
		ExpressionKeyboard keyboard = new ExpressionKeyboard(activity, page.rl_expression_page);
		Calls calls = new Calls();
		keyboard.setOnOperateListener(calls);
		// Idled so any work posted while the keyboard was set up has run before the page's child
		// views are read.
		shadowOf(Looper.getMainLooper()).idle();

		// The first ViewPager page is the ordinary faces group, and its last adapter position is
		// the delete key.
		ExpressionGroup faces = (ExpressionGroup) ((ViewPager) page.findViewById(R.id.vp_expression)).getChildAt(0);
		View delete = faces.getAdapter().getView(faces.getCount() - 1, null, faces);
		// Clicking the delete key hands the keyboard's parser to deleteSmileyVo, so it is the
		// first recorded call.
		delete.findViewById(R.id.ll_item_bg).performClick();
		PhoneSmileyParser parser = (PhoneSmileyParser) calls.got.get(0);
		// The parser recognises a whole face name, which lets delete remove a face rather than one
		// character; text after a slash that is not a face gives the opposite answer.
		assertFalse(parser.parserText("/微笑"));
		assertTrue(parser.parserText("/abc"));

		// The same text holds two faces. With an empty prop id only one becomes an ImageSpan; with
		// 7559 both do, so the second face depends on that prop.
		assertEquals(1, parser.addSmileySpans("/微笑 /鲜花", "0", "").getSpans(0, 7, ImageSpan.class).length);
		assertEquals(2, parser.addSmileySpans("/微笑 /鲜花", "0", "7559").getSpans(0, 7, ImageSpan.class).length);
	}

	@Test
	public void fansPageListsTheRoomsFans() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The image loader is initialised and stored in GlobleValue before the page is built.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		GlobleValue.mImageLoader = ImageLoader.getInstance();
		final FansPage page = new FansPage(activity, "60001");
		activity.setContentView(page);
		// The page starts its request when it is built, and the adapter only has rows after the
		// reply has been handled on the main looper.
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() { return page.adapter.getCount() > 0; }
		}));
		ListView fans = (ListView) page.findViewById(R.id.lv_fans);
		// Builds the first row through the adapter to read its name field.
		View first = fans.getAdapter().getView(0, null, fans);
		assertEquals("小明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void fansPageOfAMissingRoomShowsTheServersMessage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Room 60009 has no entry on the server, so the page shows the server's message as a toast
		// instead of filling its list.
		activity.setContentView(new FansPage(activity, "60009"));
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() { return "房间不存在".equals(ShadowToast.getTextOfLatestToast()); }
		}));
	}

	@Test
	public void crashIsReportedToTheServer() throws Exception {
		Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		// init installs CrashHandler as the default uncaught-exception handler; the previous
		// handler is saved so it can be restored straight after.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler.getInstance().init(app);
		// Cleared so only log lines from this report can match.
		ShadowLog.clear();
		// The handler is called directly on the test thread instead of throwing, so the exception
		// does not end the run.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		Thread.setDefaultUncaughtExceptionHandler(previous);
		// The report is sent in the background, and its success shows up only as a log line
		// containing result:true.
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
					if (item.msg.contains("result:true")) {
						return true;
					}
				}
				return false;
			}
		}));
	}
}
