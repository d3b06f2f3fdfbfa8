/*
 * Applies route search results posted to RouteActivity's main-thread handler. Message 1 carries
 * the matching routes: with none the input is cleared, with one its detail opens, and with more a
 * chooser opens. Message 2 carries the full route list, which becomes the input's suggestion
 * source and is saved in preferences together with today's date. Message 3 shows its object as a
 * toast.
 */
package com.zenlanex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenlanex.adapter.SuggestAdapter;
import com.zenlanex.database.VolleyUiHelper;
import com.util.DateConvertor;

import java.util.ArrayList;

final class RouteMessageHandler extends Handler {

	RouteMessageHandler(RouteActivity routeActivity) {
		this.routeActivity = routeActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			// The search progress is dismissed before the result is checked, so it also ends when
			// the result is null.
			VolleyUiHelper.dismissProgress();
			if (message.obj == null) {
				VolleyUiHelper.showToast(routeActivity.getApplicationContext(),
						routeActivity
								.getResources()
								.getString(com.zenlanex.R.string.error_route_regiditit_hint));
				break;
			}
			// routes is replaced before it is used, so RouteChoiceClickListener later indexes this
			// same list.
			routeActivity.routes = (ArrayList) message.obj;
			int size = routeActivity.routes.size();
			try {
				if (size == 0) {
					routeActivity.searchInput.setText(null);
					VolleyUiHelper.showToast(routeActivity
							.getApplicationContext(),
							routeActivity.getResources().getString(
									com.zenlanex.R.string.error_route_search_none));
				} else if (size == 1) {
					routeActivity
							.openRouteDetail(routeActivity.routes
									.get(0));
				} else {
					routeActivity.showRouteChooser(routeActivity.routes);
				}
			} catch (Exception exception) {
				// A failure while opening results is written into the search box as text instead
				// of being shown as a toast.
				routeActivity.searchInput.setText(exception.toString());
			}
			break;
		case 2:
			if (message.obj == null) {
				VolleyUiHelper.showToast(routeActivity.getApplicationContext(),
						routeActivity.getResources().getString(
								com.zenlanex.R.string.error_route_upload));
				break;
			}

			routeActivity.routes = (ArrayList) message.obj;
			String[] routes = new String[routeActivity.routes.size()];
			String allRoutes = "";
			// Each name is followed by a semicolon, e.g. routes A and B give "A;B;", which matches
			// the ";" separator passed to SuggestAdapter.
			for (int i = 0; i < routes.length; i++) {
				routes[i] = routeActivity.routes.get(i).routeName;
				allRoutes = (new StringBuilder(String.valueOf(allRoutes))).append(
						routeActivity.routes.get(i).routeName)
						.append(";").toString();
			}

			routeActivity.routeAdapter = new SuggestAdapter(routeActivity,
					allRoutes, "", ";");
			routeActivity.searchInput.setAdapter(routeActivity.routeAdapter);
			// The date and the joined list are stored together, under the keys date and routes.
			RouteActivity.saveRoutePreference(routeActivity, "date",
					DateConvertor.getDateString());
			RouteActivity.saveRoutePreference(routeActivity, "routes", allRoutes);
			Toast
					.makeText(
							routeActivity,
							routeActivity
									.getResources()
									.getString(
											com.zenlanex.R.string.error_route_download_success),
							Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(routeActivity, (new StringBuilder("")).append(
					message.obj).toString(), Toast.LENGTH_SHORT).show();
			break;

		}
	}

	private RouteActivity routeActivity;
}
