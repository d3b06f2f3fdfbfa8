/*
 * Builds StateListDrawable button backgrounds from two GradientDrawables, a background and a
 * foreground, each either a solid colour or a three-stop top-to-bottom gradient with an optional
 * stroke. The public selector methods choose corner radii (top corners, bottom corners, none or
 * all four) and pass both drawables to selector, which converts the radii from dp to pixels and
 * maps view states to the drawables. Colours, stroke width and bounds come from static fields that
 * the setters overwrite, so one setter call changes every drawable built afterwards, by any
 * caller.
 */
package com.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

/**
 * Colours are stored as packed ARGB ints and bounds and radii as dp values; conversion to pixels
 * happens only while a drawable is built.
 */
public class StateListDrawableUtil {
	
	/** 背景的颜色  纯色*/
	/** 背景的颜色边概宽度*/
	public static int bg_strokeWidth = 1;
	/** 背景的颜色 */
	public static int bg_solidColor = Color.parseColor("#EAEAEA");
	/** 背景的概颜色 */
	public static int bg_strokeColor = Color.parseColor("#3f3f3f");
	/** 背景的渐变色 渐变*/
	/** 开始颜色 */
	protected static int bg_startColor = Color.parseColor("#575f73");
	/** 中间颜色 */
	protected static int bg_centerColor = Color.parseColor("#1c2847");
	/** 终止颜色  */
	protected static int bg_endColor = Color.parseColor("#1c2847");
	
	/** 背景的距离周边的margin */
	public static int[] bg_bound = {5,5,5,5};
	
	
	
	/** 前景的颜色 。。。。纯色*/
	/** 前景的颜色边概宽度*/
	public static int fg_strokeWidth = 1;
	/** 前景的颜色 */
	public static int fg_solidColor = Color.parseColor("#FFFFFF");
	/** 前景的概颜色 */
	public static int fg_strokeColor = Color.parseColor("#393a3a");
	/** 前景的渐变色 渐变*/
	/** 开始颜色 */
	public static int fg_startColor = Color.parseColor("#a9acbc");
	/** 中间颜色 */
	public static int fg_centerColor = Color.parseColor("#606d8b");  
	/** 终止颜色 */
	public static int fg_endColor = Color.parseColor("#606d8b");
	
	/** 前景的距离周边的margin */
	public static int[] fg_bound = {5,5,5,5};
	/** 上圆角10dp*/
	protected static float[] roundRadius1 = {10,10,10,10,0,0,0,0};
	/** 0像素*/
	protected static float[] roundRadius2 = {0,0,0,0,0,0,0,0};
	/**下圆角10dp*/
	protected static float[] roundRadius3 = {0,0,0,0,10,10,10,10};
	/**四角10dp*/
	protected static float[] roundRadius4 = {10,10,10,10,10,10,10,10};
	
	/**
	 * Same as the three-argument form with the stroke drawn.
	 */
	public static StateListDrawable buttomSelector(Context context,boolean gradient){
		return buttomSelector(context,gradient,true);
	}
	
