/*
 * Interface for turning a byte array into decoded bytes, failing with DecodeException.
 */
package com.torbevio.video.download;

/**
 * 解码接口
 *
 */
public interface Decoder extends DecodeBase{
    public byte[] decode(byte[] buf) throws DecodeException; 
}
