/*
 * Builds one recommended-anchor entry from a JSON object. parseJsonToObj reads seven string keys
 * into the fields through the setters; the getters and toString then expose them.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.utils.Utility;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommentAnchorItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rid;
	private String count;
	private String post_pic;
	private String max;
	private String rtype;
	private String uid;
	private String alias;

	
	
	public RecommentAnchorItemBean() {
		super();
	}

	public String getAlias() {
		return alias;
	}

	public String getCount() {
		return count;
	}

	public String getMax() {
		return max;
	}

	public String getPost_pic() {
		return post_pic;
	}

	public String getRid() {
		return rid;
	}

	public String getRtype() {
		return rtype;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Returns early when Utility.ifNullObject reports the object as null. Otherwise it reads the
	 * keys in a fixed order, and on Android's org.json getString turns non-string values such as
	 * the number 5 into "5".
	 */
	public void parseJsonToObj(JSONObject object) {
		if(Utility.ifNullObject(object)){
			return;
		}		
		// getString throws when a key is missing, which stops the sequence there. If "alias" is
		// absent, count, post_pic and rid are updated while alias, max, rtype and uid keep their
		// earlier values.
		try {
			setCount(object.getString("count"));
			setPost_pic(object.getString("post_pic"));
			setRid(object.getString("rid"));
			setAlias(object.getString("alias"));
			setMax(object.getString("max"));
			setRtype(object.getString("rtype"));
			setUid(object.getString("uid"));
		} catch (JSONException e) {
			// The exception is printed and swallowed, so callers cannot tell whether parsing
			// finished.
			e.printStackTrace();
		}
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public void setPost_pic(String post_pic) {
		this.post_pic = post_pic;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setRtype(String rtype) {
		this.rtype = rtype;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "RecommentAnchorItemBean [uid=" + uid + ", alias=" + alias
				+ ", rid=" + rid + ", count=" + count + ", post_pic="
				+ post_pic + ", max=" + max + ", rtype=" + rtype + "]";
	}
	
	
	

}
