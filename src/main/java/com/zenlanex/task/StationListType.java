package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationInfo;

import java.util.ArrayList;

/**
 * 实现泛型拆卸的类，用于Gson解析站点信息
 * 
 */
final class StationListType extends TypeToken<ArrayList<StationInfo>> {

}
