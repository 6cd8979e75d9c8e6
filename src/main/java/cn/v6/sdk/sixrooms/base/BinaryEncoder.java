/*
 * Declares an encoding contract that turns one byte array into another.
 */
package cn.v6.sdk.sixrooms.base;

public abstract interface BinaryEncoder
  extends Encoder
{
  public abstract byte[] encode(byte[] paramArrayOfByte);
}
