/*
 * Describes one network photo as ten String fields, including its counters and upload metadata.
 * Nothing is parsed or validated: visit_num and comNum stay strings, so callers must convert them
 * before doing any arithmetic.
 */
package cn.v6.sixrooms.bean;

public class NetPic {
	private String picid;// 照片的ID号
	private String visit_num;// 访问量
	private String sourcepath;// 缩略图连接
	private String title;// 照片标题
	private String addtm;// 照片上传时间
	private String tid;// 主题ID
	private String ipaddress;// 上传IP地址
	private String status;// 状态001=正常
	private String abums;// 所属专辑
	private String comNum;// 评论数量
	/**
	 * Leaves all fields null for setter-based filling.
	 */
	public NetPic() {
		super();
	}
	/**
	 * The arguments follow the field declaration order, picid first and comNum last; because all
	 * ten are Strings, the compiler cannot catch swapped arguments.
	 */
	public NetPic(String picid, String visit_num, String sourcepath,
			String title, String addtm, String tid, String ipaddress,
			String status, String abums, String comNum) {
		super();
		this.picid = picid;
		this.visit_num = visit_num;
		this.sourcepath = sourcepath;
		this.title = title;
		this.addtm = addtm;
		this.tid = tid;
		this.ipaddress = ipaddress;
		this.status = status;
		this.abums = abums;
		this.comNum = comNum;
	}

	public String getAbums() {
		return abums;
	}

	public String getAddtm() {
		return addtm;
	}

	public String getComNum() {
		return comNum;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public String getPicid() {
		return picid;
	}

	public String getSourcepath() {
		return sourcepath;
	}

	public String getStatus() {
		return status;
	}

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The underscore in the name carries over into the accessor names getVisit_num and
	 * setVisit_num.
	 */
	public String getVisit_num() {
		return visit_num;
	}

	public void setAbums(String abums) {
		this.abums = abums;
	}

	public void setAddtm(String addtm) {
		this.addtm = addtm;
	}

	public void setComNum(String comNum) {
		this.comNum = comNum;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public void setPicid(String picid) {
		this.picid = picid;
	}

	public void setSourcepath(String sourcepath) {
		this.sourcepath = sourcepath;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisit_num(String visit_num) {
		this.visit_num = visit_num;
	}

	@Override
	public String toString() {
		// Lists all ten fields in constructor order, and a null field is shown as "null".
		return "NetPic [picid=" + picid + ", visit_num=" + visit_num
				+ ", sourcepath=" + sourcepath + ", title=" + title
				+ ", addtm=" + addtm + ", tid=" + tid + ", ipaddress="
				+ ipaddress + ", status=" + status + ", abums=" + abums
				+ ", comNum=" + comNum + "]";
	}

}
