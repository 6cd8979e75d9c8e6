package cn.v6.sixrooms.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.net.NetworkService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import replacement.server.ReplacementServer;

/**
 * NetworkService against the replacement server: a UrlStrs URL's reply reaches the handler,
 * which makes its bean; a refused connection reaches the handler as "fail", i.e. error 1006.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkServiceTest {

	/** Records what the engines hand their callbacks. */
	static class Calls implements RoomInfoEngine.CallBack, FollowLiveEngine.CallBack {
		final List<Object> got = new ArrayList<Object>();

		public void resultInfo(WrapRoomInfo info) { got.add(info); }
		public void rtmpURL(String url, String startTime) { got.add(url); }
		public void error(int code) { got.add(code); }
		public void getPriv(String priv) { got.add(priv); }
		public void followLiveList(String message) { got.add(message); }
		public void handleErrorInfo(String code, String message) { got.add(code); }
	}

	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.start();
	}

	/** Idles the main looper until the callback has been called. */
	static Object await(Calls calls) throws InterruptedException {
		for (int i = 0; i < 500 && calls.got.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return calls.got.isEmpty() ? null : calls.got.get(0);
	}

	@Test
	public void roomReplyBecomesItsBeanAndRefusedConnectionIs1006() throws Exception {
		Calls calls = new Calls();
		new RoomInfoEngine(calls, "60001", "10001").getUid();
		WrapRoomInfo info = (WrapRoomInfo) await(calls);
		assertNotNull(info);
		RoominfoBean room = info.getRoominfoBean();
		assertEquals("20001", room.getId());
		assertEquals("主播小美", room.getAlias());
		assertEquals("http://v.6.cn/images/u20001.jpg", room.getPicuser());

		Calls failed = new Calls();
		new NetworkService().sendAsyncRequest(new FollowLiveHandler(new FollowLiveEngine(failed)),
				"http://localhost:1/coop/mobile/index.php", "");
		assertEquals(1006, await(failed));
	}
}
