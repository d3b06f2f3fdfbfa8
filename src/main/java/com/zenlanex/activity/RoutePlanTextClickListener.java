/*
 * Closes ShowRoutePlanActivity when its close control is tapped; finish returns to the screen
 * below.
 */
package com.zenlanex.activity;

import android.view.View;

/**
 * 关闭: closes ShowRoutePlanActivity.
 */
final class RoutePlanTextClickListener implements View.OnClickListener {
    private ShowRoutePlanActivity activity;

    RoutePlanTextClickListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
