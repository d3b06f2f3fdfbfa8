/*
 * Shows notices in a ListView, reusing the route search item layout. The first text view holds the
 * title and release time on two lines. The second holds the full content, wrapped over as many
 * lines as needed. The layout's image is hidden. Rows are recycled through NewsViewHolder stored
 * as the row's tag.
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
import com.zenlanex.entity.News;

import java.util.ArrayList;

public final class NewsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; it must be non-null when the list asks for getCount.
     */
    private ArrayList<News> newsList;

    public NewsAdapter(Context context, ArrayList<News> newsList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.newsList = newsList;
    }

    @Override
    public final int getCount() {
        return newsList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows expose no item object or id.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        NewsViewHolder viewHolder = null;
        // Inflates the layout and caches its views only when no recycled row is supplied.
        if (null == convertView) {
            viewHolder = new NewsViewHolder(this);
            convertView = inflater.inflate(R.layout.search_route_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.search_itemRouteNameTV);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.search_itemRouteDirTV);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.search_IV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewsViewHolder) convertView.getTag();
        }

        // 公告标题和时间
        News news = newsList.get(position);
        // String.valueOf turns a null title into the text "null" instead of throwing. A title T
        // and release time R display as "T\nR".
        viewHolder.titleView.setText(new StringBuilder(String.valueOf(news.getNewsTitle())).append("\n")
                .append(news.getReleaseTime()).toString());
        viewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.wheat));
        // 公告内容
        viewHolder.contentView.setText(news.getNewsContent());
        // Lets long content wrap instead of being cut to one line.
        viewHolder.contentView.setSingleLine(false);
        // The shared layout has an image slot that notice rows do not use.
        viewHolder.imageView.setVisibility(View.GONE);

        convertView.setTag(viewHolder);
        return convertView;
    }

}
