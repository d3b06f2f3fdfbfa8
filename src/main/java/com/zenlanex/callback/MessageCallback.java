/*
 * A callback interface that receives one string message.
 */
package com.zenlanex.callback;

/**
 * 字符串消息回调接口。
 */
public interface MessageCallback {
	void onMessage(String result);
}
