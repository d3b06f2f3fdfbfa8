/*
 * Serializable holder for a file's name, size, version string, update string and host, set and
 * read only through plain getters and setters with no checks.
 */
package com.entity;

import java.io.Serializable;

public class FileInfo implements Serializable{
	String name;
	long  size;
	String versionNum;
	String update;
	String host;
	
	public String getHost() {
		return host;
	}
	public String getName() {
		return name;
	}
	public long getSize() {
		return size;
	}
	public String getUpdate() {
		return update;
	}
	public String getVersionNum() {
		return versionNum;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setUpdate(String update) {
		this.update = update;
	}
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
}
