/*
 * A callback that receives one string result; UiStringCallback implements it for company lookups.
 */
package com.zenlanex.callback;

/**
 * 字符串结果回调接口。
 */
public interface StringCallback {
	void onResult(String result);
}
