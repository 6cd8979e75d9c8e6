/*
 * Interface for turning a byte array into encoded bytes, failing with EncodeException.
 */
package com.torbevio.video.download;

/**
 * 编码接口
 *
 */
public interface Encoder extends EncodeBase  {
    public byte[] encode(byte[] buf) throws EncodeException;
}
