/*
 * Closes the article screen when the bound view is clicked, by finishing the activity given to the
 * constructor.
 */
package com.zenlanex.activity;

import android.view.View;

final class ArticleButtonListener implements View.OnClickListener {
    private ArticleActivity activity;

	ArticleButtonListener(ArticleActivity containingActivity){
    	activity = containingActivity;
    }
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
