/*
 * Closes the step popup when it is tapped; the index is ignored, so a tap anywhere on the popup
 * hides all of it.
 */
package com.zenlanex.activity;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * A tap on ShowRoutePlanActivity's step popup hides it.
 */
final class RoutePlanPopupListener implements PopupClickListener {
    private ShowRoutePlanActivity activity;

    RoutePlanPopupListener(ShowRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickedPopup(int index) {
        activity.popupOverlay.hidePop();
    }
}
