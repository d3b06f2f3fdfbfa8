/*
 * A LinearLayout that claims every touch from its children, so its own onTouchEvent handles events
 * and the children get none.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**线性布局	新增DIY*/
public class InterceptLinearLayout extends LinearLayout {
	
	public InterceptLinearLayout(Context context) {
		super(context);
	}

	
	public InterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

		public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyle) {
				super(context, attrs);
		}

	
	/**
	 * 拦截所有触摸事件，子视图不再收到事件，由本布局自行处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// This is true even for ACTION_DOWN, so children never see the start of a gesture.
		return true;
	}
	
}
