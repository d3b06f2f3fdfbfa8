package com.zenlanex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a lost-article row's title, info and icon views for LostArticleAdapter.
 */
final class LostArticleViewHolder {
	
	TextView titleText;	
	TextView infoText;
	ImageView image;
	
}
