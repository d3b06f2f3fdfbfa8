/*
 * Handles results posted to the station detail screen. Message 0 carries the route list from a
 * lookup, and message 1 carries a text to toast. For message 0 the handler ends the progress
 * dialog, stores the list on the activity and shows the routes. It shows a notice instead when the
 * list is null, is empty or fails to display.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenlanex.database.VolleyUiHelper;

import java.util.ArrayList;

final class StationDetailMessageHandler extends Handler {

	private StationDetailActivity activity;
	
    StationDetailMessageHandler(StationDetailActivity activity) {
        this.activity = activity;
	}	
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0 : {
			VolleyUiHelper.dismissProgress();
			if (message.obj == null) {
				VolleyUiHelper.showToast(activity.getApplicationContext(), 
						                 activity.getResources().getString(R.string.error_server_unreachable));
			} else {
				@SuppressWarnings("unchecked")
				ArrayList buses = activity.buses = (ArrayList) message.obj;
			    // The routeCount is set to the number of routes found. Zero shows an empty-result
			    // notice.
			    activity.routeCount = buses.size();
			    if (activity.routeCount==0) {
			    	VolleyUiHelper.showToast(activity.getApplicationContext(), 
					                    	 activity.getResources().getString(R.string.search_info_empty2));
			    } else {
			    	// A failure while drawing the routes shows the same empty-result notice as
			    	// zero routes.
			    	try {
                        activity.showBusRoutes(buses);
                    } catch (Exception error) {
			    		VolleyUiHelper.showToast(activity.getApplicationContext(), 
						                         activity.getResources().getString(R.string.search_info_empty2));
			    	}
			    }
			}
			break;
		}
		case 1 : {
            // The empty-string prefix turns a null obj into the text null instead of throwing.
            Toast.makeText(activity,""+message.obj, Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
