/*
 * Runs the phone login screen inside a UserManagerActivity host: onAttach and onCreate bind the
 * host and its OnOperateListener, onCreateView inflates the layout, and onActivityCreated looks up
 * the views, attaches the text watchers and builds the PassportLoginEngine. Tapping the login
 * button sends doLogin through its validation chain to the engine, either as perLogin(username) or
 * as login() depending on hasPerLogin. Results come back through handleLoginResult or
 * jumpToMsgVerify, which clear the form or show a tip dialog. On success they notify the listener
 * or open the message-verification screen.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.engine.PassportLoginEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.FastDoubleClickUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.FilterView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>类描述  </b>：登录<br>
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    protected static final String TAG = "LoginFragment";

	/**
	 * Receives "login" on success and the switch-to-register request; onCreate assigns it from the
	 * host activity, and setOnOperateListener can replace it later.
	 */
	private OnOperateListener onOperateListener;
	
	/**
	 * Host activity, used for toasts, dialogs, resources and finishing; onAttach sets it first and
	 * onCreate only fills it if it is still null.
	 */
	UserManagerActivity userManagerActivity;
	
	private View rootView;
	
	private TextView titleView;
	
	private TextView backView;
	
	//用户名输入框
	EditText etUsername;
	
	//密码输入框
    EditText etPassword;
	
	//验证输入框
    EditText etVerifyCode;
	
	//验证码控制区域布局
    RelativeLayout llVerify;

	//更换验证码按钮
	private Button butChangeVerifyCode;
	
	//注册按钮
	private LinearLayout llIntoRegister;
	
	//登录按钮
	private Button butLogin;
	
	private FilterView fvUsername; 

	private FilterView fvPassword;

	private FilterView fvVerifyCode;

	
	//登录引擎
	PassportLoginEngine loginEngine;

	//登录时所需的数据
	private PassportLoginAndRegisterParams loginParams;
	
	InputMethodManager inputMethodManager;
	
	/**
	 * Picks which engine call doLogin makes: false gives perLogin(username), true gives login();
	 * every failed result resets it to false, so the next attempt starts with perLogin again.
	 */
	boolean hasPerLogin = false;
	
	boolean loggingIn = false;
	
	
	
	/**
	 * Needs rootView from onCreateView and userManagerActivity from onAttach, so it can only run
	 * from onActivityCreated; the filter views forward taps to onClick, which focuses the matching
	 * EditText.
	 */
	private void initView() {
		
		titleView = (TextView) rootView.findViewById(R.id.reply_title_name);
		titleView.setText(getResources().getString(R.string.login_btn_str));
		backView = (TextView) rootView.findViewById(R.id.back);
		backView.setFocusable(false);
		backView.setClickable(false);
		backView.setOnClickListener(this);
		etUsername = (EditText) rootView.findViewById(R.id.et_username);
		etPassword = (EditText) rootView.findViewById(R.id.et_password);
		llVerify = (RelativeLayout) rootView.findViewById(R.id.ll_verify);
		etVerifyCode = (EditText) rootView.findViewById(R.id.et_verify_code);
		butChangeVerifyCode = (Button) rootView.findViewById(R.id.but_change_verify_code);
		llIntoRegister = (LinearLayout) rootView.findViewById(R.id.ll_into_register);
		butLogin = (Button) rootView.findViewById(R.id.but_login);
		llIntoRegister.setOnClickListener(this);
		butLogin.setOnClickListener(this);
		butChangeVerifyCode.setOnClickListener(this);
	
		fvUsername = (FilterView) rootView.findViewById(R.id.fv_username);
		fvUsername.setOnClickListener(this);
		fvPassword = (FilterView) rootView.findViewById(R.id.fv_password);
		fvPassword.setOnClickListener(this);
		fvVerifyCode = (FilterView) rootView.findViewById(R.id.fv_verify_code);
		fvVerifyCode.setOnClickListener(this);
	
		inputMethodManager = (InputMethodManager) userManagerActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	
	
    /**
     * 初始化登录引擎数据
     */
    private void initLoginEngine() {
    	// 为登录引擎准备参数
    	loginParams = new PassportLoginAndRegisterParams();
    	// The callback gets this fragment so engine results can reach the package-private
    	// handleLoginResult and jumpToMsgVerify; loginParams is shared by reference, so doLogin
    	// fills it before each call.
    	loginEngine = new PassportLoginEngine(loginParams, new IPassportLoginCallBack(this));
	}
	

	/**
     * 为控件添加事件监听器
     */
    private void initListeners() {
        // Must run after initView, because the EditText fields are null until then.
        etUsername.addTextChangedListener(new UsernameTextWatcher(this));
        etPassword.addTextChangedListener(new PasswordTextWatcher(this));
        etPassword.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
    }
    
    
    /**
     * 1.检查网络
     * 2.检查用户名和密码，验证码是否为空
     * 3.为登录引擎准备参数
     * 4.给引擎传递登录参数,根据hasPerLogin值来确定是调用perLogin方法还是login方法
     */
    private void doLogin() {
        // 检查网络
        if (NetworkState.checkNet(getActivity())) {
        	// Checks run in order and only the first failure shows a toast; for example, an empty
        	// username with a spaced password reports only the empty username.
        	String username = etUsername.getText().toString();
        	String password = etPassword.getText().toString();
        	String verifyCode = etVerifyCode.getText().toString();
        	// 检查用户名,密码,验证码是否为空
        	if (TextUtils.isEmpty(username)) {
        		userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.username_empty));
        	} else if (TextUtils.isEmpty(password)) {
        		userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.password_empty));
        	} else if (llVerify.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCode)) {
        		// The verify code only counts as required while its layout is visible.
        		userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.verify_code_empty));
        	} else if(username.contains(" ")){
        		userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.tip_username_containBlank));
        	} else if(password.contains(" ")){
        		userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.tip_password_containBlank));
        	} else if(verifyCode.contains(" ")){
        		// This space check runs even when the verify layout is hidden, so leftover text
        		// with a space in that box still blocks login.
        		userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.tip_verifyCode_containBlank));
        	} else {
        		// 为登录引擎准备参数
            	loginParams.setUsername(username);
            	// Only username and password go into loginParams; perLogin is given the username
            	// directly.
            	loginParams.setPassword(password);
            	
            	// 弹出等待对话框
        		userManagerActivity.makeView(userManagerActivity, 
        								   userManagerActivity.getResources().getString(R.string.InfoAbout), 
        								   userManagerActivity.getResources().getString(R.string.tip_show_on_logining));
        		// 根据hasPerLogin判断调用login还是perLogin接口
            	if (hasPerLogin) {
            		// loggingIn is set before either request, and the waiting dialog shown above
            		// stays up until a result handler dismisses it.
            		loggingIn = true;
            		System.out.println("hasPerLogin=True");
					loginEngine.login();
				}else{
					loggingIn = true;
					System.out.println("hasPerLogin=false");
					loginEngine.perLogin(username);
				}
        	}
        } else { // 没有网络
            // Without a network nothing is validated and the engine is not called.
            userManagerActivity.showToast(userManagerActivity.getResources().getString(R.string.tip_no_network));
        }
    }
	
	
	
	/**
     * 登录结果处理
     *
     * @param result
     */
    final void handleLoginResult(int result, String encpass) {
    	// 1000 is the only value treated as success: the fields are cleared, encpass is stored
    	// through SaveUserInfoUtils, and the listener is told "login".
    	if (result == 1000) {
    		/***************清空输入框*******************************************************/
    		etUsername.setText("");
    		etPassword.setText("");
    		etVerifyCode.setText("");
    		/*****************通过工具类保存encpass**********************/
    		SaveUserInfoUtils.saveEncpass(userManagerActivity, encpass);
    		// 登录成功后的处理相关操作
    		onOperateListener.loginOrRegisterSuccess("login");
    	} else {
    		// Dismisses the waiting dialog before the tip dialog, and forces the next attempt back
    		// through perLogin.
    		hasPerLogin = false; 
    		userManagerActivity.dismiss();
    		// 1001 and 1002 share one message; any code not matched below, such as 1003, falls
    		// through to the server-busy tip.
    		if (result == 1001 || result == 1002) {
    			userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.tip_login_unsuccessful_str));
    		} else if (result == 1004) {
    			userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.tip_security_error_title));
    		} else if (result == 1010) {
    			userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.tip_login_username_not_exist_str));
    		} else if (result == 1011) {
    			userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.username_forbidden_word_str));
    		} else if (result == 1008) {
    			userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.username_illegal));
    		} else {
    			userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.tip_server_busy_title));
    		}
    	}
    }
    

	/**
	 * "异地登录"跳转到信息验证
	 * 
	 * @param ticket
	 *            登录验证码
	 */
	final void jumpToMsgVerify(String ticket) {
		// The ticket travels as an extra with from set to "otherPlaceLogin"; the host activity is
		// finished, so back navigation from the verify screen does not return to this form.
		Intent intent = new Intent(userManagerActivity, MsgVerifyFragmentActivity.class);
		intent.putExtra("from", "otherPlaceLogin");
		intent.putExtra("ticket", ticket);
		intent.putExtra("phoneNumber", getResources().getString(R.string.you_phone));
		startActivity(intent);
		userManagerActivity.finish();
	}
    
	
    /**
     * 过滤掉 & ' < > " \ 字符
     */
    public static String stringFilter(String str) {
        // A character class of &, ', <, >, " and backslash; the Java escapes turn into a single
        // backslash inside the regex.
        String regEx = "[&'<>\"\\\\]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Every match is removed, not replaced, so "a<b>&c" becomes "abc"; a null str makes
        // Pattern.matcher throw NullPointerException.
        return m.replaceAll("");
    }
    
    
	
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initListeners and the engine setup depend on the views looked up here.
		initView();
		//为控件注册事件
		initListeners();
		//初始化登录引擎
		initLoginEngine();
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		userManagerActivity = (UserManagerActivity) activity;
	}
	

	@Override
	public void onClick(View v) {
		// When FastDoubleClickUtil reports a fast repeat, the click is dropped before any branch
		// runs, which also keeps one tap from starting two logins.
		if(FastDoubleClickUtil.isFastDoubleClick()){
			return;
		}
		int id = v.getId();
		if (id == R.id.back) {
			// 返回
			userManagerActivity.finish();
			// The transition is applied right after finish so the exit uses these animations.
			userManagerActivity.overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
		} else if (id == R.id.ll_into_register) {
			//  进入注册界面
			if (onOperateListener != null) {
				onOperateListener.changeRegister();
			}
		} else if (id == R.id.but_login) {
			// 登录
			doLogin();
		} else if (id == R.id.but_change_verify_code) {
			// 更换验证码

		} else if (id == R.id.fv_username) {
			// 用户名输入控件
			etUsername.requestFocus();
			// Moves the caret to the end of the existing text before showing the keyboard; the
			// verify-code branch below only focuses it.
			etUsername.setSelection(etUsername.length());
	        inputMethodManager.showSoftInput(etUsername, 0);
		} else if (id == R.id.fv_password) {
			// 密码输入控件
			etPassword.requestFocus();
			etPassword.setSelection(etPassword.length());
			inputMethodManager.showSoftInput(etPassword, 0);
		} else if (id == R.id.fv_verify_code) {
			// 验证码输入控件
			etVerifyCode.requestFocus();
			inputMethodManager.showSoftInput(etVerifyCode, 0);
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// The host must implement OnOperateListener, otherwise the cast failure is rethrown
			// with the activity's name in the message.
			onOperateListener = (OnOperateListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement OnOperateListener");
		}
		
		if (userManagerActivity == null) {
			userManagerActivity = (UserManagerActivity) getActivity();
		}

	}
	    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning rootView is what initView later searches, so views are only available after
		// this runs.
		rootView = inflater.inflate(R.layout.phone_fragment_login, container, false);
		return rootView;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens, on
		// every resume of this fragment.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}
	
	    
    /**
     * 设置接口回调
     * @param onOperateListener
     */
    public void setOnOperateListener(OnOperateListener onOperateListener) {
		// onCreate assigns the listener unconditionally, so a listener set before onCreate is
		// overwritten by the host activity.
		this.onOperateListener = onOperateListener;
	}

	/**
	 * <b>类描述:</b> 登录或注册成功回调接口<br>
	 */
	public interface OnOperateListener {
		
		/**
		 * 登录或注册成功后处理的动作 
		 * @param flag flag为标识,区分登录成功或注册成功
		 */
		public void loginOrRegisterSuccess(String flag);

		/**
		 * 跳转切换到注册
		 */
		public void changeRegister();
		
	}

}
