package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.almenex.frame.player.IPlayer;
import cn.almenex.frame.player.Player;
import cn.almenex.frame.player.PlayerEvent;
import cn.v6.sdk.sixrooms.app.CrashHandler;
import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ChatRecordAdapter;
import cn.v6.sixrooms.adapter.ViewerChildAdapter;
import cn.v6.sixrooms.adapter.RoomChatListAdapter;
import cn.v6.sixrooms.bean.AuthKeyBean;
import cn.v6.sixrooms.bean.ChatPermissionBean;
import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.LiveStateBean;
import cn.v6.sixrooms.bean.LiveinfoBean;
import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.bean.RoominfoBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SubLiveListBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.bean.WrapUserInfo;
import cn.v6.sixrooms.engine.AddFollowEngine;
import cn.v6.sixrooms.engine.CancelFollowEngine;
import cn.v6.sixrooms.engine.IsFollowEngine;
import cn.v6.sixrooms.engine.PartnerLoginEngine;
import cn.v6.sixrooms.engine.PartnerUserInfoEngine;
import cn.v6.sixrooms.engine.PropListEngine;
import cn.v6.sixrooms.engine.RedInfoEngine;
import cn.v6.sixrooms.engine.RefreshChatListEngine;
import cn.v6.sixrooms.engine.RepertoryGiftEngine;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.socket.ChatMsgSocket;
import cn.v6.sixrooms.socket.IMMsgSocket;
import cn.v6.sixrooms.utils.AppCount;
import cn.v6.sixrooms.utils.BigGiftUtil;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.GiftDownload;
import cn.v6.sixrooms.utils.GiftEncUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.Utility;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;
import cn.v6.sixrooms.widgets.phone.ExpressionPage;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.GiftPage;
import cn.v6.sixrooms.widgets.phone.MorePage;
import cn.v6.sixrooms.widgets.phone.MusicPage;
import cn.v6.sixrooms.widgets.phone.OpenGuardPage;
import cn.v6.sixrooms.widgets.phone.PrivateChatPage;
import cn.v6.sixrooms.widgets.phone.PublicChatPage;
import cn.v6.sixrooms.widgets.phone.PullToRefreshView;
import cn.v6.sixrooms.widgets.phone.SpectatorPage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the IPlayer host, so the Player asks this activity for its drawing surface, tells it
 * the video size and reports events to it. The same instance is the OnClickListener for every tab
 * and bottom-bar control that initListeners registers.
 */
public class RoomActivity extends BaseActivity implements View.OnClickListener, IPlayer {

	public static final String TAG = "Streams/VideoPlayerActivity";
	private SurfaceView surfaceView;
	/**
	 * Assigned in initSurfaceView; until then IGetNativeSurface returns null and ISetSurfaceSize
	 * cannot run.
	 */
	SurfaceHolder surfaceHolder;
	public RelativeLayout guardPage;
	LinearLayout titleLayout;
	private FrameLayout videoFrame; // 视频容器
	RelativeLayout videoLoadingLayout; // 视频加载动画
	RelativeLayout liveInfoLayout; // 直播间信息
	private TextView titleText; // 房间顶部标题
	private TextView publicMenuName; // 房间内头像点击弹出的菜单名
	private GridView publicMenuGrid; // 房间内头像点击弹出的菜单列表
	RelativeLayout publicMenuWrapper; // 房间内头像点击弹出的菜单列表和标题容器
	private ImageView publicMenuClose; // 房间内头像点击弹出的菜单关闭按钮
	private RelativeLayout publicChatTabLayout; // 公聊Tab
	RelativeLayout chatRootLayout; // 公私聊和贵宾席的根容器
	private RelativeLayout privateChatTabLayout; // 私聊Tab
	private RelativeLayout spectatorTabLayout; // 贵宾席Tab
	private RelativeLayout moreTabLayout; // 更多Tab
	private RelativeLayout userModelChatLayout; // 公私聊的容器
	private RelativeLayout userModelMoreLayout; // 贵宾席和更多的容器
	private ImageView liveCoverImage; // 主播个人头像
	private TextView liveNameText; // 主播个人名称
	private TextView roomIdText; // 房间ID
	private ImageView wealthRankIcon; // 财富等级图标
	TextView liveTimeText; // 直播开始时间
	public TextView tv_spectator_num; // 贵宾席人数
	private ImageView quietlyPublicIcon; // 安静公聊图标
	private AudioManager audioManager;
	public EditText et_chat_info; // 主播个人, 贵宾席, 公私聊, 更多内部的编辑输入框
	ImageView speakIcon; // 点我说话图标
	private ImageView optionSelectIcon; // 顶部可选条目内的小图标
	RelativeLayout bottomItemsLayout; // 顶部及点我说话区域的容器
	private RelativeLayout selectChatLayout; // 顶部可选列表内的容器
	TextView currentChatNameText; // 顶部可选列表的当前聊天对象
	private LinearLayout chatSelectLayout; // 顶部可选列表的容器
	TextView addCancelFollowText; // 顶部关注按钮
	TextView redCountText; // 底部红钻数量
	ImageView selectArrowIcon; // 顶部可选列表的箭头
	ExpressionPage expressionPage; // 表情页
	private LinearLayout sendRedLayout; // 发红钻的容器
	LinearLayout chatLayout; // 弹出框聊天容器
	ImageView expressionIcon; // 底部表情图标
	RelativeLayout giftPageLayout; // 礼物页
	private ImageView giftIcon; // 底部礼物图标
	public FrameLayout showGiftPage;
	public RelativeLayout fansPage;
	private RelativeLayout musicPageLayout; // 点歌页
	Dialog netWarnDialog; // 网络不给力的弹出框
	GiftPage giftPage; // 礼物页
	private TextView commonChatTabText; // 公聊Tab文本
	private TextView privateChatTabText; // 私聊Tab文本
	private TextView spectatorTabText; // 贵宾席Tab文本
	private TextView moreTabText; // 更多Tab文本
	private ImageView commonChatTabIcon; // 公聊Tab图标
	private ImageView privateChatTabIcon; // 私聊Tab图标
	private ImageView spectatorTabIcon; // 贵宾席Tab图标
	private ImageView moreTabIcon; // 更多Tab图标
	ProgressBar loadingProgressBar; // 顶部直播间状态的加载动画
	TextView liveOverText; // 顶部直播间状态是否结束
	TextView liveRedCountText; // 底部直播间收益红钻
	private SwitchSpectatorListener switchSpectatorListener;
	ImageView privateNewMsgIcon; // 私聊是否有新消息的图标
	RelativeLayout roomLayout; // 直播间根容器
	PopupWindow chatListPopup; // 聊天列表的PopupWindow
	private ListView chatListView; // 聊天对象列表
	private int screenWidth;
	private IMMsgSocket imMsgSocket; // 如果登陆了就有imsocket
	/**
	 * The tab ids 11 to 14 must stay equal to the literal case labels in updateTabLayout; a
	 * changed value would make that switch fall to default and leave the tab bar unchanged.
	 */
	private final int publicTabId = 11;
	public ChatMsgSocket chatMsgSocket;
	private final int privateTabId = 12;
	private final int spectatorTabId = 13;
	private final int moreTabId = 14;
	/**
	 * Starts on the public tab, matching the PublicChatPage that bindViews adds first.
	 */
	int currentTab = publicTabId;
	private int pinkRedColor;
	private int blackColor;
	private ArrayList<RepertoryBean> repertoryList = new ArrayList<RepertoryBean>();
	boolean activityAlive = true;
	InputMethodManager inputMethodManager;
	private BigGiftUtil bigGiftUtil;
	/**
	 * Every socket and engine callback below hands its data to this handler as a Message, keyed by
	 * its what code.
	 */
	Handler uiHandler = new RoomMessageHandler(this);
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new CircleBitmapImageLoader(this);
	private SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
	private PowerManager.WakeLock wakeLock;
	private Player player = null;
	String playUrl;
	private String roomRid;
	public WrapRoomInfo wrapRoomInfo;
	/**
	 * Set in onDestroy; play() checks it so that a late call cannot start the stream on a dead
	 * activity.
	 */
	boolean destroyed = false;
	/**
	 * Slide distances in dp for the title bar (top) and the live-info bar (bottom); initAnimations
	 * converts them to pixels once.
	 */
	private int topOffsetDp = 43;
	private int bottomOffsetDp = 60;
	private TranslateAnimation topEnterAnimation;
	private TranslateAnimation bottomEnterAnimation;
	private TranslateAnimation topExitAnimation;
	private TranslateAnimation bottomExitAnimation;
	AlphaAnimation alphaAnimation;
	boolean titleVisible = true;
	/**
	 * Delay before showRoomInfo posts message 7, counted from the moment room info arrives.
	 */
	private long chatEnableDelay = 8000L;
	/**
	 * Sent as the uid to ChatMsgSocket whenever no user is logged in (showRoomInfo,
	 * resetChatMsgSocket, onRestart).
	 */
	private String guestUserId = "1899999998";
	RoomChatListAdapter roomChatListAdapter;
	PullToRefreshView pullToRefreshView; // 聊天对象列表的刷新以及上拉加载更多控件
	/**
	 * Base margins of the tab indicator, read from its layout params on the first updateTabLayout
	 * call; marginsUnset makes sure they are read only once, so later shifts are always measured
	 * from the original position.
	 */
	private int baseLeftMargin = 0;
	private int baseRightMargin = 0;
	private boolean marginsUnset = true;
	private int tabSpacing = 0;
	ArrayList<RoommsgBean> publicMessages = new ArrayList<RoommsgBean>();
	ArrayList<RoommsgBean> privateMessages = new ArrayList<RoommsgBean>();
	ChatRecordAdapter publicChatAdapter;
	ChatRecordAdapter privateChatAdapter;
	/**
	 * sendChat refuses public messages while this is false and shows the speak-too-fast dialog.
	 * The send button handler clears it after each successful public send and then schedules
	 * message 6.
	 */
	boolean speakQuickFlag = false;
	PublicChatPage publicChatPage;
	private PrivateChatPage privateChatPage;
	private Drawable transparentDrawable;
	private Drawable backDrawable;
	private ViewerChildAdapter publicMenuAdapter;
	boolean publicMsgFlag = false;
	/**
	 * Player bookkeeping written by IPlayerEventCallback and stopPlayer; playerEventType keeps the
	 * last type 1 or 5 seen and decides whether a -9997 error triggers a replay.
	 */
	PlayerEvent lastPlayerEvent = null;
	int playerState = 0;
	private int playerEventType = -1;
	private boolean cpuCompatible = false;
	boolean initialized = true;
	boolean expressionOpening = false;
	private String userId = null;
	/**
	 * Flipped before the request in onClick, so it holds the state that toggleFollow asks the
	 * server to reach.
	 */
	boolean isFollowing = false;
	/**
	 * Membership statuses start at -1 and are read back through the getIsUser* getters.
	 */
	int userGreenCardStatus = -1;
	int userVipStatus = -1;
	int userSuperVipStatus = -1;
	int userSilverStatus = -1;
	int userGoldStatus = -1;
	public boolean isKeyBoardShowing = false;
	boolean expressionVisible = false;
	/**
	 * Toggled on each tap of the chat-target selector; showChatListPopup shows the popup when it
	 * is true and dismisses it when false.
	 */
	boolean chatListPopupShown = false;
	/**
	 * True when messages go to the selected user privately; updateChatMode, sendChat and
	 * receiveAllChatList all branch on it.
	 */
	boolean privateChatMode = false;
	public FansPage mFansPage;
	public static Context mContext;
	public static boolean flag = false;
	ArrayList<UserInfoBean> chatUserList;
	/**
	 * Sentinel entry with uid "-1" and name "所有人", built in initChatListPopup; sendChat treats uid
	 * "-1" as a plain public message.
	 */
	UserInfoBean allUsersBean;
	UserInfoBean selectedUser;
	String lastText;
	String cachedText;
	private TextView sendChatButton;
	public static final int REQUEST_CODE_2_LOGIN = 0;
	public static final int REQUEST_CODE_2_PERSON = 1;
	private PartnerLoginEngine partnerLoginEngine;
	private DialogUtils dialogUtils;
	private Dialog loginDialog;
	private Dialog chatLengthyDialog;
	private Dialog speakOverquickDialog;
	private IsFollowEngine isFollowEngine;
	private AddFollowEngine addFollowEngine;
	private CancelFollowEngine cancelFollowEngine;
	private UserInfoBean userInfo;
	private UserInfoEngine userInfoEngine;
	public RelativeLayout rl_expression;
	String publicChatPermission;
	String partnerId;
	public List<SubLiveListBean> liveBeanData;
	List<SubLiveListBean> songQueueList;
	MusicPage musicPage;
	int totalGiftCount;
	private CrashHandler crashHandler;
	private OpenGuardPage openGuardPage;
	PropListEngine propListEngine;
	RefreshChatListEngine refreshChatListEngine;
	RedInfoEngine redInfoEngine;
	RoomInfoEngine roomInfoEngine;

