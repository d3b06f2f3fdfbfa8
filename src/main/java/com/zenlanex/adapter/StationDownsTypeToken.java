/*
 * Captures the generic type List<StationInfo> so Gson can parse the stationDownsString JSON.
 */
package com.zenlanex.adapter;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

final class StationDownsTypeToken extends TypeToken<List<StationInfo>> {

    StationDownsTypeToken(TransferResultAdapter adapter) {
    }
}
