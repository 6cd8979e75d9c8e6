package cn.v6.sdk.sixrooms.ui.phone;

/**
 * Implemented by the host activity. bundleAgain is called when back is pressed in the bundle flow.
 */
public interface MsgVerifyFragment$MsgVerifyCallBack {
	void bundleAgain();
}
