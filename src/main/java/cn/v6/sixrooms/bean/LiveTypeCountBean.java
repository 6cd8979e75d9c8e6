/*
 * Pairs a category id with its popularity count, both kept as unparsed strings, and can be
 * serialized; the two field names match those in LiveTypeBean.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class LiveTypeCountBean implements Serializable {
	private static final long serialVersionUID = -3368711248333229031L;
	/*人气*/
	private String watchCount;
	/*ID*/
	private String anchorTypeId;
	
	public String getAnchorTypeId() {
		return anchorTypeId;
	}
	public String getWatchCount() {
		return watchCount;
	}
	public void setAnchorTypeId(String anchorTypeId) {
		this.anchorTypeId = anchorTypeId;
	}
	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}
	@Override
	public String toString() {
		return "LiveTypeCountBean [watchCount=" + watchCount
				+ ", anchorTypeId=" + anchorTypeId + "]";
	}
	
	
}
