/*
 * When a finished download's delete button is clicked, posts message 3 with the tagged
 * MKOLUpdateElement wrapped in an UpdateElement, the same message CancelClickListener sends.
 */
package com.zenlanex.adapter;

import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zenlanex.entity.UpdateElement;

final class RemoveClickListener implements View.OnClickListener {
	
	private ExpandableDownloadAdapter adapter;
	RemoveClickListener(ExpandableDownloadAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View v) {
		MKOLUpdateElement element =(MKOLUpdateElement) v.getTag();	
		adapter.handler.sendMessage(adapter.handler.obtainMessage(3, new UpdateElement(element)));
	} 
}
