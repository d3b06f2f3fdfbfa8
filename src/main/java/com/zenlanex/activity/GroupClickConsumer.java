/*
 * Consumes every group click by returning true, so tapping a group header never expands or
 * collapses it.
 */
package com.zenlanex.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {
	GroupClickConsumer(OfflineMapActivity activity) { }

	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,
			                                  int groupPosition, long id) {
		return true;
	}
}
