/*
 * Converts an object to an encoded form and throws the checked EncodeException when it cannot.
 */
package com.torbevio.video.download;

public interface EncodeBase {
	Object encode(Object object) throws EncodeException;
}
