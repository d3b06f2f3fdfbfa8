/*
 * Gson type token for GetTransferResult, used by the handler to parse the transfer reply.
 */
package com.zenlanex.activity;

import com.google.gson.reflect.TypeToken;
import com.zenlanex.entity.GetTransferResult;

final class TransferResultTypeToken extends TypeToken<GetTransferResult> {
    TransferResultTypeToken(StationTransferHandler handler) {
    }
}
