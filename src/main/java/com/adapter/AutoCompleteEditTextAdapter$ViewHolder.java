package com.adapter;

import android.widget.TextView;

/**
 * Caches the row's TextView so reused rows skip findViewById.
 */
public class AutoCompleteEditTextAdapter$ViewHolder {
    TextView text;
    final AutoCompleteEditTextAdapter adapter;

    public AutoCompleteEditTextAdapter$ViewHolder(AutoCompleteEditTextAdapter adapter) {
        this.adapter = adapter;
    }
}
