package com.zenlanex.activity;

import android.view.View;

/**
 * The end field being typed in: results go there.
 */
final class EndFocusListener implements View.OnFocusChangeListener {
    private RoutePlanActivity activity;

    EndFocusListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus leaves currentIndex as it is.
        if (hasFocus) {
            activity.currentIndex = 1;
        }
    }
}
