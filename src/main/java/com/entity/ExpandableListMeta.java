/*
 * Keeps a two-level list as an ordered list of parent names plus a map from each parent name to
 * its children. Index-based methods first turn a position into a name through parentNames, then
 * look that name up in childNames, so both collections must hold the same names.
 */
package com.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListMeta {
	
	public ArrayList<String> parentNames;
	
	public HashMap<String, ArrayList<Object>> childNames;
	
	public ExpandableListMeta(){
		childNames = new HashMap<String, ArrayList<Object>>();
		parentNames = new ArrayList<String>();
	}
	
	/**
	 * Uses the given collections themselves, not copies, so later changes by the caller show up
	 * here.
	 */
	public ExpandableListMeta(HashMap<String, ArrayList<Object>> childMeta,
			ArrayList<String> parentMeta) {
		super();
		this.childNames = childMeta;
		this.parentNames = parentMeta;
	}
	
	/**
	 * A known parent gets the child appended unless an equal child, by equals, is already there;
	 * an unknown parent is appended at the end with a new one-item list.
	 */
	public void addParentChild(String parentName, Object childMeta){
		if (parentNames.contains(parentName)) {
			if (!childNames.get(parentName).contains(childMeta)) childNames.get(parentName).add(childMeta);
		}
		else {
			parentNames.add(parentName);
			ArrayList<Object> childs = new ArrayList<Object>();
			childs.add(childMeta);
			childNames.put(parentName, childs);
		}
	}

	public Object getChildNameByID(int parentId, int childId){
		return childNames.get(getParentNameByID(parentId)).get(childId);
	}
	
	public HashMap<String, ArrayList<Object>> getChildNames() {
		return childNames;
	}
	
	public int getChildNamesSizeByParentID(int index){	
		return childNames.get(getParentNameByID(index)).size();
	}
	
	public ArrayList<Object> getChildsByID(int id){
		return childNames.get(getParentNameByID(id));
	}
	
	public ArrayList<Object> getParentChilds(String parentName){
		if (parentNames.contains(parentName)) return childNames.get(parentName);
		else return null;
	}
	
	public String getParentNameByID(int index){
		
		return parentNames.get(index);
	}
	
	public ArrayList<String> getParentNames() {
		return parentNames;
	}
	
	public int getParentNamesSize(){
		return parentNames.size();
	}
	
	/**
	 * childId is an int, so ArrayList.remove(int) runs and removes by position, not by value.
	 */
	public void removeChildByID(int parentId, int childId){
		childNames.get(getParentNameByID(parentId)).remove(childId);
	}
	
	public void removeChildByParent(String parent){
		parentNames.remove(parent);
		childNames.remove(parent);
	}
	
	/**
	 * Both lookups go through parentNames, so the map entry is removed first, while the name is
	 * still at parentId.
	 */
	public void removeChildByParentID(int parentId){
		childNames.remove(getParentNameByID(parentId));
		parentNames.remove(getParentNameByID(parentId));
	}
	
	/**
	 * Replacing either side alone leaves the other unchanged, so the caller must keep the map keys
	 * matching parentNames or index lookups find no list.
	 */
	public void setChildNames(HashMap<String, ArrayList<Object>> childMeta) {
		this.childNames = childMeta;
	}
	
	public void setParentNames(ArrayList<String> parentMeta) {
		this.parentNames = parentMeta;
	}
	
	
}
