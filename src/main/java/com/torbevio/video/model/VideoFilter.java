/*
 * Holds one filter choice with its id, display name and a selected flag; the class itself does not
 * enforce a single selection.
 */
package com.torbevio.video.model;

/**
 * 筛选条件（类型、地区、年代、排序中的一项）
 */
public class VideoFilter {
	private String id;
	private String name;
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
