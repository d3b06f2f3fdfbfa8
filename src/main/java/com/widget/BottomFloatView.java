/*
 * A ViewFlipper that the user drags around as a window managed by WindowManager. ACTION_DOWN
 * records where inside the view the finger landed. Each move or release then recomputes wmlp from
 * raw screen coordinates and applies it. screenHeight and wmlp are static, so all instances share
 * them.
 */
package com.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ViewFlipper;

public class BottomFloatView extends ViewFlipper {
	
	/*
	 * 屏幕的高度
	 */
    public static int screenHeight; 
    
    /*
     * 对应浮动面板LayoutParams
     */
    public static WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

    /*
     * 触摸点的屏幕坐标，以及按下时相对于控件的坐标
     */
    private float x;
    private float y;
    private float startX;
    private float startY;
    private float toBottom;
    
    /*
     * WindowManager接口,用来管理view
     * WindowManager是一个接口,继承至ViewManager。
     */
    private WindowManager wm = (WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    
    /**
     * Overwrites the shared static height for every instance.
     */
    public BottomFloatView(Context context, int screenHeight) {
    	super(context);
    	BottomFloatView.screenHeight = screenHeight;
    }
    
    //在MotionEvent中存在getX和getRawX两个方法，getX相对于控件本身左上角的x坐标
    //    getRawX()和getRawY()对应屏幕绝对坐标
    
    /*
     * 用来更新对应view在屏幕中的位置,当主程序拖动时,浮动面板也会更新位置
     * 
     * 成员变量WindowManager wm更新对应view在屏幕中的位置，参数wmlp，为LayoutParams
     */
    private void updateViewPosition(){        
        wmlp.x = (int) (x - startX);         //调整悬浮窗显示的X坐标   手势的坐标映射
        // Example: screenHeight 1920, finger at raw y 1500, and a press 50px below the top of a
        // 200px-tall visible view give toBottom 150. Then wmlp.y = 1920 - 1500 - 150 = 270, the
        // gap between the view's bottom edge and screenHeight.
        wmlp.y = (int) (this.screenHeight - y - toBottom);         //调整悬浮窗显示的Y坐标		
        // Works only after this view has been added to wm; otherwise updateViewLayout throws
        // IllegalArgumentException.
        wm.updateViewLayout(this, wmlp);     //对View内容更新
    }
    
    /*
     * 触笔点相对于浮动窗口坐标
     * 
     * getX()和getY()为相对于当前控件的坐标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startX = event.getX();
            startY = event.getY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            toBottom = rect.height() - startY;
            break;
        case MotionEvent.ACTION_MOVE:
        	updateViewPosition();
            break;
        case MotionEvent.ACTION_UP:
        	updateViewPosition();
            startY = startX = 0; //松开时重置按下的坐标
            break;
        }
        // Returning true claims the whole gesture, so MOVE and UP keep arriving here.
        return true;
    }
}
