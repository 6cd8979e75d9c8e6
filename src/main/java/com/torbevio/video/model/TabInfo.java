/*
 * Serializable pair of a numeric id and a display name for one category tab, with plain getters
 * and setters.
 */
package com.torbevio.video.model;

import java.io.Serializable;

/**
 * 分类列表的栏目（typelist/getTabList 返回的 typeList 中的一项）
 */
public class TabInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
