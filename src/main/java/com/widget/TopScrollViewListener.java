/*
 * Touch router shared by a BothwayListView and its header. A touch left of the index column's
 * width goes to indexTextView on press. Any other touch goes to the header scroll view, so that
 * view scrolls horizontally.
 */
package com.widget;

import android.view.MotionEvent;
import android.view.View;

import com.util.XLog;

//顶部的ScrollView滚动监听器=================该监听器是该构造的list视图的核心

class TopScrollViewListener implements View.OnTouchListener {
	
	final BothwayListView listView;
	
	TopScrollViewListener(BothwayListView listView) {
		this.listView = listView;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		if (this.listView.mHeaderScrollView != null) {
			synchronized (listView.mHeaderScrollView) {
				try {
					//点击的位置在左侧固定列的部分
					if (event.getX() < this.listView.indexTextView.getWidth()) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							XLog.i("sad", "点击了TEXTVIEW");
							this.listView.indexTextView.onTouchEvent(event);	//触发indexTextView的监听器
						}
					}
					//点击的位置在列表部分
					else {
						//将事件交给顶部的HeaderHorizontalScrollView处理，实现横向拖动
						this.listView.mHeaderScrollView.onTouchEvent(event);
					}
				} catch(Exception e) {}
			}
		}
		// Returning false lets the touched view handle the event too, so the list still scrolls
		// vertically.
		return false;
	}
}
