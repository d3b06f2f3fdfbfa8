package com.zenlanex.database;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.List;

/**
 * 站点数组
 */
final class StationDownsListType extends TypeToken<List<StationInfo>>{
}
