/*
 * Reads named entries out of one packed file through a FileChannel that stays open until delete is
 * called. The constructor reads a little-endian index start from the four bytes just before begin,
 * then walks variable-length index records up to that point, mapping each name to its data
 * position and length. ReadFile then reads an entry's bytes on demand, and GetFileNames lists the
 * names found.
 */
package cn.v6.sixrooms.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 从打包文件中读取各个文件数据的工具类
 */

public class BigGiftUtil {
	private final static String TAG = BigGiftUtil.class.getSimpleName();
	private class BigGiftInfo {
		// 文件数据起始位置
		int count;
		// 文件数据长度
		int index;

	}

	// 文件名到文件数据位置信息的映射
	Map <String,BigGiftInfo> entries = new HashMap<String,BigGiftInfo>();
	/**
	 * Opened by the constructor and read by ReadFile; set to null once delete closes it.
	 */
	FileChannel channel;
	/**
	 * Added to every file position read; it is set to 0 in the constructor and nothing here
	 * changes it.
	 */
	int offset;

	public BigGiftUtil(String filename, int begin) throws IOException {
		offset = 0;
		try {
			FileInputStream inputStream = new FileInputStream(new File(filename));
			channel = inputStream.getChannel();
			// 获得索引区域起始位置
			ByteBuffer buffer = ByteBuffer.allocate(4);
			channel.read(buffer, begin - 4 + offset);
			buffer.position(0);
			int idx = readInt(buffer);
			// Index records run from idx up to the four-byte pointer at begin - 4; a record length
			// of 0 also ends the walk.
			while (idx < begin - 4)
			{
				// Each record header is 16 bytes: record length, four bytes that are skipped, data
				// start, data length, then the name.
				ByteBuffer buffer4 = ByteBuffer.allocate(16);
				channel.read(buffer4, offset + idx);
				buffer4.position(0);
				int step = readInt(buffer4);
				if (step == 0)
					break;
				BigGiftInfo info = new BigGiftInfo();
				buffer4.position(8);
				info.count = readInt(buffer4);
				info.index = readInt(buffer4);
				// The name fills the rest of the record. For example, "a.png" is 5 two-byte chars
				// plus a two-byte terminator, so the name takes 12 bytes and step is 28.
				ByteBuffer buffername = ByteBuffer.allocateDirect(step - 16);
				channel.read(buffername, idx + 16 + offset);
				buffername.position(0);
				String t = "";
				while (true) {
					char c = readChar(buffername);
					if (c == '\0')
						break;
					t += c;
				}
				entries.put(t, info);
				idx += step;
			}
		}
		catch (IOException e) {
			// Closes the channel before rethrowing, so a failed index parse leaves no open file.
			delete();
			throw e;
		}
	}

	private int readInt(ByteBuffer buffer){
		// Assembles four bytes in little-endian order: bytes 01 00 00 00 give 1.
		return (buffer.get() & 0xFF) | ((buffer.get() & 0xFF) << 8) | ((buffer.get() & 0xFF) << 16) | ((buffer.get() & 0xFF) << 24);
	}

	private char readChar(ByteBuffer buffer){
		// Reads one two-byte little-endian char.
		return (char)((buffer.get() & 0xFF) | ((buffer.get() & 0xFF) << 8));
	}

	public Set<String> GetFileNames() {
		return entries.keySet();
	}

	public byte[] ReadFile(String filename) {
		// 读取文件数据为byte数组
		byte[] bytes = null;
		// Returns null for a name that is not in the index, and also when the read below throws.
		if (!entries.containsKey(filename)) {
			return bytes;
		}

		try {
			BigGiftInfo info = entries.get(filename);
			ByteBuffer bb = ByteBuffer.allocate(info.index);
			channel.read(bb, info.count + offset);
			bytes = bb.array();
		} catch (IOException e) {
		}
		return bytes;
	}

	public void delete() {
		try {
			if (channel != null)
			{
				channel.close();
				channel = null;
			}
		}
		catch (IOException e) {
		}
	}
}
