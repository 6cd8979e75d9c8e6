/*
 * Holds one blog-feed entry, with its follow target and topic link, as eleven plain String fields.
 * The values are stored exactly as given, with no parsing or checks, so numeric-looking fields
 * such as flag and tm stay text that callers must read themselves. The class does not implement
 * Serializable, unlike several sibling beans.
 */
package cn.v6.sixrooms.bean;

public class MBlogResult {
	private String flag;//0表示未发布，1表示发布
	private String id;// 博文id，用于支持的id
	private String rid;// 关注id，用于关注的id
	private String alias;// 被关注的昵称
	private String uid;// 被关注的id
	private String userpic;// 被关注的头像
	private String tm;// 博文显示的时间
	private String msg;// 博文、信息
	private String url;// 图标
	private String pid;// 发布话题
	private String link;// 发布话题连接
	/**
	 * Leaves every field null, for filling in field by field through the setters.
	 */
	public MBlogResult() {
		super();
	}

	/**
	 * Parameter order matches the field declaration order, so a positional mix-up between
	 * same-typed Strings such as id, rid and uid compiles silently.
	 */
	public MBlogResult(String flag, String id, String rid, String alias,
			String uid, String userpic, String tm, String msg, String url,
			String pid, String link) {
		super();
		this.flag = flag;
		this.id = id;
		this.rid = rid;
		this.alias = alias;
		this.uid = uid;
		this.userpic = userpic;
		this.tm = tm;
		this.msg = msg;
		this.url = url;
		this.pid = pid;
		this.link = link;
	}

	public String getAlias() {
		return alias;
	}

	public String getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getMsg() {
		return msg;
	}

	public String getPid() {
		return pid;
	}

	public String getRid() {
		return rid;
	}

	public String getTm() {
		return tm;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	@Override
	public String toString() {
		// Prints all eleven fields in declaration order, and a null field appears as the text
		// "null".
		return "MBlogResult [flag=" + flag + ", id=" + id + ", rid=" + rid
				+ ", alias=" + alias + ", uid=" + uid + ", userpic=" + userpic
				+ ", tm=" + tm + ", msg=" + msg + ", url=" + url + ", pid="
				+ pid + ", link=" + link + "]";
	}

}
