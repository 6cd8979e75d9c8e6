package com.lenovo.anyshare;

/**
 * An error of the transfer SDK with its code (0 unknown, 1 network, 5 not found, 7 write failed,
 * 8 cancelled).
 */
public class SdkException extends Exception {

	private final int code;

	public SdkException(int code, String message) {
		super(message);
		this.code = code;
	}

	public SdkException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
