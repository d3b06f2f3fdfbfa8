/*
 * Describes one settings entry: its title, an icon given either as a resource id or as a Bitmap, a
 * display type and a checked flag, plus the group name and positions that place it in a grouped
 * menu.
 */
package com.entity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

public class SettingItem implements Serializable {
	public static final int TYPE_DEFAULT = 0x00;// 设置目录为默认类型
	public static final int TYPE_CHECK = 0x01;// 带选择框的设置目录

	public String title;
	public int resId;// icon resource id
	public Bitmap icon;
	/**
	 * Set by SettingGroupMenu when the item is added to a group.
	 */
	public String groupName;
	/**
	 * groupPosition and childPosition change only through their setters and start at 0.
	 */
	public int groupPosition;
	public int childPosition;

	public int type;
	public boolean isChecked;// 用于带checkbox的设置目录

	/**
	 * Constructors that take a resource id leave icon null, and those that take a Bitmap leave
	 * resId at 0.
	 */
	public SettingItem(String title, int resId) {
		super();
		this.title = title;
		this.resId = resId;
		this.type = TYPE_DEFAULT;
	}

	public SettingItem(String title, int resId, int type) {
		super();
		this.title = title;
		this.resId = resId;
		this.type = type;
	}

	public SettingItem(String title, Bitmap icon) {
		super();
		this.title = title;
		this.icon = icon;
		this.type = TYPE_DEFAULT;
	}

	public SettingItem(String title, Bitmap icon, int type) {
		super();
		this.title = title;
		this.icon = icon;
		this.type = type;
	}

	/**
	 * Leaves every field at its default, so type is TYPE_DEFAULT and title is null until set.
	 */
	public SettingItem() {
		
	}

	public int getChildPosition() {
		return childPosition;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public int getId() {
		return resId;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupPosition(int goupPosition) {
		this.groupPosition = goupPosition;
	}

	/**
	 * Stores resId as well as decoding it, so getId matches the icon that BitmapFactory decodes
	 * from the given Resources.
	 */
	public void setIcon(Resources res, int resId) {
		this.setId(resId);
		this.icon = BitmapFactory.decodeResource(res, resId);
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setId(int resId) {
		this.resId = resId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
