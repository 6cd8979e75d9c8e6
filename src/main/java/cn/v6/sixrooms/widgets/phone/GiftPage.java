/*
 * Builds the room's gift panel: a sticky-header gift list, a count picker popup, the six-coin
 * balance and a send button. The Context constructor inflates the layout, finds the views, starts
 * an async gift load and binds listeners, in that order. A gift chosen in the list becomes
 * selectedGift, which updateGiftInfo and the send branch of onClick read; sending goes through the
 * activity's chat socket and closes the panel. setName redirects the recipient, and showGift plays
 * a received gift's animation and, for the current user's own gifts, lowers the cached balance and
 * stock counts.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sdk.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GiftListAdapter;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.engine.ShowGiftEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

public class GiftPage extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private Button giveGiftButton;
	private Button closeButton;
	TextView coin6View;
	LinearLayout rechargeLayout;
	ImageView rechargeArrow;
	TextView rechargeText;
	private StickyListHeadersListView giftListView;

	TextView giftCountView;
	private ListView countListView;

	private ImageView giftPicView;
	private TextView giftNameView;
	private TextView liveNameView;

	PopupWindow countPopup;

	ArrayList<WrapGiftItem> giftItems;
	/**
	 * Null until a gift is chosen; the count and send buttons show a hint dialog instead of acting
	 * while it is null.
	 */
	GiftItemBean selectedGift;
	GiftListAdapter giftAdapter;
	private WrapRoomInfo roomInfo;

	private UserInfoEngine userInfoEngine;

	private TextView selectGiftHint;// 选择礼物提示信息

	private DensityUtil densityUtil;

	/**
	 * Recipient id set by setName; null or empty means gifts go to the room's own id.
	 */
	private String targetId;

	/**
	 * Recipient label set by setName; null or empty falls back to the room alias.
	 */
	private String customName;
	/**
	 * 专门给显示动画的引擎使用
	 */
	private ShowGiftEngine showGiftEngine;
	public GiftListPage rl_gift_list1;
	public LinearLayout ll_gift_page;
	public ImageView iv_gift_arrow;
	public int mAnimType = -1;
	RoomActivity roomActivity;

	/**
	 * Only calls super; the layout, views, data and listeners are set up solely by the
	 * single-argument constructor.
	 */
	public GiftPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The context must be a RoomActivity or the cast throws. initViews must run before initData
	 * and bindListeners, which use the found views, and initData creates giftAdapter and
	 * countPopup before bindListeners attaches listeners to them.
	 */
	public GiftPage(Context context) {
		super(context);
		roomActivity = (RoomActivity) context;
		LayoutInflater.from(context).inflate(R.layout.phone_room_gift_page,
				this, true);
		this.context = context;
		this.roomInfo = roomActivity.wrapRoomInfo;
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		ll_gift_page = (LinearLayout) findViewById(R.id.ll_gift_page);
		rl_gift_list1 = (GiftListPage) findViewById(R.id.rl_gift_list);
		iv_gift_arrow = (ImageView) findViewById(R.id.iv_gift_arrow);
		giftCountView = (TextView) findViewById(R.id.tv_gift_count);
		giveGiftButton = (Button) findViewById(R.id.but_give_gift);
		coin6View = (TextView) findViewById(R.id.tv_coin6);
		giftListView = (StickyListHeadersListView) findViewById(R.id.lv_gift_list);
		closeButton = (Button) findViewById(R.id.but_gift_close);
		giftPicView = (ImageView) findViewById(R.id.iv_gift_pic);
		giftNameView = (TextView) findViewById(R.id.tv_gift_name);
		selectGiftHint = (TextView) findViewById(R.id.tv_ist_select_gift);
		liveNameView = (TextView) findViewById(R.id.tv_gift_live_name);
		iv_gift_arrow = (ImageView) findViewById(R.id.iv_gift_arrow);
		rechargeArrow = (ImageView) findViewById(R.id.recharge_arrow_icon);
		rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);
		rechargeText = (TextView) findViewById(R.id.recharge_text);
	}

	/**
	 * A new dialog is built through DialogUtils on each call and then shown.
	 */
	private void showDialog(String msg) {
		Dialog dialog = null;

		if (dialog == null) {
			dialog = new DialogUtils(roomActivity).createDiaglog(msg);
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * The gift list starts empty and the adapter shares that same list; ReadGiftEngine loads gifts
	 * asynchronously and reports through GiftLoadCallback.
	 */
	private void initData() {
		if (GlobleValue.mUserBeans != null) {
			coin6View.setText(GlobleValue.mUserBeans.getCoin6() + "六币");
		} else {
			if (coin6View != null) {
				coin6View.setText("0个六币");
			}
		}
		giftItems = new ArrayList<WrapGiftItem>();
		giftAdapter = new GiftListAdapter(roomActivity, giftItems);
		giftListView.setAdapter(giftAdapter);
		new ReadGiftEngine(roomActivity, new GiftLoadCallback(this))
				.getAsyncAllGift();
		if (roomInfo != null) {
			liveNameView.setText(roomInfo.getRoominfoBean().getAlias());
		}
		initCountPopup();

	}

	/**
	 * Each CountItem pairs a numeric count with its display text. The list is shown in a focusable
	 * 120×130 dp popup that closes on outside touches.
	 */
	private void initCountPopup() {
		List<CountItem> countItems = new ArrayList<CountItem>();
		countItems.add(new CountItem(this, 1, "1个"));
		countItems.add(new CountItem(this, 5, "5个"));
		countItems.add(new CountItem(this, 10, "10个"));
		countItems.add(new CountItem(this, 20, "20个"));
		countItems.add(new CountItem(this, 50, "V(50个)"));
		countItems.add(new CountItem(this, 99, "心(99个)"));
		countItems.add(new CountItem(this, 100, "笑脸(100个)"));
		countItems.add(new CountItem(this, 300, "LOVE(300个)"));
		countItems.add(new CountItem(this, 520, "爱之箭(520个)"));
		countItems.add(new CountItem(this, 999, "比翼双飞(999个)"));
		countItems.add(new CountItem(this, 1314, "一生一世(1314个)"));
		countItems.add(new CountItem(this, 3344, "生生世世(3344个)"));

		countListView = new ListView(roomActivity);
		countListView.setDivider(null);
		countListView.setVerticalScrollBarEnabled(false);
		countListView
				.setBackgroundResource(R.drawable.rooms_third_select_window_bg);

		densityUtil = new DensityUtil(roomActivity);

		countPopup = new PopupWindow(countListView,
				DensityUtil.dip2px(120.0F), DensityUtil.dip2px(130.0F), true);

		countPopup.setOutsideTouchable(true);
		// A background drawable is set, and with setOutsideTouchable this lets outside touches
		// dismiss the popup.
		countPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		CountAdapter countAdapter = new CountAdapter(this, countItems);
		countListView.setAdapter(countAdapter);
	}

	private void bindListeners() {
		giftCountView.setOnClickListener(this);
		giveGiftButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		giftAdapter.setOnSelectedListener(new GiftSelectListener(this));
		countPopup.setOnDismissListener(new PopupDismissListener(this));
		countListView
				.setOnItemClickListener(new CountItemClickListener(this));
		rechargeLayout.setOnTouchListener(new RechargeTouchListener(this));
	}

	/**
	 * Requires a non-null selectedGift whose id parses as an integer, or parseInt throws.
	 */
	final void updateGiftInfo() {
		Bitmap giftBitmap = GiftEncUtils.getInstance().getGiftByFileName(
				selectedGift.getLargeName(), 1f);
		selectGiftHint.setText(roomActivity.getResources().getString(
				R.string.str_selected_gift));
		int gid = Integer.parseInt(selectedGift.getId());
		giftNameView.setText(selectedGift.getName());
		// Gift ids 99, 98 and 430 show a fixed group label in place of a recipient; otherwise
		// customName wins, then the room alias.
		if (99 == gid) {
			liveNameView.setText("房间注册玩家");
		} else if (98 == gid) {
			liveNameView.setText("主播和房管");
		} else if (430 == gid) {
			liveNameView.setText("主播及房间注册玩家");
		} else if (customName != null && !customName.equals("")) {
			liveNameView.setText(customName);
		} else {
			liveNameView.setText(roomInfo.getRoominfoBean().getAlias());
		}
		giftPicView.setVisibility(View.VISIBLE);
		giftPicView.setImageBitmap(giftBitmap);
	}

	/**
	 * Returns at once when no saved encpass exists, which is the not-logged-in case. With no
	 * network the engine is created but no request is made.
	 */
	private void loadUserInfo() {
		// 首先判断是否登录-----
		if (TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(context))) {
			return;
		} else {
			userInfoEngine = new UserInfoEngine(new UserInfoCallback(this));
			if (NetworkState.checkNet(roomActivity)) {
				// 加载用户数据
				userInfoEngine.getUserInfo(
						SaveUserInfoUtils.getEncpass(roomActivity), "");
			}
		}
	}

	/**
	 * 撤销正在动画的礼物
	 */
	public void cancelGift() {
		// Does nothing until showGift has created the engine.
		if (showGiftEngine != null) {
			try {
				showGiftEngine.cancelled();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gift_count:
			if (selectedGift == null) {
				showDialog(roomActivity.getResources().getString(
						R.string.str_gift_empty));
			} else {
				// Centers the popup horizontally and puts it above the count view. For example, a
				// 200×60 px view and a 240×260 px popup give xoff (200−240)/2 = −20 and yoff
				// −60−260 = −320.
				countPopup.showAsDropDown(giftCountView,
						(giftCountView.getWidth() - countPopup.getWidth()) / 2,
						-giftCountView.getHeight() - countPopup.getHeight());
			}

			break;
		case R.id.but_give_gift:
			if (GlobleValue.mUserBeans == null) {
				roomActivity.showLoginDialog();
				break;
			}

			if (selectedGift == null) {
				showDialog(roomActivity.getResources().getString(
						R.string.str_gift_empty));
				break;
			}
			// Keeps the text before the first 个, so "10个" gives "10" and then 10. Text that does
			// not parse as an integer is caught and leaves the count at 0.
			String giftNum = giftCountView.getText().toString();
			int num = giftNum.indexOf("个");
			giftNum = giftNum.substring(0, num);
			int theGiftNum = 0;
			try {
				theGiftNum = Integer.parseInt(giftNum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int theGiftkType = 0;
			// A gift tagged "12" is sent with type 1, and all others with type 0; showGift uses
			// the same tag to decrement stock.
			if ("12".equals(selectedGift.getTag()))
				theGiftkType = 1;
			// Without a targetId the room id is used as both the receiver and the room.
			if (targetId == null || targetId.equals("")) {
				roomActivity.chatMsgSocket.sendGift(roomInfo.getRoominfoBean()
						.getId(), roomInfo.getRoominfoBean().getId(),
						selectedGift.getId(), theGiftNum, theGiftkType);
			} else {
				roomActivity.chatMsgSocket.sendGift(targetId, roomInfo
						.getRoominfoBean().getId(), selectedGift.getId(),
						theGiftNum, theGiftkType);
			}
			roomActivity.closeGift();
			break;
		case R.id.but_gift_close:
			roomActivity.closeGift();
			break;
		case R.id.ll_recharge:// 充值
			rechargeArrow.setSelected(false);
			rechargeText.setSelected(false);
			// A fast repeat tap does nothing. Otherwise, logged-out users get the login dialog,
			// and others open RechargeActivity with request code 1.
			if (FastDoubleClickUtil.isFastDoubleClick()) {
			} else {
				if (GlobleValue.mUserBeans == null) {
					roomActivity.showLoginDialog();
				} else {
					Intent intent = new Intent(roomActivity,
							RechargeActivity.class);
					roomActivity.startActivityForResult(intent, 1);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Makes the gift list visible again and refreshes user info, which only happens when logged
	 * in.
	 */
	public void recover() {
		if (!rl_gift_list1.isShown()) {
			rl_gift_list1.setVisibility(View.VISIBLE);
		}

		loadUserInfo();
	}

	/**
	 * Applies the same label rules as updateGiftInfo, but compares the gift id as a string, so it
	 * needs no numeric id. It can be called before a gift is chosen.
	 */
	public void setName(String name, String id) {
		this.customName = name;
		this.targetId = id;
		if (liveNameView != null) {
			if (selectedGift != null && "430".equals(selectedGift.getId())) {
				liveNameView.setText("主播及房间注册玩家");
			} else if (selectedGift != null
					&& "99".equals(selectedGift.getId())) {
				liveNameView.setText("房间注册玩家");
			} else if (selectedGift != null
					&& "98".equals(selectedGift.getId())) {
				liveNameView.setText("主播和房管");
			} else if (name != null && !name.equals("")) {
				liveNameView.setText(name);
			} else {
				liveNameView.setText(roomInfo.getRoominfoBean().getAlias());
			}
		}
	}

	public void setRemain6coin(String charge) {
		coin6View.setText(charge);
	}

	/**
	 * 在GiftPage页面显示礼物
	 * 
	 * @param giftItem
	 *            显示礼物所需要的所有信息
	 */
	public void showGift(GiftItemBean giftItem) {
		// Created lazily on the first gift shown and reused afterwards, so cancelGift can reach
		// it.
		if (showGiftEngine == null) {
			showGiftEngine = new ShowGiftEngine(roomActivity,
					roomActivity.showGiftPage);
		}
		// An anim type other than "0" or "1" plays no animation, but the balance and stock updates
		// below still run.
		if ("0".equals(giftItem.getAnimType())) // 表示临时动画
		{
			showGiftEngine.showTempAnim(giftItem);
		} else if ("1".equals(giftItem.getAnimType())) // 表示独立动画
		{
			showGiftEngine.showIndepAnim(giftItem);
		}

		// ----------赠送礼物后，更新六币和库存数目
		String userId = giftItem.getFid() + "";
		if (GlobleValue.mUserBeans != null
				&& GlobleValue.mUserBeans.getId().equals(userId)) { // 如果赠送礼物的人是自己，需要更新六币额度
			// For example, price "200" × 5 gives 1000. A balance of "12,345" has its separators
			// stripped to 12345, and "11345" is stored back without any separator.
			int remain6CoinCount = (Integer.parseInt(giftItem.getPrice()))
					* giftItem.getNum();
			long currentCount = Long
					.parseLong(GlobleValue.mUserBeans.coin6.replace("个", "")
							.replace(",", ""));
			GlobleValue.mUserBeans.coin6 = currentCount - remain6CoinCount
					+ "";
		}

		// Only "12"-tagged gifts touch stock. Every entry whose gift id matches is lowered by the
		// count sent, for example a total of 10 minus 3 gives 7, and the adapter is then
		// refreshed.
		if (giftItem.getTag().equals("12")) {
			int usedNum = giftItem.getNum();
			ArrayList<RepertoryBean> temp = new ArrayList<RepertoryBean>();
			temp = roomActivity.getRepertoryData();
			for (int i = 0; i < temp.size(); i++) {
				RepertoryBean tempItem = temp.get(i);
				String id = giftItem.getId();
				if (id.equals(tempItem.getGiftID())) {
					int oldNum = Integer.parseInt(tempItem.getGifTotal());
					int newNum = oldNum - usedNum;
					tempItem.setGifTotal(Integer.toString(newNum));
				}
			}
			roomActivity.setRepertoryData(temp);
			giftAdapter.notifyDataSetChanged();
		}
		return;
	}
}
