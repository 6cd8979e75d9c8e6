package cn.v6.sixrooms.bean;

import java.util.List;

/**
 * Groups a guard prop id and description with a list of GuardPropDetailBean entries.
 */
public class GuardPropBean {
	private String propId;
	private List<GuardPropDetailBean> details;
	private String desc;
	public GuardPropBean() {
		super();
	}
	/**
	 * The detail list is stored as the same object the caller passes, so later changes to that
	 * list show through getDetails.
	 */
	public GuardPropBean(String propId, List<GuardPropDetailBean> details,
			String desc) {
		super();
		this.propId = propId;
		this.details = details;
		this.desc = desc;
	}
	public String getDesc() {
		return desc;
	}
	public List<GuardPropDetailBean> getDetails() {
		return details;
	}
	public String getPropId() {
		return propId;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setDetails(List<GuardPropDetailBean> details) {
		this.details = details;
	}
	public void setPropId(String propId) {
		this.propId = propId;
	}
	@Override
	public String toString() {
		// The details part is the list's own string form, which joins each entry's toString
		// output.
		return "GuardPropBean [propId=" + propId + ", details=" + details
				+ ", desc=" + desc + "]";
	}
	
	

}
