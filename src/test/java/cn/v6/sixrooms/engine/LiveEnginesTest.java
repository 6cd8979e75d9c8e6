/*
 * Drives each room engine against the local HTTP server and checks the bean or value its callback
 * receives. One Calls object implements every engine's callback interface and keeps only the
 * latest value. await polls for that value while idling the main looper, which is where the
 * handlers deliver the replies. Because await clears the value after reading it, each request must
 * be awaited before the next is sent, or a later reply would overwrite an earlier one. The follow
 * test depends on server state that changes between its calls.
 */
package cn.v6.sixrooms.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.net.NetworkService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import replacement.server.ReplacementServer;

/**
 * The live-room engines against the replacement server, through NetworkService and their
 * handlers, as the room screens call them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveEnginesTest {

	/**
	 * Session credential for engines that need a signed-in user; the follow test contrasts it with
	 * another user's credential, which the server refuses.
	 */
	private static final String TICKET = "ticket-10001";

	/** Records the first thing an engine hands its callback. */
	static class Calls implements RoomInfoEngine.CallBack, FollowLiveEngine.CallBack, UserInfoEngine.CallBack,
			AddFollowEngine.CallBack, CancelFollowEngine.CallBack, IsFollowEngine.CallBack,
			RepertoryGiftEngine.CallBack, PropListEngine.CallBack, PropListEngine.UserCallBack,
			CommodityInfoEngine.CallBack {
		/**
		 * Latest callback value, or null while waiting; every callback overwrites it, so only one
		 * request may be outstanding per Calls instance.
		 */
		Object got;

		public void resultInfo(WrapRoomInfo info) { got = info; }
		public void rtmpURL(String url, String startTime) { got = url; }
		public void getPriv(String priv) { got = priv; }
		public void followLiveList(String message) { got = message; }
		public void handleInfo(UserBean user) { got = user; }
		public void result(boolean ok) { got = ok; }
		public void result(ArrayList<RepertoryBean> list) { got = list; }
		public void result(List<PropBean> list) { got = list; }
		/**
		 * The five counts are packed into one list so a single assertEquals against Arrays.asList
		 * checks them all in order.
		 */
		public void result(int green, int vip, int superVip, int silver, int gold) {
			got = Arrays.asList(green, vip, superVip, silver, gold);
		}
		public void success(List<Map<String, Object>> list) { got = list; }
		public void gotShopItems(ShopItemBean items) { got = items; }
		public void gotShopCars(ShopItemCarBean cars) { got = cars; }
		/**
		 * The server's flag gets a "flag " prefix so the test can tell it apart from plain string
		 * results such as the URL or privilege callbacks.
		 */
		public void error(int code) { got = code; }
		public void handleErrorInfo(String code, String message) { got = "flag " + code; }

		/** Idles the main looper while the server answers; returns what came and forgets it. */
		Object await() throws InterruptedException {
			// Up to 500 rounds of a 10 ms sleep plus an idle, about 5 seconds, then it gives up
			// and returns null. The sleep lets the network work finish, and the idle runs the
			// handler that delivers the result.
			for (int i = 0; i < 500 && got == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			Object o = got;
			// Cleared so the next await in the same test does not return this stale value.
			got = null;
			return o;
		}
	}

	@BeforeClass
	public static void server() throws Exception {
		// Started once before any test, and shared by all of them.
		ReplacementServer.start();
	}

	@Test
	public void roomReplyBecomesItsBeanAndRefusedConnectionIs1006() throws Exception {
		Calls calls = new Calls();
		// getUid only starts the request; the bean arrives later through resultInfo, so await must
		// follow.
		new RoomInfoEngine(calls, "60001", "10001").getUid();
		WrapRoomInfo info = (WrapRoomInfo) calls.await();
		assertEquals("20001", info.getRoominfoBean().getId());
		assertEquals("主播小美", info.getRoominfoBean().getAlias());
		assertEquals("http://v.6.cn/images/u20001.jpg", info.getRoominfoBean().getPicuser());

		// Port 1 on localhost has no listener, so the request fails to connect and the handler
		// reports code 1006 through error.
		new NetworkService().sendAsyncRequest(new FollowLiveHandler(new FollowLiveEngine(calls)),
				"http://localhost:1/coop/mobile/index.php", "");
		assertEquals(1006, calls.await());
	}

	@Test
	public void userInfoAndFollowUnfollowWithTheUsersTicket() throws Exception {
		Calls calls = new Calls();
		new UserInfoEngine(calls).getUserInfo(TICKET);
		UserBean user = (UserBean) calls.await();
		assertEquals("10001", user.getId());
		assertEquals("http://v.6.cn/images/u10001.jpg", user.getPicuser());
		assertEquals("2800", user.getCoin6late());

		// One IsFollowEngine is reused for all three checks, so the answers track the server's
		// follow state: false, then true after addFollow, then false again after cancelFollow.
		IsFollowEngine isFollow = new IsFollowEngine(calls);
		isFollow.getIsFollowLive("60002", "10001");
		assertEquals(false, calls.await());
		new AddFollowEngine(calls).addFollow("20002", "10001", TICKET);
		assertEquals(true, calls.await());
		isFollow.getIsFollowLive("60002", "10001");
		assertEquals(true, calls.await());
		new CancelFollowEngine(calls).cancelFollow("20002", "10001", TICKET);
		assertEquals(true, calls.await());
		isFollow.getIsFollowLive("60002", "10001");
		assertEquals(false, calls.await());

		// The same follow sent with another user's credential does not give a result; it gets
		// handleErrorInfo with flag 203.
		new AddFollowEngine(calls).addFollow("20002", "10001", "ticket-10002");
		assertEquals("flag 203", calls.await());
	}

	@Test
	public void giftStockPropsPermissionsAndShop() throws Exception {
		Calls calls = new Calls();
		new RepertoryGiftEngine(calls).getRepertory("20001", "10001", TICKET);
		List<RepertoryBean> stock = (List<RepertoryBean>) calls.await();
		assertEquals(2, stock.size());
		assertEquals("5", stock.get(0).getGifTotal());

		PropListEngine props = new PropListEngine(calls);
		props.getPropList("10001", TICKET);
		List<PropBean> list = (List<PropBean>) calls.await();
		assertEquals(4, list.size());
		assertEquals("7578", list.get(0).getPropid());
		// Besides the parsed fields, each prop bean carries the id of a bundled drawable; for prop
		// 7578 that is the ferrari image.
		assertEquals(R.drawable.rooms_third_ferrari, list.get(0).getPropImgId());
		assertEquals("VIP", list.get(1).getTag());
		assertEquals("60001", list.get(3).getRid());

		// getUserPermission answers through UserCallBack, which must be set first. The values
		// arrive as green, vip, superVip, silver, gold, so 1,1,0,1,0 means every permission except
		// superVip and gold.
		props.setUserCallBack(calls);
		props.getUserPermission("10001", TICKET, "60001");
		assertEquals(Arrays.asList(1, 1, 0, 1, 0), calls.await());

		CommodityInfoEngine shop = new CommodityInfoEngine(calls);
		// The last argument picks the shop section: "vip" answers through gotShopItems and "car"
		// through gotShopCars, each with its own bean type.
		shop.getShopItems(TICKET, "10001", "", "vip");
		assertEquals("7559", ((ShopItemBean) calls.await()).getZ().getProp());
		shop.getShopItems(TICKET, "10001", "", "car");
		ShopItemCarBean cars = (ShopItemCarBean) calls.await();
		assertEquals("法拉利", cars.getH().get(0).getCar().getCarName());
	}
}
