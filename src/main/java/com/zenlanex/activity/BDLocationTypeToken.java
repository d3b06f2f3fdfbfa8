/*
 * Supplies the BDLocation type to Gson; the constructor ignores its handler argument.
 */
package com.zenlanex.activity;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;

final class BDLocationTypeToken extends TypeToken<BDLocation> {

    BDLocationTypeToken(StationMessageHandler handler) {
    }

}
