/*
 * Declares a decoding contract that turns one byte array into another.
 */
package cn.v6.sdk.sixrooms.base;

public abstract interface BinaryDecoder
  extends Decoder
{
  public abstract byte[] decode(byte[] paramArrayOfByte);
}
