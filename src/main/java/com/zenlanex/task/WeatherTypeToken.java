/*
 * Gives Gson the Weather type used when parsing weather replies.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.baiduweather.Weather;

final class WeatherTypeToken extends TypeToken<Weather> {
}
