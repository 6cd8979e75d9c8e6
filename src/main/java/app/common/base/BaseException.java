/*
 * Checked base exception whose constructors pass an optional message or cause on to Exception.
 */
package app.common.base;

/**
 * 应用异常的基类
 */
public class BaseException extends Exception {

	public BaseException() {
	}

	public BaseException(String msg) {
		super(msg);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
