/*
 * Passes the clear-history button's click to ChangecarActivity, which shows the confirmation;
 * nothing is cleared here.
 */
package com.zenlanex.activity;

import android.view.View;

/**
 * 清空记录: asks before ChangecarActivity's history is cleared.
 */
final class SaveChangeClickListener implements View.OnClickListener {
    private ChangecarActivity activity;

    SaveChangeClickListener(ChangecarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showConfirmDialog();
    }
}
