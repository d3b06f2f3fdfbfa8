/*
 * Opens the station detail screen for a tapped history row. The station and a class marker go in
 * the extras, and the result comes back under request code 112.
 */
package com.zenlanex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;


final class StationItemClickListener implements AdapterView.OnItemClickListener {

    private StationActivity activity;

    StationItemClickListener(StationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent  = new Intent(activity, StationDetailActivity.class);
        Bundle bundle  = new Bundle();
        bundle.putString("class", "stationActivity");
        // position indexes currentStations directly, so the list must match the adapter's rows.
        bundle.putSerializable("station",activity.currentStations.get(position));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 112);
    }
}
