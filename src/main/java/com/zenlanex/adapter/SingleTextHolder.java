/*
 * Caches the single text view of a one-line suggestion row.
 */
package com.zenlanex.adapter;

import android.widget.TextView;

final class SingleTextHolder {
    /**
     * 显示文本
     */
    TextView text;

    SingleTextHolder(SuggestAdapter adapter) {
    }
}
