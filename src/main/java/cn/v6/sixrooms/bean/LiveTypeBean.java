/*
 * Describes one live category: icons for its normal and selected states, a name, a popularity
 * count, an id and a type name. It is serializable and has no no-argument constructor, so each
 * instance starts from the five-argument constructor. toString prints every field.
 */
package cn.v6.sixrooms.bean;

import java.io.Serializable;

public class LiveTypeBean implements Serializable{
	private static final long serialVersionUID = -1189394788619429225L;
	/**
	 * 正常状态的分类图标
	 */
	private int resNormalId;
	/**
	 * 选中状态的分类图标
	 */
	private int resPressId;
	/**
	 * 分类名称
	 */
	private String anchorType;
	/**
	 * 人气值
	 */
	private String watchCount;
	/**
	 * 分类ID
	 */
	private String anchorTypeId;
	
	/**
	 * Unlike the other fields this name is capitalized, so setTypeName assigns it without this;
	 * the constructor parameter typeName is a different identifier.
	 */
	private String TypeName;

	/**
	 * resPressId is not among the arguments, so it stays 0 until setResPressId is called; a caller
	 * that shows the selected icon has to set it first.
	 */
	public LiveTypeBean(int resNormalId, String anchorType, String watchCount,
			String anchorTypeId,String typeName) {
		super();
		this.resNormalId = resNormalId;
		this.anchorType = anchorType;
		this.watchCount = watchCount;
		this.anchorTypeId = anchorTypeId;
		this.TypeName = typeName;

	}

	public String getAnchorType() {
		return anchorType;
	}

	public String getAnchorTypeId() {
		return anchorTypeId;
	}

	public int getResNormalId() {
		return resNormalId;
	}

	public int getResPressId() {
		return resPressId;
	}

	public String getTypeName() {
		return TypeName;
	}

	/**
	 * The popularity count is kept as the string it was given, with no parsing.
	 */
	public String getWatchCount() {
		return watchCount;
	}

	public void setAnchorType(String anchorType) {
		this.anchorType = anchorType;
	}

	public void setAnchorTypeId(String anchorTypeId) {
		this.anchorTypeId = anchorTypeId;
	}

	public void setResNormalId(int resNormalId) {
		this.resNormalId = resNormalId;
	}

	public void setResPressId(int resPressId) {
		this.resPressId = resPressId;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}

	@Override
	public String toString() {
		return "LiveTypeBean [resNormalId=" + resNormalId + ", resPressId="
				+ resPressId + ", anchorType=" + anchorType + ", watchCount="
				+ watchCount + ", anchorTypeId=" + anchorTypeId
				+ ", TypeName=" + TypeName + "]";
	}


}
