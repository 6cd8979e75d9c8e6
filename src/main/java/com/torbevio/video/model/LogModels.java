/*
 * Holds one debug log line as an action and a result. Both stay non-null because null becomes an
 * empty string in the constructor and in each setter. toString joins a timestamp, the action and
 * the result, with two tab characters between each part. The timestamp is taken when toString
 * runs, not when the entry is made.
 */
package com.torbevio.video.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 调试日志输出实体类
 *
 */
public class LogModels implements Serializable {

	private static final long serialVersionUID = 1L;
	private String action = "";
	private String result = "";
	private static final String SEPARATOR = "\t\t";
	
	public LogModels(String action,String result){
		this.action = action;
		this.result = result;
		if(this.action == null){
			this.action = "";
		}
		if(this.result == null){
			this.result = "";
		}
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
		if(this.action == null){
			this.action = "";
		}
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
		if(this.result == null){
			this.result = "";
		}
	}
	
	@Override
	public String toString(){
		return getTimer() + SEPARATOR + action + SEPARATOR + result;
	}
	
	/**
	 * Builds year-month-day, two spaces, then hour:minute:second, and pads each part after the
	 * year to two digits. Calendar months start at 0, hence the +1, so month index 2 prints "03".
	 */
	private String getTimer(){
		StringBuffer sb = new StringBuffer("");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		sb.append(calendar.get(Calendar.YEAR)).append("-");
		sb.append(calendar.get(Calendar.MONTH)+1 < 10 ? "0"+(calendar.get(Calendar.MONTH)+1) : (calendar.get(Calendar.MONTH)+1)).append("-");
		sb.append(calendar.get(Calendar.DATE)   < 10 ? "0"+calendar.get(Calendar.DATE)  : calendar.get(Calendar.DATE)).append("  ");
		sb.append(calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0"+calendar.get(Calendar.HOUR)  : calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		sb.append(calendar.get(Calendar.MINUTE) < 10 ? "0"+calendar.get(Calendar.MINUTE)    : calendar.get(Calendar.MINUTE)).append(":");
		sb.append(calendar.get(Calendar.SECOND) < 10 ? "0"+calendar.get(Calendar.SECOND)    : calendar.get(Calendar.SECOND));
		return sb.toString();
	}
	

}
