/*
 * Lists lost articles in the shared search result row layout. Each row shows the article's name as
 * a title and its info as wrapping text, with the left icon hidden; rows are recycled through
 * LostArticleViewHolder.
 */
package com.zenlanex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.entity.LostArticle;

import java.util.ArrayList;

public final class LostArticleAdapter extends BaseAdapter{
	 
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<LostArticle> articles;
	
	public LostArticleAdapter(Context context,ArrayList<LostArticle> list) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference, so edits to it appear after
		// notifyDataSetChanged; a null list makes getCount throw.
		this.articles = list;
		
	}
	
	@Override
	public int getCount() {
		return this.articles.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem always returns null and getItemId always returns 0, so code reading rows through
		// the adapter gets no item or id and must index the list instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		LostArticleViewHolder holder;
		if (convertView == null) {
			
			holder = new LostArticleViewHolder();
			
			view = inflater.inflate(R.layout.search_result_item, null);
			holder.titleText = (TextView)view.findViewById(R.id.title_text);
			holder.infoText = (TextView)view.findViewById(R.id.info_text);
			holder.image = (ImageView)view.findViewById(R.id.left_icon);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LostArticleViewHolder)view.getTag();
		}

		LostArticle article = articles.get(position);
		holder.titleText.setText(article.getLostArtName());
		holder.titleText.setTextColor(this.context.getResources().getColor(R.color.result_text_color_title));
		holder.infoText.setText(article.getLostArtInfo());
		// Set on every bind, like the hidden icon, so long info text wraps whatever state the
		// recycled row had before.
		holder.infoText.setSingleLine(false);
		holder.image.setVisibility(View.GONE);
		view.setTag(holder);
		return view;
	}

}
