/*
 * Holds the title view of a group header row so ExpandableDownloadAdapter can reuse it.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class GroupViewHolder2 {
	TextView titleView;
}
