/*
 * Dialog button handler for the favourites screen whose click does nothing, so the stored
 * favourites stay untouched.
 */
package com.zenlanex.activity;

import android.content.DialogInterface;

final class ClearCancelListener implements DialogInterface.OnClickListener {
    ClearCancelListener(final FavouriteActivity containingActivity) {
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
