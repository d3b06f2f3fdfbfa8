/*
 * Toggles the expanded panel of a tapped download row. It keeps the item's isExpanded flag in step
 * with the panel's visibility, so the adapter data and the view agree.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.view.View;
import android.widget.ExpandableListView;

import com.zenlanex.adapter.ExpandableDownloadAdapter;
import com.zenlanex.entity.ExpandableDownloadItem;

final class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
	ExpandableChildClickListener(OfflineMapActivity activity) { }
	@Override
	public final boolean onChildClick(ExpandableListView parent, View clickedView,
			                    int groupPosition, int childPosition, long id) {
		// The row layout must contain expanded_panel; otherwise this is null and setVisibility
		// throws.
		View downloadInputLayout = clickedView.findViewById(R.id.expanded_panel);
		ExpandableDownloadAdapter adapter = (ExpandableDownloadAdapter) parent.getExpandableListAdapter();
		ExpandableDownloadItem.Data data  = (ExpandableDownloadItem.Data) adapter.getChild(groupPosition, childPosition);
		if (!data.isExpanded) {
            downloadInputLayout.setVisibility(View.VISIBLE);
            data.isExpanded = true;
            return false;
        }
        downloadInputLayout.setVisibility(View.GONE);
        data.isExpanded = false;
		// Both branches return false, so the list still handles the click normally.
		return false;
	}
}
