/*
 * Negative-button handler of the favourite delete dialog; its click does nothing, so the chosen
 * route is kept.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class FavouriteCancelListener implements DialogInterface.OnClickListener {
    FavouriteCancelListener(final FavouriteItemLongClickListener listener) {
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
