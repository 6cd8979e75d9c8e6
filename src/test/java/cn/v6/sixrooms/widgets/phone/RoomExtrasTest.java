package cn.v6.sixrooms.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.CrashHandler;
import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftListAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.engine.ShowGiftEngine;
import cn.v6.sixrooms.utils.BigGiftUtil;
import cn.v6.sixrooms.utils.GiftDownload;
import cn.v6.sixrooms.utils.GiftDownload$CallBack;
import cn.v6.sixrooms.utils.GiftEncUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.server.ReplacementServer;

/**
 * The room's gift catalogue and image pack, expressions, fans list and crash report, driven through
 * the pages, adapters and engines that the room hands them to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomExtrasTest {

	@BeforeClass
	public static void server() throws Exception {
		ReplacementServer.start();
	}

	static boolean idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 750 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.call();
	}

	/** Records what the gift download, the catalogue, the gift list and the keyboard hand on. */
	static class Calls implements GiftDownload$CallBack, ReadGiftEngine.CallBack, GiftListAdapter.OnSelectedListener,
			ExpressionKeyboard.OnOperateListener {
		final List<Object> got = new ArrayList<Object>();

		public void finsh(String path, int totalSize) { got.add(path); got.add(totalSize); }
		public void error() { got.add("error"); }
		public void handleData(ArrayList<WrapGiftItem> all) { got.add(all); }
		public void onSelected(GiftItemBean gift) { got.add(gift); }
		public void selectedSmileyVo(SmileyVo smileyVo) { got.add(smileyVo); }
		public void sendChatInfo() { got.add("send"); }
		public void openKeyboard() { got.add("keyboard"); }
		public void deleteSmileyVo(PhoneSmileyParser smileyParser) { got.add(smileyParser); }
		public void closeKeyboard() { got.add("close"); }
	}

	@Test
	public void giftCatalogueFromTheAssetShowsWithImagesFromTheDownloadedPack() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Calls calls = new Calls();
		GiftDownload download = GiftDownload.getInstance(activity);
		download.setCallback(calls);
		download.getGift();
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() { return calls.got.size() == 2; }
		}));
		GiftEncUtils.getInstance().setBigGiftUtil(new BigGiftUtil((String) calls.got.get(0), (Integer) calls.got.get(1)));
		calls.got.clear();

		new ReadGiftEngine(activity, calls).getAsyncAllGift();
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() { return calls.got.size() == 1; }
		}));
		ArrayList<WrapGiftItem> catalogue = (ArrayList<WrapGiftItem>) calls.got.remove(0);
		assertEquals(3, catalogue.size());
		GiftListAdapter list = new GiftListAdapter(activity, catalogue);
		list.setOnSelectedListener(calls);
		assertEquals("初级", ((TextView) list.getHeaderView(0, null, null)).getText().toString());

		GiftGridView grid = (GiftGridView) list.getView(0, null, null);
		View rose = grid.getAdapter().getView(0, null, grid);
		assertEquals("玫瑰", ((TextView) rose.findViewById(R.id.tv_gift_name)).getText().toString());
		assertEquals("1个六币", ((TextView) rose.findViewById(R.id.tv_gift_price)).getText().toString());
		assertNotNull(((ImageView) rose.findViewById(R.id.iv_gift_pic)).getDrawable());
		grid.performItemClick(rose, 1, 1);
		GiftItemBean lollipop = (GiftItemBean) calls.got.get(0);
		assertEquals("棒棒糖", lollipop.getName());

		// the room's animation of three of them, on the room's screen size
		GlobleValue.width = activity.getWindowManager().getDefaultDisplay().getWidth();
		GlobleValue.height = activity.getWindowManager().getDefaultDisplay().getHeight();
		FrameLayout stage = new FrameLayout(activity);
		activity.setContentView(stage);
		lollipop.setNum(3);
		new ShowGiftEngine(activity, stage).showTempAnim(lollipop);
		assertEquals(3, ((FrameLayout) stage.getChildAt(0)).getChildCount());
	}

	@Test
	public void expressionsTypedFromTheKeyboardShowAsImages() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpressionPage page = new ExpressionPage(activity);
		activity.setContentView(page);
		ExpressionKeyboard keyboard = new ExpressionKeyboard(activity, page.rl_expression_page);
		Calls calls = new Calls();
		keyboard.setOnOperateListener(calls);
		shadowOf(Looper.getMainLooper()).idle();

		ViewPager pager = (ViewPager) page.findViewById(R.id.vp_expression);
		ExpressionGroup faces = (ExpressionGroup) pager.getChildAt(0);
		faces.performItemClick(null, 0, 0);
		String face = ((SmileyVo) calls.got.get(0)).getFaceName();
		assertEquals("/微笑", face);
		assertEquals(R.drawable.smiley_0, ((SmileyVo) calls.got.get(0)).getResID());
		View delete = faces.getAdapter().getView(faces.getCount() - 1, null, faces);
		delete.findViewById(R.id.ll_item_bg).performClick();
		PhoneSmileyParser parser = (PhoneSmileyParser) calls.got.get(1);
		assertFalse(parser.parserText(face));
		assertTrue(parser.parserText("/abc"));

		Spannable line = parser.addSmileySpans("小明: " + face + " /鲜花", "0", "");
		ImageSpan[] images = line.getSpans(0, line.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertEquals(4, line.getSpanStart(images[0]));
		assertEquals(2, parser.addSmileySpans("/微笑/鲜花", "0", "7559").getSpans(0, 7, ImageSpan.class).length);
	}

	@Test
	public void fansPageListsTheRoomsFans() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		GlobleValue.mImageLoader = ImageLoader.getInstance();
		final FansPage page = new FansPage(activity, "60001");
		activity.setContentView(page);
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() { return page.adapter.getCount() > 0; }
		}));
		ListView fans = (ListView) page.findViewById(R.id.lv_fans);
		View first = fans.getAdapter().getView(0, null, fans);
		assertEquals("小明", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void guardPageListsEachGuardsPrices() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final OpenGuardPage page = new OpenGuardPage(activity);
		activity.setContentView(page);
		assertTrue(idleUntil(new Callable<Boolean>() {
			public Boolean call() { return page.detailAdapter.getCount() > 0; }
		}));
		ListView prices = (ListView) page.findViewById(R.id.lv_guard_details);
		View gold = prices.getAdapter().getView(0, null, prices);
		assertEquals("90000六币", ((TextView) gold.findViewById(R.id.tv_guard_content)).getText().toString());
		page.findViewById(R.id.tv_guard_silver).performClick();
		View silver = prices.getAdapter().getView(0, null, prices);
		assertEquals("30000六币", ((TextView) silver.findViewById(R.id.tv_guard_content)).getText().toString());
	}

	@Test
	public void crashIsReportedToTheServer() throws Exception {
		Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler.getInstance().init(app);
		ShadowLog.clear();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		Thread.setDefaultUncaughtExceptionHandler(previous);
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
