/*
 * Holds a suggestion's name and originalName, and toString returns name, so list views display
 * that field.
 */
package com.zenlanex.adapter;

public  final class SearchItem 
{
	
	public SearchItem (SuggestAdapter adapter, String name, String originalName)
	{
		super();
		this.name = originalName;
		this.originalName = originalName;
	}
	
	@Override
	public final String toString()
	{
		return name;
	}
	
	String name;
    String originalName;
}
