/*
 * Serializable lost-and-found record of seven strings, with the created and updated times held as
 * text and not parsed. The constructor sets all seven at once, and each field then has its own
 * getter and setter. The fields are package-private, so other classes in com.zenlanex.entity can
 * also read them directly.
 */
package com.zenlanex.entity;

import java.io.Serializable;

/**
 * 失物招领
 *
 */
public class LostArticle implements Serializable{
	
	String lostArticleId;  //失物招领ID
	String lostArtName;	//失物名称
	String lostArtInfo;		//失物招领信息
	String isLock;		//是否锁定
	String remark;		//备注
	String CTime;		//创建时间
	String UTime;		//更新时间
	/**
	 * No argument is checked; null values are stored as given and show as null in toString.
	 */
	public LostArticle(String lostArticleId, String lostArtName,
			String lostArtInfo, String isLock, String remark, String cTime,
			String uTime) {
		this.lostArticleId = lostArticleId;
		this.lostArtName = lostArtName;
		this.lostArtInfo = lostArtInfo;
		this.isLock = isLock;
		this.remark = remark;
		// cTime and uTime fill the fields CTime and UTime, whose names differ from the parameters
		// only in case.
		CTime = cTime;
		UTime = uTime;
	}
	public String getCTime() {
		return CTime;
	}
	public String getIsLock() {
		return isLock;
	}
	public String getLostArtInfo() {
		return lostArtInfo;
	}
	public String getLostArtName() {
		return lostArtName;
	}
	public String getLostArticleId() {
		return lostArticleId;
	}
	public String getRemark() {
		return remark;
	}
	public String getUTime() {
		return UTime;
	}
	public void setCTime(String cTime) {
		CTime = cTime;
	}
	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}
	public void setLostArtInfo(String lostArtInfo) {
		this.lostArtInfo = lostArtInfo;
	}
	public void setLostArtName(String lostArtName) {
		this.lostArtName = lostArtName;
	}
	public void setLostArticleId(String lostArticleId) {
		this.lostArticleId = lostArticleId;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUTime(String uTime) {
		UTime = uTime;
	}
	@Override
	public String toString() {
		return "LostArticle [lostArticleId=" + lostArticleId + ", lostArtName="
				+ lostArtName + ", lostArtInfo=" + lostArtInfo + ", isLock="
				+ isLock + ", remark=" + remark + ", CTime=" + CTime
				+ ", UTime=" + UTime + "]";
	}
	
	

}
