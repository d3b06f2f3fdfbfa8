/*
 * Shows an app-update prompt built in code: an icon and title row, a scrollable area with a
 * version line, the update type with original and actual sizes, a content heading with the update
 * notes, and a cancel/upgrade button row. Each constructor builds the view tree with getView
 * first, which creates the inherited and private text views, and then initView fills them from an
 * UpdateInfo with Chinese or English labels. For a full update only the download size is shown;
 * for any other type the original size is struck through and followed by the actual size and the
 * bytes saved. Clicks are routed to the handlers given to setButtonListener.
 */
package com.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.entity.UpdateInfo;
import com.util.App;
import com.util.DensityUtil;
import com.util.NumberUtil;

/**
 * 升级对话框
 */
public class UpdateMessageDialog extends BaseDialog {
	/**
	 * 升级类型文本框
	 */
	private TextView textViewType;
	/**
	 * 原始文件大小
	 */
	private TextView textViewSizeOriginal;
	/**
	 * 文件大小
	 */
	private TextView textViewSize;

	/**
	 * Heading above the update notes; getView gives it a Chinese label and initView replaces it in
	 * either language.
	 */
	private TextView contentTitle;
	/**
	 * Version line at the top of the scroll area, filled by initView.
	 */
	private TextView textViewTop;

	/**
	 * The button for cancel
	 */
	Button cancelButton;

	/**
	 * mUpdateInfo and its update type must not be null, because initView calls methods on both
	 * without checking.
	 */
	public UpdateMessageDialog(Context context, int theme, UpdateInfo mUpdateInfo, boolean isChinese) {
		super(context, theme);
		setCanceledOnTouchOutside(true);
		// getView has to run before initView, which writes to the views it creates.
		setContentView(getView(context));
		initView(mUpdateInfo,isChinese);
	}

	public UpdateMessageDialog(Context context,UpdateInfo mUpdateInfo, boolean isChinese) {
		super(context);
		setCanceledOnTouchOutside(true);
		setContentView(getView(context));
		initView(mUpdateInfo,isChinese);
	}

