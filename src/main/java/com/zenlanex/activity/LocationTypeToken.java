/*
 * A TypeToken subclass that captures BDLocation, so Gson can read the location JSON back; the
 * handler argument is ignored.
 */
package com.zenlanex.activity;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;

/**
 * 完成匿名内部类的功能，用于Gson解析而已。否则无法得到参数类型。
 */
final class LocationTypeToken extends TypeToken<BDLocation> {
	LocationTypeToken(final MainHandler handler) {
	}
}
