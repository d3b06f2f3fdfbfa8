/*
 * Feeds an autocomplete-style list with search results from RouteDataStore. The system calls
 * getFilter. SearchFilter then queries the database with this adapter's cityCode, the typed text
 * and searchType, and stores the result in items. getView shows each item's display name. Until a
 * search finishes, items is null and the list is empty.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchDBItemData;

import java.util.List;

/**
 * 搜索列表数据适配器
 */
public class SearchAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = SearchAdapter.class.getSimpleName();
    /**
     * Written by SearchFilter.publishResults; it is null before the first search and after a blank
     * query.
     */
    public List<SearchDBItemData> items;

    private Context context;

    /**
     * Package-private so SearchFilter can read it for each query.
     */
    String cityCode;

    SearchType searchType;

    RouteDataStore database;

    private SearchFilter filter;

    public SearchAdapter(Context context, String cityCode, SearchType searchType) {
        this.context = context;
        this.cityCode = cityCode;
        this.searchType = searchType;
        // RouteDataStore.getInstance is used here instead of a new store per adapter.
        database = RouteDataStore.getInstance(context);
    }

    @Override
    public int getCount() {
        // Treats a null item list as empty, so the list can be shown before any search runs.
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount; items is not null-checked here.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItemHolder holder = null;
        if (convertView == null) {
            // 加载搜索项的布局。
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflater is looked up only when a new row has to be created; recycled rows reuse
            // their cached holder.
            convertView = inflater.inflate(R.layout.search_item, null);
            holder = new SearchItemHolder(this);
            convertView.findViewById(R.id.PaddingLeftView);
            holder.text = (TextView) convertView.findViewById(R.id.search_itemTV);
            convertView.setTag(holder);
        } else {
            holder = (SearchItemHolder) convertView.getTag();
        }
        // Only the item's getShowName text is displayed.
        holder.text.setText(items.get(position).getShowName());
        return convertView;
    }

    /**
     * 系统自动调用在输入车次或站点时调用, 进行异步搜索
     */
    @Override
    public Filter getFilter() {
        // Created lazily on first request, then reused for every later search.
        if (filter == null) {
            filter = new SearchFilter(this);
        }
        return filter;
    }

}
