/*
 * Base message type that pairs a type id with a send time kept in seconds and rendered as
 * hour:minute text. Subclasses can reach tm directly because it is protected.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int typeId;// 消息类型
	protected long tm;// 消息发送时间（秒）
		
	/**
	 * 把秒数转换为 时间 例如：10:15
	 * 
	 * @param longtm 秒数
	 */
	 public String getTime(long longtm) {
		// Converts seconds to the milliseconds Date expects, so tm=3600 becomes 3600000; a huge
		// value overflows the long silently.
		long currentTimeMillis = longtm*1000;
		// A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe,
		// and it formats in the device's default time zone, so tm=0 shows "08:00" under UTC+8.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date(currentTimeMillis));
	}

	/**
	 * 返回格式如：10:15
	 */
	public String getTm() {
		// The getter returns formatted text rather than the stored long, so the raw seconds cannot
		// be read back through it.
		return getTime(tm);
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

}
