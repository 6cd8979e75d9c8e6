/*
 * Exception carrying an integer code with an optional message or cause; the code stays 0 when a
 * constructor without a code is used.
 */
package app.exception;

import app.common.base.BaseException;

public class CodedException extends BaseException{
	protected int code = 0;
	public CodedException() {
    }

	public CodedException(int code) {
		this.code = code;
    }

	public CodedException(int code, String msg) {
		super(msg);
		this.code = code;
    }

	public CodedException(int code, Throwable cause) {
		super(cause);
		this.code = code;
    }
	
	public CodedException(String msg) {
		super(msg);
    }
}
