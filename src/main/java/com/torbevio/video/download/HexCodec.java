/*
 * Converts between bytes and lowercase hex text, two characters per byte with the high nibble
 * first. The static decodeHex and encodeHex do the work. The Decoder and Encoder methods adapt
 * byte arrays, Strings and char arrays to them, and turn a wrong argument type into
 * DecodeException or EncodeException.
 */
package com.torbevio.video.download;

/**
 * 16进制数据编解码类
 * 
 */
public class HexCodec implements Decoder, Encoder {

	static private final char[] HEX_DIGITS = { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * 解码16进制文本
	 * 
	 * @throws DecodeException
	 */
	static public byte[] decodeHex(char[] data) throws DecodeException {
		int len = data.length;
		// 奇数串（2的倍数）抛出异常
		if ((len & 0x01) != 0) {
			throw new DecodeException("Odd number of characters.");
		}

		// 计算解码后数据长度
		byte[] out = new byte[len >> 1];

		// two characters form the high and the low nibble of one byte
		// 每2个16进制数字/字母解码成一个字节
		for (int i = 0, j = 0; j < len; i++) {
			// For example, "a7" gives 10<<4 = 160, OR 7 = 167, which is stored as byte -89.
			int f = toDigit(data[j], j) << 4;
			j++;
			f = f | toDigit(data[j], j);
			j++;
			out[i] = (byte) (f & 0xFF);
		}
		return out;
	}

	/**
	 * 将16进制字符转换成对应的数值
	 * 
	 * @throws DecodeException
	 */
	static protected int toDigit(char ch, int index) throws DecodeException {
		// Character.digit also accepts upper-case letters, so "FF" decodes even though encoding
		// writes lower case.
		int digit = Character.digit(ch, 16);
		if (digit == -1) {
			throw new DecodeException("Illegal hexadecimal charcter " + ch
					+ " at index " + index);
		}
		return digit;
	}

	/**
	 * 字节数组转16进制字符
	 */
	static public char[] encodeHex(byte[] data) {
		int len = data.length;
		// 将数据长度扩大1倍
		char[] out = new char[len << 1];

		// two characters form the hex value.
		for (int i = 0, j = 0; i < len; i++) {
			// 将1个字节(8位)拆分成2个4位的16进制数
			out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
			// The masks matter because a byte sign-extends to int. For 0xA7 (-89), (0xF0 & b)>>>4
			// = 10 gives 'a' and 0x0F & b = 7 gives '7', while an unmasked negative byte would
			// index out of range.
			out[j++] = HEX_DIGITS[0x0F & data[i]];
		}
		return out;
	}

	@Override
	public byte[] decode(byte[] data) throws DecodeException {
		// The bytes are read as text in the platform default charset.
		String str = new String(data);
		return decodeHex(str.toCharArray());
	}

	@Override
	public Object decode(Object data) throws DecodeException {
		try {
			char[] hex;
			if(data instanceof String) {
				hex = ((String)data).toCharArray();
			} else {
				hex = (char[])data;
			}
			return decodeHex(hex);
		} catch (ClassCastException e) {
			throw new DecodeException(e.getMessage());
		}
	}

	@Override
	public byte[] encode(byte[] data) {
		String str = new String(encodeHex(data));
		// Returns the hex characters as bytes in the platform default charset.
		return str.getBytes();
	}

	@Override
	public Object encode(Object data) throws EncodeException {
		try {
			byte[] byteArray;
			if(data instanceof String) {
				// A String is hex-encoded from its default-charset bytes. The result is a char[],
				// not a String.
				byteArray = ((String)data).getBytes();
			} else {
				byteArray = (byte[])data;
			}
			return encodeHex(byteArray);
		} catch (ClassCastException e) {
			throw new EncodeException(e.getMessage());
		}
		
	}
}
