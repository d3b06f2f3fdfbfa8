/*
 * Gives Gson the StationRemindInfo type used for reminder replies.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.StationRemindInfo;

final class StationRemindInfoTypeToken extends
		TypeToken<StationRemindInfo> {
}
