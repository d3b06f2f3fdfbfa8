/*
 * Builds a centered dialog card with an icon-and-title row, a 180dp scroll area holding a message
 * and two text inputs, and a button row with cancel on the left and OK on the right. Both
 * constructors store the context, build the layout with getView, then fill the title, message,
 * hints and button labels, make both inputs numeric and load the app icon; the layout has to exist
 * first because every setter touches its views. Callers attach actions with setButtonListener and
 * read the entered values with getInputFirst and getInputSecond, which return trimmed text.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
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
import com.util.DensityUtil;

public class InputOkCancelDialog extends BaseDialog{
	/**
	 * Declared here, while oKButton, the title and message views and the icon view are inherited;
	 * getView creates all of them.
	 */
	Button			cancelButton;
	/**
	 * Typed as TextView but assigned EditText instances in getView, which makes the fields
	 * editable and lets setInputType restrict the keyboard.
	 */
	private TextView	editTextFisrt;
	private TextView	editTextSecond;

	/**
	 * 在代码实例化的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param style
	 *            自定义的 Dialog 样式
	 * @param title
	 *            提示文本
	 * @param message
	 *            提示文本
	 * */
	public InputOkCancelDialog(Context context, int style, String title, String message, String one, String second, String ok, String cancel){
		super(context, style);
		// Stored before getView runs, so the field is already set while the layout is built.
		this.context = context;
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));

		textViewTitle.setText(title);
		textViewMessage.setText(message);
		setInputTip(one, second);
		// Both inputs default to TYPE_CLASS_NUMBER, plain digits without sign or decimal flags;
		// calling setInputTypeFirst afterwards changes this.
		setInputTypeFirst(InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_NUMBER);
		oKButton.setText(ok);
		cancelButton.setText(cancel);
		// The icon fills the ImageView at the start of the title row.
		setImageBitmap(App.getAppIcon(context));
	}

	/**
	 * 使用默认样式的构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            提示文本
	 * @param message
	 *            提示文本
	 * */
	public InputOkCancelDialog(Context context, String title, String message, String one, String second, String ok, String cancel){
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));

		textViewTitle.setText(title);
		textViewMessage.setText(message);
		setInputTip(one, second);
		setInputTypeFirst(InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_NUMBER);
		oKButton.setText(ok);
		cancelButton.setText(cancel);
		setImageBitmap(App.getAppIcon(context));
	}

	/**
	 * 初始化 View 对象
	 */
	private View getView(Context context) {
		View view = null;
		// One spacing value, marginLeft converted from dp, serves as the card's outer margin, its
		// inner padding, the gap after the icon and, halved, the gap above the buttons.
		int pubHSpace = DensityUtil.dp2px(context, marginLeft);

		RelativeLayout ImageViewContaine = new RelativeLayout(context);
		ImageViewContaine.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

			LinearLayout back = new LinearLayout(context);
				RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
				relativeParams.setMargins(pubHSpace, pubHSpace, pubHSpace, pubHSpace);
				back.setPadding(pubHSpace, pubHSpace, pubHSpace, pubHSpace);
				relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			back.setLayoutParams(relativeParams);
			back.setGravity(Gravity.CENTER);

			back.setOrientation(LinearLayout.VERTICAL);
			back.setBackgroundDrawable(getDialogBG());

			{
				titleLayout = new LinearLayout(context);
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				linearParams.gravity = Gravity.CENTER_VERTICAL;
				titleLayout.setLayoutParams(linearParams);
				titleLayout.setOrientation(LinearLayout.HORIZONTAL);

				{
					imageView = new ImageView(context);
					// Square icon of logo_size dp, centered vertically against the title text.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, logo_size), DensityUtil.dp2px(context, logo_size));
					layoutParams.gravity = Gravity.CENTER_VERTICAL;
					layoutParams.setMargins(0, 0, pubHSpace, 0);
					imageView.setLayoutParams(layoutParams);
					titleLayout.addView(imageView);

					layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					textViewTitle = new TextView(context);
					textViewTitle.setLayoutParams(layoutParams);
					textViewTitle.setTextColor(Color.parseColor("#FFFFFF"));
					textViewTitle.setMinEms(10);
					// 24dp converted to px, so the title ignores the user's font scale; fake bold
					// thickens it without a bold typeface.
					textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 24));
					textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
					textViewTitle.getPaint().setFakeBoldText(true);
					titleLayout.addView(textViewTitle);
				}
			}
			back.addView(titleLayout);
				ScrollView scrollView = new ScrollView(context);
				// Fixed 180dp height: a long message and the two inputs scroll inside it instead
				// of pushing the buttons off screen.
				LinearLayout.LayoutParams sLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dp2px(context, 180));
				scrollView.setLayoutParams(sLinearParams);

				{
					LinearLayout linearLayout = new LinearLayout(context);
					sLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					linearLayout.setLayoutParams(sLinearParams);
					linearLayout.setOrientation(LinearLayout.VERTICAL);
					{
						// One params object is shared by the message and both inputs, so each
						// spans the full width of the scrolling column.
						LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
						textViewMessage = new TextView(context);
						
						textViewMessage.setLayoutParams(linearParams);
						textViewMessage.setTextColor(Color.parseColor("#FFFFFF"));
						textViewMessage.setMinEms(10);
						textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 18));
						
						editTextFisrt = new EditText(context);
						editTextFisrt.setLayoutParams(linearParams);
						editTextFisrt.setTextColor(Color.parseColor("#000000"));
						editTextFisrt.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 18));
						
						editTextSecond = new EditText(context);
						editTextSecond.setLayoutParams(linearParams);
						editTextSecond.setTextColor(Color.parseColor("#000000"));
						editTextSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 18));
						
						linearLayout.addView(textViewMessage);
						linearLayout.addView(editTextFisrt);
						linearLayout.addView(editTextSecond);
						scrollView.addView(linearLayout);
					}
				}

				back.addView(scrollView);

				LinearLayout ButtonLayout = new LinearLayout(context);
				LinearLayout.LayoutParams buttonLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					buttonLParams.setMargins(0, pubHSpace / 2, 0, 0);
				ButtonLayout.setLayoutParams(buttonLParams);
				ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

				{
					// Added first, so cancel sits on the left and OK on the right.
					cancelButton = new Button(context);
					LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 50));
					// Both buttons share this params object; WRAP_CONTENT width with weight 1 on
					// each splits the row's spare width evenly between them.
					buttonParams.weight = 1;
					buttonParams.setMargins(5, 0, 5, 0);
					cancelButton.setLayoutParams(buttonParams);
					cancelButton.setPadding(0, 0, 0, 0);
					cancelButton.setSingleLine(true);
					cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
					cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 24));
					cancelButton.getPaint().setFakeBoldText(true);
					cancelButton.setBackgroundDrawable(cancleSelector());
					ButtonLayout.addView(cancelButton);

					oKButton = new Button(context);
					oKButton.setLayoutParams(buttonParams);
					oKButton.setPadding(0, 0, 0, 0);
					oKButton.setSingleLine(true);
					oKButton.setTextColor(Color.parseColor("#FFFFFF"));
					oKButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 24));
					oKButton.getPaint().setFakeBoldText(true);
					oKButton.setBackgroundDrawable(okSelector());
					ButtonLayout.addView(oKButton);
				}
				back.addView(ButtonLayout);
			ImageViewContaine.addView(back);
		view = ImageViewContaine;

		return view;
	}
	
	public String getInputFirst()
	{
		// Trims leading and trailing whitespace, so an empty or blank field yields an empty
		// string.
		return editTextFisrt.getText().toString().trim();
	}
	
	public String getInputSecond()
	{
		return editTextSecond.getText().toString().trim();
	}
	
	@Override
	public InputOkCancelDialog setButtonListener(android.view.View.OnClickListener okListener, android.view.View.OnClickListener cancelListener)
	{
		oKButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);
		return this;
	}

	/**
	 * Puts a starting value in the field; unlike the hint from setInputTip, getInputFirst returns
	 * it unless the user edits it.
	 */
	public void setInputFirst(String defaultInput)
	{
		editTextFisrt.setText(defaultInput);
	}

	public void setInputSecond(String defaultInput)
	{
		editTextSecond.setText(defaultInput);
	}

	/**
	 * Hints show only while a field is empty and are never returned by the getters.
	 */
	public InputOkCancelDialog setInputTip(String tip1, String tip2)
	{
		editTextFisrt.setHint(tip1);
		editTextSecond.setHint(tip2);
		return this;
	}

	/**
	 * Sets both fields: the first argument goes to the first input, the second to the second; each
	 * takes InputType constants.
	 */
	public void setInputTypeFirst(int inputType1, int inputType2)
	{
		editTextFisrt.setInputType(inputType1);
		editTextSecond.setInputType(inputType2);
	}

}
