package com.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Pairs a row view with its horizontal scroller, which may be null.
 */
public class BothwayListViewAdapter$ConvertViewAndScrollView {
    final BothwayListViewAdapter adapter;
    View mConvertView;
    HorizontalScrollView mItemScrollView;

    public BothwayListViewAdapter$ConvertViewAndScrollView(BothwayListViewAdapter adapter, View view, HorizontalScrollView scrollView) {
        this.adapter = adapter;
        mConvertView = view;
        mItemScrollView = scrollView;
    }
}
