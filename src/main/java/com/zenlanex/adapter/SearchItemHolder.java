/*
 * Caches the single text view of one search result row.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class SearchItemHolder {
    /**
     * 显示文本
     */
    TextView text;

    SearchItemHolder(SearchAdapter adapter) {
    }
}
