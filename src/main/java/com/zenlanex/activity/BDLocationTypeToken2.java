/*
 * Gson type token for BDLocation, used by LocationReceiver to parse the location JSON it receives.
 */
package com.zenlanex.activity;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;

final class BDLocationTypeToken2 extends TypeToken<BDLocation> {

	BDLocationTypeToken2(LocationReceiver locationReceiver) {
	}
}
