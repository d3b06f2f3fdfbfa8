/*
 * Builds a single-button notice dialog in code: a card holding an icon-and-title row, a
 * fixed-height scrolling message area and one OK button. Each constructor calls getView before
 * setting the texts and the app icon, because getView creates the title, message and button views
 * those calls use. Apart from the OK button, the dialog can be closed by tapping outside it, which
 * each constructor enables.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.util.App;
import com.util.DensityUtil;

public class OkDialog extends BaseDialog {

	
	public OkDialog(Context context, int theme, String title,
			String message, String okString) {
		super(context, theme);
		// Tapping outside the dialog window cancels it.
		setCanceledOnTouchOutside(true);
		// getView creates textViewTitle, textViewMessage and oKButton, so it has to run before
		// they are given text.
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		oKButton.setText(okString);
		setImageBitmap(App.getAppIcon(context));
	}
	public OkDialog(Context context, String title,
			String message, String okString) {
		super(context);
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		oKButton.setText(okString);
		setImageBitmap(App.getAppIcon(context));
	}
	
	protected View getView(Context context){
		
		// One pixel value serves as the card's outer margin, inner padding and the icon's right
		// margin, and half of it is the button row's top gap.
		int margin = DensityUtil.dp2px(context, marginLeft);
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the root fills the dialog's content area so
		// the wrapping card can be centred in it.
		FrameLayout.LayoutParams FParams= new FrameLayout.LayoutParams(-1, -1);
		relativeLayout.setLayoutParams(FParams);
		
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(-2, -2);
		rParams.setMargins(margin, margin, margin, margin);
		linearLayout.setPadding(margin, margin, margin, margin);
		// Centres the card in the full-screen root.
		rParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		linearLayout.setLayoutParams(rParams);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
	
		linearLayout.setBackgroundDrawable(getDialogBG());
		{
			titleLayout = new LinearLayout(context);
			LinearLayout.LayoutParams LParams= new LinearLayout.LayoutParams(-1, -2);
			LParams.gravity = Gravity.CENTER_VERTICAL;
			titleLayout.setLayoutParams(LParams);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);

			imageView = new ImageView(context);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, logo_size), DensityUtil.dp2px(context, logo_size));
			lParams.gravity = Gravity.CENTER_VERTICAL;
			// The right margin keeps the icon apart from the title text.
			lParams.setMargins(0, 0, margin, 0);
			imageView.setLayoutParams(lParams);
			titleLayout.addView(imageView);
			//标题
			textViewTitle = new TextView(context);
			LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(-1, -2); //标题
			textViewParams.gravity = Gravity.CENTER_VERTICAL;
			textViewTitle.setLayoutParams(textViewParams);
			textViewTitle.setTextColor(Color.parseColor("#FFFFFF"));
			textViewTitle.setMinEms(10);
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dp2px result is applied as a pixel
			// size.
			textViewTitle.setTextSize(0, DensityUtil.dp2px(context, 24));
			// Aligns the text to the left inside the title view; the view's own place in the row
			// is still centred vertically by textViewParams.gravity.
			textViewTitle.setGravity(Gravity.LEFT);
			textViewTitle.getPaint().setFakeBoldText(true);
			
			titleLayout.addView(textViewTitle);
			linearLayout.addView(titleLayout);
		}
		
		{
			ScrollView scrollView = new ScrollView(context);
			// The scrolling area is always 180dp tall, so long messages scroll inside it and short
			// ones leave blank space.
			LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
					-1, DensityUtil.dp2px(context, 180)); //ScrollView  
			scrollView.setLayoutParams(scParams);
			
			LinearLayout tempLayout = new LinearLayout(context);
			LinearLayout.LayoutParams tLParams = new LinearLayout.LayoutParams(-1, -2); //内部Layout
			tempLayout.setLayoutParams(tLParams);
			tempLayout.setOrientation(LinearLayout.VERTICAL);

			textViewMessage = new TextView(context);
			LinearLayout.LayoutParams messagesParams = new LinearLayout.LayoutParams(
					-1, -1); //文本内容
			textViewMessage.setLayoutParams(messagesParams);
			textViewMessage.setTextColor(Color.parseColor("#FFFFFF"));
			textViewMessage.setMinEms(10);
			textViewMessage.setTextSize(0, DensityUtil.dp2px(context, 18));
			tempLayout.addView(textViewMessage);
			
			scrollView.addView(tempLayout);
			linearLayout.addView(scrollView);
		}
		{
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
					-1, -2); //按钮行
			// Integer division: an odd margin such as 25 gives a 12-pixel gap.
			scParams.setMargins(0, margin/2, 0, 0);
			layout.setLayoutParams(scParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);

			// With a single child, weight 1 lets the OK button take the full row width minus its
			// 5-pixel side margins.
			LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(-2, DensityUtil.dp2px(context, 50));
			mmParams.weight = 1;
			mmParams.setMargins(5, 0, 5, 0);
			oKButton = new Button(context);
			oKButton.setLayoutParams(mmParams);
			oKButton.setPadding(0, 0, 0, 0);
			oKButton.setSingleLine(true);
			oKButton.setTextColor(Color.parseColor("#FFFFFF"));
			oKButton.setTextSize(0, DensityUtil.dp2px(context, 24));
			oKButton.getPaint().setFakeBoldText(true);
			oKButton.setBackgroundDrawable(okSelector());
			layout.addView(oKButton);
			
			linearLayout.addView(layout );
		}
		
		relativeLayout.addView(linearLayout);
		return relativeLayout;
	}
}
