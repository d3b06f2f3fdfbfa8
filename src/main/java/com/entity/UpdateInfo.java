/*
 * Holds the new-version data that UpdateManager parses with Gson from the check reply, so each
 * field name must match its JSON key; the fields have getters but no setters.
 */
package com.entity;

/**
 * 版本检查的回复：新版本信息
 */
public class UpdateInfo {
	private String versionName;
	// "完整更新" = full package
	private String updateType;
	private long size;
	private long sizeOriginal;
	private String updateContent;
	// resolved against the check URL
	private String downloadUrl;

	public String getVersionName() {
		return versionName;
	}

	public String getUpdateType() {
		return updateType;
	}

	public long getSize() {
		return size;
	}

	public long getSizeOriginal() {
		return sizeOriginal;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
