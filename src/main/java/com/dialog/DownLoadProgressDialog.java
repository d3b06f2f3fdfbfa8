/*
 * Shows a centered dialog with a white title, a 200dp horizontal progress bar and a row of two
 * labels: the percent done on the left and downloaded/total kilobytes on the right. Each
 * constructor builds the view tree with getView and only then sets the title, so the widgets exist
 * before any setter touches them. getView restyles the bar through getSeekBarBG, which swaps the
 * bar's default layers for gradient drawables built from the color and radius fields. Callers set
 * the total with setFileSize and setMax, then push each step through setProgress, which updates
 * the bar and both labels from fileSize and the bar's max.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.util.DensityUtil;

import java.text.NumberFormat;

public class DownLoadProgressDialog extends BaseDialog{
	/**
	 * Outer card background used by getDialogBG: the corner radius goes through dp conversion, the
	 * stroke width stays in raw pixels, and the three colors form a top-to-bottom gradient.
	 */
	protected int		bg_strokeWidth		= 2;
	protected int		bg_roundRadius		= 10;
	protected int		bg_strokeColor		= Color.parseColor("#FFFFFF");
	protected int		bg_startColor		= Color.parseColor("#596175");
	protected int		bg_centerColor		= Color.parseColor("#112041");
	protected int		bg_endColor			= Color.parseColor("#112041");
	
	protected int[]		bg_bound			= new int[] { 10, 10, 10, 10 };

	/**
	 * Track behind the bar; this radius is passed in raw pixels, not dp, and bg_seekbar_bound is
	 * reused as the bounds of all three bar layers.
	 */
	protected int		bg_seekbar_roundRadius		= 5;
	protected int		bg_seekbar_startColor		= Color.parseColor("#ff9d9e9d");
	protected int		bg_seekbar_centerColor		= Color.parseColor("#ff5a5d5a");
	protected int		bg_seekbar_endColor			= Color.parseColor("#ff747674");
	protected int[]		bg_seekbar_bound			= new int[] { 10, 10, 10, 10 };
	
	/**
	 * Fill for primary progress, which getSeekBarBG wraps in a left-anchored ClipDrawable so only
	 * the done share is drawn.
	 */
	protected int		fg_seekbar_roundRadius		= 5;
	protected int		fg_seekbar_startColor		= Color.parseColor("#ff0099CC");
	protected int		fg_seekbar_centerColor		= Color.parseColor("#ff3399CC");
	protected int		fg_seekbar_endColor			= Color.parseColor("#ff6699CC");
	
	/**
	 * Fill for secondary progress, clipped the same way as the primary fill.
	 */
	protected int		fg_seekbar_roundRadius2		= 5;
	protected int		fg_seekbar_startColor2		= Color.parseColor("#80ffd300");
	protected int		fg_seekbar_centerColor2		= Color.parseColor("#80ffb600");
	protected int		fg_seekbar_endColor2		= Color.parseColor("#a0ffcb00");
	
	/**
	 * Total size read as bytes: setProgress divides it by 1024 to build the KB labels; it stays
	 * zero until setFileSize is called.
	 */
	private long	fileSize;
	private ProgressBar 	mProgress;
	private TextView	mProgressNumber;
	private String		mProgressNumberFormat;
	private TextView	mProgressPercent;
	private NumberFormat mProgressPercentFormat;
	private TextView tv_title;

	/**
	 * 在代码实例化的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param style
	 *            自定义的 Dialog 样式
	 * @param message
	 *            提示文本
	 * */
	public DownLoadProgressDialog(Context context, int style, String message){
		super(context, style);
		// A touch outside the dialog dismisses it.
		setCanceledOnTouchOutside(true);
		// Must come before setMessage, since getView creates tv_title and the progress widgets
		// that every setter dereferences.
		setContentView(getView(context));
		setMessage(message);
		mProgressNumberFormat = "%d/%d";
		mProgressPercentFormat = NumberFormat.getPercentInstance();
		mProgressPercentFormat.setMaximumFractionDigits(0);
	}

	/**
	 * 使用默认样式的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            提示文本
	 * */
	public DownLoadProgressDialog(Context context, String message){
		super(context);
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));
		setMessage(message);
		mProgressNumberFormat = "%d/%d";
		mProgressPercentFormat = NumberFormat.getPercentInstance();
		mProgressPercentFormat.setMaximumFractionDigits(0);
	}

	/**
	 * 初始化 View 对象
	 */
	private View getView(Context context){
		View view;
		
		// Full-screen transparent root, so the card centered inside it is the only visible part.
		RelativeLayout main = new RelativeLayout(context);
		main.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		main.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout back = new LinearLayout(context);
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		back.setLayoutParams(relativeParams);
		back.setOrientation(LinearLayout.VERTICAL);
		back.setBackgroundDrawable(getDialogBG());
		
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv_title = new TextView(context);
		tv_title.setLayoutParams(linearParams);
		tv_title.setGravity(Gravity.CENTER);
		// Size is given in px after converting 18dp, so the title scales with screen density but
		// not with the user's font scale.
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 18));
		tv_title.setTextColor(Color.parseColor("#FFFFFF"));
		back.addView(tv_title);
		
		// The horizontal style is needed: getSeekBarBG reads this bar's default progress drawable
		// and looks for its background and progress layer ids.
		mProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		linearParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
		// These side margins are raw pixels, while the width beside them is converted from dp.
		linearParams.setMargins(10, 0, 10, 0);
		mProgress.setLayoutParams(linearParams);
		mProgress.setProgressDrawable(getSeekBarBG(mProgress));
		back.addView(mProgress);
		
		LinearLayout linearLayout= new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams.setMargins(10, 0, 10, 0);
		linearLayout.setLayoutParams(linearParams);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		mProgressPercent = new TextView(context);
		mProgressPercent.setLayoutParams(layoutParams);
		// Placeholder until the first setProgress call overwrites it with a percent.
		mProgressPercent.setText("0KB");
		mProgressPercent.setTextColor(Color.parseColor("#FFFFFF"));
		linearLayout.addView(mProgressPercent);

		LinearLayout l = new LinearLayout(context);
		l.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		l.setOrientation(LinearLayout.HORIZONTAL);
		// Right gravity inside a full-width row pushes mProgressNumber to the right edge while
		// mProgressPercent stays at the left.
		l.setGravity(Gravity.RIGHT);

		mProgressNumber = new TextView(context);
		mProgressNumber.setLayoutParams(layoutParams);
		mProgressNumber.setText("0KB/0KB");
		mProgressNumber.setTextColor(Color.parseColor("#FFFFFF"));
		l.addView(mProgressNumber);
		
		linearLayout.addView(l);
		
		back.addView(linearLayout);
		
		main.addView(back);
		
		view = main;
		
		return view;
	}
	
	@Override
	protected GradientDrawable getDialogBG() {
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { bg_startColor, bg_centerColor, bg_endColor });

		gd.setCornerRadius(DensityUtil.dp2px(context, bg_roundRadius));
		gd.setStroke(bg_strokeWidth, bg_strokeColor);
		gd.setBounds(bg_bound[0], bg_bound[1], bg_bound[2], bg_bound[3]);
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setGradientRadius((float) (60 * Math.sqrt(2)));

		return gd;
	}

	/**
	 * @return 文件大小
	 */
	public long getFileSize()
	{
		return fileSize;
	}

	/**
	 * Builds a replacement progress drawable by mapping each layer of the bar's current
	 * LayerDrawable by id: the background id gets the track gradient, while progress and
	 * secondaryProgress get their gradients wrapped in ClipDrawables that reveal width from the
	 * left in proportion to level, 0 to 10000. Copying each old layer's level keeps the bar
	 * showing its current progress right after the swap.
	 */
	LayerDrawable getSeekBarBG(ProgressBar mProgressBar) {
		GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { bg_seekbar_startColor, bg_seekbar_centerColor, bg_seekbar_endColor });
		bgDrawable.setGradientCenter(0.75f, 0.75f);
		bgDrawable.setCornerRadius(bg_seekbar_roundRadius);
		bgDrawable.setBounds(bg_seekbar_bound[0], bg_seekbar_bound[1], bg_seekbar_bound[2], bg_seekbar_bound[3]);
		bgDrawable.setShape(GradientDrawable.RECTANGLE);
		bgDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));

		GradientDrawable fgDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { fg_seekbar_startColor, fg_seekbar_centerColor, fg_seekbar_endColor });
		fgDrawable.setGradientCenter(0.75f, 0.75f);
		fgDrawable.setCornerRadius(fg_seekbar_roundRadius);
		fgDrawable.setBounds(bg_seekbar_bound[0], bg_seekbar_bound[1], bg_seekbar_bound[2], bg_seekbar_bound[3]);
		fgDrawable.setShape(GradientDrawable.RECTANGLE);
		fgDrawable.setGradientRadius((float) (60 * Math.sqrt(2)));

		GradientDrawable fg2Drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { fg_seekbar_startColor2, fg_seekbar_centerColor2, fg_seekbar_endColor2 });
		fg2Drawable.setGradientCenter(0.75f, 0.75f);
		fg2Drawable.setCornerRadius(fg_seekbar_roundRadius2);
		fg2Drawable.setBounds(bg_seekbar_bound[0], bg_seekbar_bound[1], bg_seekbar_bound[2], bg_seekbar_bound[3]);
		fg2Drawable.setShape(GradientDrawable.RECTANGLE);
		fg2Drawable.setGradientRadius((float) (60 * Math.sqrt(2)));

		// This reads the default horizontal progress drawable, so it relies on that drawable being
		// a LayerDrawable; its progress layers are read only for their level, whatever their kind.
		LayerDrawable seekbar_drawable = (LayerDrawable) mProgressBar.getProgressDrawable();

		// The new array keeps the old indices, so the stacking order of the default drawable is
		// kept.
		Drawable[] layers = new Drawable[seekbar_drawable.getNumberOfLayers()];
		for (int i = 0; i < seekbar_drawable.getNumberOfLayers(); ++i) {
			int id = seekbar_drawable.getId(i);
			switch (id) {
			case android.R.id.background:
				layers[i] = bgDrawable;
				break;
			case android.R.id.progress:
				Drawable clip = seekbar_drawable.getDrawable(i);
				layers[i] = new ClipDrawable(fgDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				layers[i].setLevel(clip.getLevel());
				break;
			case android.R.id.secondaryProgress:
				clip = seekbar_drawable.getDrawable(i);
				layers[i] = new ClipDrawable(fg2Drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
				layers[i].setLevel(clip.getLevel());
				break;
			default:
				break;
			}
		}
		LayerDrawable layer = new LayerDrawable(layers);

		return layer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 设置文件大小
	 * @param fileSize 文件大小
	 */
	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

	/** Sets the maximum allowed progress value. */
	public void setMax(int max) {
		// Both labels in setProgress divide by this max, so it must be set above zero before
		// progress is pushed.
		mProgress.setMax(max);
	}

	public void setMessage(CharSequence message) {
		// Replaces the title text; this dialog has no separate message line.
		tv_title.setText(message);
	}

	/** Sets the current progress value. */
	public void setProgress(int value) {
		// ProgressBar clamps the value to 0..max for the bar, but the labels below use the raw
		// value. For the percent, value 25 with max 200 gives 25*100/200 = 12%, since the integer
		// division drops the .5.
		mProgress.setProgress(value);
		// The percent label shows the value as a share of the bar's max.
		mProgressPercent.setText(value * 100L / mProgress.getMax() + "%");
		// Worked example: fileSize 2048000, max 100 and value 50 gives 2048000*50/100/1024 = 1000 KB
		// of 2000 kB. The multiply happens in long before the divide, so large sizes keep precision.
		// A fileSize of zero or less skips the division and shows zeros.
		if (fileSize > 0)
			mProgressNumber.setText((int) (fileSize * value / mProgress.getMax() / 1024) + "KB/" + (fileSize / 1024) + "kB");
		else
			mProgressNumber.setText("0KB/0kB");

	}

}
