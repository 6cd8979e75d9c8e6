package com.lenovo.anyshare;

/**
 * Stand-in interface of the tone receiver device: told each code heard.
 */
public interface ToneReceiverListener {

	void onToneResult(String code);
}
