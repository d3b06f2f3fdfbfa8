/*
 * Gson type token for BDLocation, used by the transfer handler to parse a location from JSON.
 */
package com.zenlanex.activity;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;

final class LocationTypeToken2 extends TypeToken<BDLocation> {
    LocationTypeToken2(StationTransferHandler handler) {
    }
}
