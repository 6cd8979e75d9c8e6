package com.lenovo.anyshare;

/**
 * A content container could not be loaded.
 */
public class LoadException extends Exception {

	public LoadException(String message) {
		super(message);
	}
}
