/*
 * Backs an auto-complete text field with a fixed list of entries, showing only those that contain
 * the typed text. The adapter keeps the full array and a filtered array. Its filter computes
 * matches in performFiltering and swaps them into the filtered array in publishResults, and the
 * list reads only the filtered array. Until the first filtering pass the filtered array is null
 * and the list is empty.
 */
package com.adapter;

import com.zenlanex.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

public class AutoCompleteEditTextAdapter extends BaseAdapter implements Filterable {
    public final String TAG = AutoCompleteEditTextAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;
    public Context context;
    /**
     * Filtered entries shown by the list; null before any filtering and after a query with no
     * matches.
     */
    public String[] carNosNewArray;
    public String[] carNosArray;
    private ArrayFilter mFilter;
    public AutoCompleteEditTextAdapter(String[] carNos, Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.carNosArray = carNos;
    }

    public int getCount() {
        return carNosNewArray == null ? 0 : carNosNewArray.length;
    }

    public String getItem(int position) {
        return carNosNewArray[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when no recycled row exists; the holder stored as the tag saves the
            // lookup on reuse.
            convertView = layoutInflater.inflate(R.layout.autocompletetextview_item, null);
            holder = new ViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.autoCompleteItem_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(carNosNewArray[position]);
        return convertView;
    }

    public Filter getFilter() {
        // Created once and reused, so every call returns the same filter.
        if (mFilter == null) {
            mFilter = new ArrayFilter(this);
        }
        return mFilter;
    }

    public static class ArrayFilter extends Filter {
        final AutoCompleteEditTextAdapter adapter;

        public ArrayFilter(AutoCompleteEditTextAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        protected FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults results = new Filter.FilterResults();
            // Blank or whitespace-only input shows every entry.
            if (!TextUtils.isEmpty(charSequence.toString().trim())) {
                // Only the query is upper-cased and trimmed; entries are matched as stored, with a
                // case-sensitive contains.
                String trim = charSequence.toString().toUpperCase().trim();
                int length = adapter.carNosArray.length;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    if (adapter.carNosArray[i].contains(trim)) {
                        // Each match is followed by a comma. With entries AB1, XB2 and CD3 and the
                        // query b, the query becomes B and the text is AB1,XB2, which splits into
                        // two results.
                        stringBuilder.append(new StringBuilder(String.valueOf(adapter.carNosArray[i])).append(",").toString());
                    }
                }
                String trim2 = stringBuilder.toString().trim();
                if (!TextUtils.isEmpty(trim2)) {
                    results.values = trim2.split(",");
                    results.count = trim2.split(",").length;
                } else {
                    // No match leaves a null array and a count of 0.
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
            adapter.carNosNewArray = (String[]) filterResults.values;
            // Zero results invalidate the data set instead of just reporting a change.
            if (filterResults.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    public static class ViewHolder {
        TextView text;
        final AutoCompleteEditTextAdapter adapter;

        public ViewHolder(AutoCompleteEditTextAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