	/**
	 * Returns true when the primary or secondary ABI is armeabi-v7a. Otherwise it scans
	 * /proc/cpuinfo for a line containing "ARMv7". For example, CPU_ABI "armeabi" with CPU_ABI2
	 * "armeabi-v7a" passes without reading the file.
	 */
	public boolean hasCompatibleCPU() {
		String cpuABI = Build.CPU_ABI;
		String cpuABI2 = "none";
		// CPU_ABI2 is read by reflection. Below FROYO it stays "none", and a reflection failure
		// returns false right away without the cpuinfo scan.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				cpuABI2 = (String) Build.class.getDeclaredField("CPU_ABI2")
						.get(null);
			} catch (Exception e) {
				return false;
			}
		}

		if (cpuABI.equals("armeabi-v7a") || cpuABI2.equals("armeabi-v7a")) {
			return true;
		}

		BufferedReader localBufferedReader = null;
		try {
			FileReader localFileReader = new FileReader("/proc/cpuinfo");
			localBufferedReader = new BufferedReader(
					localFileReader);
			// Reads until readLine gives null at end of file; the first matching line returns
			// true, and the finally block still closes the reader on that early return.
			while (true) {
				String line = localBufferedReader.readLine();
				if (line == null)
					break;
				if (line.contains("ARMv7")) {
					return true;
				}
			}
			localBufferedReader.close();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Fills the GlobleValue statics with the asset manager, screen size, image loader and default
	 * image options. It must run before showRoomInfo, which loads the anchor picture through
	 * GlobleValue.mImageLoader; initRoomData calls it.
	 */
	private void initGlobalValues() {
		GlobleValue.am = getAssets();
		GlobleValue.width = getWindowManager().getDefaultDisplay().getWidth();
		GlobleValue.height = getWindowManager().getDefaultDisplay().getHeight();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		initImageLoader(getApplicationContext());
		// One placeholder drawable covers loading, empty URI and failure. Images are cached in
		// memory and on disk, and RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
		GlobleValue.mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.phone_hall_def_common_bg)
				.showImageForEmptyUri(R.drawable.phone_hall_def_common_bg)
				.showImageOnFail(R.drawable.phone_hall_def_common_bg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	protected long mDelayMillis = 10000L;

	/**
	 * Each argument is a View visibility constant. The pages are created lazily, so a page that
	 * does not exist yet is skipped and picks up its state when the tab is next switched.
	 */
	private void setPageVisibilities(int publicPageVisible,
			int privatePageVisible, int spectatorPageVisible,
			int morePageVisible) {
		if (this.spectatorPage != null) {
			this.spectatorPage.setSpectatorPageVisible(spectatorPageVisible);
		}

		if (this.morePage != null) {
			this.morePage.setFansPageVisible(morePageVisible);
		}

		if (this.publicChatPage != null) {
			this.publicChatPage.setFansPageVisible(publicPageVisible);
		}

		if (this.privateChatPage != null)
			this.privateChatPage.setFansPageVisible(privatePageVisible);
	}

	private MorePage morePage;
	SpectatorPage spectatorPage;

	/**
	 * Sets up the global ImageLoader singleton: three loader threads, a weak-reference memory
	 * cache, MD5-named disk files, and LIFO order so the most recent requests load first.
	 */
	private void initImageLoader(Context paramContext) {
		ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(
				paramContext).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory().memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.build();
		GlobleValue.mImageLoader = ImageLoader.getInstance();
		GlobleValue.mImageLoader.init(imageLoaderConfig);
	}

	/**
	 * Posts a DrawableTextUpdater on uiHandler 150 ms later instead of applying the drawable and
	 * colour at once.
	 */
	void setDelayedBackground(Drawable drawableResource,
			String hexColor) {
		uiHandler.postDelayed(new DrawableTextUpdater(this, drawableResource,
				hexColor), 150L);
	}

	/**
	 * Both drawables are loaded in initRoomData before the first call here; a MaskColor other than
	 * the two cases leaves the window background as it was.
	 */
	void setWindowBackgroundStyle(MaskColor maskType) {
		switch (maskType) {
		case TRANSPARENT:
			getWindow().setBackgroundDrawable(transparentDrawable);
			break;
		case BLACK:
			getWindow().setBackgroundDrawable(backDrawable);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the dialog on first use and keeps it; later calls only show it if it is not already
	 * on screen, so repeated long messages never stack dialogs.
	 */
	private void showChatLengthyDialog() {
		if (this.chatLengthyDialog == null) {
			DialogUtils dialogUtils = new DialogUtils(this);
			String title = getResources().getString(
					R.string.str_chat_lengthy_hint);
			String msg = getResources()
					.getString(R.string.str_chat_lengthy_title);
			this.chatLengthyDialog = dialogUtils.createDiaglog(title, msg);
		}

		if (!this.chatLengthyDialog.isShowing())
			this.chatLengthyDialog.show();
	}

	/**
	 * Same lazy build-once, show-if-hidden pattern as showChatLengthyDialog, with a title only.
	 */
	private void showSpeakOverquickDialog() {
		if (this.speakOverquickDialog == null) {
			DialogUtils dialogUtils = new DialogUtils(this);
			String title = getResources().getString(
					R.string.str_speak_overquick);
			this.speakOverquickDialog = dialogUtils.createDiaglog(title);
		}

		if (!this.speakOverquickDialog.isShowing())
			this.speakOverquickDialog.show();
	}

	/**
	 * Flags "101" and "102" both open DialogActivity with the server message and close the room.
	 * Any other flag shows a plain dialog, and only when the message is non-empty. Nothing happens
	 * while the activity is already finishing.
	 */
	void handleErrorBean(ErrorBean errorBean) {
		if (!isFinishing())
			if ("101".equals(errorBean.getFlag())) {
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getMessage());
				startActivity(intent);
				finish();
			} else if ("102".equals(errorBean.getFlag())) {
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("msg", errorBean.getMessage());
				startActivity(intent);
				finish();
			} else {
				String message = errorBean.getMessage();
				if (!TextUtils.isEmpty(message)) {
					DialogUtils dialogUtils = new DialogUtils(this);
					dialogUtils.createDiaglog(message).show();
				}
			}
	}

	void showRoomInfo(WrapRoomInfo wrapRoomInfo) {
		// Stored before anything else because later work (sendChat, loadRepertory,
		// initChatListPopup, toggleFollow) reads the room through this field.
		this.wrapRoomInfo = wrapRoomInfo;
		this.uiHandler.sendEmptyMessage(26);
		RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
		String picUser = roominfoBean.getPicuser();
		GlobleValue.mImageLoader.displayImage(picUser, this.liveCoverImage,
				this.imageLoadListener);
		String alias = roominfoBean.getAlias();
		this.liveNameText.setText(alias);
		this.titleText.setText(alias);
		String roomIdLabel = "(" + roominfoBean.getRid() + ")";
		this.roomIdText.setText(roomIdLabel);
		// wealthrank must be a decimal string, since parseInt throws on anything else. A result of
		// -1 means there is no star image, and the icon keeps its current background.
		int starLevelImageResource = DrawableResourceUtils
				.getStarLevelImageResource(Integer.parseInt(roominfoBean
						.getWealthrank()));
		if (starLevelImageResource != -1) {
			this.wealthRankIcon.setBackgroundResource(starLevelImageResource);
		}
		// Formats in the device's default time zone. For example, a starttime of "90" becomes
		// 90000 ms after the epoch before formatting.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		LiveinfoBean liveinfoBean = wrapRoomInfo.getLiveinfoBean();
		if (!TextUtils.isEmpty(liveinfoBean.getStarttime())) {
			// 开播时间以秒为单位
			long startMillis = Long.parseLong(liveinfoBean.getStarttime()) * 1000L;
			String startTime = format.format(new Date(startMillis));
			this.liveTimeText.setText(startTime);
		}
		String spectatorNum = "(" + wrapRoomInfo.getWrapUserInfo().getNum()
				+ ")";
		this.tv_spectator_num.setText(spectatorNum);
		// Guests keep the empty encpass and use guestUserId, so the socket below connects
		// anonymously.
		String encpass = "";
		String uid;
		if (GlobleValue.mUserBeans != null) {
			uid = GlobleValue.mUserBeans.getId();
			encpass = SaveUserInfoUtils.getEncpass(this);
		} else {
			uid = guestUserId;
		}
		String allGetNum = wrapRoomInfo.getLiveinfoBean().getAllgetnum();
		// Shows the full count without fraction digits; with a comma-grouping locale, 1234567
		// displays as "1,234,567".
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumIntegerDigits(64);
		// allgetnum must fit an int. notifyPublicDataSetChanged later adds 1 to this total for
		// each counted gift message.
		this.totalGiftCount = Integer.parseInt(allGetNum);
		this.liveRedCountText.setText(numberFormat.format(this.totalGiftCount));
		// Room history is appended before the adapter is built over this same list, so it is
		// visible from the first draw.
		this.publicMessages.addAll(wrapRoomInfo.getRoommsgBeans());
		String roomId = roominfoBean.getId();
		// This socket replaces any earlier field value; onStop, onRestart, resetChatMsgSocket and
		// onActivityResult later stop and rebuild it with the current user's id.
		this.chatMsgSocket = new ChatMsgSocket(this, uid, encpass, roomId);
		this.publicChatAdapter = new ChatRecordAdapter(this.publicMessages,
				this, roomId, Chat.PUBLIC);
		this.publicChatPage.setAdapter(this.publicChatAdapter);
		this.privateChatAdapter = new ChatRecordAdapter(this.privateMessages,
				this, roomId, Chat.PRIVATE);
		this.uiHandler.sendEmptyMessageDelayed(17, 3000L);
		// 房间私聊公告作为主播发来的第一条私聊消息
		String privNote = wrapRoomInfo.getRoomParamInfoBean().getPrivnote();
		// The room's private notice becomes a synthetic private message from the anchor, so the
		// private list always has at least this one entry after room info loads.
		String privNoteContent = Utility.Utility(privNote + "");
		RoommsgBean privNoteMsg = new RoommsgBean();
		privNoteMsg.setContent(privNoteContent);
		privNoteMsg.setFrom(roominfoBean.getAlias());
		privNoteMsg.setFid(roominfoBean.getId());
		privNoteMsg.setFrid(roominfoBean.getRid());
		privNoteMsg.setTo("我");
		privNoteMsg.setTm(DateUtil.getHourMinuteCurr());
		if (GlobleValue.mUserBeans != null) {
			privNoteMsg.setTorid(GlobleValue.mUserBeans.getRid());
		} else {
			// Guests have no rid, so "0" is used as the recipient rid.
			privNoteMsg.setTorid("0");
		}
		this.privateMessages.add(privNoteMsg);
		this.privateChatAdapter.notifyDataSetChanged();
		showTitleBar();
		// The video frame and chat input were disabled in bindViews and are only enabled here,
		// once room data exists.
		this.videoFrame.setEnabled(true);
		this.uiHandler.sendEmptyMessageDelayed(7, this.chatEnableDelay);
		this.publicChatPermission = wrapRoomInfo.getRoomParamInfoBean()
				.getPubchat();
		// Permission "0" gives the normal hint, "1" the manager-only hint, and "2" a hint chosen
		// by the user's rank in updateChatHint. Any other value leaves the hint unchanged.
		if ("0".equals(this.publicChatPermission)) {
			this.et_chat_info.setHint(R.string.str_chat_hint);
		} else if ("1".equals(this.publicChatPermission)) {
			this.et_chat_info.setHint(R.string.str_chat_hint_manager);
		} else if ("2".equals(this.publicChatPermission)) {
			updateChatHint();
		}
		this.et_chat_info.setEnabled(true);
		this.et_chat_info.requestFocus();
		this.expressionIcon.setEnabled(true);
		this.expressionIcon
				.setBackgroundResource(R.drawable.rooms_third_expression_white);
		// A spectator page that is already showing gets the new room and socket; a page created
		// later receives them in its constructor in onClick.
		if (this.currentTab == this.spectatorTabId && this.spectatorPage != null) {
			this.spectatorPage.setRoomInfo(wrapRoomInfo, this.chatMsgSocket);
		}
		loadRepertory();
	}

	/**
	 * Guests get an empty gift stock. Logged-in users request it from RepertoryGiftEngine, which
	 * needs wrapRoomInfo to be set already, so this must run after room info arrives.
	 */
	private void loadRepertory() {
		if (GlobleValue.mUserBeans != null) {
			RepertoryGiftEngine repertoryGiftEngine = new RepertoryGiftEngine(
					new RepertoryGiftCallBack(this));
			repertoryGiftEngine.getRepertory(wrapRoomInfo.getRoominfoBean()
					.getId(), GlobleValue.mUserBeans.getId(),
					SaveUserInfoUtils.getEncpass(this));
		} else {
			repertoryList.clear();
		}
	}

	@Override
	public Surface IGetNativeSurface() {
		if (this.surfaceHolder == null) {
			return null;
		}
		return this.surfaceHolder.getSurface();
	}

	/**
	 * Stops, releases and drops the player; play() builds a new one when the field is null.
	 */
	final void releasePlayer() {
		stopPlayer();
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * The Player receives this activity as its IPlayer host and must be initialised before play()
	 * is called on it.
	 */
	private void createPlayer() {
		this.player = new Player(this);
		this.player.setFuckingPhone(true);
		this.player.initialize();
	}

	/**
	 * GiftDownload is a shared instance, so each call replaces its callback with one bound to this
	 * activity before starting the download.
	 */
	private void loadGifts() {
		GiftDownload giftDownload = GiftDownload.getInstance(this);
		giftDownload.setCallback(new GiftDownloadCallBack(this));
		giftDownload.getGift();
	}

	/**
	 * Stops the current chat connection and opens a new one under the current login, or under
	 * guestUserId for guests. If room info has not arrived, the socket is left null.
	 */
	private void resetChatMsgSocket() {
		String userId = "";
		if (GlobleValue.mUserBeans != null) {
			userId = GlobleValue.mUserBeans.getId();
		} else {
			userId = guestUserId;
		}

		if (this.chatMsgSocket != null) {
			this.chatMsgSocket.stopChatService();
			this.chatMsgSocket = null;
		}

		if ((this.chatMsgSocket == null) && (this.wrapRoomInfo != null))
			this.chatMsgSocket = new ChatMsgSocket(this, userId,
					SaveUserInfoUtils.getEncpass(this), this.wrapRoomInfo
							.getRoominfoBean().getId());
	}

	/**
	 * With a network and a saved encpass but no cached user, the user is fetched first and
	 * loadRoomData is left to that path. Otherwise, for example when offline or already logged in,
	 * loadRoomData runs at once.
	 */
	private void initUserInfo() {
		this.userInfoEngine = new UserInfoEngine(new UserInfoCallBack(this));
		String encpass = SaveUserInfoUtils.getEncpass(this);
		boolean network = NetworkState.checkNet(this);
		if ((network) && (!TextUtils.isEmpty(encpass)))
			if (GlobleValue.mUserBeans == null) {
				this.userInfoEngine.getUserInfo(SaveUserInfoUtils
						.getEncpass(this));
			} else
				loadRoomData();
		else
			loadRoomData();
	}

	/**
	 * Resets the follow button to its add state, with the icon drawn above the text.
	 */
	final void showAddFollowButton() {
		addCancelFollowText.setText(getResources().getString(
				R.string.add_follow));
		Drawable topIcon = getResources().getDrawable(
				R.drawable.rooms_third_add_follow);
		addCancelFollowText.setCompoundDrawablesWithIntrinsicBounds(null,
				topIcon, null, null);
	}

	/**
	 * A user whose coin6rank is "0" gets the same new-user hint as a guest; the other users get
	 * the normal hint.
	 */
	final void updateChatHint() {
		if (GlobleValue.mUserBeans == null)
			et_chat_info.setHint(R.string.str_chat_hint_newuser);
		else if (GlobleValue.mUserBeans.getCoin6rank().equals("0"))
			et_chat_info.setHint(R.string.str_chat_hint_newuser);
		else
			et_chat_info.setHint(R.string.str_chat_hint);
	}

	final UserInfoBean getUserInfo() {
		return this.userInfo;
	}

	/**
	 * Guests see "空", which sendRed cannot parse, so they cannot send. Logged-in users get a
	 * RedInfoEngine, and each call starts a new HeartbeatThread.
	 */
	private void loadRedInfo() {
		if (GlobleValue.mUserBeans == null) {
			this.redCountText.setText("空");
		} else {
			redInfoEngine = new RedInfoEngine(new RedInfoCallBack(this));
			HeartbeatThread heartbeatThread = new HeartbeatThread(this);
			heartbeatThread.start();
		}
	}

	/**
	 * The bars are made visible before their enter animations start, otherwise the slide-in would
	 * not be seen.
	 */
	final void showTitleBar() {
		titleVisible = true;
		titleLayout.setVisibility(View.VISIBLE);
		liveInfoLayout.setVisibility(View.VISIBLE);
		titleLayout.startAnimation(topEnterAnimation);
		liveInfoLayout.startAnimation(bottomEnterAnimation);
	}

	/**
	 * Only starts the exit slides; visibility is left as it is here, and the listeners attached in
	 * initAnimations run when the slides end.
	 */
	final void hideTitleBar() {
		titleVisible = false;
		titleLayout.startAnimation(topExitAnimation);
		liveInfoLayout.startAnimation(bottomExitAnimation);
	}

	/**
	 * Private mode clears the target, removes the "所有人" entry from the chat list and moves to the
	 * private tab. Public mode puts "所有人" back at index 0 and selects it. The tab is only redrawn
	 * when it actually changes.
	 */
	private void updateChatMode() {
		if (this.privateChatMode) {
			if (!TextUtils.isEmpty(this.publicChatPermission)) {
				this.et_chat_info.setHint(R.string.str_chat_hint);
			}
			this.quietlyPublicIcon
					.setBackgroundResource(R.drawable.rooms_third_room_private_selected);

			this.currentChatNameText.setText(getResources().getString(
					R.string.pad_room_choose_chat_to_str));
			this.selectedUser = null;
			if (this.currentTab != this.privateTabId) {
				this.currentTab = this.privateTabId;
				this.updateTabLayout();
			}
			// The sentinel is removed in private mode because messages cannot go privately to
			// everyone.
			if ((this.chatUserList != null) && (this.chatUserList.size() > 0)
					&& (this.chatUserList.contains(this.allUsersBean))) {
				this.chatUserList.remove(this.allUsersBean);
				this.roomChatListAdapter.notifyDataSetChanged();
			}
		} else {
			if (!TextUtils.isEmpty(this.publicChatPermission)) {
				if ("0".equals(this.publicChatPermission)) {
					this.et_chat_info.setHint(R.string.str_chat_hint);
				} else if ("1".equals(this.publicChatPermission)) {
					this.et_chat_info.setHint(R.string.str_chat_hint_manager);
				} else if ("2".equals(this.publicChatPermission)) {
					this.updateChatHint();
				}
			}
			this.quietlyPublicIcon
					.setBackgroundResource(R.drawable.rooms_third_room_private_normal);
			if (this.currentTab != this.publicTabId) {
				this.currentTab = this.publicTabId;
				this.updateTabLayout();
			}
			if (this.chatUserList != null) {
				if (!this.chatUserList.contains(this.allUsersBean)) {
					this.chatUserList.add(0, this.allUsersBean);
					this.roomChatListAdapter.notifyDataSetChanged();
				}
				this.selectedUser = this.allUsersBean;
			}
			this.currentChatNameText.setText(this
					.getString(R.string.pad_room_chat_to_all_str));
		}
	}

	/**
	 * Decrements the displayed count before the server confirms, and sends one unit per tap. For
	 * example, "5" becomes "4" and one unit is sent; "0" would go to -1 and nothing is sent; "空"
	 * fails to parse, so count stays -1 and nothing happens.
	 */
	private void sendRed() {
		if (this.chatMsgSocket != null) {
			String countText = this.redCountText.getText().toString();
			int count = -1;
			try {
				count = Integer.parseInt(countText);
			} catch (NumberFormatException localNumberFormatException) {
				localNumberFormatException.printStackTrace();
			}

			if (count != -1) {
				count--;
				if (count >= 0) {
					this.redCountText.setText(count + "");
					this.chatMsgSocket.sendRed(
							this.wrapRoomInfo.getRoominfoBean().getId(), 1);
				}
			}
		}
	}

	/**
	 * Needs expressionPage to exist; the expression click handler creates the page before calling
	 * this, and the keyboard is built only once.
	 */
	private void initExpressionKeyboard() {
		if (this.expressionKeyboard == null) {
			this.expressionKeyboard = new ExpressionKeyboard(this,
					this.expressionPage.rl_expression_page);
			this.expressionKeyboard
					.setOnOperateListener(new ExpressionKeyboardListener(this));
		}
	}

	/**
	 * Moves the selector icon under the active tab by shifting its margins in steps of tabSpacing
	 * = (screenWidth - 20dp) / 9. For example, at 720 px wide with dip2px(20) = 40, tabSpacing =
	 * 680 / 9 = 75. The public tab then sits at base - 10, the private tab at base + 140, the
	 * spectator tab at base + 318, and the more tab at base + 535.
	 */
	private void updateTabLayout() {
		FrameLayout.LayoutParams optionSelectIconParams = (FrameLayout.LayoutParams) this.optionSelectIcon
				.getLayoutParams();
		if (this.marginsUnset) {
			this.marginsUnset = false;
			this.baseLeftMargin = optionSelectIconParams.leftMargin;
			this.baseRightMargin = optionSelectIconParams.rightMargin;
			this.tabSpacing = ((this.screenWidth - DensityUtil
					.dip2px(this, 20.0F)) / 9);
		}

		switch (this.currentTab) {
		case 11:
			optionSelectIconParams.leftMargin = (this.baseLeftMargin - this.tabSpacing / 7);
			optionSelectIconParams.rightMargin = this.baseRightMargin;

			setTabTextColors(this.pinkRedColor, this.blackColor,
					this.blackColor, this.blackColor);

			setTabIcons(R.drawable.rooms_third_room_public_chat,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);

			setPageVisibilities(View.VISIBLE, View.GONE, View.GONE, View.GONE);
			break;
		case 12:
			optionSelectIconParams.leftMargin = (this.baseLeftMargin
					+ this.tabSpacing * 2 - this.tabSpacing / 7);
			optionSelectIconParams.rightMargin = (this.baseRightMargin
					- this.tabSpacing * 2);

			setTabTextColors(this.blackColor, this.pinkRedColor,
					this.blackColor, this.blackColor);

			setTabIcons(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more_no);
			this.privateNewMsgIcon.setVisibility(View.GONE);
			setPageVisibilities(View.GONE, View.VISIBLE, View.GONE, View.GONE);
			this.chatLayout.setVisibility(View.VISIBLE);
			break;
		case 13:
			// Only exact widths of 720 and 1080 get their own fractional offsets; every other
			// width uses the last branch.
			if (this.screenWidth == 720) {
				optionSelectIconParams.leftMargin = (this.baseLeftMargin
						+ this.tabSpacing * 4 + this.tabSpacing / 4);
				optionSelectIconParams.rightMargin = (this.baseRightMargin
						- this.tabSpacing * 4 - this.tabSpacing / 4);
			} else if (this.screenWidth == 1080) {
				optionSelectIconParams.leftMargin = (this.baseLeftMargin
						+ this.tabSpacing * 4 + this.tabSpacing / 3);
				optionSelectIconParams.rightMargin = (this.baseRightMargin
						- this.tabSpacing * 4 - this.tabSpacing / 3);
			} else {
				optionSelectIconParams.leftMargin = (this.baseLeftMargin
						+ this.tabSpacing * 4 + this.tabSpacing / 2);
				optionSelectIconParams.rightMargin = (this.baseRightMargin
						- this.tabSpacing * 4 - this.tabSpacing / 2);
			}
			setTabTextColors(this.blackColor, this.blackColor,
					this.pinkRedColor, this.blackColor);

			setTabIcons(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator,
					R.drawable.rooms_third_room_more_no);
			setPageVisibilities(View.GONE, View.GONE, View.VISIBLE, View.GONE);
			break;
		case 14:
			if (this.screenWidth == 720) {
				optionSelectIconParams.leftMargin = (this.baseLeftMargin
						+ this.tabSpacing * 7 + this.tabSpacing / 7);
				optionSelectIconParams.rightMargin = (this.baseRightMargin
						- this.tabSpacing * 7 - this.tabSpacing / 7);
			} else if (this.screenWidth == 1080) {
				optionSelectIconParams.leftMargin = (this.baseLeftMargin
						+ this.tabSpacing * 7 + this.tabSpacing / 2 + this.tabSpacing / 7);
				optionSelectIconParams.rightMargin = (this.baseRightMargin
						- this.tabSpacing * 7 - this.tabSpacing / 2 - this.tabSpacing / 7);
			} else {
				optionSelectIconParams.leftMargin = (this.baseLeftMargin
						+ this.tabSpacing * 7 + this.tabSpacing / 3);
				optionSelectIconParams.rightMargin = (this.baseRightMargin
						- this.tabSpacing * 7 - this.tabSpacing / 3);
			}
			setTabTextColors(this.blackColor, this.blackColor, this.blackColor,
					this.pinkRedColor);

			setTabIcons(R.drawable.rooms_third_room_public_chat_no,
					R.drawable.rooms_third_room_private_chat_no,
					R.drawable.rooms_third_room_spectator_no,
					R.drawable.rooms_third_room_more);

			// The more tab hides the speak bar; the other tabs do not show it again here, so the
			// callers in onClick set it back to visible.
			this.bottomItemsLayout.setVisibility(View.GONE);
			setPageVisibilities(View.GONE, View.GONE, View.GONE, View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * The spectator count shares the spectator tab's colour so the two read as one label.
	 */
	private void setTabTextColors(int publicTextColor, int privateTextColor,
			int spectatorTextColor, int moreTextColor) {
		this.commonChatTabText.setTextColor(publicTextColor);
		this.privateChatTabText.setTextColor(privateTextColor);
		this.spectatorTabText.setTextColor(spectatorTextColor);
		this.tv_spectator_num.setTextColor(spectatorTextColor);
		this.moreTabText.setTextColor(moreTextColor);
	}

	private void setTabIcons(int publicIconResource, int privateIconResource,
			int spectatorIconResource, int moreIconResource) {
		this.commonChatTabIcon.setBackgroundResource(publicIconResource);
		this.privateChatTabIcon.setBackgroundResource(privateIconResource);
		this.spectatorTabIcon.setBackgroundResource(spectatorIconResource);
		this.moreTabIcon.setBackgroundResource(moreIconResource);
	}

	/**
	 * Builds the chat-target popup once, and only after room info exists. It copies the room's
	 * user list, drops its last entry and puts the "所有人" sentinel first. For example, 5 users from
	 * getAllList give 4 users plus the sentinel, 5 rows in total.
	 */
	private void initChatListPopup() {
		if (this.wrapRoomInfo != null) {
			if (this.refreshChatListEngine == null)
				this.refreshChatListEngine = new RefreshChatListEngine(
						new RefreshChatListCallBack(this));
			if (this.chatListPopup == null) {
				this.chatUserList = new ArrayList<UserInfoBean>();
				this.chatUserList.addAll(this.wrapRoomInfo.getWrapUserInfo()
						.getAllList());
				if (this.chatUserList.size() > 0)
					this.chatUserList.remove(this.chatUserList.size() - 1);

				this.allUsersBean = new UserInfoBean();
				this.allUsersBean.setUname("所有人");
				this.allUsersBean.setUid("-1");
				this.chatUserList.add(0, this.allUsersBean);
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View chatListTestView = layoutInflater.inflate(
						R.layout.phone_room_chat_list_test, null);
				this.pullToRefreshView = ((PullToRefreshView) chatListTestView
						.findViewById(R.id.pullRefresh));
				this.pullToRefreshView
						.setOnHeaderRefreshListener(new HeaderRefreshListener(
								this));
				this.pullToRefreshView
						.setOnFooterRefreshListener(new UserListFooterRefreshListener(
								this));
				// A focusable 160 by 160 dp popup that never asks for the soft keyboard, with a
				// transparent background.
				this.chatListPopup = new PopupWindow(chatListTestView,
						DensityUtil.dip2px(this, 160.0F),
						DensityUtil.dip2px(this, 160.0F), true);
				this.chatListPopup
						.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
				this.chatListPopup.setBackgroundDrawable(new ColorDrawable(0));
				this.chatListView = ((ListView) chatListTestView
						.findViewById(R.id.lv_chat_list_pop));
				this.roomChatListAdapter = new RoomChatListAdapter(
						this.chatUserList, this);
				this.chatListView.setAdapter(this.roomChatListAdapter);
				this.chatListView
						.setOnItemClickListener(new RoomUserItemClickListener(
								this));
				this.chatListPopup.setOnDismissListener(new PopupDismissListener(this));
			}
		}
	}

	/**
	 * showAsDropDown places the popup below its anchor, so the negative y offset of anchor height
	 * plus popup height lifts it above. For example, a 60 px anchor and a 320 px popup give -380.
	 */
	private void showChatListPopup() {
		if (this.chatListPopup != null)
			if (this.chatListPopupShown) {
				this.chatListPopup.showAsDropDown(this.selectChatLayout,
						DensityUtil.dip2px(this, 10.0F),
						-this.selectChatLayout.getHeight()
								- this.chatListPopup.getHeight());
				this.selectArrowIcon
						.setBackgroundResource(R.drawable.rooms_third_room_triangle_up);
			} else {
				this.chatListPopup.dismiss();
			}
	}

	/**
	 * Records selected event types and posts delayed or immediate handler messages for others. The
	 * last event of any type is kept in lastPlayerEvent.
	 */
	@Override
	public void IPlayerEventCallback(PlayerEvent event) {
		switch (event.type) {
		case 1:
			this.playerEventType = event.type;
			this.playerState = 0;
			break;
		case 4:
			this.uiHandler.sendEmptyMessageDelayed(24, 3000L);
			break;
		case 5:
			this.playerEventType = event.type;
			break;
		case 14:
			this.uiHandler.sendEmptyMessage(5);
			break;
		default:
			break;
		}
		// 播放器已初始化时遇到 -9997 异常则重新播放
		if (event.type == 13) {
			switch (event.i32) {
			case -9997:
				if (this.playerEventType == 1)
					play();
				break;
			default:
				break;
			}
		}
		this.lastPlayerEvent = event;
	}

	@Override
	public void IPlayerExceptionCallback(int paramInt) {
		// Turns a native player error code into an unchecked exception on the calling thread.
		throw new RuntimeException("catch libplayer.so exception errorCode = "
				+ paramInt);
	}

	@Override
	public void ISetSurfaceSize(int paramInt1, int paramInt2) {
		// Both the view's layout size and the holder's buffer size are set, so the video is not
		// scaled by a mismatched buffer.
		ViewGroup.LayoutParams params = this.surfaceView.getLayoutParams();
		params.width = paramInt1;
		params.height = paramInt2;
		this.surfaceView.setLayoutParams(params);
		this.surfaceHolder.setFixedSize(paramInt1, paramInt2);
		this.surfaceView.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 253 carries issucceed and a ticket. On success the saved partnerId is logged in
		// with the ticket; on failure or with no data, a toast explains that a bound phone is
		// required and the room closes.
		if (requestCode == 253) {
			if (data != null) {
				boolean isSucceed = data.getBooleanExtra("issucceed", false);
				String ticket = data.getStringExtra("ticket");
				if (isSucceed)
					loginPartnerUser(partnerId, ticket);
				else {
					Toast.makeText(this, "为了您的账户安全，必须绑定手机才能使用",
							Toast.LENGTH_LONG).show();
					finish();
				}
			} else {
				Toast.makeText(this, "为了您的账户安全，必须绑定手机才能使用",
						Toast.LENGTH_LONG).show();
				finish();
			}

			return;
		}
		// After a login (REQUEST_CODE_2_LOGIN) it reloads the private room info, red count and
		// gift stock and refreshes permissions. When the user and room are both known, it also
		// rebuilds the chat socket under the new uid.
		if (requestCode == 0) {
			uiHandler.postDelayed(new SoftInputModeRunnable(this), 1000L);
			this.uiHandler.sendEmptyMessageDelayed(17, 1000L);
			roomInfoEngine.getRoomInfo(RoomInfoEngine.Type.PRIV);
			loadRedInfo();
			loadRepertory();
			this.uiHandler.sendEmptyMessage(26);
			if (GlobleValue.getUserBean() != null && wrapRoomInfo != null) {
				String uid = GlobleValue.getUserBean().getId();
				isFollowEngine.getIsFollowLive(this.wrapRoomInfo
						.getRoominfoBean().getRid(), uid);
				this.sendRedLayout.setEnabled(true);
				this.et_chat_info.setInputType(InputType.TYPE_CLASS_TEXT);
				et_chat_info.requestFocus();
				et_chat_info.setCursorVisible(true);
				if (this.chatMsgSocket != null) {
					this.chatMsgSocket.stopChatService();
					this.chatMsgSocket = null;
				}
				this.chatMsgSocket = new ChatMsgSocket(this, uid,
						SaveUserInfoUtils.getEncpass(this),
						wrapRoomInfo.getRoominfoBean().getId());
				// coin6all must parse as an int. At 10 or more, message 6 follows in 1.5 s; below
				// that, in 6 s. For example, "25" waits 1500 ms and "3" waits 6000 ms.
				if (GlobleValue.getUserBean() != null) {
					if (this.giftPage != null
							&& GlobleValue.getUserBean().getCoin6() != null) {
						this.giftPage
								.setRemain6coin(GlobleValue.getUserBean()
										.getCoin6() + "个");
					}
					if (Integer.valueOf(
							Integer.parseInt(GlobleValue.getUserBean()
									.getCoin6all())).intValue() >= 10)
						uiHandler.sendEmptyMessageDelayed(6, 1500L);
					else {
						this.uiHandler.sendEmptyMessageDelayed(6, 6000L);
					}
				}
				this.uiHandler.sendEmptyMessage(25);
			}
			return;
		} else if (requestCode == 1) {
			if (resultCode == 1) {
				if (this.imMsgSocket != null) {
					this.imMsgSocket.stopIMSocket();
					this.imMsgSocket = null;
				}
				showAddFollowButton();
				resetChatMsgSocket();
				loadRedInfo();
				loadRepertory();
			}
		}
	}

	/**
	 * Closes one layer per press, in this order: the chat input bar, the gift panel, the music
	 * panel, the fans panel. The room finishes only when none of them is showing.
	 */
	@Override
	public void onBackPressed() {
		if ((this.expressionPage != null) && (this.chatLayout.isShown())) {
			this.expressionVisible = false;
			this.bottomItemsLayout.setVisibility(View.VISIBLE);
			this.chatLayout.setVisibility(View.GONE);
			this.expressionIcon
					.setBackgroundResource(R.drawable.rooms_third_expression_white);
			this.uiHandler.sendEmptyMessageDelayed(17, 500L);
		} else if ((this.giftPage != null) && (this.giftPage.ll_gift_page.isShown())) {
			this.giftPage.ll_gift_page.setVisibility(View.GONE);
		} else if ((this.musicPage != null) && (this.musicPage.ll_music_page.isShown())) {
			this.musicPage.ll_music_page.setVisibility(View.GONE);
		} else if ((this.mFansPage != null)	&& (this.mFansPage.ll_fans_page.isShown())) {
			this.mFansPage.ll_fans_page.setVisibility(View.GONE);
		} else
			finish();
	}

	@Override
	public void onClick(View paramView) {
		int vId = paramView.getId();
		if (vId == R.id.rl_public_chat) {
			// The tab handlers act only on an actual change, so tapping the current tab does
			// nothing.
			if (this.currentTab != this.publicTabId) {
				this.currentTab = this.publicTabId;
				this.updateTabLayout();
				this.privateChatMode = false;
				this.updateChatMode();
				this.bottomItemsLayout.setVisibility(View.VISIBLE);
				this.chatLayout.setVisibility(View.GONE);
			}
		} else if (vId == R.id.rl_private_chat) {
			if (this.currentTab != this.privateTabId) {
				this.currentTab = this.privateTabId;
				// The private page is created lazily and only once its adapter has entries. After
				// showRoomInfo the notice message guarantees at least one; before room info the
				// adapter is null and no page is made.
				if (this.privateChatPage == null
						&& this.privateChatAdapter != null
						&& this.privateChatAdapter.getCount() > 0) {
					this.privateChatPage = new PrivateChatPage(this);
					this.userModelChatLayout.addView(this.privateChatPage);
					this.privateChatPage.setAdapter(this.privateChatAdapter);
				}
				this.updateTabLayout();
				this.privateChatMode = true;
				this.updateChatMode();
				this.bottomItemsLayout.setVisibility(View.VISIBLE);
				this.chatLayout.setVisibility(View.GONE);
			}
		} else if (vId == R.id.rl_spectator) {
			// The soft keyboard and expression panel are closed before the spectator tab is drawn
			// over them.
			if(this.isKeyBoardShowing) {
				inputMethodManager.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
			}
			if (this.expressionVisible) {
				this.expressionVisible = false;
				this.expressionIcon
						.setBackgroundResource(R.drawable.rooms_third_expression_white);
				this.expressionPage.setExpressionVisibility(View.GONE);
			}
			if (this.currentTab != this.spectatorTabId) {
				this.currentTab = this.spectatorTabId;
				// The page is built with whatever room info and socket exist right now, and either
				// may still be null if room info has not arrived.
				if (this.spectatorPage == null) {
					this.spectatorPage = new SpectatorPage(this,
							this.wrapRoomInfo, this.chatMsgSocket);
					this.userModelMoreLayout.addView(this.spectatorPage);
				}
				switchSpectator();
				this.updateTabLayout();
			}
		} else if (vId == R.id.rl_more) {
			if(this.isKeyBoardShowing) {
				inputMethodManager.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
			}
			if (this.expressionVisible) {
				this.expressionVisible = false;
				this.expressionIcon
						.setBackgroundResource(R.drawable.rooms_third_expression_white);
				this.chatLayout.setVisibility(View.GONE);
			}
			if (this.currentTab != this.moreTabId) {
				this.currentTab = this.moreTabId;
				if (this.morePage == null) {
					this.morePage = new MorePage(this);
					this.userModelMoreLayout.addView(this.morePage);
				}
				this.updateTabLayout();
			}
		} else if (vId == R.id.iv_speak) {
			if (GlobleValue.mUserBeans == null) {
				showLoginDialog();
			} else if (bigGiftUtil != null) {
				this.bottomItemsLayout.setVisibility(View.GONE);
				this.chatLayout.setVisibility(View.VISIBLE);
				this.et_chat_info.requestFocus();
				this.et_chat_info.performClick();
			}
		} else if (vId == R.id.rl_select_chat) {
			// The flag is flipped first, so showChatListPopup shows the popup on odd taps and
			// dismisses it on even taps.
			this.chatListPopupShown = !this.chatListPopupShown;
			initChatListPopup();
			showChatListPopup();
		} else if (vId == R.id.ll_chat_select) {
			this.privateChatMode = !this.privateChatMode;
			initChatListPopup();
			updateChatMode();
		} else if (vId == R.id.iv_expression) {
			// The click listener is detached while the panel opens so repeated taps are ignored.
			// The two immediate branches reattach it; the delayed branch posts message 9 with the
			// listener still detached.
			this.expressionIcon.setOnClickListener(null);
			setWindowBackgroundStyle(MaskColor.BLACK);
			this.expressionOpening = true;
			if (this.expressionPage == null) {
				this.expressionPage = new ExpressionPage(this);
				this.rl_expression.addView(this.expressionPage);
			}
			initExpressionKeyboard();
			this.expressionVisible = (!this.expressionVisible);
			if (this.expressionVisible)
				if (!this.expressionPage.isShown()) {
					// The keyboard is hidden first and the panel is opened 200 ms later through
					// message 9, so the two do not overlap on screen.
					this.inputMethodManager.hideSoftInputFromWindow(
							this.et_chat_info.getWindowToken(), 0);
					this.uiHandler.sendEmptyMessageDelayed(9, 200L);
				} else {
					this.expressionPage.setExpressionVisibility(View.VISIBLE);
					this.expressionIcon
							.setBackgroundResource(R.drawable.rooms_third_room_keyboard);
					this.expressionOpening = false;
					this.expressionIcon.setOnClickListener(this);
				}
			else {

				this.expressionPage.setExpressionVisibility(View.GONE);
				this.expressionIcon
						.setBackgroundResource(R.drawable.rooms_third_expression_white);
				this.inputMethodManager.showSoftInput(this.et_chat_info, 0);
				this.expressionIcon.setOnClickListener(this);
			}
		} else if (vId == R.id.sendChat) {
			// Message 17 is posted whether or not the send succeeded.
			boolean res = sendChat();
			uiHandler.sendEmptyMessageDelayed(17, 1000L);
			if ((this.expressionVisible) && (res)) {
				this.expressionVisible = false;
				this.expressionIcon
						.setBackgroundResource(R.drawable.rooms_third_expression_white);
				this.bottomItemsLayout.setVisibility(View.VISIBLE);
				this.chatLayout.setVisibility(View.GONE);
				this.publicChatPage.setSelection();
			}
			// After a successful public send the rate-limit flag is cleared, and message 6 is
			// scheduled 1.5 s or 6 s later depending on coin6all, read from the logged-in user.
			if ((!this.privateChatMode) && (res)) {
				this.speakQuickFlag = false;
				if (Integer.valueOf(
						Integer.parseInt(GlobleValue.mUserBeans.getCoin6all()))
						.intValue() >= 10)
					uiHandler.sendEmptyMessageDelayed(6, 1500L);
				else {
					this.uiHandler.sendEmptyMessageDelayed(6, 6000L);
				}
			}
		} else if (vId == R.id.ll_send_red) {
			sendRed();
		} else if (vId == R.id.iv_gift) {
			// The bottom gift icon opens the panel with empty name and uid; viewerTabClick passes
			// a specific user instead.
			if ((this.wrapRoomInfo != null) && (this.bigGiftUtil != null))
				showGiftPanel("","");
		} else if (vId == R.id.public_menu_close) {
			Animation exitAnimation = AnimationUtils.loadAnimation(this,
					R.anim.public_menu_out);
			exitAnimation.setAnimationListener(new GoneViewAnimationListener(
					this));
			this.publicMenuWrapper.startAnimation(exitAnimation);
		} else if (vId == R.id.tv_add_cancel_follow) {
			if (GlobleValue.mUserBeans == null) {
				showLoginDialog();
			} else if (this.wrapRoomInfo != null) {
				// The follow state is flipped and the button disabled before the request, so
				// toggleFollow sends add when the new value is true and cancel when it is false.
				isFollowing = !isFollowing;
				addCancelFollowText.setEnabled(false);
				toggleFollow();
			}
		}
	}

	private ExpressionKeyboard expressionKeyboard;

	/**
	 * The order matters. initRoomData creates the wake lock that initPlayer acquires. bindViews
	 * must come before initListeners and initPublicMenu, which use the bound views. initListeners
	 * creates roomInfoEngine and isFollowEngine, which loadRoomData, reached from initUserInfo,
	 * calls.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.phone_activity_room_main);

		// Static application context shared with GlobleValue; it is an application context, so it
		// does not hold this activity.
		mContext = getApplicationContext();
		GlobleValue.mContext = mContext;

		this.initRoomData();
		this.initSurfaceView();
		this.initPlayer();

		this.bindViews();
		this.initListeners();
		this.initPublicMenu();
		this.initAnimations();
		this.initUserInfo();
	}

	/**
	 * The surface uses 32-bit RGBA, and surfaceCallback is registered on it.
	 */
	private void initSurfaceView() {
		this.surfaceView = ((SurfaceView) this
				.findViewById(R.id.video_sv_live));
		this.surfaceHolder = this.surfaceView.getHolder();
		this.surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		this.surfaceHolder.addCallback(this.surfaceCallback);
		this.surfaceView.setEnabled(true);
	}

	/**
	 * Installs the crash handler once and prepares the network-warning dialog without showing it.
	 * It also sets up globals, the wake lock, screen width and the keyboard layout listener. The
	 * launching Intent must carry extras with "rid", otherwise getExtras() returns null here.
	 */
	private void initRoomData() {
		if (crashHandler == null) {
			crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		}
		showNetWarnDialog();
		this.initGlobalValues();
		this.roomRid = this.getIntent().getExtras().getString("rid");
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		this.wakeLock = powerManager.newWakeLock(10,
				"Streams/VideoPlayerActivity");
		this.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.roomLayout = ((RelativeLayout) this.findViewById(R.id.room_rl));
		this.roomLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this));
		if (this.transparentDrawable == null)
			this.transparentDrawable = getResources().getDrawable(
					R.drawable.transparent);
		if (this.backDrawable == null)
			this.backDrawable = getResources().getDrawable(R.drawable.back);
		setWindowBackgroundStyle(MaskColor.TRANSPARENT);
	}

	/**
	 * The same BigGiftUtil is shared with the GiftEncUtils singleton; once set, it also enables
	 * the speak and gift buttons.
	 */
	void initBigGiftUtil(String paramString, int paramInt) throws IOException {
		this.bigGiftUtil = new BigGiftUtil(paramString, paramInt);
		GiftEncUtils.getInstance().setBigGiftUtil(this.bigGiftUtil);
	}

	/**
	 * Binds every view and disables the video frame, chat input and expression icon until
	 * showRoomInfo turns them on. It also switches the window background to black, replacing the
	 * transparent one set in initRoomData.
	 */
	private void bindViews() {
		setWindowBackgroundStyle(MaskColor.BLACK);
		this.pinkRedColor = getResources().getColor(R.color.pink_red);
		this.blackColor = getResources().getColor(R.color.black);
		this.videoFrame = ((FrameLayout) findViewById(R.id.fl_video));
		this.videoFrame.setEnabled(false);
		this.videoLoadingLayout = ((RelativeLayout) findViewById(R.id.rl_video_loading));
		this.titleLayout = ((LinearLayout) findViewById(R.id.title));
		this.liveInfoLayout = ((RelativeLayout) findViewById(R.id.rl_live_info));
		this.liveCoverImage = ((ImageView) findViewById(R.id.iv_live_pic));
		this.liveNameText = ((TextView) findViewById(R.id.tv_live_name));
		this.roomIdText = ((TextView) findViewById(R.id.tv_room_id));
		this.wealthRankIcon = ((ImageView) findViewById(R.id.iv_wealthrank));
		this.liveTimeText = ((TextView) findViewById(R.id.tv_live_time));
		this.titleText = ((TextView) findViewById(R.id.tv_title));
		this.tv_spectator_num = ((TextView) findViewById(R.id.tv_spectator_num));
		this.tv_spectator_num.setTextColor(getResources().getColor(
				R.color.black));
		this.publicMenuName = ((TextView) findViewById(R.id.public_menu_name));
		this.publicMenuGrid = ((GridView) findViewById(R.id.public_menu));
		this.publicMenuWrapper = ((RelativeLayout) findViewById(R.id.public_menu_wrapper));
		this.publicMenuClose = ((ImageView) findViewById(R.id.public_menu_close));
		this.publicChatTabLayout = ((RelativeLayout) findViewById(R.id.rl_public_chat));
		this.chatRootLayout = ((RelativeLayout) findViewById(R.id.rl_chat));
		this.privateChatTabLayout = ((RelativeLayout) findViewById(R.id.rl_private_chat));
		this.spectatorTabLayout = ((RelativeLayout) findViewById(R.id.rl_spectator));
		this.moreTabLayout = ((RelativeLayout) findViewById(R.id.rl_more));
		this.userModelChatLayout = ((RelativeLayout) findViewById(R.id.user_model_chat));
		this.userModelMoreLayout = ((RelativeLayout) findViewById(R.id.user_model_more));
		this.guardPage = ((RelativeLayout) findViewById(R.id.guardPage));
		// The public page is created here, so unlike the other pages it exists from the start.
		if (this.publicChatPage == null) {
			this.publicChatPage = new PublicChatPage(this);
			this.userModelChatLayout.addView(this.publicChatPage);
		}
		this.optionSelectIcon = ((ImageView) findViewById(R.id.iv_option_seclect));
		this.et_chat_info = ((EditText) findViewById(R.id.et_chat_info));
		this.et_chat_info.setEnabled(false);
		this.redCountText = ((TextView) findViewById(R.id.tv_red));
		this.speakIcon = ((ImageView) findViewById(R.id.iv_speak));
		this.bottomItemsLayout = ((RelativeLayout) findViewById(R.id.rl_bottom_items));
		this.quietlyPublicIcon = ((ImageView) findViewById(R.id.iv_quietly_public));
		this.selectChatLayout = ((RelativeLayout) findViewById(R.id.rl_select_chat));
		this.currentChatNameText = ((TextView) findViewById(R.id.tv_current_chat_name));
		this.chatSelectLayout = ((LinearLayout) findViewById(R.id.ll_chat_select));
		this.sendChatButton = ((TextView) findViewById(R.id.sendChat));
		this.selectArrowIcon = ((ImageView) findViewById(R.id.iv_select_arrow));
		this.expressionIcon = ((ImageView) findViewById(R.id.iv_expression));
		this.expressionIcon.setEnabled(false);
		this.chatLayout = ((LinearLayout) findViewById(R.id.ll_chat));
		this.rl_expression = ((RelativeLayout) findViewById(R.id.rl_expression));

		this.sendRedLayout = ((LinearLayout) findViewById(R.id.ll_send_red));
		this.giftIcon = ((ImageView) findViewById(R.id.iv_gift));
		this.giftPageLayout = ((RelativeLayout) findViewById(R.id.giftPage));
		this.musicPageLayout = (RelativeLayout) findViewById(R.id.musicPage);
		this.fansPage = ((RelativeLayout) findViewById(R.id.fansPage));
		this.showGiftPage = (FrameLayout) findViewById(R.id.showGiftPage);
		this.commonChatTabText = ((TextView) findViewById(R.id.tv_chat_common));
		this.privateChatTabText = ((TextView) findViewById(R.id.tv_chat_private));
		this.spectatorTabText = ((TextView) findViewById(R.id.tv_spectator));
		this.moreTabText = ((TextView) findViewById(R.id.tv_more));
		this.commonChatTabIcon = ((ImageView) findViewById(R.id.iv_chat_common));
		this.privateChatTabIcon = ((ImageView) findViewById(R.id.iv_chat_private));
		this.spectatorTabIcon = ((ImageView) findViewById(R.id.iv_spectator));
		this.moreTabIcon = ((ImageView) findViewById(R.id.iv_more));
		this.loadingProgressBar = ((ProgressBar) findViewById(R.id.progressBar));
		this.liveOverText = ((TextView) findViewById(R.id.tv_live_over));
		this.liveRedCountText = ((TextView) findViewById(R.id.tv_live_red_count));
		this.privateNewMsgIcon = ((ImageView) findViewById(R.id.iv_private_new_msg));
		this.addCancelFollowText = ((TextView) findViewById(R.id.tv_add_cancel_follow));
	}

	/**
	 * Enter slides move from off-screen, 43 dp above and 60 dp below, back to rest over 250 ms at
	 * constant speed; exit slides do the reverse. The alpha animation runs 150 ms and repeats
	 * once, and the follow listener hears when it ends.
	 */
	private void initAnimations() {
		this.topEnterAnimation = new TranslateAnimation(0.0F, 0.0F,
				-DensityUtil.dip2px(this, this.topOffsetDp), 0.0F);
		this.topEnterAnimation.setInterpolator(new LinearInterpolator());
		this.topEnterAnimation.setDuration(250L);
		this.bottomEnterAnimation = new TranslateAnimation(0.0F, 0.0F,
				DensityUtil.dip2px(this, this.bottomOffsetDp), 0.0F);
		this.bottomEnterAnimation.setInterpolator(new LinearInterpolator());
		this.bottomEnterAnimation.setDuration(250L);
		this.topExitAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				-DensityUtil.dip2px(this, this.topOffsetDp));
		this.topExitAnimation.setInterpolator(new LinearInterpolator());
		this.topExitAnimation.setDuration(250L);
		this.topExitAnimation
				.setAnimationListener(new HidePanelAnimationListener(this));
		this.bottomExitAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
				DensityUtil.dip2px(this, this.bottomOffsetDp));
		this.bottomExitAnimation.setInterpolator(new LinearInterpolator());
		this.bottomExitAnimation.setDuration(250L);
		this.bottomExitAnimation
				.setAnimationListener(new HideSecondPanelAnimationListener(this));
		this.alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		this.alphaAnimation.setRepeatCount(1);
		this.alphaAnimation.setRepeatMode(2);
		this.alphaAnimation.setDuration(150L);
		this.alphaAnimation
				.setAnimationListener(new FollowAnimationListener(this));
	}

	/**
	 * Shows the loading overlay until the video starts and reports "open", which onDestroy pairs
	 * with "close".
	 */
	private void initPublicMenu() {
		this.videoLoadingLayout.setVisibility(View.VISIBLE);
		this.publicMenuAdapter = new ViewerChildAdapter(this);
		this.publicMenuGrid.setAdapter(this.publicMenuAdapter);
		AppCount.sendAppCountInfo("open");
	}

	private void initListeners() {
		this.publicChatTabLayout.setOnClickListener(this);
		this.privateChatTabLayout.setOnClickListener(this);
		this.spectatorTabLayout.setOnClickListener(this);
		this.moreTabLayout.setOnClickListener(this);
		this.selectChatLayout.setOnClickListener(this);
		this.chatSelectLayout.setOnClickListener(this);
		this.sendChatButton.setOnClickListener(this);
		this.expressionIcon.setOnClickListener(this);
		this.addCancelFollowText.setOnClickListener(this);
		this.sendRedLayout.setOnClickListener(this);
		this.speakIcon.setOnClickListener(this);
		this.giftIcon.setOnClickListener(this);
		this.publicMenuClose.setOnClickListener(this);
		this.publicMenuGrid
				.setOnItemClickListener(new ViewerItemClickListener(this));
		// The room info engine is bound to the rid from the launching Intent; every later
		// getRoomInfo call uses this instance.
		this.roomInfoEngine = new RoomInfoEngine(
				new RoomStreamCallback(this), this.roomRid, this.userId);
		this.videoFrame.setOnClickListener(new RoomKeyboardClickListener(this));
		this.et_chat_info.setOnClickListener(new ChatInputClickListener(this));
		// For an already cached user, the first message 6 is scheduled here with the same 10-coin
		// threshold used after a send.
		if (GlobleValue.mUserBeans != null) {
			if (Integer.valueOf(
					Integer.parseInt(GlobleValue.mUserBeans.getCoin6all()))
					.intValue() >= 10)
				uiHandler.sendEmptyMessageDelayed(6, 1500L);
			else
				uiHandler.sendEmptyMessageDelayed(6, 6000L);
		}
		isFollowEngine = new IsFollowEngine(new IsFollowCallback(this));
		propListEngine = new PropListEngine();
		propListEngine.setUserCallBack(new PropUserCallBack(this));
		partnerLoginEngine = new PartnerLoginEngine(new PartnerLoginCallBack(
				this));
	}

	/**
	 * Without an ARMv7 CPU the player stays null and a toast explains why; play() checks
	 * cpuCompatible, so no stream is started. The wake lock is acquired either way and released in
	 * onDestroy.
	 */
	private void initPlayer() {
		this.cpuCompatible = hasCompatibleCPU();
		if (this.cpuCompatible) {
			createPlayer();
		} else {
			this.player = null;
			Toast.makeText(this,
					getResources().getString(R.string.str_arm_error),
					Toast.LENGTH_SHORT).show();
		}
		this.wakeLock.acquire();
	}

	/**
	 * Stops playback but keeps the player object so onResume can restart it.
	 */
	private void stopPlayer() {
		if (this.player != null) {
			this.player.stop();
			this.playerState = 0;
		}
	}

	/**
	 * The ticket is saved as the encpass before the profile request, so any later getEncpass call
	 * returns it.
	 */
	final void loginPartnerUser(String partnerId, String ticket) {
		SaveUserInfoUtils.saveEncpass(this, ticket);
		PartnerUserInfoEngine partnerUserInfoEngine = new PartnerUserInfoEngine(
				ticket, new PartnerUserInfoCallBack(this, partnerId));
		partnerUserInfoEngine.getUserInfo();
	}

	/**
	 * A logged-in user gets userId, an IM socket, a follow-state query and text input enabled.
	 * Then, for guests and users alike, it downloads gifts, requests the common room info and
	 * loads the red count. A logged-in user's coin balance also goes to the gift page, and message
	 * 6 is scheduled.
	 */
	void loadRoomData() {
		if (GlobleValue.mUserBeans != null) {
			this.userId = GlobleValue.mUserBeans.getId();

			imMsgSocket = new IMMsgSocket(userId,
					SaveUserInfoUtils.getEncpass(this));
			String uid = GlobleValue.mUserBeans.getId();
			this.isFollowEngine.getIsFollowLive(this.roomRid, uid);
			if (this.sendRedLayout != null) {
				this.sendRedLayout.setEnabled(true);
			}
			if (this.et_chat_info != null) {
				// Plain text. Guests get TYPE_NULL below, so the field accepts no typing.
				this.et_chat_info.setInputType(InputType.TYPE_CLASS_TEXT);
			}

		} else {
			if (this.et_chat_info != null) {
				this.et_chat_info.setInputType(InputType.TYPE_NULL);
			}
		}
		loadGifts();
		roomInfoEngine.getRoomInfo(RoomInfoEngine.Type.COMMON);
		loadRedInfo();
		if (GlobleValue.mUserBeans != null) {
			if (this.giftPage != null
					&& GlobleValue.mUserBeans.getCoin6() != null)
				this.giftPage.setRemain6coin(GlobleValue.mUserBeans.getCoin6());
			if (Long.valueOf(Long.parseLong(GlobleValue.mUserBeans.getCoin6all()))
					.longValue() >= 10)
				uiHandler.sendEmptyMessageDelayed(6, 1500L);
			else
				uiHandler.sendEmptyMessageDelayed(6, 6000L);
		}
	}

	/**
	 * The follow engines are created on first use and reused. Both send the room id, the user id
	 * and the saved encpass, and both need wrapRoomInfo and a logged-in user.
	 */
	private void toggleFollow() {
		if (isFollowing) {
			if (addFollowEngine == null)
				addFollowEngine = new AddFollowEngine(new AddFollowCallBack(this));
			addFollowEngine.addFollow(wrapRoomInfo.getRoominfoBean().getId(),
					GlobleValue.mUserBeans.getId(),
					SaveUserInfoUtils.getEncpass(this));
		} else {
			if (cancelFollowEngine == null)
				cancelFollowEngine = new CancelFollowEngine(new CancelFollowCallback(this));
			cancelFollowEngine.cancelFollow(wrapRoomInfo.getRoominfoBean().getId(),
					GlobleValue.mUserBeans.getId(),
					SaveUserInfoUtils.getEncpass(this));
		}
	}

	/**
	 * Marks the activity dead before releasing the player, so play() is refused from then on. Then
	 * it releases the wake lock, closes both sockets, clears the drawable callbacks and reports
	 * "close".
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;
		if (this.giftPage != null)
			this.giftPage.cancelGift();
		this.activityAlive = false;
		this.playUrl=null;
		releasePlayer();
		if (this.wakeLock != null) {
			this.wakeLock.release();
		}
		if (this.chatMsgSocket != null) {
			this.chatMsgSocket.stopChatService();
			this.chatMsgSocket = null;
		}
		if (this.imMsgSocket != null) {
			this.imMsgSocket.stopIMSocket();
			this.imMsgSocket = null;
		}
		flag = false;
		this.transparentDrawable.setCallback(null);
		this.backDrawable.setCallback(null);
		AppCount.sendAppCountInfo("close");
		onDestroyBase();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Volume up and down adjust the music stream directly and consume the event.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && this.audioManager != null) {
			this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
		} else {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && this.audioManager != null) {
				this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
				return true;
			}
			// While the viewer menu is visible, Back plays its exit animation and returns false
			// instead of going to super.
			if (((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_BACK))
					&& (this.publicMenuWrapper != null)
					&& (this.publicMenuWrapper.getVisibility() == View.VISIBLE)) {
				hidePublicMenu();
				result = false;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}

	public void setUserInfo(UserInfoBean userInfoBean) {
		this.userInfo = userInfoBean;
	}

	/**
	 * Playback pauses with the activity; onResume calls play() again, which does nothing until
	 * playUrl is set.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		play();
	}

	/**
	 * onStop closed the chat socket, so it is rebuilt here with the current login, or guestUserId
	 * for guests, once room info exists.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		String userId = "";
		if (GlobleValue.mUserBeans != null) {
			userId = GlobleValue.mUserBeans.getId();
		} else {
			userId = guestUserId;
		}

		if (this.chatMsgSocket != null) {
			this.chatMsgSocket.stopChatService();
			this.chatMsgSocket = null;
		}

		if ((this.chatMsgSocket == null) && (this.wrapRoomInfo != null))
			this.chatMsgSocket = new ChatMsgSocket(this, userId,
					SaveUserInfoUtils.getEncpass(this), this.wrapRoomInfo
							.getRoominfoBean().getId());
	}

	/**
	 * Hides the gift and music panels, shows the loading overlay for the next return, and closes
	 * the chat socket.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if ((this.giftPage != null) && (this.giftPage.ll_gift_page.isShown()))
			this.giftPage.ll_gift_page.setVisibility(View.GONE);
		if ((this.musicPage != null) && (this.musicPage.ll_music_page.isShown()))
			this.musicPage.ll_music_page.setVisibility(View.GONE);
		if (this.videoLoadingLayout != null) {
			this.videoLoadingLayout.setVisibility(View.VISIBLE);
		}
		if (this.chatMsgSocket != null) {
			this.chatMsgSocket.stopChatService();
			this.chatMsgSocket = null;
		}
	}

	/**
	 * Needs a compatible CPU, a live activity and a non-empty playUrl. A non-zero result rebuilds
	 * the player and retries once. If the retry also fails and the warning dialog is not already
	 * showing, the dialog is shown and message 21 is not posted; otherwise message 21 follows 8 s
	 * later.
	 */
	public void play() {
		if ((this.cpuCompatible) && (!this.destroyed)
				&& (!TextUtils.isEmpty(this.playUrl))) {
			if (this.player == null)
				createPlayer();
			this.lastPlayerEvent = null;
			int ret = this.player.play(this.playUrl);
			if (ret != 0) {
				releasePlayer();
				createPlayer();
				ret = this.player.play(this.playUrl);
				if ((ret != 0) && (this.netWarnDialog != null)
						&& (!this.netWarnDialog.isShowing())) {
					this.netWarnDialog.show();
					return;
				}
			}
			uiHandler.sendEmptyMessageDelayed(21, 8000L);
		}
	}

	/**
	 * Only builds the dialog, despite the name; play() is what shows it.
	 */
	private void showNetWarnDialog() {
		DialogUtils dialogUtils = new DialogUtils(this);
		String msg = getResources().getString(R.string.app_room_net_warn);
		this.netWarnDialog = dialogUtils.createConfirmDialog(12, "提示", msg,
				"确定", "", new EmptyDialogListener(this));
	}

	public void updateRoomGuardInfo() {
		roomInfoEngine.getRoomInfo(RoomInfoEngine.Type.PRIV);
	}

	/**
	 * The list is stored in a field and read when the handler processes message 19;
	 * showSongMenuList does the same with message 18.
	 */
	public void showSongQueueList(List<SubLiveListBean> paramList) {
		this.songQueueList = paramList;
		this.uiHandler.sendEmptyMessage(19);
	}

	public void showSongMenuList(List<SubLiveListBean> paramList) {
		this.liveBeanData = paramList;
		this.uiHandler.sendEmptyMessage(18);
	}

	/**
	 * Closes the keyboard and expression panel, creates the music page once with the anchor's name
	 * in its title, and clears its old list. It then asks the chat socket for both the song list
	 * and the called list.
	 */
	public void showMuiscList() {
		if(this.isKeyBoardShowing) {
			inputMethodManager.hideSoftInputFromWindow(et_chat_info.getWindowToken(), 0);
		}
		if (this.expressionVisible) {
			this.expressionVisible = false;
			this.expressionIcon.setBackgroundResource(R.drawable.rooms_third_expression_white);
			this.expressionPage.setExpressionVisibility(View.GONE);
		}
		if (this.wrapRoomInfo != null) {
			RoominfoBean roominfoBean = this.wrapRoomInfo.getRoominfoBean();
			if (roominfoBean != null) {
				if (this.musicPage == null) {
					this.musicPage = new MusicPage(this);
					this.musicPage.titleName.setText(roominfoBean.getAlias()
							+ "的点歌单");
					this.musicPageLayout.addView(this.musicPage);
				}
				this.musicPage.lv_song_menu.setAdapter(null);
				this.musicPage.ll_music_page.setVisibility(View.VISIBLE);
				if (this.chatMsgSocket != null) {
					String roomid = roominfoBean.getId();
					if (roomid != null) {
						this.chatMsgSocket.getSongList(roomid);
						this.chatMsgSocket.getSongCalledList(roomid);
					}
				}
			}
		}
	}

	/**
	 * Does nothing before room info arrives. The first call adds the page; later calls refresh it
	 * through getGuardInfo before showing it.
	 */
	public void showOpenGuardPage() {
		if (this.wrapRoomInfo == null) {
			return;
		}

		if (this.openGuardPage == null) {
			this.openGuardPage = new OpenGuardPage(this);
			this.guardPage.addView(this.openGuardPage);
		} else {
			this.openGuardPage.getGuardInfo();
		}
		
		this.openGuardPage.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts on the viewer-menu action code. 0 and 1 address the user publicly or privately, 2 opens
	 * the profile, and 3 opens the gift panel for the user. 4 and 5 call stopMessage and
	 * recoverMessage, and 6 calls kickRoom. Codes 4, 5 and 6 need chatMsgSocket to be non-null.
	 */
	public void viewerTabClick(UserInfoBean paramUserInfoBean, int paramInt) {
		String userId;
		switch (paramInt) {
		case 2:
			userId = paramUserInfoBean.getUid();
			Intent i = new Intent(this, PersonalActivity.class);
			i.putExtra("uid", userId);
			startActivity(i);
			break;
		case 6:
			this.chatMsgSocket.kickRoom(paramUserInfoBean.getUid(), this.roomRid);
			return;
		case 3:
			showGiftPanel(paramUserInfoBean.getUname(),paramUserInfoBean.getUid());
			if (this.publicMenuWrapper.getVisibility() == View.VISIBLE) {
				this.publicMenuWrapper.setVisibility(View.GONE);
				return;
			}
			
			break;
		case 0:
			// Codes 0 and 1 set the mode and tab directly rather than through updateChatMode, so
			// the "所有人" list entry is left as it is and the chosen user becomes the target.
			if (this.publicMenuWrapper.getVisibility() == View.VISIBLE) {
				this.publicMenuWrapper.setVisibility(View.GONE);
			}
			this.privateChatMode = false;
			this.currentTab = this.publicTabId;
			this.updateTabLayout();
			this.selectedUser = paramUserInfoBean;
			this.currentChatNameText.setText(paramUserInfoBean.getUname());
			this.uiHandler.sendEmptyMessageDelayed(20, 300L);
			this.quietlyPublicIcon
					.setBackgroundResource(R.drawable.rooms_third_room_private_normal);
			break;
		case 1:
			if (this.publicMenuWrapper.getVisibility() == View.VISIBLE) {
				this.publicMenuWrapper.setVisibility(View.GONE);
			}
			this.privateChatMode = true;
			this.currentTab = this.privateTabId;
			this.updateTabLayout();
			this.selectedUser = paramUserInfoBean;
			this.currentChatNameText.setText(paramUserInfoBean.getUname());
			this.uiHandler.sendEmptyMessageDelayed(20, 300L);
			this.quietlyPublicIcon
					.setBackgroundResource(R.drawable.rooms_third_room_private_selected);
			break;
		case 4:
			this.chatMsgSocket.stopMessage(paramUserInfoBean.getUid(),
					this.roomRid);
			break;
		case 5:
			this.chatMsgSocket.recoverMessage(paramUserInfoBean.getUid(),
					this.roomRid);
			return;
		default:
			break;
		}
	}

	public void back(View paramView) {
		finish();
	}

	public void closeGift() {
		if (giftPage != null) {
			this.giftPage.ll_gift_page.setVisibility(View.GONE);
		}
	}

	/**
	 * Every exit, including Back and error paths, reports result code 101 to the launching
	 * activity.
	 */
	@Override
	public void finish() {
		setResult(101);
		super.finish();
	}

	/**
	 * Returns "" when the room info, its room bean or the room id is missing; otherwise it returns
	 * the rid.
	 */
	public String getCurrentRid() {
		if (this.wrapRoomInfo == null) {
			return "";
		}
		if (this.wrapRoomInfo.getRoominfoBean() == null) {
			return "";
		}
		if (this.wrapRoomInfo.getRoominfoBean().getId() == null) {
			return "";
		}
		return this.wrapRoomInfo.getRoominfoBean().getRid();
	}

	public int getIsUserGold() {
		return this.userGoldStatus;
	}

	public int getIsUserGreenCard() {
		return this.userGreenCardStatus;
	}

	public int getIsUserSilver() {
		return this.userSilverStatus;
	}

	public int getIsUserSuperVip() {
		return this.userSuperVipStatus;
	}

	public int getIsUserVip() {
		return this.userVipStatus;
	}

	public ArrayList<RepertoryBean> getRepertoryData() {
		return this.repertoryList;
	}

	public WrapRoomInfo getWrapRoomInfo() {
		return this.wrapRoomInfo;
	}

	@Override
	public void handleErrorResult(String paramString1, String paramString2,
			Activity paramActivity) {
		handleErrorResultBase(paramString1, paramString2, paramActivity);
	}
	
	/**
	 * Hides the keyboard and expression panel and shows the gift page, creating it on first use
	 * only if room info exists. recover is called before setName, which is given the target name
	 * and uid (empty for the bottom gift icon).
	 */
	private void showGiftPanel(String name, String uid) {
		if (this.isKeyBoardShowing) {
			this.inputMethodManager.hideSoftInputFromWindow(
					this.et_chat_info.getWindowToken(), 0);
		}
		if (this.giftPage == null) {
			if (this.wrapRoomInfo != null) {
				this.giftPage = new GiftPage(this);
				this.giftPageLayout.addView(this.giftPage);
			}
		}
		if (this.giftPage != null) {
			this.giftPage.recover();
			this.giftPage.setName(name,uid);
		}

		if (this.expressionVisible) {
			this.expressionVisible = false;
			this.expressionIcon
					.setBackgroundResource(R.drawable.rooms_third_expression_white);
			this.expressionPage.setExpressionVisibility(View.GONE);
		}

		if (this.giftPage != null) {
			this.giftPage.ll_gift_page.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike the close button, which uses GoneViewAnimationListener, this exit animation ends in
	 * HideViewAnimationListener.
	 */
	public void hidePublicMenu() {
		Animation exitAnimation = AnimationUtils.loadAnimation(this,
				R.anim.public_menu_out);
		exitAnimation.setAnimationListener(new HideViewAnimationListener(this));
		this.publicMenuWrapper.startAnimation(exitAnimation);
	}

	/**
	 * Only state 0 is acted on; it posts message 14.
	 */
	public void liveStateReceive(LiveStateBean paramLiveStateBean) {
		if (paramLiveStateBean.getState() == 0) {
			uiHandler.sendEmptyMessage(14);
		}
	}

	/**
	 * Forwards only messages sent by or to the logged-in user, so guests receive no private
	 * messages here.
	 */
	public void notifyPrivateDataSetChanged(RoommsgBean paramRoommsgBean) {
		Message msg = Message.obtain();
		if (GlobleValue.mUserBeans != null) {
			String currentId = GlobleValue.mUserBeans.getId();
			if (currentId.equals(paramRoommsgBean.getFid())
					|| currentId.equals(paramRoommsgBean.getToid())) {
				msg.obj = paramRoommsgBean;
				msg.what = 2;
				uiHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * A true flag adds one to totalGiftCount. Content equal to "直播开始" also posts message 22 before
	 * the message itself is passed on. getContent must not be null here.
	 */
	public void notifyPublicDataSetChanged(RoommsgBean paramRoommsgBean,
			boolean paramBoolean) {
		this.publicMsgFlag = paramBoolean;
		if (paramBoolean) {
			totalGiftCount += 1;
		}
		if (paramRoommsgBean.getContent().equals("直播开始")) {
			uiHandler.sendEmptyMessage(22);
		}
		Message msg = Message.obtain();
		msg.obj = paramRoommsgBean;
		msg.what = 1;
		uiHandler.sendMessage(msg);
	}

	public void setRepertoryData(ArrayList<RepertoryBean> paramArrayList) {
		this.repertoryList = paramArrayList;
	}

	public void setSwitchSpectatorListener(
			SwitchSpectatorListener paramSwitchSpectatorListener) {
		this.switchSpectatorListener = paramSwitchSpectatorListener;
	}

	public void showErrorToast(int paramInt) {
		showErrorToastBase(paramInt);
	}

	public void showPublicMenu(String paramString) {
		if (this.publicMenuWrapper.getVisibility() != View.VISIBLE) {
			this.publicMenuWrapper.setVisibility(View.VISIBLE);
			Animation inAnimation = AnimationUtils.loadAnimation(this,
					R.anim.public_menu_in);
			this.publicMenuWrapper.startAnimation(inAnimation);
			this.publicMenuName.setText(paramString);
		}
	}

	public void switchSpectator() {
		if (this.switchSpectatorListener != null) {
			if (this.spectatorPage != null) {
				this.spectatorPage.isLoadingDate = false;
			}
			this.switchSpectatorListener.onSwitchSpectator();
		}
	}

	/**
	 * The int chat type is stored as a string so the comparisons with "0", "1" and "2" elsewhere
	 * apply.
	 */
	public void receiveChatPermission(ChatPermissionBean bean) {
		publicChatPermission = bean.getChatType() + "";
		this.uiHandler.sendEmptyMessage(15);
	}

	/**
	 * analyze() must run before getSpeakState is read; the state travels in arg1 of message 16.
	 */
	public void receiveSpeakState(AuthKeyBean bean) {
		bean.analyze();
		Message msg = Message.obtain();
		msg.arg1 = bean.getSpeakState();
		msg.what = 16;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Updates are dropped when the chat list has not been built, already holds more than 51
	 * entries (52 is ignored), or the popup is closed.
	 */
	public void receiveChatList(String chatList) {
		if ((this.chatUserList == null) || (this.chatUserList.size() > 51)) {
			return;
		}
		if ((this.chatListPopup != null) && (this.chatListPopup.isShowing())) {
			Message msg = Message.obtain();
			msg.obj = chatList;
			msg.what = 12;
			this.uiHandler.sendMessage(msg);
		}
	}

	/**
	 * With the popup open, a fresh list is sent, with "所有人" prepended in public mode only.
	 * Otherwise the spectator page is updated on the calling thread and message 13 follows. With
	 * neither, the update is discarded.
	 */
	public void receiveAllChatList(WrapUserInfo wrapUserInfo) {
		Message msg = Message.obtain();
		if ((this.chatListPopup != null) && (this.chatListPopup.isShowing())) {
			List<UserInfoBean> userList = new ArrayList<UserInfoBean>();
			userList.addAll(wrapUserInfo.getAllList());
			if (!this.privateChatMode) {
				userList.add(0, this.allUsersBean);
			}
			msg.obj = userList;
			msg.what = 8;
			this.uiHandler.sendMessage(msg);
		} else if (this.spectatorPage != null) {
			this.spectatorPage.updateSpectator(wrapUserInfo);
			msg.obj = wrapUserInfo;
			msg.what = 13;
			this.uiHandler.sendMessage(msg);
		}
	}

	public void receiveError(ErrorBean errorBean) {
		Message msg = Message.obtain();
		msg.what = 10;
		msg.obj = errorBean;
		this.uiHandler.sendMessage(msg);
	}

	/**
	 * mFansPage must already exist, because it is updated before the handler is notified.
	 */
	public void receiveFansTm(String fansTime) {
		this.mFansPage.updateFansTime(fansTime);
		Message msg = Message.obtain();
		msg.what = 11;
		this.uiHandler.sendMessage(msg);
	}

	public void receiveGift(GiftItemBean giftItemBean) {
		Message msg = Message.obtain();
		msg.obj = giftItemBean;
		msg.what = 0;
		this.uiHandler.sendMessage(msg);
	}

	public void reconnectChatSocket() {
		this.uiHandler.post(new ReconnectChatRunnable(this));
	}

	public void reloadUserPermission() {
		this.uiHandler.sendEmptyMessage(26);
	}

	/**
	 * Returns false only for empty text, the speak-too-fast gate or the length limit. A null
	 * socket or a missing private target still returns true. In public mode, under permission "2",
	 * a user with coin6rank "0" is blocked above 10 characters: 11 shows the dialog, 10 is sent.
	 */
	public boolean sendChat() {
		if (this.chatMsgSocket != null) {
			String chatText = this.et_chat_info.getText().toString();
			if (TextUtils.isEmpty(chatText)) {
				Toast.makeText(this, R.string.str_chat_empty, Toast.LENGTH_SHORT).show();
				return false;
			}
			if (this.privateChatMode) {
				if (this.selectedUser != null) {
					this.chatMsgSocket.sendPrivateChat(chatText,
							this.wrapRoomInfo.getRoominfoBean().getId(),
							this.selectedUser.getUid(),
							this.selectedUser.getUname(),
							this.selectedUser.getUrid());
					this.et_chat_info.setText("");
					this.inputMethodManager.hideSoftInputFromWindow(
							this.et_chat_info.getWindowToken(), 0);
				} else {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.pad_room_choose_chat_to_str),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				if (!this.speakQuickFlag) {
					showSpeakOverquickDialog();
					return false;
				}
				if (!TextUtils.isEmpty(this.publicChatPermission)) {
					if ("2".equals(this.publicChatPermission)) {
						if (chatText.length() > 10) {
							if (GlobleValue.mUserBeans.getCoin6rank().equals(
									"0")) {
								showChatLengthyDialog();
								return false;
							}
						}
					}
				}
				// A target with uid "-1" (the "所有人" sentinel) or no target at all sends an
				// ordinary public message; any other target gets a public message addressed to
				// that user.
				if (this.selectedUser != null) {
					if ("-1".equals(this.selectedUser.getUid())) {
						this.chatMsgSocket.sendPublicChat(chatText,
								this.wrapRoomInfo.getRoominfoBean().getId());
					} else {
						this.chatMsgSocket.sendPublicToPersonChat(chatText,
								this.wrapRoomInfo.getRoominfoBean().getId(),
								this.selectedUser.getUid(),
								this.selectedUser.getUname(),
								this.selectedUser.getUrid());
					}
				} else {
					String roomID = this.wrapRoomInfo.getRoominfoBean().getId();
					this.chatMsgSocket.sendPublicChat(chatText, roomID);
				}
				this.et_chat_info.setText("");
				this.inputMethodManager.hideSoftInputFromWindow(
						this.et_chat_info.getWindowToken(), 0);
			}
		}
		return true;
	}

	/**
	 * Builds the login prompt once and reuses it; it is shown only if not already on screen.
	 */
	public void showLoginDialog() {
		if (this.dialogUtils == null)
			this.dialogUtils = new DialogUtils(this);
		if (this.loginDialog == null) {
			String msg = getResources().getString(
					R.string.tip_this_function_need_login);
			String cancelMsg = getResources().getString(
					R.string.tip_login_after);
			String confirmMsg = getResources().getString(
					R.string.tip_login_now);
			String about = getResources().getString(R.string.InfoAbout);
			this.loginDialog = this.dialogUtils.createConfirmDialog(1, about,
					msg, cancelMsg, confirmMsg, new UserManagerDialogListener(
							this));
		}
		if (!this.loginDialog.isShowing())
			this.loginDialog.show();
	}

	/**
	 * Tells each ChatRecordAdapter which list it is rendering.
	 */
	public enum Chat {
		PUBLIC, PRIVATE
	}

	/**
	 * Registered through setSwitchSpectatorListener; switchSpectator clears the spectator page's
	 * isLoadingDate flag before calling it.
	 */
	public interface SwitchSpectatorListener {
		void onSwitchSpectator();
	}
}
