/*
 * Builds a confirm/cancel dialog in code: an icon and title row, a scrollable message with one
 * text field below it, and a button row, then reads back what the user typed. Each constructor
 * first builds the view tree through getView, which creates the inherited title, message, icon and
 * confirm-button fields as well as the local cancel button and text field, and only then sets
 * texts and the app icon. setImageBitmap, setButtonListener and setInputTip return this so calls
 * can be chained, while setInputType and setInput return nothing. Callers attach click handlers
 * with setButtonListener and read the trimmed entry with getInput.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.util.App;
import com.util.BitmapUtil;
import com.util.DensityUtil;

/**
 * 单个输入,确定取消对话框
 */
public class SingleInputOkCancelDialog extends BaseDialog {

	/**
	 * The button for cancel
	 */
	Button cancelButton;

	/**
	 * The text input area
	 */
	private EditText editText;

	/**
	 * @param context 上下文
	 * @param theme 样式
	 * @param title 标题
	 * @param message 消息
	 * @param inputTip 输入提示文字
	 * @param okText 确定文字
	 * @param cancelText 取消文字
	 */
	public SingleInputOkCancelDialog(Context context, int theme, String title,
			String message, String inputTip, String okText, String cancelText) {
		super(context, theme);
		// Tapping outside the card cancels the dialog.
		setCanceledOnTouchOutside(true);
		this.context = context;
		// getView must run before every line below because it creates the views those lines write
		// to; with the order reversed they would dereference null fields.
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		setInputTip(inputTip);
		oKButton.setText(okText);
		cancelButton.setText(cancelText);
		// setImageBitmap resizes through the context field assigned above, so that assignment has
		// to come first; a null icon hides the image view instead.
		this.setImageBitmap(App.getAppIcon(context));
	}

	/**
	 * @param context 上下文
	 * @param title 标题
	 * @param message 消息
	 * @param inputTip 输入提示文字
	 * @param okText 确认文字
	 * @param cancelText 取消文字
	 */
	public SingleInputOkCancelDialog(Context context, String title,
			String message, String inputTip, String okText, String cancelText) {
		// Same steps as the themed constructor, only without passing a theme to the base dialog.
		super(context);
		setCanceledOnTouchOutside(true);
		this.context = context;
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		setInputTip(inputTip);
		oKButton.setText(okText);
		cancelButton.setText(cancelText);
		this.setImageBitmap(App.getAppIcon(context));
	}

	/**
	 * 得到用户输入值
	 */
	public String getInput() {
		// Leading and trailing whitespace is dropped, so "  abc " gives "abc" and an all-space
		// entry gives an empty string.
		return editText.getText().toString().trim();
	}

