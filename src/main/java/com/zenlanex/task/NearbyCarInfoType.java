package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.NearbyCarInfo;

/**
 * Type token letting Gson deserialize JSON into a NearbyCarInfo.
 */
final class NearbyCarInfoType extends TypeToken<NearbyCarInfo>{
}
