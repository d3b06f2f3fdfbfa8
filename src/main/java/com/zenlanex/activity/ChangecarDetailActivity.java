/*
 * Lists transfer plans in an expandable list. Each ChangeList from the "list" extra becomes one
 * group, titled with its number and roteplan. Its plandetail string, split on "/", gives the
 * group's child rows. planTitles and planDetails are parallel lists indexed by group position, and
 * a child click toasts the matching detail text. Any exception while building the lists is shown
 * as a toast instead of ending the screen.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.zenlanex.database.AppContext;
import com.zenlanex.database.VolleyUiHelper;
import com.zenlanex.entity.ChangeList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChangecarDetailActivity extends Activity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener
{
	ArrayList<String> planTitles;
	ArrayList<List<String>> planDetails;
	private ExpandableListView expandableList;
	private PlanAdapter adapter;
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) 
	{
		// Indexes planDetails by group and then by child, the same parallel order the adapter is
		// built from. Returning false reports the click as not consumed.
		Toast.makeText(this, planDetails.get(groupPosition).get(childPosition), Toast.LENGTH_LONG).show();
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeplan);
		
		AppContext.getInstance().addActivity(this);
		
		@SuppressWarnings("unchecked")
		ArrayList<ChangeList> list = (ArrayList<ChangeList>)this.getIntent().getExtras().getSerializable("list");
				
		try
		{
			expandableList = (ExpandableListView)findViewById(R.id.changecar_detail);		
			
			planTitles = new ArrayList<String>();
			for(int i=0; i<list.size(); i++)
			{
				// Numbering starts at 1, so the first entry's title is "方案1:\n" followed by its
				// roteplan text.
				planTitles.add("方案" + (i+1) + ":\n" + list.get(i).roteplan);
			}			
			planDetails = new ArrayList<List<String>>();
			
			// planTitles.size() equals list.size(), so index i addresses the same ChangeList as
			// title i.
			for(int i=0; i<planTitles.size(); i++)
			{
				ArrayList<String> newList = new ArrayList<String>();
				
				// A plandetail of "A/B/C" gives three children: A, B and C. String.split drops
				// trailing empty strings, so "A/B/" gives two.
				String[] detail = list.get(i).plandetail.split("/");
				for(int j = 0; j<detail.length; j++)
				{
					newList.add(detail[j]);
				}
				
				planDetails.add(newList);
			}
			
			adapter = new PlanAdapter(this, this );
		    expandableList.setAdapter(adapter);
		    
		    expandableList.setOnChildClickListener(this);
		    expandableList.setOnGroupClickListener(this);
		} 
		catch (Exception e) 
		{
			VolleyUiHelper.showToast(this.getApplicationContext(), e.toString());
		}	
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) 
	{	
		
		// Returning false lets the ExpandableListView do its default expand or collapse on a group
		// tap.
		return false;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