	private void initView(UpdateInfo mUpdateInfo, boolean isChinese){
			// The flag only picks the fixed labels; version name, notes and sizes come from
			// mUpdateInfo in both branches.
			if(isChinese){
				textViewTitle.setText("更新提示");
				textViewTop.setText(mUpdateInfo.getVersionName()+"版本更新了!");
				// The Chinese branch shows the update type string as given, followed by a colon.
				textViewType.setText(mUpdateInfo.getUpdateType()+":");
				contentTitle.setText("更新内容:");
				// Only an exact match with the full-update literal counts as a full update; any
				// other string is handled as incremental.
				if(mUpdateInfo.getUpdateType().equals("完整更新")){
					// Clearing the original size means no struck-through value appears for a full
					// update.
					this.textViewSizeOriginal.setText("");
					this.textViewSize.setText(NumberUtil.byteFormat(mUpdateInfo.getSize()));
				}
				else{
					textViewSizeOriginal.setText(NumberUtil.byteFormat(mUpdateInfo.getSizeOriginal()));
					// The saving is original minus actual size, e.g. 10,000,000 and 4,000,000
					// bytes give 6,000,000 bytes, each formatted by byteFormat; if the actual size
					// exceeds the original the difference is negative.
					textViewSize.setText(NumberUtil.byteFormat(mUpdateInfo.getSize())+",节省了"+NumberUtil.byteFormat(mUpdateInfo.getSizeOriginal()-mUpdateInfo.getSize()));
				}
				textViewMessage.setText(mUpdateInfo.getUpdateContent());
				oKButton.setText("升级");
				cancelButton.setText("取消");
				// Both branches end with the app icon, which the base dialog's setImageBitmap puts
				// in the title row.
				setImageBitmap(App.getAppIcon(context));
			}
			else{
				textViewTitle.setText("New Version Available");
				textViewTop.setText("Version "+mUpdateInfo.getVersionName()+" is released!");
				// Unlike the Chinese branch, the type is mapped: the full-update literal becomes
				// "Full patch:", and every other value becomes "incremental patch:".
				textViewType.setText(mUpdateInfo.getUpdateType().equals("完整更新") ? "Full patch:" : "incremental patch:");
				contentTitle.setText("Patch features:");
				if(mUpdateInfo.getUpdateType().equals("完整更新")){
					this.textViewSizeOriginal.setText("");
					this.textViewSize.setText(NumberUtil.byteFormat(mUpdateInfo.getSize()));
				}
				else{
					textViewSizeOriginal.setText(NumberUtil.byteFormat(mUpdateInfo.getSizeOriginal()));
					// Same arithmetic as the Chinese branch, joined with the English ",saved"
					// label.
					textViewSize.setText(NumberUtil.byteFormat(mUpdateInfo.getSize())+",saved"+NumberUtil.byteFormat(mUpdateInfo.getSizeOriginal()-mUpdateInfo.getSize()));
				}
				textViewMessage.setText(mUpdateInfo.getUpdateContent());
				oKButton.setText("Update");
				cancelButton.setText("Cancel");
				setImageBitmap(App.getAppIcon(context));
			}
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
		rootFLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		// A transparent root leaves only the card's own background visible.
		rootFLayout.setBackgroundColor(Color.TRANSPARENT);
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
		// The gravity still applies after setLayoutParams because the attached params object is
		// changed in place.
		dlLLp.gravity = Gravity.CENTER_VERTICAL;
		// imageview-start
		imageView = new ImageView(context);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, logo_size),
				DensityUtil.dp2px(context, logo_size));
		imageViewParams.gravity = Gravity.CENTER_VERTICAL;
		imageViewParams.setMargins(0, 0, p, 0);
		imageView.setLayoutParams(imageViewParams);
		// end imageview
		titleLayout.addView(imageView);
		// title-strart
		textViewTitle = new TextView(context);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// These title margins use marginLeft and marginRight as raw pixels, while p above was
		// converted with dp2px.
		tvParams.setMargins(marginLeft, 0, marginRight, 0);
		tvParams.gravity = Gravity.CENTER_VERTICAL;
		textViewTitle.setLayoutParams(tvParams);
		textViewTitle.setTextColor(Color.parseColor("#FFFFFF"));
		textViewTitle.setMinEms(10);
		textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 24));
		textViewTitle.setGravity(Gravity.CENTER_VERTICAL);
		textViewTitle.getPaint().setFakeBoldText(true);
		titleLayout.addView(textViewTitle);
		rootLayout.addView(titleLayout);
		// end title
		// sroll-start
		ScrollView svScrollView = new ScrollView(context);
		// The scroll area has a fixed height of 180 dp, so long notes scroll inside it.
		svScrollView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dp2px(context, 180)));
		// sroll-middle
		LinearLayout vertical = new LinearLayout(context);
		vertical.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		vertical.setOrientation(LinearLayout.VERTICAL);

		// top 提示
		textViewTop = new TextView(context);
		LinearLayout.LayoutParams topP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topP.setMargins(p, 0, p, 0);
		textViewTop.setLayoutParams(topP);
		textViewTop.setTextColor(Color.parseColor("#FFFFFF"));
		textViewTop.setMinEms(10);
		textViewTop.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		vertical.addView(textViewTop);

		// 升级类型，原始大小，升级大小
		LinearLayout sizeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		sizeLayout.setLayoutParams(slp);
		sizeLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Setting margins after setLayoutParams still works because slp is the attached object.
		slp.setMargins(p, 0, p, 0);
		// 升级类型
		LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// typeParams is shared by the type, original-size and size views, giving each a 5 dp gap
		// on its end side.
		typeParams.setMargins(0, 0, DensityUtil.dp2px(context, 5), 0);
		textViewType = new TextView(context);
		textViewType.setLayoutParams(typeParams);
		textViewType.setTextColor(Color.parseColor("#FFFFFF"));
		textViewType.setSingleLine(true);
		textViewType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		sizeLayout.addView(textViewType);
		// 原始大小
		textViewSizeOriginal = new TextView(context);
		textViewSizeOriginal.setLayoutParams(typeParams);
		textViewSizeOriginal.setTextColor(Color.parseColor("#727171"));
		textViewSizeOriginal.setSingleLine(true);
		textViewSizeOriginal.getPaint().setAntiAlias(true);
		// The strike-through flag is added to the paint's flags, keeping the anti-alias flag set on
		// the line above.
		textViewSizeOriginal.getPaint().setFlags(textViewSizeOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		textViewSizeOriginal.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		sizeLayout.addView(textViewSizeOriginal);
		// 实际大小
		textViewSize = new TextView(context);
		textViewSize.setSingleLine(true);
		textViewSize.setLayoutParams(typeParams);
		textViewSize.setTextColor(Color.parseColor("#FFFFFF"));
		textViewSize.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		sizeLayout.addView(textViewSize);
		vertical.addView(sizeLayout);

		// 更新内容
		contentTitle = new TextView(context);
		LinearLayout.LayoutParams contentP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentP.setMargins(p, 0, p, 0);
		contentTitle.setLayoutParams(contentP);
		contentTitle.setTextColor(Color.parseColor("#FFFFFF"));
		contentTitle.setMinEms(10);
		contentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		// Placeholder only; initView overwrites it in both languages.
		contentTitle.setText("更新内容:");
		vertical.addView(contentTitle);

		// 消息
		textViewMessage = new TextView(context);
		android.widget.LinearLayout.LayoutParams veParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT);
		textViewMessage.setLayoutParams(veParams);
		textViewMessage.setTextColor(Color.parseColor("#FFFFFF"));
		textViewMessage.setMinEms(10);
		textViewMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 18));
		vertical.addView(textViewMessage);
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
		// Both buttons share these params with weight 1, so they take equal shares of the row.
		buttonParams.weight = 1;
		buttonParams.setMargins(5, 0, 5, 0);
		cancelButton.setLayoutParams(buttonParams);
		cancelButton.setPadding(0, 0, 0, 0);
		cancelButton.setSingleLine(true);
		cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DensityUtil.dp2px(context, 24));
		cancelButton.getPaint().setFakeBoldText(true);
		cancelButton.setBackgroundDrawable(cancleSelector());
		// Cancel is added first, so it sits at the start of the row and upgrade after it.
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
	public UpdateMessageDialog setButtonListener(View.OnClickListener oKListener,
			View.OnClickListener cancelListener) {
		// Clicks go straight to the given listeners.
		this.oKButton.setOnClickListener(oKListener);
		this.cancelButton.setOnClickListener(cancelListener);
		return this;
	}

}
