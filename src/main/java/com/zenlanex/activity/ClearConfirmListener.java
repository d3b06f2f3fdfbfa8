/*
 * On confirmation, deletes the favourites through the activity and then reloads them, so the list
 * on screen reflects the emptied store rather than stale rows.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener {
    private FavouriteActivity activity;

    ClearConfirmListener(final FavouriteActivity containingActivity) {
    	activity = containingActivity;
    }
    
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        activity.deleteFavourites();
        activity.loadFavourites();
	}
}
