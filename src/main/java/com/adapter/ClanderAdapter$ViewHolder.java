package com.adapter;

import android.widget.TextView;

/**
 * Holds the cell's number TextView, found by id 3, so reused cells skip the lookup.
 */
final class ClanderAdapter$ViewHolder {
    public TextView tvNumber;

    final ClanderAdapter adapter;
    ClanderAdapter$ViewHolder(ClanderAdapter adapter) {
        this.adapter = adapter;
    }
}
