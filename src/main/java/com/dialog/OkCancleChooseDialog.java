/*
 * Builds a confirm dialog entirely in code: a card holding an icon-and-title row, a fixed-height
 * scrolling message area that can also hold a caller-supplied LinearLayout, and a row with cancel
 * and OK buttons. Each constructor stores the optional content first, then installs the tree built
 * by getView, then fills in the texts and the app icon. That order matters because getView reads
 * content and creates the title, message and button views that the later calls write to. Callers
 * attach click handlers through setButtonListener after construction, and newBtnSelector with
 * BtnDrawable builds a press-sensitive flat-colour button background.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;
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

public class OkCancleChooseDialog extends BaseDialog {

	/**
	 * Created by getView, so it is only usable once the constructor has installed the content
	 * view.
	 */
	Button cancelButton;
	/**
	 * Optional extra view shown under the message; only the constructor taking a LinearLayout sets
	 * it, otherwise it stays null and getView skips it.
	 */
	private LinearLayout content;

	public OkCancleChooseDialog(Context context, int theme, String title,
			String message, String okString, String cancelString) {
		super(context, theme);
		// Tapping outside the dialog window cancels it.
		setCanceledOnTouchOutside(true);
		// getView creates textViewTitle, textViewMessage, oKButton and cancelButton, so it must
		// run before the setText calls below that act on them.
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		oKButton.setText(okString);
		cancelButton.setText(cancelString);
		setImageBitmap(App.getAppIcon(context));
	}
	public OkCancleChooseDialog(Context context, String title,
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
	public OkCancleChooseDialog(Context context,String title,
								String message, String okString, String cancelString, LinearLayout content) {
		super(context);
		// Must be assigned before getView runs, since getView reads content to decide whether to
		// add it to the scrolling area.
		this.content=content;
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));
		textViewTitle.setText(title);
		textViewMessage.setText(message);
		oKButton.setText(okString);
		cancelButton.setText(cancelString);
		setImageBitmap(App.getAppIcon(context));
	}

	/**
	 * Returns the LinearLayout given to the constructor, or null when one of the other
	 * constructors was used.
	 */
	public LinearLayout getContent() {
		return content;
	}

	protected View getView(Context context){
		// One pixel value serves as the card's outer margin, its inner padding, the icon's right
		// margin and, halved, the button row's top gap.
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
		// Centres the card within the full-screen root.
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
			// The icon is a square whose side is logo_size converted by dp2px.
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
			// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size returned by dp2px is applied
			// as is.
			textViewTitle.setTextSize(0, DensityUtil.dp2px(context, 24));
			textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
			textViewTitle.getPaint().setFakeBoldText(true);
			titleLayout.addView(textViewTitle);
			linearLayout.addView(titleLayout);
		}
		{
			ScrollView scrollView = new ScrollView(context);
			// The message area has a fixed 180dp height, so a long message plus content scrolls
			// inside it while a short one still leaves that space.
			LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
					-1, DensityUtil.dp2px(context, 180)); //ScrollView   
			scrollView.setLayoutParams(scParams);
			
			LinearLayout tempLayout = new LinearLayout(context);
			LinearLayout.LayoutParams tLParams = new LinearLayout.LayoutParams(-1, -2); //内部Layout
			tempLayout.setLayoutParams(tLParams);
			tempLayout.setOrientation(LinearLayout.VERTICAL);

			textViewMessage = new TextView(context);
			LinearLayout.LayoutParams messagesParams = new LinearLayout.LayoutParams(
					-1, -2); //文本内容
			textViewMessage.setLayoutParams(messagesParams);
			textViewMessage.setTextColor(Color.parseColor("#FFFFFF"));
			textViewMessage.setMinEms(10);
			textViewMessage.setTextSize(0, DensityUtil.dp2px(context, 18));
			tempLayout.addView(textViewMessage);
			if(content!=null)
			{
				// Reuses the message's params object, so the content is full width with wrapping
				// height and stacks directly under the message text.
				content.setLayoutParams(messagesParams);
				tempLayout.addView(content);
			}

			scrollView.addView(tempLayout);
			linearLayout.addView(scrollView);
		}
		{
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(
					-1, -2); //按钮行
			// Integer division: an odd margin such as 25 gives a 12-pixel gap above the buttons.
			scParams.setMargins(0, margin/2, 0, 0);
			layout.setLayoutParams(scParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);

			// Cancel is added to the row before OK, so it sits on the left.
			cancelButton = new Button(context);
			// Both buttons share these params: width wraps but each has weight 1, so they split
			// the row's spare width equally; the 5-pixel side margins are raw pixels, not
			// converted from dp.
			LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(-2, DensityUtil.dp2px(context, 50));
			mmParams.weight = 1;
			mmParams.setMargins(5, 0, 5, 0);
			cancelButton.setLayoutParams(mmParams);
			cancelButton.setPadding(0, 0, 0, 0);
			cancelButton.setSingleLine(true);
			cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
			cancelButton.setTextSize(0, DensityUtil.dp2px(context, 24));
			cancelButton.getPaint().setFakeBoldText(true);
			cancelButton.setBackgroundDrawable(cancleSelector());
			layout.addView(cancelButton);
			
			oKButton = new Button(context);
			// Same params object as the cancel button, keeping both buttons the same height and
			// weight.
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

	/**
	 * Pairs two BtnDrawables: btnColor for the normal state and bkColor while the button is
	 * pressed.
	 */
	public StateListDrawable newBtnSelector(Context context,boolean isLeft,int btnColor,int bkColor) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		BtnDrawable normalDrawable = new BtnDrawable(isLeft, btnColor);
		BtnDrawable pressDrawable = new BtnDrawable(isLeft, bkColor);
		// StateListDrawable uses the first entry whose states match, and the empty set matches
		// every state, so the pressed entry must be added first or it would never show.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed}, pressDrawable);
		stateListDrawable.addState(new int[] {}, normalDrawable);
		return stateListDrawable;
}
	/**
	 * Fills its whole bounds with a single solid colour, with no border or rounding.
	 */
	class BtnDrawable extends  android.graphics.drawable.Drawable {
		private boolean isLeftButton;
		private int color;
		private Paint paint ;
		public BtnDrawable(boolean isLeft,int btnColor) {
			color = btnColor;
			paint = new Paint ();
			paint.setColor(btnColor);
			paint.setStrokeWidth(1);
			paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			isLeftButton = isLeft;
		}
		
		@Override
		public int getOpacity() {
			return 0;
		}
		@Override
		public void setAlpha(int alpha) {
		}
		/**
		 * Alpha and colour filters are ignored, so the drawn colour stays the one given to the
		 * constructor.
		 */
		@Override
		public void setColorFilter(ColorFilter cf) {
		}
		@Override
		public void draw(Canvas canvas) {
			// Colour and style are reapplied on every draw, so each frame paints the constructor's
			// colour over the full current bounds.
			paint.setColor(color);
			paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
			RectF r = new RectF (getBounds());
			canvas.drawRect(r, paint );
		}
		
	}
	/**
	 * Returning this lets the call be chained right after the constructor; it must follow
	 * construction because the buttons exist only once getView has run.
	 */
	@Override
	public OkCancleChooseDialog setButtonListener(
			android.view.View.OnClickListener listeneOK,
			android.view.View.OnClickListener listeneCancel) {
		oKButton.setOnClickListener(listeneOK);
		cancelButton.setOnClickListener(listeneCancel);
		return this;
	}

}
