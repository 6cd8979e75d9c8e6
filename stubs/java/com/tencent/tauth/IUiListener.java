/* Stand-in for the QQ SDK's IUiListener (QQ is an outside app): how a share's end is told. */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
