package com.zenlanex.database;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

/**
 * 站点数组
 */
final class StationUpsListType extends TypeToken<List<StationInfo>>{
}
