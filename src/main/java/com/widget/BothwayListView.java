/*
 * A ListView for tables that scroll both ways. getViews builds a header row with a fixed index
 * column, and puts the other columns inside a horizontal scroll view. initListView attaches one
 * TopScrollViewListener to both the list and a header view, so horizontal touches are forwarded to
 * that header's scroll view. Colors and text size are static, so all instances and every later
 * getViews call share them. unRegistererReceiver undoes the broadcast registration made in
 * initListView.
 */
package com.widget;

import com.zenlanex.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.entity.BothWayViewHolder;
import com.util.DensityUtil;
import com.util.XLog;

public class BothwayListView extends ListView {
	/**
	 * Background of the layout that holds the scrolling header columns.
	 */
	public static int th_color = Color.rgb(0xCA, 0xE8, 0xEA);
	public static int tv_color = Color.rgb(0x4F, 0x6B, 0x72);
	public static int tr_color_odd = Color.rgb(255, 255, 255);
	public static int tr_color_even = Color.rgb(218, 247, 247);
	/**
	 * Both column colors have alpha 0, so they are fully transparent and th_color shows through
	 * them.
	 */
	public static int td_color_odd = Color.argb(0, 248, 248, 248);
	public static int td_color_even = Color.argb(0, 207, 231, 231);
	/**
	 * Read only when getViews runs, so changing it later does not resize views already built.
	 */
	public static int textSize = 16;	//列的文字大小，换算前的值
	/**
	 * Recomputed from textSize on every getViews call, so a value set through setTd_textSize lasts
	 * only until the next call.
	 */
	private static int td_textSize = 28;//由textSize换算得到的实际文字大小
	
	private TopScrollViewListener mScrollChangedListener;//TOP部分的ScrollView滚动监听器 
	
	private View mHeaderTopView; // 固定位于ListView最上方的View
	/**
	 * Package-visible so TopScrollViewListener can read its width and tell fixed-column touches
	 * from scrolling ones.
	 */
	TextView indexTextView; //用于持有序号列的TextView
	
	//用于持有ListView的headerview的mScrollView
	HeaderHorizontalScrollView mHeaderScrollView;
	
	public BothwayListView(Context context) {
		super(context);
	}
	
