/*
 * Caches the views of one offline-download child row so ExpandableDownloadAdapter can refill a
 * recycled row without looking them up again.
 */
package com.zenlanex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ChildViewHolder {
	TextView cityName, sizeText, statusText, cityIdText;
	TextView pauseButton, deleteButton, actionButton;
	ImageView icon;
	LinearLayout expandedPanel;
}
