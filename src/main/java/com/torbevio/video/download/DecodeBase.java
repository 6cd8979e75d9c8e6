/*
 * Converts one value into another and reports unconvertible input with the checked
 * DecodeException.
 */
package com.torbevio.video.download;

public interface DecodeBase {
	Object decode(Object value) throws DecodeException;
}