	/**
	 * Uses roundRadius3, which rounds only the bottom-right and bottom-left corners.
	 */
	public static StateListDrawable buttomSelector (Context context,boolean gradient,boolean stroke){
			
			if(gradient){
				// Both drawables are built fresh on each call, so the returned selector shares no
				// drawable with earlier ones.
				return selector(context,getGradientBG(context,stroke),getGradientFG(context,stroke),roundRadius3);
			}else{
				return selector(context,getBG(context,stroke),getFG(context,stroke),roundRadius3);
				
			}
	}
	
	
	/**
	 * 获取背景的颜色
	 * @return
	 */
	protected static GradientDrawable getBG(Context context,boolean stroke){
		// Solid background: bg_solidColor fill, optional stroke, then the four bg_bound values
		// converted through DensityUtil.dp2px.
		GradientDrawable nomalDrawable = 
                new GradientDrawable();
        //内颜色             
        nomalDrawable.setColor(bg_solidColor);
        
        // With stroke false no outline is set, so bg_strokeWidth and bg_strokeColor are not read.
        if(stroke){
        	//概宽和颜色 
        	nomalDrawable.setStroke(bg_strokeWidth, bg_strokeColor);
        }

        //周边距离 
        int[] bounds = new int[bg_bound.length];
        // The copy has bg_bound's length, but setBounds reads indexes 0 to 3, so bg_bound needs at
        // least four entries; setBg_bound always gives exactly four.
        for (int i = 0; i < bg_bound.length; i++) {
			bounds[i] = DensityUtil.dp2px(context, bg_bound[i]);
		}
        // The values go in left, top, right, bottom order as the drawable's bound coordinates.
        nomalDrawable.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
        
        //矩形
        nomalDrawable.setShape(GradientDrawable.RECTANGLE);
        //中心的半径  
        nomalDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));
        
        // The radius, 60 × √2 ≈ 84.85, takes effect only if the gradient type is switched to
        // radial.
        return nomalDrawable;
	}
	
	/**
	 * Mirrors getBG with the fg fields and sets no gradient radius.
	 */
	protected static GradientDrawable getFG(Context context,boolean stroke){
		GradientDrawable presedSolidDrawable = 
                new GradientDrawable();
        //内颜色             
		presedSolidDrawable.setColor(fg_solidColor);
        if(stroke){
        	//概宽和颜色 
        	presedSolidDrawable.setStroke(fg_strokeWidth, fg_strokeColor);
        }

        //周边距离 
        int[] bounds = new int[fg_bound.length];
        for (int i = 0; i < fg_bound.length; i++) {
			bounds[i] = DensityUtil.dp2px(context, fg_bound[i]);
		}
        presedSolidDrawable.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
        
        //矩形
        presedSolidDrawable.setShape(GradientDrawable.RECTANGLE);
        return presedSolidDrawable;
	}
	/**
	 * Blends bg_startColor, bg_centerColor and bg_endColor from top to bottom; with the defaults
	 * the centre and end are equal, so the lower half is flat.
	 */
	protected static GradientDrawable getGradientBG(Context context,boolean stroke){
		GradientDrawable normal = 
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{bg_startColor, bg_centerColor,bg_endColor});
		
		
		if(stroke){
        	//概宽和颜色 
        	normal.setStroke(bg_strokeWidth, bg_strokeColor);
        }
		
		//周边距离 
        int[] bounds = new int[bg_bound.length];
        for (int i = 0; i < bg_bound.length; i++) {
			bounds[i] = DensityUtil.dp2px(context, bg_bound[i]);
		}
        normal.setBounds(bounds[0], bounds[1], bounds[2],bounds[3]);
        
        //矩形
        normal.setShape(GradientDrawable.RECTANGLE);
		
		//中心的半径  
        normal.setGradientRadius((float) (60 * Math.sqrt(2)));
        
        return normal;
	}
	
	/**
	 * Gradient counterpart of getFG, built from the three fg colours with the same bounds and
	 * stroke steps as getGradientBG.
	 */
	protected static GradientDrawable getGradientFG(Context context,boolean stroke){
		GradientDrawable presedDrawable = 
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{fg_startColor, fg_centerColor,fg_endColor});
		
		if(stroke){
        	//概宽和颜色 
			presedDrawable.setStroke(fg_strokeWidth, fg_strokeColor);
        }
		
		//周边距离 
        int[] bounds = new int[fg_bound.length];
        for (int i = 0; i < fg_bound.length; i++) {
			bounds[i] = DensityUtil.dp2px(context, fg_bound[i]);
		}
        presedDrawable.setBounds(bounds[0], bounds[1], bounds[2],bounds[3]);
        //矩形
        presedDrawable.setShape(GradientDrawable.RECTANGLE);
		
		//中心的半径  
         presedDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));
        return presedDrawable;
	}
	
	
	/**
	 * roundRadius2 is all zeros, giving square corners, for buttons between a top and a bottom
	 * one.
	 */
	public static StateListDrawable midSelector(Context context,boolean gradient){
		return midSelector(context,gradient,true);
	}

	public static StateListDrawable midSelector(Context context,boolean gradient,boolean stroke){
		if(gradient){
			return selector(context,getGradientBG(context,stroke),getGradientFG(context,stroke),roundRadius2);
		}else{
			return selector(context,getBG(context,stroke),getFG(context,stroke),roundRadius2);
			
		}
	}
	/**
	 * roundRadius4 rounds all four corners by 10 dp.
	 */
	public static StateListDrawable normolSelector(Context context,boolean gradient){
		return normolSelector(context,gradient,true);
	}
	
	public static StateListDrawable normolSelector(Context context,boolean gradient, boolean stroke){
		if(gradient){
			return selector(context,getGradientBG(context,stroke),getGradientFG(context,stroke),roundRadius4);
		}else{
			return selector(context,getBG(context,stroke),getFG(context,stroke),roundRadius4);
			
		}
	}
	
	/**
	 * Applies one radius array to both drawables and combines them into a selector whose entries
	 * are matched in the order added.
	 */
	protected static StateListDrawable selector(Context context,GradientDrawable normal,GradientDrawable presedDrawable,float[] roundRadius){
		
		float[] aroundRadius =new float[roundRadius.length];
		// The eight values are x,y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners; roundRadius1 {10,10,10,10,0,0,0,0} rounds just the two top ones.
		for (int i = 0; i < roundRadius.length; i++) {
			aroundRadius[i] = DensityUtil.dp2px(context, roundRadius[i]);
		}
		normal.setCornerRadii(aroundRadius);
		presedDrawable.setCornerRadii(aroundRadius);

        // StateListDrawable uses the first entry whose states all match, so this order decides
        // which drawable shows.
        StateListDrawable drawable = new StateListDrawable();
        // Pressed and enabled shows the background drawable.
        drawable.addState(
                new int[]{android.R.attr.state_pressed,
                        android.R.attr.state_enabled}, normal);
        drawable.addState(
                new int[]{android.R.attr.state_enabled,
                        android.R.attr.state_focused}, normal);
        // An enabled view neither pressed nor focused reaches this entry and shows the foreground
        // drawable.
        drawable.addState(
                new int[]{android.R.attr.state_enabled}, presedDrawable);
        drawable.addState(
                new int[]{android.R.attr.state_focused}, normal);
        // Disabled in a focused window shows the background, since the enabled entries above did
        // not match.
        drawable.addState(
                new int[]{android.R.attr.state_window_focused}, normal);
        // The empty state set matches anything, so it has to stay last; placed earlier it would
        // hide every entry after it.
        drawable.addState(
                new int[]{}, presedDrawable);
		
		
		
		return drawable;
		
        
    }
	
	
	/**
	 * 设置渐变色颜色范围
	 * @param bg_startColor 开始颜色 
	 * @param bg_centerColor 中间颜色
	 * @param bg_endColor 终止颜色
	 */
	public static void setBGColors(String bg_startColor,String bg_centerColor,String bg_endColor ){
		// Null or empty strings leave that colour as it was; Color.parseColor throws
		// IllegalArgumentException for text it cannot parse.
		if(!TextUtils.isEmpty(bg_startColor))
		StateListDrawableUtil.bg_startColor = Color.parseColor(bg_startColor);
		if(!TextUtils.isEmpty(bg_centerColor))
		StateListDrawableUtil.bg_centerColor = Color.parseColor(bg_centerColor);
		if(!TextUtils.isEmpty(bg_endColor))
		StateListDrawableUtil.bg_endColor = Color.parseColor(bg_endColor);
	}
	
	/**
	 * 设置背景距离上下左右的间距
	 * @param left 左
	 * @param top 上
	 * @param right 右
	 * @param bottom 下
	 */
	public static void setBg_bound(int left,int top,int right,int bottom){
		
		// Replaces the array instead of editing it; the values are dp, converted when a drawable
		// is built.
		StateListDrawableUtil.bg_bound = new int[]{left,top,right,bottom};
	}
	
	
	
	/**
	 * 设置渐变色颜色范围
	 * @param fg_startColor 开始颜色 
	 * @param fg_centerColor 中间颜色
	 * @param fg_endColor 终止颜色
	 */
	public static void setFGColors(String fg_startColor,String fg_centerColor,String fg_endColor ){
		if(!TextUtils.isEmpty(fg_startColor))
		StateListDrawableUtil.fg_startColor = Color.parseColor(fg_startColor);
		if(!TextUtils.isEmpty(fg_centerColor))
		StateListDrawableUtil.fg_centerColor = Color.parseColor(fg_centerColor);
		if(!TextUtils.isEmpty(fg_endColor))
		StateListDrawableUtil.fg_endColor = Color.parseColor(fg_endColor);
	}
	
	/**
	 * 设置前景距离上下左右的间距
	 * @param left 左
	 * @param top 上
	 * @param right 右
	 * @param bottom 下
	 */
	public static void setFg_bound(int left,int top,int right,int bottom){
		
		StateListDrawableUtil.fg_bound = new int[]{left,top,right,bottom};
	}
	

	/**
	 * One colour is set for both the foreground and background strokes.
	 */
	public static void setStrokeColor(String strokeColor){
		
		if(!TextUtils.isEmpty(strokeColor)){
			StateListDrawableUtil.fg_strokeColor= Color.parseColor(strokeColor);
			StateListDrawableUtil.bg_strokeColor = Color.parseColor(strokeColor);
		}
		
	
	}
	
	
	/** strokeWidth 概宽度*/
	public static void setStrokeWidth(int strokeWidth){
		// Negative widths are ignored; zero is accepted.
		if(strokeWidth>=0){
		StateListDrawableUtil.fg_strokeWidth= strokeWidth;
		
		StateListDrawableUtil.bg_strokeWidth = strokeWidth;
		}
	
	}
	/**
	 * Same as the three-argument form with the stroke drawn.
	 */
	public static StateListDrawable topSelector(Context context,boolean gradient){
		return topSelector(context,gradient,true);
	}
	/**
	 * Uses roundRadius1, rounding only the top corners.
	 */
	public static StateListDrawable topSelector(Context context,boolean gradient,boolean stroke){
		
		if(gradient){
			return selector(context,getGradientBG(context,stroke),getGradientFG(context,stroke),roundRadius1);
		}else{
			return selector(context,getBG(context,stroke),getFG(context,stroke),roundRadius1);
			
		}
	}
}
