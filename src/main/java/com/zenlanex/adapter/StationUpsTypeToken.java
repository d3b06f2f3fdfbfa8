/*
 * Captures List<StationInfo> for Gson to parse the stationUpsString JSON.
 */
package com.zenlanex.adapter;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

final class StationUpsTypeToken extends TypeToken<List<StationInfo>> {

    StationUpsTypeToken(TransferResultAdapter adapter) {
    }
}
