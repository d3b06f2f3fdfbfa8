package com.adapter;

import android.text.TextUtils;
import android.widget.Filter;

public class AutoCompleteEditTextAdapter$ArrayFilter extends Filter {
    final AutoCompleteEditTextAdapter adapter;

    public AutoCompleteEditTextAdapter$ArrayFilter(AutoCompleteEditTextAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Blank input returns every entry; otherwise it returns the entries that contain the trimmed,
     * upper-cased text.
     */
    protected FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults results = new Filter.FilterResults();
        if (!TextUtils.isEmpty(charSequence.toString().trim())) {
            // Only the query is upper-cased, so entries must already be upper case to match.
            String trim = charSequence.toString().toUpperCase().trim();
            int length = adapter.carNosArray.length;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (adapter.carNosArray[i].contains(trim)) {
                    // Matches are joined with commas and split again, so AB1 and AB2 become
                    // "AB1,AB2," and then [AB1, AB2]; an entry that holds a comma splits in two.
                    stringBuilder.append(new StringBuilder(String.valueOf(adapter.carNosArray[i])).append(",").toString());
                }
            }
            String trim2 = stringBuilder.toString().trim();
            if (!TextUtils.isEmpty(trim2)) {
                results.values = trim2.split(",");
                results.count = trim2.split(",").length;
            } else {
                // No match gives null values, which getCount treats as zero rows.
                results.values = null;
                results.count = 0;
            }
        } else {
            results.values = adapter.carNosArray;
            results.count = adapter.carNosArray.length;
        }
        return results;
    }

    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Empty results invalidate the data set instead of reporting a change.
        adapter.carNosNewArray = (String[]) filterResults.values;
        if (filterResults.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
