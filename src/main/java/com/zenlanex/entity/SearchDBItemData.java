/*
 * Holds one search hit for display; toString returns showName, so a list that renders items with
 * toString shows that name.
 */
package com.zenlanex.entity;

/**
 * 本地数据库搜索结果的一项（线路或站点），data 保存该行的 JSON。
 */
public class SearchDBItemData {
	private String type;
	private String id;
	private String name;
	private String showName;
	private String data;

	public SearchDBItemData(String type, String id, String name, String showName) {
		this.type = type;
		this.id = id;
		this.name = name;
		this.showName = showName;
	}

	public String getData() {
		return data;
	}

	/**
	 * data is not set by the constructor and stays null until this is called.
	 */
	public void setData(String data) {
		this.data = data;
	}

	public String getShowName() {
		return showName;
	}

	@Override
	public String toString() {
		return showName;
	}
}
