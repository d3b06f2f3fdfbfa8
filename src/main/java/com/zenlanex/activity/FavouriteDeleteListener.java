/*
 * Positive-button handler of the favourite delete dialog: removes the route at the long-pressed
 * position from the database, then reloads the list.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class FavouriteDeleteListener implements DialogInterface.OnClickListener {
    private FavouriteItemLongClickListener owner;
    private final int position;

    FavouriteDeleteListener(FavouriteItemLongClickListener listener, final int pos) {
        owner = listener;
        position = pos;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // The route id is looked up by the saved position at click time, so the routes list must
        // still match the pressed row.
        owner.activity.dbHelper.deleteRoute(owner.activity.serverAddress, owner.activity.routes.get(position).routeId);
        owner.activity.loadFavourites();
	}
}
