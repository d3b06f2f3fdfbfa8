/*
 * Carries results back to the transfer activity through message codes in msg.what: a station
 * lookup, station suggestions, plain text, a location update, nearby stations, a start/end pair to
 * save and the transfer reply. Each case reads msg.obj or the data bundle, updates shared activity
 * fields such as stations, adapter and the input and text views, and then shows a toast, a station
 * choice or the next screen. TransferRequest posts code 6 and TransferResponseListener posts code
 * 7; unknown codes are ignored.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.zenlanex.adapter.SuggestAdapter;
import com.zenlanex.entity.GetTransferResult;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.task.SearchStationTask;
import com.zenlanex.database.VolleyUiHelper;
import com.util.DateConvertor;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class StationTransferHandler extends Handler {
    private StationTransferActivity activity;

    StationTransferHandler(final StationTransferActivity containingActivity) {
        activity = containingActivity;
    }

	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Station search result: null means the request failed, an empty list shows a
            // no-station toast, one station is applied directly, and two or more are offered as a
            // choice.
            case 1:
                VolleyUiHelper.dismissProgress();
                if (msg.obj == null) {
                    VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.task_searchstation_network_failed));
                    return;
                }
                // Stored on the activity before the size checks, so even an empty result replaces
                // the previous stations.
                activity.stations = (ArrayList) msg.obj;
                int count = activity.stations.size();
                if (count == 0) {
                    VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.result_no_nearby_station));
                    return;
                } else if (count == 1) {
                    activity.applyStation(activity.stations.get(0));
                    return;
                } else {
                    try {
                        activity.showStationChoices(activity.stations);
                        return;
                    } catch (Exception e) {
                        VolleyUiHelper.showToast(activity.getApplicationContext(), e.toString());
                        return;
                    }
                }
            // Suggestions: names are joined with ";" after each one, so stations A and B give
            // "A;B;", which feeds the start input's suggest adapter and the stored preferences.
            case 2:
                if (msg.obj == null) {
                    VolleyUiHelper.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.task_suggeststation_network_failed));
                    return;
                }
                activity.stations = (ArrayList) msg.obj;
                String[] names = new String[activity.stations.size()];
                String allStations = "";
                for (int i = 0; i < names.length; i++) {
                    names[i] = activity.stations.get(i).stationName;
                    allStations = String.valueOf(allStations) + activity.stations.get(i).stationName + ";";
                }
                activity.adapter = new SuggestAdapter(activity, allStations, "", ";");
                activity.startInput.setAdapter(activity.adapter);
                // The current date string is stored next to the joined names kept under
                // "stations".
                activity.putPreference("date", DateConvertor.getDateString());
                activity.putPreference("stations", allStations);
                Toast.makeText(activity, activity.getResources().getString(R.string.task_suggeststation_ok), Toast.LENGTH_SHORT).show();
                return;
            // Shows msg.obj as a short toast; a null object shows the text "null", since
            // String.valueOf converts it.
            case 3:
                Toast.makeText(activity, new StringBuilder(String.valueOf(msg.obj)).toString(), Toast.LENGTH_SHORT).show();
                return;
            // Location update: the bundle's "LOCATION" entry is JSON for a BDLocation, whose
            // address and radius go to the two text views.
            case 4:
                Bundle bundle = msg.getData();
                if (bundle != null && bundle.containsKey("LOCATION")) {
                    String locationJson = bundle.getString("LOCATION");
                    Gson gson = new Gson();
                    Type type = new LocationTypeToken2(this).getType();
                    BDLocation location = gson.fromJson(locationJson, type);
                    activity.locationText.setText(location.getAddrStr());
                    // The radius is truncated before "m" is appended, so 35.8 shows as "35m".
                    activity.distanceText.setText(String.valueOf((int) location.getRadius()) + 'm');
                    // A station search starts only while a locate request is pending; the flag is
                    // cleared first, so later updates only refresh the text.
                    if (activity.locating) {
                        activity.setLocating(false);
                        VolleyUiHelper.showProgress(activity);
                        new SearchStationTask(activity.handler, activity, location.getLongitude(), location.getLatitude(), GPSApplication.defaultRadius, 5).start();
                        return;
                    }
                    return;
                }
                return;
            // Nearby stations: null and empty lists both show the empty-result status; otherwise
            // every station is offered for choice, with failures shown as a toast.
            case 5:
                VolleyUiHelper.dismissProgress();
                ArrayList<SearchStation> nearbyStations = (ArrayList)msg.obj;
                if (nearbyStations == null || nearbyStations.size() == 0) {
                    activity.showStatus(activity.getString(R.string.empty_transfer_result));
                    return;
                }
                try {
                    activity.showStationChoices(nearbyStations);
                    return;
                } catch (Exception e) {
                    VolleyUiHelper.showToast(activity.getApplicationContext(), e.toString());
                    return;
                }
            // Saves the pair sent by TransferRequest and redraws history from storage; either
            // element may be null, since TransferRequest sends whatever stations the activity
            // holds.
            case 6:
                SearchStation[] pair = (SearchStation[]) msg.obj;
                activity.saveTransfer(pair[0], pair[1]);
                activity.showTransferHistory(activity.loadTransferHistory());
                return;
            // Transfer reply: null shows the error toast; otherwise the parsed status "0", "2" or
            // "1" each picks its own toast, only "1" opens TransferActivity with the result, and
            // any other status shows nothing.
            case 7:
                VolleyUiHelper.dismissProgress();
                String result = (String) msg.obj;
                if (result == null) {
                    StationTransferActivity.showToast(activity, activity.getString(R.string.transfer_error_toast));
                } else {
                    try {
                        Gson gson = new Gson();
                        Type type = new TransferResultTypeToken(this).getType();
                        GetTransferResult traResult = gson.fromJson(result, type);
                        if ("0".equals(traResult.status)) {
                            StationTransferActivity.showToast(activity, activity.getString(R.string.transfer_noline_toast));
                        } else if ("2".equals(traResult.status)) {
                            StationTransferActivity.showToast(activity, activity.getString(R.string.transfer_samestation_toast));
                        } else if ("1".equals(traResult.status)) {
                            StationTransferActivity.showToast(activity, activity.getString(R.string.transfer_succeed));
                            Intent intent = new Intent(activity, TransferActivity.class);
                            intent.putExtra("GetTransferResult", traResult);
                            activity.startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A reply that does not parse shows the error toast, as a failed request
                        // does; the progress dialog is still dismissed below.
                        e.printStackTrace();
                        StationTransferActivity.showToast(activity, activity.getString(R.string.transfer_error_toast));
                    }
                }
                // Runs after every branch, including null and parse failures, adding a UI-thread
                // dismissal to the one at the top of this case.
                activity.runOnUiThread(new DismissProgressRunnable(this));
                return;
            default:
                return;
        }
    }
}
