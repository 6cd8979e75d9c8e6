/*
 * Checked exception with only a message, declared by DecodeBase.decode for failed conversions.
 */
package com.torbevio.video.download;

public class DecodeException extends Exception{

	public DecodeException(String format) {
		super(format);
	}

}
