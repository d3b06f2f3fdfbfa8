/*
 * Long-pressing a favourite opens a confirm dialog whose positive button deletes that route
 * through FavouriteDeleteListener and whose negative button does nothing.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FavouriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Package-visible so the dialog listeners can reach the activity's database helper, routes
     * list and reload method.
     */
    FavouriteActivity activity;
    
    FavouriteItemLongClickListener(final FavouriteActivity containingActivity){
    	activity = containingActivity;
    }
    
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
        .setTitle(activity.getResources().getString(R.string.delete_title))
        .setMessage(activity.getResources().getString(R.string.delete_route_message))
        .setPositiveButton(activity.getResources().getString(R.string.delete_confirm), new FavouriteDeleteListener(this, position))
        .setNegativeButton(activity.getResources().getString(R.string.delete_cancel), new FavouriteCancelListener(this));
        alertDialog.show();
        // Reports the long press as handled, which keeps the list from also delivering a normal
        // tap that would open the route.
        return true;
	}
}
