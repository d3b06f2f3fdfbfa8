/*
 * Runs the search behind SearchAdapter. performFiltering runs on the Filter's worker thread. It
 * trims the typed text and asks the adapter's RouteDataStore for matching items. publishResults
 * then runs on the UI thread, swaps the adapter's items and notifies the list.
 */
package com.zenlanex.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import com.zenlanex.entity.SearchDBItemData;

import java.util.List;

public final class SearchFilter extends Filter {

    private SearchAdapter adapter;

    public SearchFilter(SearchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null, empty or whitespace-only constraint returns empty results: count 0 and null
        // values. For example, "  " trims to "" and skips the query.
        if (constraint != null && constraint.length() > 0) {
            String val = constraint.toString().trim();
            if (!TextUtils.isEmpty(val)) {
                // searchItems must return a non-null list, since its size is read.
                List<SearchDBItemData> items = this.adapter.database.searchItems(
                        this.adapter.cityCode, val, this.adapter.searchType);
                results.values = items;// 给结果列表赋值
                results.count = items.size();// 记录填充的数据条数
            }

        }
        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        // Null values clear the adapter's items, and getCount then reports 0.
        adapter.items = (List<SearchDBItemData>) results.values;

        // With any results the list redraws; with none the data is marked invalid.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
