/*
 * Checked exception with only a message, declared by EncodeBase.encode for failed conversions.
 */
package com.torbevio.video.download;

public class EncodeException extends Exception{

	public EncodeException(String format) {
		super(format);
	}

}
