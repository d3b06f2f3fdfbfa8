/*
 * Requests Baidu place suggestions as the user types in PoiSearchActivity. Each text change sends
 * the whole current text as the keyword, scoped to the city and position of the activity's last
 * known location.
 */
package com.zenlanex.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lidroid.xutils.util.LogUtils;

final class SuggestionTextWatcher implements TextWatcher {

	SuggestionTextWatcher(PoiSearchActivity poiSearchActivity) {
		this.poiSearchActivity = poiSearchActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		LogUtils.v((new StringBuilder("cs = ")).append(charSequence).toString());
		// No request is made for empty text, or before LocationReceiver has stored a location,
		// because the city and coordinates come from it.
		if (!TextUtils.isEmpty(charSequence) && poiSearchActivity.location != null) {
			poiSearchActivity.suggestionSearch
					.requestSuggestion((new SuggestionSearchOption())
							.city(poiSearchActivity.location.getCity())
							.location(new LatLng(poiSearchActivity.location
									.getLatitude(), poiSearchActivity.location
									.getLongitude()))
							.keyword(charSequence.toString()));
		}
	}

	private PoiSearchActivity poiSearchActivity;
}
