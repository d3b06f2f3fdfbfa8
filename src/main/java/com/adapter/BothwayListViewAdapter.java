/*
 * Lets list rows carry their own horizontal scroll view and hands each one to a shared header
 * scroll view as rows are produced. Subclasses build the row in getFullView, and getView registers
 * the row's scroll view with the header before returning the row.
 */
package com.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

import com.widget.HeaderHorizontalScrollView;

public abstract class BothwayListViewAdapter extends BaseAdapter {
    private HeaderHorizontalScrollView mHeaderScrollView;
    /**
     * May return a null scroll view for rows that do not scroll sideways.
     */
    public abstract ConvertViewAndScrollView getFullView(int position, View convertView,ViewGroup parent);
    public BothwayListViewAdapter(HeaderHorizontalScrollView scrollView) {
        mHeaderScrollView = scrollView;
    }
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ConvertViewAndScrollView getFullView = getFullView(i, convertView, viewGroup);
        if (getFullView.mItemScrollView != null) {
            // Runs on every getView call, recycled rows included.
            mHeaderScrollView.addItemScrollView(getFullView.mItemScrollView);
        }
        return getFullView.mConvertView;
    }

    public static class ConvertViewAndScrollView {
        final BothwayListViewAdapter adapter;
        View mConvertView;
        HorizontalScrollView mItemScrollView;

        public ConvertViewAndScrollView(BothwayListViewAdapter adapter, View view, HorizontalScrollView scrollView) {
            this.adapter = adapter;
            mConvertView = view;
            mItemScrollView = scrollView;
        }
    }
}
