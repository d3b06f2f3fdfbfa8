/*
 * Captures CarInfoEx as a runtime Type for Gson deserialization.
 */
package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.CarInfoEx;

final class CarInfoExType extends TypeToken<CarInfoEx>{
}
