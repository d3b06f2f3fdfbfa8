package com.zenlanex.task;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.Enterprise;

/**
 * Type token letting Gson deserialize JSON into an Enterprise.
 */
final class EnterpriseType extends TypeToken<Enterprise> {
}
