package com.adapter;

import com.zenlanex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

/**
 * Car-number suggestions: carNosArray holds every entry, and carNosNewArray holds the filtered
 * matches shown in the dropdown.
 */
public class AutoCompleteEditTextAdapter extends BaseAdapter implements Filterable {
    public final String TAG = AutoCompleteEditTextAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;
    public Context context;
    public String[] carNosNewArray;
    public String[] carNosArray;
    private AutoCompleteEditTextAdapter$ArrayFilter mFilter;
    public AutoCompleteEditTextAdapter(String[] carNos, Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.carNosArray = carNos;
    }

    public int getCount() {
        // Zero until the first filter result is published, and again after a filter with no match.
        return carNosNewArray == null ? 0 : carNosNewArray.length;
    }

    public String getItem(int position) {
        return carNosNewArray[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AutoCompleteEditTextAdapter$ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once, then reused through the holder stored in the tag.
            convertView = layoutInflater.inflate(R.layout.autocompletetextview_item, null);
            holder = new AutoCompleteEditTextAdapter$ViewHolder(this);
            holder.text = (TextView) convertView.findViewById(R.id.autoCompleteItem_tv);
            convertView.setTag(holder);
        } else {
            holder = (AutoCompleteEditTextAdapter$ViewHolder) convertView.getTag();
        }
        holder.text.setText(carNosNewArray[position]);
        return convertView;
    }

    public Filter getFilter() {
        // One filter per adapter, created on first request.
        if (mFilter == null) {
            mFilter = new AutoCompleteEditTextAdapter$ArrayFilter(this);
        }
        return mFilter;
    }
}
