/*
 * Holds one row's views for reuse: an index label, two layouts, a header scroll view and a list of
 * TextViews that callers fill in.
 */
package com.entity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.widget.HeaderHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class BothWayViewHolder {
	public TextView indexTextView;
	public LinearLayout mTopParentLinearLayout;
	public LinearLayout my_scrollview_linearlayout;
	public HeaderHorizontalScrollView mTopScrollView;
	public List<TextView> list = new ArrayList<TextView>();
}