	public BothwayListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}
	
	public BothwayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * 根据传入的参数，动态执行界面的创建
	 * @param context		要添加的上下文
	 * @param token			列的标题
	 * @param width			列的宽度
	 * @return				创建出的组件视图集
	 */
	//获取列表项ListView的headerview
	public static BothWayViewHolder getViews(Context context, String[] token, String[] width) {
		//动态生成几个线性布局和textview
		
		//ListView中的一些文字大小通过参数textSize的大小来变化
		td_textSize = DensityUtil.dp2sp(context, textSize);//textSize-sp
		
		//最外层布局     内部是一个水平   线性布局  距离ListView的顶部位置固定
		LinearLayout my_header =new LinearLayout(context);
		// AbsListView.LayoutParams suit a view placed directly in a ListView as a header or row.
		AbsListView.LayoutParams linearLayoutParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		my_header.setLayoutParams(linearLayoutParams);
		my_header.setGravity(Gravity.CENTER);
		my_header.setOrientation(LinearLayout.HORIZONTAL);
		
		BothWayViewHolder viewHolder = new BothWayViewHolder();
		
		//实现固定列，最左侧用于显示序号	设置一部分是textview    
		TextView tv_index = new TextView(context);
		DensityUtil.setDensity(DensityUtil.getDensity(context));
		// width holds dp values as strings, one per entry of token, and width[0] sizes the index
		// column. A non-numeric entry throws NumberFormatException, and a width array shorter than
		// token throws ArrayIndexOutOfBoundsException.
		LinearLayout.LayoutParams textViewIndexParam = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, Integer.parseInt(width[0])), LayoutParams.MATCH_PARENT);
		tv_index.setLayoutParams(textViewIndexParam);
		tv_index.setEms(4);//设置textview的宽度为4个字符的展示宽度
		int paddingTopAndBottom = DensityUtil.dp2px(context, 5.0F);
		// The 5dp value pads the left and right sides, while top and bottom stay 0.
		tv_index.setPadding(paddingTopAndBottom, 0, paddingTopAndBottom, 0);
		tv_index.setGravity(Gravity.CENTER);
		tv_index.setTextSize(td_textSize);
		tv_index.setTextColor(tv_color);
		tv_index.setText(token[0]);
		// list gets the index view first, then one view per scrolling column, in token order.
		viewHolder.list.add(tv_index); //添加到视图集中
		viewHolder.indexTextView = tv_index;
		my_header.addView(tv_index);
		
		//实现拖动部分
		//实现被HeaderViewHorizontalScrollView包含在内部的线性布局
		//设置一个线性布局   用于在其上添加TextView作为列表的内容
		InterceptLinearLayout my_scrollview_layout_left = new InterceptLinearLayout(context);
		my_scrollview_layout_left.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		
		//实现被HeaderViewHorizontalScrollView包含的线性布局的容器
		HeaderHorizontalScrollView my_scrollview_left =  new HeaderHorizontalScrollView(context);
		my_scrollview_left.setFadingEdgeLength(0);//去除左右边缘的渐隐效果
		my_scrollview_left.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		my_scrollview_left.setFocusable(false);//设置不能获取焦点
		my_scrollview_left.setHorizontalScrollBarEnabled(false);	//消除滑动条
		
		//实现将要动态增加TextView的横向线性布局
		LinearLayout my_scrollview_linearlayout =new LinearLayout(context);
		LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		my_scrollview_linearlayout.setLayoutParams(textViewParam);
		my_scrollview_linearlayout.setBackgroundColor(th_color);
		my_scrollview_linearlayout.setOrientation(LinearLayout.HORIZONTAL);
		
		//遍历给的列表数，动态的设置列表头   每隔一列有一个不同的背景颜色
		for(int i=1;i<token.length;i++){
			TextView tv=new TextView(context);
			tv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(context, Integer.parseInt(width[i])),LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(td_textSize);
			tv.setTextColor(tv_color);
			tv.setText(token[i]);
			//设置偶数列背景
			if(i%2==0)
				tv.setBackgroundColor(td_color_odd);
			else
				tv.setBackgroundColor(td_color_even);
			viewHolder.list.add(tv);  //添加到视图集中
			my_scrollview_linearlayout.addView(tv);
		}
		my_scrollview_left.addView(my_scrollview_linearlayout);
		my_scrollview_layout_left.addView(my_scrollview_left);
		my_header.addView(my_scrollview_layout_left);
		
		//可以通过接口来实现滚动视图的联动
		viewHolder.my_scrollview_linearlayout = my_scrollview_linearlayout;
		viewHolder.mTopParentLinearLayout = my_header;
		viewHolder.mTopScrollView = my_scrollview_left;
		return viewHolder;
	}
	
	public static int getTh_color() {
		return th_color;
	}

	public static void setTh_color(int th_color) {
		BothwayListView.th_color = th_color;
	}

	public static int getTv_color() {
		return tv_color;
	}

	public static void setTv_color(int tv_color) {
		BothwayListView.tv_color = tv_color;
	}

	public static int getTr_color_odd() {
		return tr_color_odd;
	}

	public static void setTr_color_odd(int tr_color_odd) {
		BothwayListView.tr_color_odd = tr_color_odd;
	}

	public static int getTr_color_even() {
		return tr_color_even;
	}

	public static void setTr_color_even(int tr_color_even) {
		BothwayListView.tr_color_even = tr_color_even;
	}

	public static int getTd_color_odd() {
		return td_color_odd;
	}

	public static void setTd_color_odd(int td_color_odd) {
		BothwayListView.td_color_odd = td_color_odd;
	}

	public static int getTd_color_even() {
		return td_color_even;
	}

	public static void setTd_color_even(int td_color_even) {
		BothwayListView.td_color_even = td_color_even;
	}

	public static int getTextSize() {
		return textSize;
	}

	public static void setTextSize(int textSize) {
		BothwayListView.textSize = textSize;
	}

	public static int getTd_textSize() {
		return td_textSize;
	}

	public static void setTd_textSize(int td_textSize) {
		BothwayListView.td_textSize = td_textSize;
	}
	
	/**
	 * Call this before the list is touched. Until then mHeaderScrollView is null and
	 * TopScrollViewListener does nothing. headerView must contain a TextView with id index_tv_top;
	 * otherwise findViewById yields null and setting its listener throws.
	 */
	public void initListView(View headerView, HeaderHorizontalScrollView headerScrollView) {
		
		super.setFocusable(true);
		super.setClickable(true);
		this.mScrollChangedListener = new TopScrollViewListener(this);
		// One listener instance serves both the list and the header view, so touches on either are
		// routed the same way.
		this.setOnTouchListener(this.mScrollChangedListener);
		this.mHeaderTopView = headerView;
		this.mHeaderTopView.setFocusable(true);
		this.mHeaderTopView.setClickable(true);
		this.mHeaderTopView.setOnTouchListener(this.mScrollChangedListener);
		this.mHeaderScrollView = headerScrollView;
		// This registration is paired with unRegistererReceiver.
		this.mHeaderScrollView.registerBrocadcastReceiver();
		indexTextView = (TextView)headerView.findViewById(R.id.index_tv_top);
		
		//存放序号的TextView的触摸监听器
		indexTextView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				XLog.i("sad", ((TextView)v).getText().toString());
				Toast.makeText(getContext(), ((TextView)v).getText().toString(), 100).show();
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
	}
	
	/**
	 * Same as the other overload, except the index TextView is passed in rather than looked up by
	 * id in headerView.
	 */
	public void initListView(View headerView, HeaderHorizontalScrollView headerScrollView, TextView indexTextView) {
		
		super.setFocusable(true);
		super.setClickable(true);
		this.mScrollChangedListener = new TopScrollViewListener(this);
		this.setOnTouchListener(this.mScrollChangedListener);
		this.mHeaderTopView = headerView;
		this.mHeaderTopView.setFocusable(true);
		this.mHeaderTopView.setClickable(true);
		this.mHeaderTopView.setOnTouchListener(this.mScrollChangedListener);
		this.mHeaderScrollView = headerScrollView;
		this.mHeaderScrollView.registerBrocadcastReceiver();
		this.indexTextView =indexTextView;
		
		//存放序号的TextView的触摸监听器
		this.indexTextView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				XLog.i("sad", ((TextView)v).getText().toString());
				Toast.makeText(getContext(), ((TextView)v).getText().toString(), 100).show();
				return false;
			}
		});
	}
		
	
	//移除注册
	public void unRegistererReceiver()
	{
		// Throws NullPointerException if neither initListView overload has run, since
		// mHeaderScrollView is set only there.
		this.mHeaderScrollView.unRegediterBroadcastReceiver();
	}
}
