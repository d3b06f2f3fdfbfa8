/*
 * When a finished download's action button is clicked, sets the tagged MKOLUpdateElement's ratio
 * to 0 and its status to DOWNLOADING in place, then posts message 4 wrapping it on the adapter's
 * handler.
 */
package com.zenlanex.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zenlanex.entity.UpdateElement;

final class StartClickListener implements View.OnClickListener {
	private ExpandableDownloadAdapter adapter;
	StartClickListener(ExpandableDownloadAdapter adapter) {
		this.adapter = adapter;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public final void onClick(View v) {
		MKOLUpdateElement updateElement = (MKOLUpdateElement) v.getTag();
		updateElement.ratio = 0;
		updateElement.status = MKOLUpdateElement.DOWNLOADING;
		adapter.handler.sendMessage(adapter.handler.obtainMessage(4, new UpdateElement(updateElement)));
	} 
}
