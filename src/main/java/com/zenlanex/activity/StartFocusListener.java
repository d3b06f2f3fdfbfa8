package com.zenlanex.activity;

import android.view.View;

/**
 * The start field being typed in: results go there.
 */
final class StartFocusListener implements View.OnFocusChangeListener {
    private RoutePlanActivity activity;

    StartFocusListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so currentIndex keeps the last field that gained focus.
        if (hasFocus) {
            activity.currentIndex = 0;
        }
    }
}
