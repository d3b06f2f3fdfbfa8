package com.util;

public class TimeJudge {
	
	/**
	 * 判断是否在时间段以内，目前始终返回false
	 * @param start 开始时间
	 * @param end 结束时间
	 * @return false
	 */
	public static boolean isWitthin(String start,String end){
		
		return false;
	}
}