	/**
	 * 生成对话框界面
	 */
	protected View getView(Context context) {
		RelativeLayout rootFLayout = null;
		LinearLayout rootLayout = null;
		// 边缘
		int p = DensityUtil.dp2px(context, marginLeft);
		rootFLayout = new RelativeLayout(context);
		// The root fills the window so that the card, centred by CENTER_IN_PARENT below, sits in
		// the middle of it.
		rootFLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		rootLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(p, p, p, p);
		rootLayout.setPadding(p, p, p, p);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.setLayoutParams(params);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundDrawable(getDialogBG());
		titleLayout = new LinearLayout(context);
		LinearLayout.LayoutParams dlLLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(dlLLp);
		// The gravity still applies after setLayoutParams because the same params object already
		// attached is changed.
		dlLLp.gravity = Gravity.CENTER_VERTICAL;
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		// imageview-start
		imageView = new ImageView(context);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, logo_size),
				DensityUtil.dp2px(context, logo_size));
		imageViewParams.setMargins(0, 0, p, 0);
		imageViewParams.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(imageViewParams);
		titleLayout.addView(imageView);
		// end imageview
		// title-strart
		textViewTitle = new TextView(context);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvParams.gravity = Gravity.CENTER_VERTICAL;
		textViewTitle.setLayoutParams(tvParams);
		textViewTitle.setTextColor(Color.parseColor("#FFFFFF"));
		textViewTitle.setMinEms(10);
		// Text sizes are given in pixels that dp2px has already scaled, so setTextSize applies no
		// further scaling.
		textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 24));
		textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
		textViewTitle.getPaint().setFakeBoldText(true);
		titleLayout.addView(textViewTitle);
		rootLayout.addView(titleLayout);
		// end title
		// sroll-start
		ScrollView svScrollView = new ScrollView(context);
		// The scroll area has a fixed height of 180 dp; a long message scrolls, and the text field
		// scrolls with it.
		svScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dp2px(context, 180)));
		// sroll-middle
		LinearLayout vertical = new LinearLayout(context);
		vertical.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		vertical.setOrientation(LinearLayout.VERTICAL);
		android.widget.LinearLayout.LayoutParams veParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT);
		// 消息
		textViewMessage = new TextView(context);
		// The message and the text field share this one params object, so changing it changes
		// both.
		textViewMessage.setLayoutParams(veParams);
		textViewMessage.setTextColor(Color.parseColor("#FFFFFF"));
		textViewMessage.setMinEms(10);
		textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		// 用户输入
		editText = new EditText(context);
		editText.setLayoutParams(veParams);
		editText.setTextColor(Color.parseColor("#000000"));
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));

		vertical.addView(textViewMessage);
		vertical.addView(editText);
		svScrollView.addView(vertical);
		rootLayout.addView(svScrollView);
		// sroll-end
		// 2button-start
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonLParams.setMargins(0, p / 2, 0, 0);
		buttonLayout.setLayoutParams(buttonLParams);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		// button-start
		cancelButton = new Button(context);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				DensityUtil.dp2px(context, 50));
		// Both buttons share this params object with weight 1, so they split the row's width
		// evenly; the 5-pixel margins are not density-converted.
		buttonParams.weight = 1;
		buttonParams.setMargins(5, 5, 5, 5);
		cancelButton.setLayoutParams(buttonParams);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setSingleLine(true);
		cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 24));
		cancelButton.getPaint().setFakeBoldText(true);
		cancelButton.setBackgroundDrawable(cancleSelector());
		// Cancel is added first, so it sits at the start of the row and OK after it.
		buttonLayout.addView(cancelButton);

		oKButton = new Button(context);
		oKButton.setLayoutParams(buttonParams);
		oKButton.setPadding(0, 0, 0, 0);
		oKButton.setSingleLine(true);
		oKButton.setTextColor(Color.parseColor("#FFFFFF"));
		oKButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 24));
		oKButton.getPaint().setFakeBoldText(true);
		oKButton.setBackgroundDrawable(okSelector());

		buttonLayout.addView(oKButton);
		rootLayout.addView(buttonLayout);
		// end button
		rootFLayout.addView(rootLayout);
		return rootFLayout;
	}

	@Override
	public SingleInputOkCancelDialog setImageBitmap(Bitmap bitmap) {
		if(bitmap != null){
			// The bitmap is scaled to 64 by 64 before it is shown.
			imageView.setImageBitmap(BitmapUtil.resizedBitmap(context, bitmap, 64, 64));
			imageView.setVisibility(View.VISIBLE);
		}
		else{
			// GONE rather than INVISIBLE releases the icon's space so the title moves to the start
			// of the row.
			imageView.setVisibility(View.GONE);
		}
		return this;
	}

	@Override
	public SingleInputOkCancelDialog setButtonListener(View.OnClickListener oKListener,
			View.OnClickListener cancelListener) {
		this.oKButton.setOnClickListener(oKListener);
		this.cancelButton.setOnClickListener(cancelListener);
		return this;
	}

	public SingleInputOkCancelDialog setInputTip(String tip) {
		this.editText.setHint(tip);
		return this;
	}

	@Override
	public SingleInputOkCancelDialog setImageBitmap(int rec) {
		// The resource is resized, and the result goes through the Bitmap overload, so a null
		// result hides the icon.
		return setImageBitmap(BitmapUtil.resizedBitmap(context, rec, 64, 64));
	}

	/**
	 * 设置输入Input类型
	 * 如InputType.TYPE_CLASS_NUMBER
	 * @param inputType
	 */
	public void setInputType(int inputType){
		// Replaces the field's input type, which changes the keyboard and what the field accepts.
		this.editText.setInputType(inputType);
	}
	
	/**
	 * 设置输入内容
	 * @param text
	 */
	public void setInput(String text){
		// Replaces the current entry; getInput will then return this text trimmed.
		this.editText.setText(text);
	}
}
