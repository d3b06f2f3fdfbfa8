/*
 * Transfer request whose form parameters carry fixed login fields plus the start and end station
 * ids, sending "-1" for a station not yet chosen.
 */
package com.zenlanex.activity;

import com.android.volley.Response;
import com.zenlanex.entity.SearchStation;

import java.util.HashMap;
import java.util.Map;

import app.network.XmlStringRequest;

final class TransferRequest extends XmlStringRequest {
    private StationTransferActivity activity;

    TransferRequest(final StationTransferActivity containingActivity, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    	activity = containingActivity;
    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", "admin");
        map.put("password", "YOUR_PASSWORD");
        map.put("sIdstart", activity.startStation == null ? "-1" : activity.startStation.stationId);
        map.put("sIdend", activity.endStation == null ? "-1" : activity.endStation.stationId);
        // Reading the parameters also posts the current start/end pair as message 6, so the
        // handler saves that pair to history each time getParams runs.
        activity.handler.sendMessage(activity.handler.obtainMessage(6, new SearchStation[]{activity.startStation, activity.endStation}));
        return map;
    }
}
