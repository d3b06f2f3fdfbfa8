/*
 * Serializable news item whose title, content and release time are plain strings, set together by
 * the constructor and one at a time by the setters.
 */
package com.zenlanex.entity;

import java.io.Serializable;

/**
 * 新闻
 *
 */
public class News implements Serializable{

	String newsTitle ;  //新闻标题
	String newsContent;	//新闻内容
	String releaseTime;		//发布时间
	public News(String newsTitle, String newsContent, String releaseTime) {
		this.newsTitle = newsTitle;
		this.newsContent = newsContent;
		this.releaseTime = releaseTime;
	}
	public String getNewsContent() {
		return newsContent;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	/**
	 * Includes the full content text, so long articles give long strings.
	 */
	@Override
	public String toString() {
		return "News [newsTitle=" + newsTitle + ", newsContent=" + newsContent
				+ ", releaseTime=" + releaseTime + "]";
	}
	
	
}
