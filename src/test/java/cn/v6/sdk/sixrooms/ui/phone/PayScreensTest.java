/*
 * Drives the recharge, phone-card pay, shop, props and bean-exchange screens under Robolectric
 * against a ReplacementServer that is started again before every test, acting as the account whose
 * ticket setUp saves. setUp also loads that account's record through me() into
 * GlobleValue.mUserBeans, and each test reads its starting balances from there. Fetch collects
 * engine callbacks: any callback stores its argument in got, and await polls until got is set.
 * Each test builds a screen, waits for server text to appear, clicks through, and then checks the
 * balance, either on the screen or by fetching the record again.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import static cn.v6.sdk.sixrooms.ui.phone.AccountScreensTest.await;
import static cn.v6.sdk.sixrooms.ui.phone.AccountScreensTest.awaitDialog;
import static cn.v6.sdk.sixrooms.ui.phone.AccountScreensTest.click;
import static cn.v6.sdk.sixrooms.ui.phone.AccountScreensTest.text;
import static cn.v6.sdk.sixrooms.ui.phone.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.OrderStatusBean;
import cn.v6.sixrooms.bean.PropBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.OrderStatusEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;

/**
 * Recharge, pay, shop, props and bean exchange of a logged-in user (10004) against the replacement
 * server; the Alipay client is the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayScreensTest {

	/**
	 * Login ticket of the test account; setUp saves it as the stored credential, and every direct
	 * engine call here passes it, so engine requests act on the same account as the screens.
	 */
	private static final String TICKET = "ticket-10004";

	/** The user's own record on the server, as the room's user-info request fetches it. */
	static class Fetch implements UserInfoEngine.CallBack, OrderStatusEngine.CallBack {
		/**
		 * Holds the argument of the last callback: a UserBean or OrderStatusBean on success, an
		 * Integer from error or a String code from handleErrorInfo; null means no answer yet,
		 * which is what await waits on.
		 */
		Object got;

		public void handleInfo(UserBean userBean) { got = userBean; }
		public void handleResult(OrderStatusBean result) { got = result; }
		public void error(int errorCode) { got = errorCode; }
		public void handleErrorInfo(String code, String message) { got = code; }

		/**
		 * Returns as soon as any callback has set got; callers cast to the bean they expect, so an
		 * error answer fails with a ClassCastException instead of passing. got is never reset, so
		 * each Fetch serves one request.
		 */
		Object await() throws Exception {
			AccountScreensTest.await(new Callable<Boolean>() {
				public Boolean call() {
					return got != null;
				}
			});
			return got;
		}
	}

	/**
	 * Asks the server for the account's current record; used for setup and again after an order,
	 * so balances are compared with what the server holds now.
	 */
	static UserBean me() throws Exception {
		Fetch fetch = new Fetch();
		new UserInfoEngine(fetch).getUserInfo(TICKET);
		return (UserBean) fetch.await();
	}

	@Before
	public void setUp() throws Exception {
		ReplacementServer.start();
		// Saved before me() runs and before any activity is built in a test.
		SaveUserInfoUtils.saveEncpass(RuntimeEnvironment.getApplication(), TICKET);
		// Reloaded before every test, so a balance changed by an earlier test is picked up here.
		GlobleValue.mUserBeans = me();
	}

	@Test
	public void rechargeListsTheWaysToPayAndAnAlipayOrderStaysUnpaid() throws Exception {
		// Kept as the server's string, so the final check is exact text equality with a fresh
		// fetch.
		String coins = GlobleValue.mUserBeans.getCoin6();
		final RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
		assertEquals("充值", text(recharge, R.id.reply_title_name));
		// The warning text arrives from the server after setup, so it is polled for, not read
		// once.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "1元可充值100六币, 支付成功后六币即时到账".equals(text(recharge, R.id.tv_warn_info));
			}
		});
		click(recharge, R.id.ll_recharge_zfb);
		final AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class,
				shadowOf(recharge).getNextStartedActivity()).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "10元=1000六币".equals(text(alipay, R.id.tv_alipay_text));
			}
		});
		click(alipay, R.id.rl_alipay_info);
		// popupWindow is filled by the tap on the amount row. It must offer two choices, and
		// position 1 switches the label to the larger amount.
		ListView ways = (ListView) alipay.popupWindow.getContentView().findViewById(R.id.mListView);
		assertEquals(2, ways.getAdapter().getCount());
		ways.performItemClick(null, 1, 1);
		assertEquals("50元=5000六币", text(alipay, R.id.tv_alipay_text));

		Thread.sleep(1200); // the pay button takes no second tap within 2 s
		click(alipay, R.id.tv_right);
		// The pay tap requests an order from the server; the status query below needs its id.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return alipay.orderid != null;
			}
		});
		// Runs anything the payment answer posted, so the no-dialog assertion sees the final
		// state.
		shadowOf(Looper.getMainLooper()).idle();
		// the stand-in answered unpaid: no order check starts, the order stays open, no coins came
		assertEquals(null, ShadowDialog.getLatestDialog());
		// A new Fetch, since the earlier one is used up.
		Fetch status = new Fetch();
		new OrderStatusEngine(status).orderStatus(alipay.orderid, TICKET, "10004");
		assertEquals("订单未支付", ((OrderStatusBean) status.await()).getContent());
		// Compared with a fresh server fetch, not with the global record.
		assertEquals(coins, me().getCoin6());
	}

	@Test
	public void aPhoneCardOrderPollsItsStatusAndShowsTheServersResult() throws Exception {
		final PayCardActivity card = Robolectric.buildActivity(PayCardActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "30元移动充值卡".equals(text(card, R.id.tv_pay_info));
			}
		});
		click(card, R.id.tv_right);
		// The card screen starts the pay form for a result, so its intent is taken from
		// getNextStartedActivityForResult and used to build the form.
		Intent intent = shadowOf(card).getNextStartedActivityForResult().intent;
		MobilePayActivity pay = Robolectric.buildActivity(MobilePayActivity.class, intent).setup().get();
		type(pay, R.id.et_card_no, "1000000001");
		type(pay, R.id.et_card_pwd, "123456");
		click(pay, R.id.tv_right);
		// the server's data: first pending (-1), then the card is refused (-7)
		awaitDialog("充值失败");
		// After the refusal is shown, paying must be back at false.
		assertFalse(pay.paying);
	}

	@Test
	public void aUnicomCardChosenBeforeTheAmountListWasOpenedTakesAUnicomAmount() throws Exception {
		final PayCardActivity card = Robolectric.buildActivity(PayCardActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "30元移动充值卡".equals(text(card, R.id.tv_pay_info));
			}
		});
		// The type list is opened before any amount list has been shown. Passing a real row view
		// from getView makes the click carry it, and position 1 must change both the card type and
		// the amount label.
		click(card, R.id.rl_pay_supply);
		ListView types = (ListView) card.supplyPopup.getContentView().findViewById(R.id.mListView);
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		assertEquals("30元联通充值卡", text(card, R.id.tv_pay_info));
	}

	@Test
	public void buyingAVipTakesItsPriceAndAddsItToMyPropsWhileTooFewCoinsAreRefused() throws Exception {
		// Parsed as a number because the expected balance is computed by subtraction.
		long coins = Long.parseLong(GlobleValue.mUserBeans.getCoin6());
		final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		// One-element array, so the polling Callable can store the grid it finds. The grid is
		// looked up again on each poll and after the tab switch.
		final GridView[] grid = new GridView[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				grid[0] = (GridView) shop.findViewById(R.id.gridView);
				return grid[0] != null && grid[0].getAdapter() != null;
			}
		});
		// purple VIP, 9000 coins a month: more than the user has
		grid[0].performItemClick(null, 0, 0);
		// Accepts the purchase dialog; the server must then refuse for lack of coins.
		confirm();
		awaitDialog("六币不足");

		click(shop, R.id.tv_shop_gvip);
		await(new Callable<Boolean>() {
			public Boolean call() {
				grid[0] = (GridView) shop.findViewById(R.id.gridView);
				// The other tab is ready only when its adapter holds exactly two items.
				return grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == 2;
			}
		});
		// yellow VIP, 3000 coins a month
		grid[0].performItemClick(null, 0, 0);
		confirm();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "购买成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Starting coins minus the 3000 price: a user who started with 8000 must now see 5000.
		assertEquals(String.valueOf(coins - 3000), text(shop, R.id.tv_shop_coin6));

		final MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return props.propListAdapter != null && props.propListAdapter.getCount() > 1;
			}
		});
		// Position 1, because the first row holds a prop the account already had.
		PropBean vip = (PropBean) props.propListAdapter.getItem(1);
		assertEquals("7558", vip.getPropid());
		assertEquals("VIP", vip.getTag());
	}

	private static void confirm() {
		// The latest alert dialog must be the purchase confirmation; if no alert has been shown,
		// this throws before any click.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void switchingACarOffAndOnChangesItsStateOnTheServer() throws Exception {
		final MyPropActivity props = Robolectric.buildActivity(MyPropActivity.class).setup().get();
		// Expected state label before each step: on, then off after the first tap, then on again
		// after the second. Three states take two taps.
		String[] states = { "已开启", "已停用", "已开启" };
		for (int i = 0; i < states.length; i++) {
			final String state = states[i];
			final TextView[] button = new TextView[1];
			await(new Callable<Boolean>() {
				public Boolean call() {
					// the car's row as the list shows it (the car is the first prop of the list)
					button[0] = props.propListAdapter == null || props.propListAdapter.getCount() == 0 ? null
							: (TextView) props.propListAdapter.getView(0, null, null).findViewById(R.id.tv_prop_state);
					return button[0] != null && state.equals(button[0].getText().toString());
				}
			});
			// The last expected state is only checked, not tapped.
			if (i < states.length - 1) {
				Thread.sleep(850);
				button[0].performClick();
			}
		}
	}

	@Test
	public void exchangingBeansForCoinsChangesBothBalances() throws Exception {
		final long coins = Long.parseLong(GlobleValue.mUserBeans.getCoin6());
		// Beans are the account's wealth field, parsed like coins so both new balances can be
		// computed.
		final long beans = Long.parseLong(GlobleValue.mUserBeans.getWealth());
		final ExchangeBean6ToCoin6Activity exchange = Robolectric.buildActivity(ExchangeBean6ToCoin6Activity.class)
				.setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return exchange.findViewById(R.id.exchange) != null;
			}
		});
		assertEquals("10六币", text(exchange, R.id.get));
		// Rate shown: 100 beans for 10 coins, and one tap makes one exchange.
		assertEquals("100六豆", text(exchange, R.id.pay));
		click(exchange, R.id.exchange);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// With 500 beans and 20 coins before the tap, this waits for 400 beans, and the
				// next line expects 30 coins.
				return String.valueOf(beans - 100).equals(text(exchange, R.id.current_bean6));
			}
		});
		assertEquals(String.valueOf(coins + 10), text(exchange, R.id.current_coin6));
	}
}
