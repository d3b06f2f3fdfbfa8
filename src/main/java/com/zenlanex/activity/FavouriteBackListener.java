/*
 * On a view click, asks the favourites activity to show its clear dialog instead of finishing the
 * screen.
 */
package com.zenlanex.activity;

import android.view.View;

final class FavouriteBackListener implements View.OnClickListener {
    private FavouriteActivity activity;
    
    FavouriteBackListener(FavouriteActivity containingActivity){
    	activity = containingActivity;
    }
    
	@Override
	public final void onClick(View view) {
		activity.showClearDialog();
	}
}
