/*
 * Drives one SMS-code screen in three modes picked by the "from" argument: "bundle", "unbundle"
 * and "otherPlaceLogin". onCreate casts the host activity to both MsgVerifyFragmentActivity and
 * MsgVerifyCallBack. onActivityCreated then reads the arguments, finds the views, builds one
 * engine per request (each with a callback object constructed from this fragment) and wires the
 * clicks. The "unbundle" and "otherPlaceLogin" modes request a code at once, and every mode starts
 * a 60-second countdown run by a Timer task and a Handler that are both given this fragment.
 * onDetach cancels that Timer.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.engine.BundlePhoneEngine;
import cn.v6.sixrooms.engine.OtherPlaceLoginEngine;
import cn.v6.sixrooms.engine.UnbundlePhoneEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.engine.VerifyCodeBundlePhoneEngine;
import cn.v6.sixrooms.engine.VerifyCodeOnOtherPlaceLoginEngine;
import cn.v6.sixrooms.engine.VerifyCodeUnbundlePhoneEngine;
import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.LogTool;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import java.util.Timer;

public class MsgVerifyFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = MsgVerifyFragment.class.getSimpleName();
	RelativeLayout progressBar;
	private TextView loadingHint;

	private String phoneNumber;
	private String password;
	private String from;

	// 功能引擎
	/**
	 * verifyCodeEngine 绑定手机验证码
	 * bundlePhoneEngine 绑定手机
	 * unbundlePhoneEngine 取消绑定手机
	 * verifyCodeUnbundleEngine 取消绑定手机验证码
	 * verifyCodeOtherPlaceEngine 异地登陆验证码
	 * otherPlaceLoginEngine  异地登陆
	 * userInfoEngine 用户信息
	 */
	/**
	 * @see #initEngines()
	 */
	private VerifyCodeBundlePhoneEngine verifyCodeBundleEngine;
	private VerifyCodeUnbundlePhoneEngine verifyCodeUnbundleEngine;
	private BundlePhoneEngine bundlePhoneEngine;
	private UnbundlePhoneEngine unbundlePhoneEngine;
	private VerifyCodeOnOtherPlaceLoginEngine verifyCodeOtherPlaceEngine;
	private OtherPlaceLoginEngine otherPlaceLoginEngine;
	UserInfoEngine userInfoEngine;

	// 对话框工具
	private DialogUtils dialogUtils;

	// 定时器
	Timer countdownTimer;
	// 计数值
	int countdown;
	/**
	 * Assigned in initEngines to a MsgVerifyCountdownHandler holding this fragment; it stays null
	 * until then.
	 */
	Handler timeHandler;

	private View rootView;
	private TextView leftView;
	private TextView rightView;
	private TextView titleView;
	TextView tipView;
	/**
	 * initViews sets this to the formatted sent-to-number text, or to the generic sent text when
	 * no phone number was passed; only bundle mode puts it on tipView here.
	 */
	String tipText = "";
	String getVerifyText;
	String getVerifyTimeText;
	boolean counting = false;
	SpannableString sendTipText;

	private EditText verifyCodeInput;
	Button getVerifyButton;
	String verifyHint;
	private Button submitButton;

	MsgVerifyFragmentActivity activity;

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static MsgVerifyFragment newInstance() {
		return new MsgVerifyFragment();
	}

	private Bundle arguments;


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		rootView = getView();

		// 获取参数
		arguments = getArguments();
		from = arguments.getString("from");
		phoneNumber = arguments.getString("phoneNumber");
		password = arguments.getString("password");
		ticket = arguments.getString("ticket");

		// Order matters: initViews needs from and phoneNumber, and initEngines uses the views
		// found by initViews plus the activity cast in onCreate.
		initViews();
		initEngines();
		bindListeners();
	}
    private void initViews() {

		progressBar = (RelativeLayout) rootView
				.findViewById(R.id.bundle_phone_progreebar);
		loadingHint = (TextView) rootView
				.findViewById(R.id.tv_loadingHint);

		leftView = (TextView) rootView.findViewById(R.id.tv_left);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		rightView = (TextView) rootView.findViewById(R.id.tv_right);
		rightView.setVisibility(View.GONE);
		tipView = (TextView) rootView.findViewById(R.id.tv_msg_verify_tip);
		if (!TextUtils.isEmpty(phoneNumber)) {
			tipText = getResources().getString(R.string.msg_verify_sended);
			tipText = String.format(tipText, phoneNumber);
			sendTipText = new SpannableString(tipText);
			// Bolds from the first place the phone number appears through to the end of the text;
			// this relies on the format string inserting the number, otherwise indexOf gives -1
			// and setSpan throws.
			sendTipText.setSpan(new StyleSpan(Typeface.BOLD), tipText.indexOf(phoneNumber), sendTipText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			if ("bundle".equals(from)) {//绑定手机走这个 高亮提示
				tipView.setText(sendTipText);
			}
		}else{
			tipText = getResources().getString(R.string.msg_verify_sended_to_you);
		}

		verifyCodeInput = (EditText) rootView
				.findViewById(R.id.et_bundle_phone_verify_code);
		getVerifyButton = (Button) rootView
				.findViewById(R.id.but_bundle_phone_get_verify);

		getVerifyText = getResources().getString(R.string.bundle_phone_get_verify);
		getVerifyTimeText = getResources().getString(
				R.string.bundle_phone_get_verify_time);
		// Shows 60 in the wait-text format up front, the same value startCountdown sets, so the
		// button reads as waiting before the first tick.
		String countdownText = String.format(getVerifyTimeText, 60);
		getVerifyButton.setText(countdownText);
		submitButton = (Button) rootView
				.findViewById(R.id.but_bundle_phone_submit);
	}

	/**
	 * dialogUtils must already exist, so this works only after initEngines has run; the confirm
	 * listener receives this fragment.
	 */
	final void showBundleSuccessDialog(String msg) {
		String title = getResources().getString(
				R.string.bundle_phone_success_tip);
		String confirm = getResources().getString(R.string.bundle_phone_confirm);
		dialogUtils.createConfirmDialogs(205, title, msg, confirm,
				new MsgVerifyExitDialogListener(this)).show();
	}

	// the title argument is not used; the default tip title is always shown
	final void showTipDialog(String title, String msg) {
		dialogUtils.createConfirmDialogs(206,
				getResources().getString(R.string.tip_show_tip_title), msg,
				getResources().getString(R.string.bundle_phone_confirm),
				new MsgVerifyEmptyDialogListener(this)).show();
	}

	/**
	 * Each engine gets its own callback object constructed with this fragment, so request results
	 * come back through those objects.
	 */
	private void initEngines() {

		verifyCodeBundleEngine = new VerifyCodeBundlePhoneEngine(
				new MsgVerifyBundleCallback(this));

		verifyCodeUnbundleEngine = new VerifyCodeUnbundlePhoneEngine(
				new MsgVerifyUnbundleCodeCallback(this));

		bundlePhoneEngine = new BundlePhoneEngine(new BundlePhoneCallback(this));

		unbundlePhoneEngine = new UnbundlePhoneEngine(
				new UnbundlePhoneCallback(this));

		verifyCodeOtherPlaceEngine = new VerifyCodeOnOtherPlaceLoginEngine(
				new MsgVerifyLoginCodeCallback(this));

		otherPlaceLoginEngine = new OtherPlaceLoginEngine(
				new MsgVerifyOtherPlaceLoginCallback(this));

		userInfoEngine = new UserInfoEngine(new MsgVerifyUserInfoCallback(this));

		// 对话框工具
		dialogUtils = new DialogUtils(activity);
		// Bundle mode only sets the title, while unbundle and otherPlaceLogin also show the
		// loading overlay and request their first code right away.
		if ("bundle".equals(from)) {
			titleView.setText(R.string.keep_secret_phone);
		} else if ("unbundle".equals(from)) {
			titleView.setText(R.string.remove_secret_phone);
			loadingHint
					.setText(getResources().getString(R.string.bundle_send));
			progressBar.setVisibility(View.VISIBLE);
			verifyCodeUnbundleEngine.getMsgVerifyCode(SaveUserInfoUtils.getEncpass(activity));
		} else if ("otherPlaceLogin".equals(from)) {
			titleView.setText(R.string.msg_verify_other_place_login);
			loadingHint
					.setText(getResources().getString(R.string.bundle_send));
			progressBar.setVisibility(View.VISIBLE);
			verifyCodeOtherPlaceEngine.getVerify(ticket);
		}

		// timeHandler is assigned before the countdown task is first scheduled.
		timeHandler = new MsgVerifyCountdownHandler(this);
		startCountdown();
	}


	private void bindListeners() {
		leftView.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}


	/**
	 * Resets countdown to 60, disables the resend button, and schedules a MsgVerifyCountdownTask
	 * on a fresh Timer that runs immediately and then every 1000 ms.
	 */
	private void startCountdown() {

		countdown = 60;
		LogTool.i("updateTime=" + countdown);
		getVerifyButton.setEnabled(false);

		if (countdownTimer != null) {
			countdownTimer = null;
		}
		countdownTimer = new Timer();
		MsgVerifyCountdownTask countdownTask = new MsgVerifyCountdownTask(this);
		countdownTimer.schedule(countdownTask, 0, 1000);
	}


	/**
	 * Read from the arguments and sent with the bundle, bind and other-place requests; unbundle
	 * sends the stored encrypted password instead.
	 */
	String ticket;

	/**
	 * 提交登录
	 */
	private void submitOtherPlaceLogin() {

		String verifyCode = verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			activity.showToast(getResources().getString(
					R.string.bundle_phone_verify_empty));
		} else {
			loadingHint
					.setText(getResources().getString(R.string.bundle_send));
			progressBar.setVisibility(View.VISIBLE);
			otherPlaceLoginEngine.otherPlaceLogin(verifyCode, ticket);
		}
	}

	/**
	 * Same empty-input check as the other submits; the unbundle request carries the code together
	 * with the stored encrypted password.
	 */
	private void submitUnbundle() {

		String verifyCode = verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			activity.showToast(getResources().getString(
					R.string.bundle_phone_verify_empty));
		} else {
			loadingHint
					.setText(getResources().getString(R.string.bundle_unbundling));
			progressBar.setVisibility(View.VISIBLE);
			unbundlePhoneEngine.unbundlePhone(verifyCode, SaveUserInfoUtils.getEncpass(activity));
		}
	}

	/**
	 * The bind request sends the phone number and ticket from the arguments along with the typed
	 * code.
	 */
	private void submitBundle() {

		String verifyCode = verifyCodeInput.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			activity.showToast(getResources().getString(R.string.bundle_phone_verify_empty));
		} else {
			loadingHint.setText(getResources().getString(R.string.bundle_bundling));
			progressBar.setVisibility(View.VISIBLE);
			bundlePhoneEngine.bundlePhone(phoneNumber, verifyCode, ticket);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks that FastDoubleClickUtil judges too close to the previous one are dropped, so one
		// tap cannot fire two requests.
		if(FastDoubleClickUtil.isFastDoubleClick()){
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_left) {
			// In bundle mode, back asks the host to restart binding through bundleAgain; in other
			// modes it closes the host activity.
			if("bundle".equals(from)){
				callBack.bundleAgain();
			}else{
				activity.finish();
			}
		} else if (id == R.id.but_bundle_phone_get_verify) {
			if ("bundle".equals(from)) {
				loadingHint.setText(getResources().getString(R.string.bundle_send));
				progressBar.setVisibility(View.VISIBLE);
				verifyCodeBundleEngine
						.getMsgVerifyCode(phoneNumber, password, ticket);
			} else if ("unbundle".equals(from)) {
				loadingHint.setText(getResources().getString(R.string.bundle_send));
				progressBar.setVisibility(View.VISIBLE);
				verifyCodeUnbundleEngine.getMsgVerifyCode(SaveUserInfoUtils.getEncpass(activity));
			} else if ("otherPlaceLogin".equals(from)) {
				loadingHint.setText(getResources().getString(R.string.bundle_send));
				progressBar.setVisibility(View.VISIBLE);
				verifyCodeOtherPlaceEngine.getVerify(ticket);
			}
			// The countdown restarts after any resend click, even when from matches none of the
			// three modes.
			startCountdown();
		} else if (id == R.id.but_bundle_phone_submit) {

			if ("bundle".equals(from)) {
				submitBundle();
			} else if ("unbundle".equals(from)) {
				submitUnbundle();
			} else if ("otherPlaceLogin".equals(from)) {
				submitOtherPlaceLogin();
			}

		}
	}

	private MsgVerifyCallBack callBack;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MsgVerifyFragmentActivity that also implements
		// MsgVerifyCallBack. Otherwise these casts throw ClassCastException.
		activity = (MsgVerifyFragmentActivity) getActivity();
		callBack = (MsgVerifyCallBack) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_activity_msg_verify, container,
				false);
	}


	@Override
	public void onDetach() {
		// Cancelling stops further ticks once the fragment leaves its activity, and clearing the
		// reference lets startCountdown build a new Timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		counting = false;
		super.onDetach();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Must be implemented by the host activity; bundleAgain is called only from the back button in
	 * bundle mode.
	 */
	public static interface MsgVerifyCallBack {
		void bundleAgain();
	}
}
