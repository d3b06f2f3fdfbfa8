/*
 * Keeps a list of start/end station pairs in the private preferences file "change", under the key
 * "change", as one string of "start,end;" records with the newest first. readPreference fetches
 * that string, splitRecords cuts it into records, and refreshList turns each record into a list
 * row. saveChange prepends a pair unless the same pair is already stored. onCreate wires the
 * views, the listeners and a map search, then fills the list, and onResume refills it so any pair
 * saved since then shows up.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.zenlanex.database.AppContext;
import com.zenlanex.database.VolleyUiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangecarActivity extends Activity {
	private Button addButton;
	private ListView changeList;
	private AdapterView.OnItemClickListener itemClickListener = new ChangeItemClickListener(this);
	EditText startEdit, endEdit;
	private BMapManager mapManager = null;
	MKSearch search = null;

	private Button saveButton;

	/**
	 * Returns the stored value for key, or "" when the key is missing, holds only whitespace (for
	 * example "  "), or the lookup throws, so callers get a string back rather than an exception.
	 */
	private String readPreference(String key)
    {
		SharedPreferences sharedPreferences = getSharedPreferences("change",MODE_PRIVATE);
		try
        {
    	 	
    	 	String record = sharedPreferences.getString(key, "");
    	 	if(!record.equals(null) && !(record.trim()).equals(""))
    	 		return record;
    	 	else
    	 		return "";
        }
        catch(Exception e)
        {
        	return "";
    	}
    }
	
	/**
	 * Returns null when the text has no ";" at all. Because saveChange ends every record with ";",
	 * any stored pair makes this non-null.
	 */
	private static String[] splitRecords(String records)
    {
		String[] recordSet;
		if (records.contains(";"))
		{
			// split drops trailing empty strings, so "A,B;C,D;" yields ["A,B", "C,D"] with no
			// empty last record.
			recordSet = records.split(";");
			String[] myrecordSet = new String[recordSet.length];
			for (int i = 0; i < recordSet.length; i++) 
			{		
				myrecordSet[i] = recordSet[i];				
			}			
			return myrecordSet; 
		} 
		else return null;
    }
	
	/**
	 * Reads the preferences again on each check and on each loop pass, so the rows always match
	 * what is stored at the time of the call. Any exception while building the rows, such as a
	 * record without a comma, is caught and shown as a toast instead of ending the activity.
	 */
	public final void refreshList()
	{
		try
		{
			if (splitRecords(readPreference("change")) == null || splitRecords(readPreference("change")).equals("")) 
			{
				// No records: an empty data list gives a list with no rows, and no item click
				// listener is attached on this path.
				List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
				String[] mtext={"nullsting","nullstr"};
				SimpleAdapter adapter = new SimpleAdapter(this, mData, R.layout.listview_change_title, mtext, new int[] {R.id.titleView, R.id.destinationView});
				changeList.setAdapter(adapter);
			}
			else 
			{
				List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < splitRecords(readPreference("change")).length; i++) 
				{
					// Field 0 becomes the "str" column and field 1 the "end" column. For "A,B"
					// that gives str=A and end=B. A record with no comma has no field 1 and throws
					// here.
					String[] singleChange = splitRecords(readPreference("change"))[i].split(",");
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("str", singleChange[0]);
			    	map.put("end", singleChange[1]);
			    	mData.add(map);
				}
				String[] mtext={"str", "end"};
				SimpleAdapter adapter = new SimpleAdapter(this, mData, R.layout.list_item, mtext, new int[] {R.id.titleView, R.id.destinationView});
				changeList.setAdapter(adapter);
				// The click listener is attached only when there is at least one row.
				changeList.setOnItemClickListener(itemClickListener);
			}		
		} catch (Exception e) {
			VolleyUiHelper.showToast(getApplicationContext(), e.toString());
		}	
	}
	/**
	 * New pairs are prepended, so the newest appears first. A pair already present as a whole
	 * "start,end;" record is not added again.
	 */
	public final void saveChange(String startStation, String endStation)
	{
		SharedPreferences changePreferences = getSharedPreferences("change", MODE_PRIVATE);
		String changeRecord = changePreferences.getString("change", "");
    	SharedPreferences.Editor editor = changePreferences.edit();
    	// The leading ";" lets the first record match as well. With "A,B;C,D;" stored, saving C,D
    	// tests ";A,B;C,D;" for ";C,D;", finds it, and writes nothing.
    	if (!(";" + changeRecord).contains(";" + startStation + "," + endStation + ";")) 
    	{
			editor.putString("change", startStation + "," + endStation + ";" + changeRecord);
			editor.commit();
		}  	
	}
	public final void showConfirmDialog() 
	{
		// The positive button goes to ConfirmDialogListener and the negative one to
		// ExitCancelListener, and each gets this activity.
		new AlertDialog.Builder(this)
        .setTitle(getResources().getString(R.string.dialog_title))
        .setMessage(getResources().getString(R.string.dialog_Alter_Message))
        .setPositiveButton(getResources().getString(R.string.dialog_OK), new ConfirmDialogListener(this))
        .setNegativeButton(getResources().getString(R.string.dialog_Cancel),new ExitCancelListener(this))
        .show();	
	}
	public final void removeChange(String key, String value) 
	{
		SharedPreferences changePreferences = getSharedPreferences("change", MODE_PRIVATE);
    	SharedPreferences.Editor editor = changePreferences.edit();
    	// For an Editor, storing null under a key removes that key, so the whole stored string
    	// goes at once.
    	editor.putString(key, null);
    	editor.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager is created and initialised first because the search set up further down
		// is initialised with it.
		mapManager = new BMapManager(getApplication());
        mapManager.init(null);
		setContentView(R.layout.activity_changes);
		AppContext.getInstance().addActivity(this);
		
	    
	    addButton = (Button)findViewById(R.id.addChangeButton);
	    changeList = (ListView)findViewById(R.id.changeList);
	    startEdit = (EditText)findViewById(R.id.startEdit);
		endEdit = (EditText)findViewById(R.id.endEdit);
	    
		addButton.setOnClickListener(new AddChangeClickListener(this));
	    
	    search = new MKSearch();
	    search.init(mapManager, new ChangeSearchListener(this));
	    // The list is filled only after changeList has been looked up, since refreshList writes
	    // its adapter into that field.
	    refreshList();
	    
	    saveButton = (Button)findViewById(R.id.saveButton);
	    saveButton.setOnClickListener(new SaveChangeClickListener(this));

	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override  
    protected void onResume() {
		super.onResume();
	
		// Refills the list on each return to this screen so pairs saved while it was hidden
		// appear.
		refreshList();
		MobclickAgent.onResume(this);
	}
}
