/*
 * Keeps the ArrayList<BusInfo> type argument at runtime for Gson deserialization.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.BusInfo;

import java.util.ArrayList;

final class BusInfoListType extends TypeToken<ArrayList<BusInfo>> {
}
