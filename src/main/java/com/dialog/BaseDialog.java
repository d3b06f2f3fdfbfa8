/*
 * Builds the look of a custom dialog in code rather than from XML resources. Three getters turn
 * groups of static style fields into vertical three-colour rounded-rectangle gradients for the
 * dialog background, the button background and the button foreground. Two selectors combine the
 * two button gradients into pressed and focused state lists. The image setters add, replace or
 * remove a 64 by 64 icon at the front of the title row. Subclasses are expected to assign
 * titleLayout and oKButton before the setters that use them are called.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.BitmapUtil;
import com.util.DensityUtil;

public class BaseDialog extends Dialog {
	static int marginLeft = 10;
	static int marginRight = 10;
	static int logo_size = 50;

	protected Context context;
	protected ImageView imageView;
	protected LinearLayout titleLayout;
	protected TextView textViewTitle, textViewMessage;
	protected Button oKButton;

	/**
	 * These style fields are static, so a change to one alters every drawable built after it, in
	 * every dialog instance.
	 */
	protected static int bg_strokeWidth = 2;
	protected static int bg_roundRadius = 10;
	protected static int bg_strokeColor = Color.parseColor("#FFFFFF");
	protected static int bg_startColor = Color.parseColor("#596175");
	/**
	 * Centre and end colours are equal here, so the gradient blends only across the upper half and
	 * the lower half is solid.
	 */
	protected static int bg_centerColor = Color.parseColor("#112041");
	protected static int bg_endColor = Color.parseColor("#112041");
	protected static int[] bg_bound = { 10, 10, 10, 10 };

	protected static int btn_bg_strokeWidth = 2;
	protected static int btn_bg_roundRadius = 10;
	protected static int btn_bg_strokeColor = Color.parseColor("#3f3f3f");
	protected static int btn_bg_startColor = Color.parseColor("#575f73");
	protected static int btn_bg_centerColor = Color.parseColor("#1c2847");
	protected static int btn_bg_endColor = Color.parseColor("#1c2847");
	protected static int[] btn_bg_bound = { 5, 5, 5, 5 };

	protected static int btn_fg_strokeWidth = 2;
	protected static int btn_fg_roundRadius = 10;
	protected static int btn_fg_strokeColor = Color.parseColor("#393a3a");
	protected static int btn_fg_startColor = Color.parseColor("#a9acbc");
	protected static int btn_fg_centerColor = Color.parseColor("#606d8b");
	protected static int btn_fg_endColor = Color.parseColor("#606d8b");
	protected static int[] btn_fg_bound = { 5, 5, 5, 5 };

	public BaseDialog(Context context) {
		// Without an explicit theme, the dialog uses a translucent theme with no title bar.
		this(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * This form takes its theme from the parent Dialog rather than the translucent one above.
	 */
	public BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Shows the background gradient at rest and the foreground gradient when pressed or focused,
	 * the reverse of okSelector. Each state gets its own GradientDrawable from a fresh getter
	 * call.
	 */
	protected StateListDrawable cancleSelector() {
		StateListDrawable sld = new StateListDrawable();

		GradientDrawable normal = getButtonBG();
		GradientDrawable pressed = getButtonFG();
		GradientDrawable other = getButtonFG();
		GradientDrawable windowFocused = getButtonFG();

		// A StateListDrawable uses the first entry whose states all match, so the most specific
		// sets come first. A view that is both pressed and enabled matches here before the plain
		// enabled entry below.
		sld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		sld.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, other);
		sld.addState(new int[] { android.R.attr.state_enabled }, normal);
		sld.addState(new int[] { android.R.attr.state_focused }, other);
		sld.addState(new int[] { android.R.attr.state_window_focused },
				windowFocused);
		// The empty state set matches every state, so it must stay last as the fallback.
		sld.addState(new int[] {}, normal);

		return sld;

	}

	protected GradientDrawable getButtonBG() {
		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						btn_bg_startColor, btn_bg_centerColor, btn_bg_endColor });
		// Only the corner radius goes through DensityUtil.dp2px; the stroke width below and the
		// bounds stay in raw pixels.
		normal.setCornerRadius(DensityUtil.dp2px(context, btn_bg_roundRadius));
		normal.setStroke(btn_bg_strokeWidth, btn_bg_strokeColor);
		normal.setBounds(btn_bg_bound[0], btn_bg_bound[1], btn_bg_bound[2],
				btn_bg_bound[3]);
		normal.setShape(GradientDrawable.RECTANGLE);
		normal.setGradientRadius((float) (Math.sqrt(2) * 60));
		return normal;
	}

	protected GradientDrawable getButtonFG() {
		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						btn_fg_startColor, btn_fg_centerColor, btn_fg_endColor });
		normal.setCornerRadius(DensityUtil.dp2px(context, btn_fg_roundRadius));
		normal.setStroke(btn_fg_strokeWidth, btn_fg_strokeColor);
		normal.setBounds(btn_fg_bound[0], btn_fg_bound[1], btn_fg_bound[2],
				btn_fg_bound[3]);
		normal.setShape(GradientDrawable.RECTANGLE);
		normal.setGradientRadius((float) (Math.sqrt(2) * 60));
		return normal;
	}

	protected GradientDrawable getDialogBG() {
		GradientDrawable normal = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						bg_startColor, bg_centerColor, bg_endColor });
		normal.setCornerRadius(DensityUtil.dp2px(context, bg_roundRadius));
		normal.setStroke(bg_strokeWidth, bg_strokeColor);
		normal.setBounds(bg_bound[0], bg_bound[1], bg_bound[2], bg_bound[3]);
		normal.setShape(GradientDrawable.RECTANGLE);
		normal.setGradientRadius((float) (Math.sqrt(2) * 60));
		return normal;
	}

	/**
	 * Same entry order as cancleSelector but with the two gradients swapped, so an OK button at
	 * rest looks like a pressed cancel button.
	 */
	protected StateListDrawable okSelector() {
		StateListDrawable sld = new StateListDrawable();
		GradientDrawable normal = getButtonFG();
		GradientDrawable pressed = getButtonBG();
		GradientDrawable other = getButtonBG();
		GradientDrawable windowFocused = getButtonBG();

		sld.addState(new int[] { android.R.attr.state_pressed,
				android.R.attr.state_enabled }, pressed);
		sld.addState(new int[] { android.R.attr.state_enabled,
				android.R.attr.state_focused }, other);
		sld.addState(new int[] { android.R.attr.state_enabled }, normal);
		sld.addState(new int[] { android.R.attr.state_focused }, other);
		sld.addState(new int[] { android.R.attr.state_window_focused },
				windowFocused);
		sld.addState(new int[] {}, normal);
		return sld;
	}

	public BaseDialog setButtonListener(View.OnClickListener clickListener) {
		// oKButton is not created in this class, so a subclass must set it before this call.
		oKButton.setOnClickListener(clickListener);
		return this;
	}

	public BaseDialog setButtonListener(View.OnClickListener ico,
			View.OnClickListener ico2) {
		return this;
	}

	/**
	 * Scales the resource to 64 by 64, then the Bitmap overload scales the result to 64 by 64
	 * again.
	 */
	public BaseDialog setImageBitmap(int resId) {
		return setImageBitmap(BitmapUtil.resizedBitmap(context, resId, 64,
				64));
	}

	public BaseDialog setImageBitmap(Bitmap bitmap) {
		// Passing null removes the icon and clears the field, so a later non-null call builds a
		// new ImageView.
		if (bitmap == null) {
			titleLayout.removeView(imageView);
			imageView = null;
		} else {
			// An existing view is reused and only its bitmap replaced, which keeps its place and
			// layout parameters.
			if (imageView != null) {
				imageView.setImageBitmap(BitmapUtil.resizedBitmap(context,
						bitmap, 64, 64));
			} else {
				imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_VERTICAL;
				// These margins are raw pixels, not converted from dp.
				params.setMargins(5, 5, 5, 5);
				imageView.setLayoutParams(params);
				imageView.setImageBitmap(BitmapUtil.resizedBitmap(context,
						bitmap, 64, 64));
				// Index 0 puts the icon before any views already in the title row.
				titleLayout.addView(imageView, 0);
			}
		}
		return this;
	}

	/**
	 * As with the resource overload, the drawable is scaled to 64 by 64 and then scaled again by
	 * the Bitmap overload.
	 */
	public BaseDialog setImageBitmap(Drawable drawable) {
		return setImageBitmap(BitmapUtil.resizedBitmap(context, drawable, 64,
				64));
	}

}
