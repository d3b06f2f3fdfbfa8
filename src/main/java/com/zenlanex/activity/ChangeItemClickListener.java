/*
 * Copies the tapped row's "str" and "end" values into the two fields, then runs
 * AddChangeClickListener's onClick, so the same empty check and city lookup apply; the fields must
 * be filled first because that click reads them.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A tapped history row fills ChangecarActivity's start and end and queries that pair again.
 */
final class ChangeItemClickListener implements AdapterView.OnItemClickListener {
    private ChangecarActivity activity;

    ChangeItemClickListener(ChangecarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<?, ?> row = (Map<?, ?>) parent.getItemAtPosition(position);
        activity.startEdit.setText((String) row.get("str"));
        activity.endEdit.setText((String) row.get("end"));
        new AddChangeClickListener(activity).onClick(view);
    }
}
