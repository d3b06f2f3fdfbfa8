/*
 * Filter for SuggestAdapter. performFiltering matches the adapter's items against the typed text.
 * publishResults stores the matches in adapter.filteredItems and refreshes the view. A blank
 * constraint returns the adapter's full items list itself rather than a copy.
 */
package com.zenlanex.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public final class SearchFilter2 extends Filter
{
	private SuggestAdapter adapter;
	
	public SearchFilter2(SuggestAdapter adapter) 
	{
	    super();
	    this.adapter = adapter;
	}
	
	@Override
	protected final FilterResults performFiltering (CharSequence constraint) 
	{
		FilterResults filterResults = new FilterResults();
		
		if (TextUtils.isEmpty(constraint.toString().trim())) 
		{
			filterResults.values = this.adapter.items;
			filterResults.count = this.adapter.items.size();
			return filterResults;//如果搜索框内容为空时
		}
	
		String searchStr = constraint.toString().toUpperCase().trim();
		
		List<SearchItem> found = new ArrayList<SearchItem>();
		for (int i = 0; i < this.adapter.items.size(); i++) 
		{
			SearchItem item = this.adapter.items.get(i);
			
			// The query is upper-cased, so a name matches only if it contains the query in all
			// upper or all lower case: "Ab" doesn't match a typed "ab".
			if (item.name.contains(searchStr) || item.name.contains(searchStr.toLowerCase())) 
			{
				found.add(item);
			} 
			else if(item.name.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "").contains(searchStr)
					|| item.name.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "").contains(searchStr.toLowerCase())){
				found.add(item);
			}
		}
		filterResults.values = found;
		filterResults.count = found.size();
		return filterResults;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults (CharSequence constraint, FilterResults results) 
	{
		adapter.filteredItems = (List<SearchItem>) results.values;
		// Zero matches calls notifyDataSetInvalidated instead of notifyDataSetChanged.
		if (results.count > 0) 
		{
			adapter.notifyDataSetChanged();//刷新数据源
		} 
		else 
		{
			adapter.notifyDataSetInvalidated();//通知数据已失效
		}
	}

}
