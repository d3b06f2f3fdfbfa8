/*
 * Holds the server address and login credentials and keeps md5Pwd in step with them. getInstance
 * caches one process-wide instance read back from SharedPreferences, while the constructor and
 * setters let callers build or change an instance.
 */
package com.zenlanex.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.utils.CommonUtils;
import com.util.ObjectUtil;

import java.io.Serializable;

public class UserInfo implements Serializable{
	String serverAddr;
	String userName;
	String userPassWord;
	String md5Pwd;
	/**
	 * Set only by getInstance; constructing a UserInfo does not fill it.
	 */
	static UserInfo userInfo;
	public UserInfo(String serverAddr, String userName, String userPassWord) {
		super();
		this.serverAddr = serverAddr;
		this.userName = userName;
		this.userPassWord = userPassWord;
		setMd5Pwd(userName, userPassWord);
	}
	
	/**
	 * Reads the "UserInfo" string from the "userLoginInfo" preferences only while the cache is
	 * null. A null result is therefore retried on every call, and a loaded value is never
	 * refreshed from storage.
	 */
	public static UserInfo getInstance(Context context){
		if(userInfo==null){
			SharedPreferences preferences=context.getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
			userInfo=(UserInfo) ObjectUtil.getObject(preferences.getString("UserInfo", ""));
		}
		return userInfo;
	}

	public String getMd5Pwd() {
		return md5Pwd;
	}
	public String getServerAddr() {
		return serverAddr;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserPassWord() {
		return userPassWord;
	}

	/**
	 * Hashes userName and userPassWord joined with no separator, so "bob" and "123" hash "bob123".
	 * A null part joins as the text "null".
	 */
	public void setMd5Pwd(String userName,String userPassWord) {
		this.md5Pwd = CommonUtils.md5(userName+userPassWord);
	}

	public void setServerAddr(String serverAddr) {
		this.serverAddr = serverAddr;
	}


	/**
	 * Both setters recompute md5Pwd so it never lags behind the changed field.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
		setMd5Pwd(this.userName, this.userPassWord);
	}


	public void setUserPassWord(String userPassWord) {
		this.userPassWord = userPassWord;
		setMd5Pwd(this.userName, this.userPassWord);
	}
	
	
}
