/*
 * An ExpandableListView with a flat look that passes a child-checked listener on to its
 * CheckBoxExpandableListViewAdapter. This works whichever of setAdapter and
 * setOnChildCheckedChangeListener is called first.
 */
package com.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.adapter.CheckBoxExpandableListViewAdapter;
import com.interfaces.OnChildCheckedChangeListener;

public class CheckBoxExpandableListView extends ExpandableListView implements OnChildCheckedChangeListener {
	
	/*
	 * 本控件自身不处理子项选中变化
	 */
    @Override
	public void OnChildCheckedChange(CompoundButton CompoundButton, boolean IsChecked) {
		
	}

	/*
     * 提供自定义控件调用代理listener
     */
    private OnChildCheckedChangeListener onChildCheckedChangeListener = null;
    
    public CheckBoxExpandableListView(Context context) {
        super(context);
        // initSetting runs in every constructor, so instances inflated from XML and instances
        // built in code look the same.
        initSetting();
    }

    public CheckBoxExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetting();
    }

    public CheckBoxExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSetting();
    }
    
    /**
     * 这里对组列表的指示器和选择器  还有分割线进行设置
     */
    void initSetting() {
    	//设置分割线为自定义的颜色
		setDivider(new ColorDrawable(Color.parseColor("#EAEAEA")));
		//去除组指示器，并去除列表被按下的颜色
		setGroupIndicator(null);
		setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
    
    /*
     * 设置适配器时把已有的listener传给适配器
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
    	// The cast runs only when a listener is held. In that case the adapter must be a
    	// CheckBoxExpandableListViewAdapter, or a ClassCastException is thrown.
    	if (onChildCheckedChangeListener != null) {
    		((CheckBoxExpandableListViewAdapter)adapter).setOnChildCheckedChangeListener(onChildCheckedChangeListener);
    	}
    	// The listener is handed over before this call, so rows built afterwards already see it.
    	super.setAdapter(adapter);
    }
    
    /*
     * 设置listener，已有适配器时同时传给适配器并刷新
     */
    public void setOnChildCheckedChangeListener(OnChildCheckedChangeListener onChildCheckedChangeListener) {
        this.onChildCheckedChangeListener = onChildCheckedChangeListener;
        // Without an adapter the listener is only stored, and setAdapter passes it on later.
        // notifyDataSetChanged makes rows already shown rebind with the new listener.
        if (getExpandableListAdapter() != null) {
        	CheckBoxExpandableListViewAdapter adapter = (CheckBoxExpandableListViewAdapter)getExpandableListAdapter();
            adapter.setOnChildCheckedChangeListener(onChildCheckedChangeListener);
            adapter.notifyDataSetChanged();
        }
    }

}
