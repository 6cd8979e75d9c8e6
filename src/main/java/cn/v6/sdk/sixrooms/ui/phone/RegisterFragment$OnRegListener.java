package cn.v6.sdk.sixrooms.ui.phone;

public interface RegisterFragment$OnRegListener {
	/**
	 * Called only from the back button, and only when a listener is set.
	 */
	public void changeLogin();//改变登录注册方案也就是底下切换效果方案
	/**
	 * Called after result code 1000, once encpass has been saved.
	 */
	public void registerSuccess();//注册成功
}
