/*
 * Shows one list holding either lost-article entries or news entries, chosen by which Intent extra
 * is present. A non-null "LostArticle" extra wins and goes into a LostArticleAdapter; otherwise
 * the "Article" extra goes into a NewsAdapter. The close button gets an ArticleButtonListener.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.zenlanex.adapter.LostArticleAdapter;
import com.zenlanex.adapter.NewsAdapter;
import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ArticleActivity extends Activity
{		
	private ListView listView;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);
		
		AppContext.getInstance().addActivity(this);
		
		//新闻和失物招领
    	listView = (ListView)findViewById(R.id.listViewInfo);
		
	    // The cast is to a raw ArrayList, so the element type is whatever the sender stored, and
	    // it reaches the adapter unchecked.
	    ArrayList listLost = (ArrayList) getIntent().getSerializableExtra("LostArticle");
	
	    if(listLost != null)
	    {
			LostArticleAdapter art = new LostArticleAdapter(this, listLost);
			listView.setAdapter(art);
			listView.invalidate();	
	    }
	    else
	    {
			// Reached whenever the lost-article extra is absent.
			ArrayList list = (ArrayList)getIntent().getSerializableExtra("Article");			
			NewsAdapter info = new NewsAdapter(this, list);
			listView.setAdapter(info);
			listView.invalidate();	    		    	
	    }				
		
		backButton = (Button)findViewById(R.id.button_news_close);
		backButton.setOnClickListener(new ArticleButtonListener(this));		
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
