/*
 * Click handler that closes the route map screen by calling finish on the activity it was given.
 */
package com.zenlanex.activity;

import android.view.View;

final class RouteMapCloseListener implements View.OnClickListener {
    private RouteMapActivity activity;
    RouteMapCloseListener(RouteMapActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
