/*
 * Handles a click on an in-progress row's delete button by posting message 3 to the adapter's
 * handler, wrapping the MKOLUpdateElement taken from the clicked view's tag.
 */
package com.zenlanex.adapter;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zenlanex.entity.UpdateElement;

final class CancelClickListener implements View.OnClickListener {
	private ExpandableDownloadAdapter adapter;
	CancelClickListener(ExpandableDownloadAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		MKOLUpdateElement mkolUpdateElement = (MKOLUpdateElement) v.getTag();
		adapter.handler.sendMessage(adapter.handler.obtainMessage(3, new UpdateElement(mkolUpdateElement)));
	} 
}
