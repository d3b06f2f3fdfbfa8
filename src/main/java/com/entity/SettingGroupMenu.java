/*
 * Builds a grouped settings menu on top of ExpandableListMeta, where each child is a SettingItem.
 * Adding an item stamps it with its group name and, within a group, replaces an item with the same
 * title instead of adding a second one. The remaining overrides only call the superclass.
 */
package com.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来存放多级列表的信息
 */
public class SettingGroupMenu extends ExpandableListMeta{
	
	public boolean showGroupTitle = true;
	
	/**
	 * Each map entry becomes one child, with its key as the group name; maps are walked in list
	 * order, so groups appear in order of first use. The overridden addParentChild runs here, so a
	 * later entry with the same group and title replaces the earlier one.
	 */
	public SettingGroupMenu(List<Map<String, SettingItem>> listMeta) {
		super();
		for (Map<String, SettingItem> map : listMeta) {
			for (Map.Entry<String, SettingItem> entry : map.entrySet()) {
				addParentChild(entry.getKey(), map.get(entry.getKey()));
			}
		}
	}
		
	public SettingGroupMenu(){}
	
	/**
	 * Adds the items in argument order; with no items nothing happens and the group is not
	 * created.
	 */
	public void addParentAndChilds(String parentName, SettingItem... childs){
		for (int i = 0; i < childs.length; i++) {
			addParentChild(parentName, childs[i]);
		}
	}
	
	@Override
	public void addParentChild(String parentName, Object settingMeta){
		int index = -1;
		if (parentNames.contains(parentName)) {
			List<Object> list = childNames.get(parentName);
			// The cast means every child must be a SettingItem, or ClassCastException is thrown.
			SettingItem st = (SettingItem)settingMeta;
			st.setGroupName(parentName);
			
			// an item with the same title replaces the existing one
			for(int i = 0; i < list.size(); i ++){
				SettingItem item = (SettingItem)list.get(i);
				if(st.title.equals(item.title)){
					index = i;
					break;
				}
			}
			
			// Example: a group holding titles A and B gets a new item titled B, so index becomes 1
			// and set replaces B in place, keeping its position.
			if(index == -1){
				childNames.get(parentName).add(st);
			}else{
				list.set(index, st);
			}
		}else {
			parentNames.add(parentName);
			((SettingItem)settingMeta).setGroupName(parentName);
			ArrayList<Object> childs = new ArrayList<Object>();
			childs.add(settingMeta);
			childNames.put(parentName, childs);
		}
	}

	/**
	 * This and the overrides below only call the superclass; since neither class implements
	 * Cloneable, clone throws CloneNotSupportedException, and equals and hashCode stay
	 * identity-based.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public Object getChildNameByID(int parentId, int childId) {
		return super.getChildNameByID(parentId, childId);
	}

	@Override
	public HashMap<String, ArrayList<Object>> getChildNames() {
		return super.getChildNames();
	}

	@Override
	public int getChildNamesSizeByParentID(int index) {
		return super.getChildNamesSizeByParentID(index);
	}

	@Override
	public ArrayList<Object> getChildsByID(int id) {
		return super.getChildsByID(id);
	}

	@Override
	public ArrayList<Object> getParentChilds(String parentName) {
		return super.getParentChilds(parentName);
	}

	@Override
	public String getParentNameByID(int index) {
		return super.getParentNameByID(index);
	}

	@Override
	public ArrayList<String> getParentNames() {
		return super.getParentNames();
	}

	@Override
	public int getParentNamesSize() {
		return super.getParentNamesSize();
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public void removeChildByID(int parentId, int childId) {
		super.removeChildByID(parentId, childId);
	}

	@Override
	public void setChildNames(HashMap<String, ArrayList<Object>> childMeta) {
		super.setChildNames(childMeta);
	}

	@Override
	public void setParentNames(ArrayList<String> parentMeta) {
		super.setParentNames(parentMeta);
	}

	@Override
	public String toString() {
		return super.toString();
	}
	
}
