/*
 * Toggles an in-progress download when its action button is clicked. A SUSPENDED element is set to
 * DOWNLOADING and message 2 is posted; any other status is set to SUSPENDED and message 1 is
 * posted. Both messages wrap the tagged MKOLUpdateElement, which is changed in place.
 */
package com.zenlanex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.zenlanex.entity.UpdateElement;

final class PauseClickListener implements View.OnClickListener {
	private ExpandableDownloadAdapter adapter;
	private final ChildViewHolder holder;
	private String text;
	PauseClickListener(ExpandableDownloadAdapter adapter, final ChildViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
		this.text = "";
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public final void onClick(View v) {
		MKOLUpdateElement mkolUpdateElement = (MKOLUpdateElement) v.getTag();
		if (mkolUpdateElement.status == MKOLUpdateElement.SUSPENDED) {{				
			mkolUpdateElement.status = MKOLUpdateElement.DOWNLOADING;
			adapter.handler.sendMessage(adapter.handler.obtainMessage(2, new UpdateElement(mkolUpdateElement)));
		}
		} else {	
			mkolUpdateElement.status = MKOLUpdateElement.SUSPENDED;		
			adapter.handler.sendMessage(adapter.handler.obtainMessage(1, new UpdateElement(mkolUpdateElement)));
			// text is never changed from empty, so pausing blanks the status label and turns it
			// black until the row is bound again.
			holder.statusText.setText(text);
			holder.statusText.setTextColor(Color.BLACK);
		} 
	} 
}
