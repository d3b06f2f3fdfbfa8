/*
 * Builds a two-button confirm dialog as a view tree in code: an icon and title row, a fixed-height
 * scrolling message, then cancel and OK buttons in one row. Each constructor installs the tree
 * from getView before setting the title, message, button texts and app icon, because getView is
 * where those views are created. Click handling is attached afterwards through setButtonListener,
 * which returns the dialog for chaining.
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

public class OkCancleDialog extends BaseDialog {

	/**
	 * Created by getView; null until the constructor has installed the content view.
	 */
	Button cancelButton;
	
	public OkCancleDialog(Context context, int theme, String title,
			String message, String okString, String cancelString) {
		super(context, theme);
		// Tapping outside the dialog window cancels it.
		setCanceledOnTouchOutside(true);
		// Must come before the setText calls below, since getView creates textViewTitle,
		// textViewMessage, oKButton and cancelButton.
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		oKButton.setText(okString);
		cancelButton.setText(cancelString);
		setImageBitmap(App.getAppIcon(context));
	}
	public OkCancleDialog(Context context, String title,
			String message, String okString, String cancelString) {
		super(context);
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		oKButton.setText(okString);
		cancelButton.setText(cancelString);
		setImageBitmap(App.getAppIcon(context));
	}
	protected View getView(Context context){
		// One pixel value serves as the card's outer margin, inner padding and the icon's right
		// margin, and half of it is the button row's top gap.
		int margin = DensityUtil.dp2px(context, marginLeft);
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT; the root fills the dialog's content area so
		// the wrapping card has room to be centred.
		FrameLayout.LayoutParams FParams= new FrameLayout.LayoutParams(-1, -1);
		relativeLayout.setLayoutParams(FParams);
		
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(-2, -2);
		rParams.setMargins(margin, margin, margin, margin);
		linearLayout.setPadding(margin, margin, margin, margin);
		// The card is centred in the root.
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
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dp2px result is used as a pixel size
			// with no further scaling.
			textViewTitle.setTextSize(0, DensityUtil.dp2px(context, 24));
			textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
			textViewTitle.getPaint().setFakeBoldText(true);
			
			titleLayout.addView(textViewTitle);
			linearLayout.addView(titleLayout);
		}
		{
			ScrollView scrollView = new ScrollView(context);
			// The scrolling area is always 180dp tall, so long messages scroll and short ones
			// leave blank space below.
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

			// Added before OK, so cancel sits on the left of the row.
			cancelButton = new Button(context);
			// Shared by both buttons: width wraps but weight 1 each splits the row's spare width
			// equally; the 5-pixel side margins are raw pixels.
			LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(-2, DensityUtil.dp2px(context, 50));
			mmParams.weight = 1;
			mmParams.setMargins(5, 0, 5, 0);
			cancelButton.setLayoutParams(mmParams);
			cancelButton.setPadding(0, 0, 0, 0);
			cancelButton.setSingleLine(true);
			cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
			cancelButton.setTextSize(0, DensityUtil.dp2px(context, 24));
			cancelButton.getPaint().setFakeBoldText(true);
			// Cancel and OK take different selectors, so they can differ in colour.
			cancelButton.setBackgroundDrawable(cancleSelector());
			layout.addView(cancelButton);
			
			oKButton = new Button(context);
			oKButton.setLayoutParams(mmParams);
			oKButton.setPadding(0, 0, 0, 0);
			oKButton.setSingleLine(true);
			oKButton.setTextColor(Color.parseColor("#FFFFFF"));
			oKButton.setTextSize(0, DensityUtil.dp2px(context, 24));
			oKButton.getPaint().setFakeBoldText(true);
			oKButton.setBackgroundDrawable(okSelector());
			layout.addView(oKButton);
			
			linearLayout.addView(layout);
		}

		relativeLayout.addView(linearLayout);
		return relativeLayout;
	}

	@Override
	public OkCancleDialog setButtonListener(
			android.view.View.OnClickListener listeneOK,
			android.view.View.OnClickListener listeneCancel) {
		// Each listener is bound to its own button; the dialog itself is returned so setup can
		// continue in one expression.
		oKButton.setOnClickListener(listeneOK);
		cancelButton.setOnClickListener(listeneCancel);
		return this;
	}

}
