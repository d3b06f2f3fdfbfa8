/*
 * Reacts only in onTextChanged: each non-empty change marks this field as current, restarts paging
 * at page 1, flags a search in progress and queries the city for the text.
 */
package com.zenlanex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the city's places for what is typed in one of RoutePlanActivity's fields (0 start, 1 end).
 */
final class InputTextWatcher implements TextWatcher {
    private RoutePlanActivity activity;
    private final int index;

    InputTextWatcher(RoutePlanActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.currentIndex = index;
            activity.pageNumber = 1;
            activity.isSearching = true;
            // Every keystroke sends a query, so typing "abc" searches "a", "ab", then "abc";
            // clearing the field sends none.
            activity.mapSearch.poiSearchInCity(activity.cityName, s.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
