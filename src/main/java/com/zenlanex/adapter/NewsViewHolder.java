/*
 * Caches the title, content and image views of one notice row.
 */
package com.zenlanex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NewsViewHolder {
    /**
     * 新闻标题
     */
    TextView titleView;
    /**
     * 新闻内容
     */
    TextView contentView;
    /**
     * 显示图片
     */
    ImageView imageView;

    NewsViewHolder(NewsAdapter adapter) {
    }
}
