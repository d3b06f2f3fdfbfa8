/*
 * Offers search suggestions built from two separator-delimited strings. Every part becomes a
 * SearchItem in items, but only filteredItems is displayed, each row showing an item's
 * originalName. filteredItems starts null, so the list stays empty until it is assigned. getFilter
 * hands out one SearchFilter2 bound to this adapter, creating it on first use.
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

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends BaseAdapter implements Filterable {
	{
		SuggestAdapter.class.getSimpleName();
	}
	private String[] firstParts;
	public List<SearchItem> items;
	public List<SearchItem> filteredItems;
	private String[] secondParts;
	private Context context;
	
	public SuggestAdapter(Context context, String firstText, String secondText, String separator) {
		// split takes a regular expression, so a separator such as "|" or "." must be escaped, and
		// trailing empty parts are dropped; "a,b" split on "," gives two parts.
		this.firstParts = firstText.split(separator);
		this.secondParts = secondText.split(separator);
		this.items = new ArrayList<SearchItem>();
		for (int i = 0; i < firstParts.length; i++)
		{
		  items.add (new SearchItem (this, "1", firstParts [i]));
		}
		for (int i = 0; i < secondParts.length; i++)
		{
		  // Items from the second string are tagged "3" and take the first-string part at the same
		  // index as originalName, so secondText must not split into more parts than firstText.
		  SearchItem item = new SearchItem (this, "3", secondParts [i]);
		  item.originalName = firstParts [i];
		  items.add (item);
		}
	  this.context = context;
	}
	
	@Override
	public int getCount()
	{
	    return this.filteredItems == null ? 0 : this.filteredItems.size();
	}
	
	@Override
	public Filter getFilter()
	{
		if (this.filter == null)
			this.filter = new SearchFilter2(this);
		return this.filter;
	}
	
	@Override
	public Object getItem (int position)
	{
	    return filteredItems.get (position);
	}
	
	@Override
	public long getItemId(int position)
	{
	  return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
	View itemView;
	SingleTextHolder holder;
	if (view == null)
	{
		itemView = ((LayoutInflater)this.context.getSystemService(
	    		Context.LAYOUT_INFLATER_SERVICE)).inflate(
	             R.layout.mainpage_suggestion_item, null);
	    holder = new SingleTextHolder(this);
	    itemView.findViewById(R.id.tag);
	    holder.text = ((TextView) itemView.findViewById(
	    		R.id.text));
	    itemView.setTag(holder);
	    view = itemView;
	}
	else
	{
	  	itemView = view;
	    holder = (SingleTextHolder)view.getTag();
	}
	holder.text.setText(filteredItems.get(position).originalName);
	return itemView;
	}
	
	private SearchFilter2 filter;
}
