/*
 * Maps the tab radio buttons to handler messages: the city tab sends 6 and the download tab sends
 * 7.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.widget.RadioGroup;

final class OfflineMapTypeListener implements RadioGroup.OnCheckedChangeListener {
    private OfflineMapActivity activity;

    OfflineMapTypeListener(OfflineMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than checkedId; any other id sends nothing.
        switch (group.getCheckedRadioButtonId()) {
        case R.id.citytab:
            activity.handler.sendEmptyMessage(6);
            break;
        case R.id.downloadtab:
            activity.handler.sendEmptyMessage(7);
        }
    }
}
