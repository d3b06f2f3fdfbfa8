/*
 * Expands or collapses a transfer row. It flips isOpen on the TransferResult tagged on the clicked
 * layout, then refreshes the list so getView reapplies the start section's visibility.
 */
package com.zenlanex.adapter;

import android.view.View;

import com.zenlanex.entity.TransferResult;

final class TransferToggleListener implements View.OnClickListener {

    /**
     * 适配器的引用
     */
    private TransferResultAdapter adapter;

    TransferToggleListener(TransferResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        TransferResult data = (TransferResult) v.getTag();
        // The tag must be the TransferResult set by getView; any other tag fails the cast.
        data.isOpen = !data.isOpen;
        this.adapter.notifyDataSetChanged();
    }

}
