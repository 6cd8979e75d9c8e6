/*
 * Builds a username-and-password registration form inside UserManagerActivity, checks the input
 * locally and passes it to PassportRegisterEngine. onCreate takes the host activity as both the
 * OnRegListener and the UserManagerActivity. onActivityCreated then finds the views, attaches the
 * text and focus listeners, and creates the engine around one PassportLoginAndRegisterParams
 * object. submitRegister fills that object before it calls perRegister or register, depending on
 * needFullRegister. Results come back through a RegisterCallback that holds this fragment, and
 * handleRegisterResult either clears the form and stores encpass or shows a tip dialog for the
 * error code.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.PassportLoginAndRegisterParams;
import cn.v6.sixrooms.engine.PassportRegisterEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.FilterView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册fragment，提供普通注册方式
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    protected final static String TAG = RegisterFragment.class.getSimpleName();
	EditText usernameEdit;
	EditText passwordEdit;
    PassportRegisterEngine registerEngine;//注册引擎
    private View rootView;
	private TextView titleView;
    private TextView backView;
	private EditText verifyCodeEdit;//验证码输入框
	private Button registerButton;//注册按钮
	private Button changeVerifyCodeButton;//更换验证码按钮
	
	private FilterView usernameFilter;
	private FilterView passwordFilter;
	private FilterView verifyCodeFilter;
	/**
	 * The same host object as regListener, cast to its concrete type in onCreate so that toasts,
	 * tip dialogs and makeView can be reached.
	 */
	UserManagerActivity userManagerActivity;
	
	/**
	 * Set from the host activity in onCreate; the OnRegListener(...) method can replace it later.
	 */
	private OnRegListener regListener;
	
	/**
	 * The engine receives this instance in initEngine, and submitRegister writes into it, so
	 * register() sees the latest username and password without being passed them.
	 */
	private PassportLoginAndRegisterParams registerParams;

	/**
	 * Obtained in initViews; onClick uses it to show or hide the soft keyboard.
	 */
	InputMethodManager inputMethodManager;

	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.reply_title_name);
		titleView.setText(getResources().getString(R.string.regist_btn_str));//设置标题
		backView = (TextView) rootView.findViewById(R.id.back);
		backView.setFocusable(false);
		backView.setClickable(false);
		backView.setOnClickListener(this);
		usernameEdit = (EditText) rootView.findViewById(R.id.et_username);//昵称
		passwordEdit = (EditText) rootView.findViewById(R.id.et_password);//密码
		verifyCodeEdit = (EditText) rootView.findViewById(R.id.et_verify_code);//验证码
		changeVerifyCodeButton = (Button) rootView.findViewById(R.id.but_change_verify_code);//换验证码
		registerButton = (Button) rootView.findViewById(R.id.but_register);//注册
		registerButton.setOnClickListener(this);//注册
		changeVerifyCodeButton.setOnClickListener(this);//换验证码
		
		usernameFilter = (FilterView) rootView.findViewById(R.id.fv_username);
		usernameFilter.setOnClickListener(this);
		passwordFilter = (FilterView) rootView.findViewById(R.id.fv_password);
		passwordFilter.setOnClickListener(this);
		verifyCodeFilter = (FilterView)rootView.findViewById(R.id.fv_verify_code);
		verifyCodeFilter.setOnClickListener(this);
		// getActivity() is non-null here because initViews is only called from onActivityCreated.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

    /**
     * 处理注册结果：注册成功后保存encpass，并且将输入框置为空；失败时弹出相应提示
     *
     * @param code    注册结果码
     * @param encpass 用户凭证
     */
    final void handleRegisterResult(int code, String encpass) {
        // 1000 is the only code treated as success; every other value goes to the error branch.
        if (code == 1000) {
            usernameEdit.setText("");
            passwordEdit.setText("");
            verifyCodeEdit.setText("");
            // The credential is stored before registerSuccess runs, so the listener is notified
            // only after it has been saved.
            SaveUserInfoUtils.saveEncpass(getActivity(), encpass);//保存
            regListener.registerSuccess();
        } else {
            // Any failure resets the flag, so the next submit goes through perRegister again
            // instead of the full register call.
            needFullRegister = false;
            userManagerActivity.dismiss();
            // Codes 1003, 1004, 1011 and 1008 each map to their own message, and any other failing
            // code shows the server-busy text.
            if (code == 1003) {
                userManagerActivity.showTipDialog(getActivity().getResources().getString(R.string.tip_regist_user_occupied_title));
            } else if (code == 1004) {
                userManagerActivity.showTipDialog(getActivity().getResources().getString(R.string.tip_security_error_title));
            } else if (code == 1011) {
                userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.username_forbidden_word_str));
            } else if (code == 1008) {
                userManagerActivity.showTipDialog(userManagerActivity.getResources().getString(R.string.username_illegal));
            } else {
                userManagerActivity.showTipDialog(getActivity().getResources().getString(R.string.tip_server_busy_title));
            }
        }
    }

    private void bindListeners() {
        usernameEdit.addTextChangedListener(new RegisterUsernameTextWatcher(this));
        // The password field gets UsernameFilterWatcher and UsernameFocusListener, while the
        // username field gets RegisterUsernameTextWatcher.
        passwordEdit.addTextChangedListener(new UsernameFilterWatcher(this));
        passwordEdit.setOnFocusChangeListener(new UsernameFocusListener(this));
    }

    private void initEngine() {
        registerParams = new PassportLoginAndRegisterParams();
        registerEngine = new PassportRegisterEngine(registerParams, new RegisterCallback(this));
    }
    //是否需要全量注册

    boolean needFullRegister = false;
    //是否正在注册

    boolean registering = false;
    
	/**
	 * 提交注册信息
	 */
	private void submitRegister() {
        // Validation only happens with a network; without one the user gets just the no-network
        // toast.
        if (NetworkState.checkNet(getActivity())) {
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            userManagerActivity.showToast(getActivity().getResources().getString(R.string.username_empty));
        } else if (!username.matches("^[A-Za-z0-9_\\u4e00-\\u9fa5]+$")) {
            userManagerActivity.showToast(getActivity().getResources().getString(R.string.username_contain_special_characters));
        } else {
            // The username is written into the shared params before the password check, so it
            // stays set even when the password turns out empty.
            registerParams.setUsername(username);
            if (TextUtils.isEmpty(password)) {
                userManagerActivity.showToast(getActivity().getResources().getString(R.string.password_empty));
            } else {
                registerParams.setPassword(password);
                userManagerActivity.makeView(getActivity(),getActivity().getResources().getString(R.string.InfoAbout),getActivity().getResources().getString(R.string.tip_show_on_regist));
                // needFullRegister chooses the engine call; both branches set registering first.
                if (needFullRegister) {
                    registering = true;
                    // register() takes no arguments and relies on the username and password just
                    // stored in registerParams.
                    registerEngine.register();
                } else {
                    registering = true;
                    registerEngine.perRegister(username);
                }
            }
        }
    } else {
        userManagerActivity.showToast(getActivity().getResources().getString(R.string.tip_no_network));
    }

	}
	
	/**
	 * Strips the characters & ' < > " and backslash. For example "a<b>\"c" becomes "abc".
	 */
	public static String stringFilter(String str){
		String regEx="[&'<>\"\\\\]";
		Pattern p=Pattern.compile(regEx);
		Matcher m=p.matcher(str);
		return m.replaceAll("");
	}
	
	/**
	 * A public setter named after the interface; it overrides the listener taken from the host in
	 * onCreate.
	 */
	public void OnRegListener(OnRegListener listener){
		this.regListener = listener;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: bindListeners needs the EditTexts found by initViews, and initEngine must
		// run before any submitRegister.
		initViews();
		bindListeners();
		initEngine();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			if(regListener != null){
				// The keyboard is hidden using the window token of the currently focused view
				// before the listener switches to login.
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				regListener.changeLogin();
			}
		} else if (id == R.id.but_register) {
				submitRegister();	
		} else if (id == R.id.but_change_verify_code) {
			// 更换验证码暂无操作
		} else if (id == R.id.fv_username) {
			usernameEdit.requestFocus();
			inputMethodManager.showSoftInput(usernameEdit, 0);  
		} else if (id == R.id.fv_password) {
			passwordEdit.requestFocus();
			inputMethodManager.showSoftInput(passwordEdit, 0);
		} else if (id == R.id.fv_verify_code) {
			verifyCodeEdit.requestFocus();
			inputMethodManager.showSoftInput(verifyCodeEdit, 0);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {      
            // The cast makes it mandatory for the host to implement OnRegListener; a failure is
            // rethrown with the host's name in the message.
            regListener = (OnRegListener) getActivity();      
        } catch (ClassCastException e) {  
       
            throw new ClassCastException(getActivity().toString() + " must implement OnRegListener");      
        } 
        // The host must also be a UserManagerActivity, or this cast throws.
        userManagerActivity = (UserManagerActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.phone_fragment_register, container,false);
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
        //软键盘弹出时不调整布局
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	/**
	 * Implemented by the host activity, as onCreate requires.
	 */
	public static interface OnRegListener {
		public void changeLogin();//改变登录注册方案也就是底下切换效果方案
		public void registerSuccess();//注册成功
	}
}
