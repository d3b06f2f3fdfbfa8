package com.solvefen;

import com.zenlanex.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dialog.DownLoadProgressDialog;
import com.dialog.OkCancleDialog;
import com.entity.UpdateInfo;
import com.interfaces.AfterUpdateInterface;
import com.util.App;
import com.util.BitmapUtil;
import com.util.DensityUtil;
import com.util.ScreenCalUtil;
import com.util.UpdateManager;
import com.util.UpdateManager.UpdateCallback;
import com.util.XLog;

/**
 * 含有自动更新检测的Activity
 */
public class UpdateCheckActivity extends BaseUpdateActivity implements
		AfterUpdateInterface {

	/**
	 * Also used as the log tag by the callback and the handler.
	 */
	protected static final String TAG = UpdateCheckActivity.class
			.getSimpleName();

	private RelativeLayout rootLayout;// 根布局
	private ImageView appIconView;// 应用图标
	private TextView appNameView;// 应用名称标题
	private TextView urlView;// 网站
	private TextView copyrightView;// 版权信息
	private TextView versionLabelView;// 当前版本号
	private TextView versionView;// 当前版本内容
	/**
	 * Set by the handler when message 7 carries an object, and read again when a retry posts 7
	 * without one.
	 */
	protected UpdateInfo updateInfo;// 版本更新信息
	protected boolean hasUpdate = false;// 是否有更新标识
	private UpdateBroadcastReceiver receiver;// 广播接收器
	private ImageView loadingBgView;// 加载条背景
	private TextView loadingText;// 加载信息
	private RelativeLayout loadingLayout;// 加载块布局
	private ImageView loadingAnimView;// 加载动画（点点）
	/**
	 * Shared by the activity, the callback and the handler, each of which re-points it at the file
	 * it needs (version_pro or updateTime_pro) before reading, so its value depends on the last
	 * caller.
	 */
	SharedPreferences prefs;
	/**
	 * Update time last read by checkDBUpdateCompleted from updateTime_pro, or empty when none is
	 * stored.
	 */
	String savedUpdateTime;
	/**
	 * Filled by hasVersionChanged; the handler's case 4 writes it back to preferences, so that
	 * check must run first.
	 */
	protected String currentVersion;// 当前版本号
	// 加载动画（点点）图片数据
	private String loadingImageData = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAYAAABzenr0AAAABHNCSVQICAgIfAhkiAAAApxJREFUWIXVlllv01AQhb+bJk2hpSyiVCCBoBSEeOD//wjES58QIMSarirQlix2PDzMmcYNSessKGKk0XWce33OnFls+N/NzNIs52tz4FBfGAFFv7QwArLFKQAkoDFLHcyDQFPrVDaRfIo0HGAZWMVVyAE7Z5ZSMVcCAq/J43oFWNfaBQq5mVlKKdmYx01GwMwCuKYzDa2rwAZwoN+ZvK9zxVUkriRQkj2Am3jEy3j094GW/usBHVyNbhUSlxIogS8JcAWPOvwO8AjYBY6BM3kUdxevi+kIlMAj8lXgNnAXuIdH/1KgLWAfOBRggafCVBAjSVQhkERgBVjDc/4EeIpH/0yAn4H3OpfjtZDLk5kxikSVIlzSvlBgE9gGXgGPcTWuA7dE5DdworWLp6NgTBouEChNtGizyPsacFNgD6TAFp6CpvYB/ACO5D08BX28MHMzK4AL6aiXgOslj5zfEPCGgB8CL6TAhvbUtG4CzxVtE/gKfMdr4qcUCSI5kKeU8joQuYkeLlf/MXAN2MOLrAW0RXBdkTd07hB4B7wBdhh0xkkAA3+15Mga0CYzs4zB8DmVxLvAF7wbEt6K+8BH3d8Dfml/G6+DkeBjCQxZXw/oKJo9RWq4tFvAW+AT8EFkzvAayHV+6jkQ/ZwpklN87CKQQwG9xpXZxQvwTPsznR9rkxKIF1GGy3yE18AOnp5TBtMwpL/ULiWQUjK1Tl8PRNc9gXTwidjC0xPvgHgf9BmT+0oEhkjkuBox5dq6/oYr0S79F9LP/jYUicLMIh0moJhwBwyiP5//VcArExAJcXBZ4zbeCR00QwQ+cu7PRGCIRDw8w2sh0jOxTfxJXY7MzGLO96tGPGyzfhUbkE0LPg8CUKHX/6mZWWOhBGa1PyGSNs+y7420AAAAAElFTkSuQmCC";

	/**
	 * 得到当前版本号
	 * 
	 * @return 版本号(a.b.c)
	 */
	private String getVersionName() {
		PackageInfo pInfo;
		try {
			// Flag 0 asks for no extra package data, since only versionName is used.
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// On lookup failure the text "null" is returned, so that string is what gets compared
			// and stored as the version.
			return "null";
		}
		return pInfo.versionName;
	}

	/**
	 * 判断当前语言是否为中文环境
	 * 
	 * @return true- 中文环境;false-非中文环境
	 */
	final boolean isChinese() {
		// Uses the language of the current configuration's locale: a code of zh gives true and en
		// gives false.
		String lang = getResources().getConfiguration().locale.getLanguage();
		return lang.endsWith("zh");
	}

	// 应用icon
	private Bitmap appIcon;
	// 应用名称
	private String appName;
	// 背景资源（图片ID）
	private int backgroundRes = 0;
	// 动画加载背景图片数据
	private String loadingBgData = "iVBORw0KGgoAAAANSUhEUgAAALkAAAALCAYAAAAjrywiAAAABHNCSVQICAgIfAhkiAAAA6FJREFUWIXtmNGS5CoIhj+IvTe77/+kuzfTCudCTNCke/rMMzizVU2VhQioMT+ECG9605ve9Ka/m+T/3sAzcvexv7zPdeyKfzb2qs8Vj/7v5ezkao9fIU9dn1W/fNbv/Wf8s7FXfa743heRZa/fh778Mi4AOLgmWTkANGQ9y78FROc29LKlvvIRPiKd30K+x1hBqX2NStXdL+YQmfagAU5d9nuxb5FlLLfpHEQug/LpcR7n+hR4S3MHbBm3M5/szB07ZDfACsUou5+BG3eMG52D4d2WH6E/5mjzfLn9SnNOe3y0b6K/Pv+XA+n0AhJ4NfEVABftzxYADb4DdMgbd9nowNy4s3EberTWug17EYbf0J/kw8bKmGOxUaBgbOiiMxRhA9vYQZ/8vNvL/MxdpwgWPopgMsZkcMNyoF+ecz7yzBU1FMcSANQtZEPJ/YZhKB7AbRwAbkiAzzHQhtN2P7xhNDRsoe5+HbTtkLUCzbt/W2wm+bDxViiNglFplLC/x7zujR+0CJZ2BIpb77vBz7GHq7YGNIOvwbAffoBb4mU+AnOA548mQG8zSEK+J4DeDoDVWssFmAsHmIe+hL4kIM+2RkEp4dNBDQW3rYNYCk5BUJwiUFC2AH6f22RDUTPb16Vn/BwsOdj2IAC0B4ko7sNWYj1Jcj9bjzMfPccRHI8X1fsWesNlgCABN/WPZglg1gHrTVUrRoCGCrQOcJo7FaixXgWvOA3RYVtj7ZraAHDqawVqrF2ntZLtAv6ud2/cOMDfgW9HAO3Abwn4+fkfgb8BPsD+KJNftQcZnO0oN/QK9N3mA0XkAP0d5SYbla3ySha/yuQZ/OgSLBqBEIBO8zkKlv108hNUfM/c8/PaGJN8JmJmS4kjpzJmPWtOZYlP5cie1cECrEc2H2M6dJjL9OIjc7tFYDTQFn4dRBpg2uUcPJ4yewfz80z+NJs37t64pfk+BqAvs3kDa6nc+SyjT+1hJv83lEqaMcf6A7cGxtDlr0Tw8VUg1eUkvvZDvif5hlLDpqC11pNf1MmnGn3Zp8zjJzuSjMjpedOZ2qt1eXoh+rAWj1od5to1fbJ9/YSvte9Ug9Nr87kGP2rzuS4fNrcY+xh1+VSbp/6ox8d6Py/20bNteqYrwLL0v1SXf8vblYsg+ow/+/m9snn19iXk3zkzM+tPGTvGxs2IvHDG2Xa6UfFZn8fG+OWNy3+5Xbn66Xv5tuU737K86U1vetOb/lb6B78+mSZA7bnQAAAAAElFTkSuQmCC";
	// 版本检测地址
	private String checkUrl = "http://203.0.113.12/repository/CheckVersion?Name=OA.apk&VersionCode=26";
	// 标题文本颜色
	private int titleColor = Color.rgb(23, 116, 157);
	// 标题文本大小
	private int titleSize = 40;
	// 网站
	private String siteUrl = "www.tracker.example";
	// 版本号
	private String versionText;
	// 版权信息
	private String copyrightText;
	// 版权声明
	private String copyrightNotice = "©copyright 2013 Example Corp.";
	// 更新回调
	private UpdateCallback updateCallback = new UpdateCheckCallback(this);

	/**
	 * 初始化应用图标、名称并注册广播接收器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Icon and name are read before any view is built; setAppIcon or setAppName called
		// afterwards replaces them before bindViews applies them.
		appIcon = App.getAppIconBitmap(this);
		appName = App.getApplicationName(this);
		// Registered here for one custom action and released in onDestroy; what it does on receipt
		// lives in UpdateBroadcastReceiver.
		receiver = new UpdateBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("/LIB/src/com/ui/BaseUpdateCheckActivity.java");
		registerReceiver(receiver, filter);
		XLog.i("base", UpdateCheckActivity.class.getSimpleName());
	}

	/**
	 * 解除广播接收器注册
	 */
	@Override
	protected void onDestroy() {
		// The null check and reset stop a second pass from unregistering the same receiver again,
		// which would throw IllegalArgumentException.
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
			this.receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * 暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 恢复后调用
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 设置自定义内容的View
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * 构建启动界面布局
	 */
	protected final View buildView(Context context) {
		// 创建根布局,宽高MATCH
		rootLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);
		// 创建体验站点等信息布局
		LinearLayout updateTipView = new LinearLayout(context);
		// Id 1 lets the brand area below anchor to this bottom strip with the ABOVE rule, which
		// needs the strip to have an id.
		updateTipView.setId(1);
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		updateTipView.setLayoutParams(tipParams);
		updateTipView.setOrientation(LinearLayout.VERTICAL);
		// 创建体验网站信息
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These shared params centre each text line horizontally inside the vertical bottom strip.
		textParams.gravity = Gravity.CENTER_HORIZONTAL;
		urlView = new TextView(context);
		urlView.setLayoutParams(textParams);
		urlView.setText(siteUrl);
		urlView.setGravity(Gravity.CENTER_HORIZONTAL);
		urlView.setTextSize(15);
		urlView.setTextColor(Color.WHITE);
		updateTipView.addView(urlView);
		// 创建版权信息
		copyrightView = new TextView(context);
		copyrightView.setLayoutParams(textParams);
		copyrightView.setText(copyrightNotice);
		copyrightView.setGravity(Gravity.CENTER_HORIZONTAL);
		copyrightView.setTextSize(15);
		copyrightView.setTextColor(Color.WHITE);
		updateTipView.addView(copyrightView);
		// Horizontal row that places the version label and its value side by side.
		LinearLayout tempLayout = new LinearLayout(context);
		tempLayout.setLayoutParams(textParams);
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		versionLabelView = new TextView(context);
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		versionLabelView.setLayoutParams(tempParams);
		versionLabelView.setText("版本号:");
		versionLabelView.setTextColor(Color.WHITE);
		versionLabelView.setTextSize(14);
		tempLayout.addView(versionLabelView);
		versionView = new TextView(context);
		versionView.setLayoutParams(tempParams);
		// Fixed text, shown unless bindViews later applies a non-null versionText.
		versionView.setText("2.0.0.1");
		versionView.setTextColor(Color.WHITE);
		versionView.setTextSize(14);
		tempLayout.addView(versionView);
		updateTipView.addView(tempLayout);
		rootLayout.addView(updateTipView);
		RelativeLayout appBrandBgLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams brandBgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The brand area fills the height left above the bottom strip, and its content is centred
		// in it.
		brandBgParams.addRule(RelativeLayout.ABOVE, updateTipView.getId());
		appBrandBgLayout.setLayoutParams(brandBgParams);
		LinearLayout appBrandLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams brandParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		brandParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		appBrandLayout.setLayoutParams(brandParams);
		appBrandLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout iconTextLayout = new LinearLayout(context);
		LinearLayout.LayoutParams iconTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iconTextLayout.setLayoutParams(iconTextParams);
		iconTextLayout.setOrientation(LinearLayout.VERTICAL);
		appIconView = new ImageView(context);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				DensityUtil.dp2px(context, 150), DensityUtil.dp2px(context, 150));
		iconParams.gravity = Gravity.CENTER_HORIZONTAL;
		iconParams.weight = 1;
		appIconView.setLayoutParams(iconParams);
		appIconView.setImageBitmap(appIcon);
		iconTextLayout.addView(appIconView);
		appNameView = new TextView(context);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nameParams.gravity = Gravity.CENTER_HORIZONTAL;
		appNameView.setLayoutParams(nameParams);
		appNameView.setGravity(Gravity.CENTER_HORIZONTAL);
		appNameView.setTextColor(Color.WHITE);
		// Placeholder that bindViews replaces with appName.
		appNameView.setText("Name");
		appNameView.setTextSize(40);
		iconTextLayout.addView(appNameView);
		appBrandLayout.addView(iconTextLayout);
		// Loading bar: a background image with the moving dots image over it, both vertically
		// centred; startLoadingAnimation supplies their images.
		loadingLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadingLayout.setLayoutParams(loadingParams);
		loadingBgView = new ImageView(context);
		RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bgParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Margins here are raw pixels, not dp.
		bgParams.setMargins(10, 0, 10, 0);
		loadingBgView.setLayoutParams(bgParams);
		loadingLayout.addView(loadingBgView);
		loadingAnimView = new ImageView(context);
		RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		animParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		loadingAnimView.setLayoutParams(animParams);
		loadingLayout.addView(loadingAnimView);
		appBrandLayout.addView(loadingLayout);
		loadingText = new TextView(context);
		LinearLayout.LayoutParams loadingTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loadingText.setLayoutParams(loadingTextParams);
		loadingText.setGravity(Gravity.CENTER);
		loadingText.setTextColor(Color.WHITE);
		loadingText.setTextSize(16);
		// The first status text is chosen by locale; setStatusText replaces it as the check goes
		// on.
		if (isChinese())
			loadingText.setText("正在验证版本信息...");
		else
			loadingText.setText("Checking for any update...");
		appBrandLayout.addView(loadingText);
		appBrandBgLayout.addView(appBrandLayout);
		rootLayout.addView(appBrandBgLayout);
		return this.rootLayout;
	}

	/**
	 * 设置背景图片（参数未使用，固定为 logo_bg）
	 * 
	 * @param drawableRes
	 *            图片ID
	 */
	public final void setBackgroundRes(int drawableRes) {
		// bindViews applies this only when it is non-zero.
		this.backgroundRes = R.drawable.logo_bg;
	}

	/**
	 * 设置应用图标
	 * 
	 * @param appIcon
	 *            应用位图
	 */
	public final void setAppIcon(Bitmap appIcon) {
		this.appIcon = appIcon;
	}

	/**
	 * 显示状态信息
	 * 
	 * @param statusText
	 *            文本信息
	 */
	public final void setStatusText(String statusText) {
		// loadingText stays null until buildView or startLoadingAnimation assigns it, so earlier
		// calls do nothing.
		if (loadingText != null) {
			loadingText.setText(statusText);
		}
	}

	/**
	 * 得到所有View布局信息
	 */
	protected final void bindViews() {
		// When buildView has not run, the views come from an XML layout, so setContentView with a
		// layout holding these ids must come first.
		if (rootLayout == null) {
			// 获取到APP启动装载容器
			rootLayout = (RelativeLayout) findViewById(R.id.layout_out);
			appIconView = (ImageView) findViewById(R.id.logo);
			appNameView = (TextView) findViewById(R.id.app_name);
			urlView = (TextView) findViewById(R.id.tv_site_url);
			copyrightView = (TextView) findViewById(R.id.tv_copyright);
			versionView = (TextView) findViewById(R.id.tv_version);
			versionLabelView = (TextView) findViewById(R.id.tv_version_label);
		}
		// 设定背景资源
		if (this.backgroundRes != 0) {
			// The default of 0 leaves the background untouched.
			this.rootLayout.setBackgroundResource(this.backgroundRes);
		}
		if (this.appIcon != null) {
			// The icon becomes a square a third of the screen width, e.g. 1080 px gives 360 x 360.
			// The cast requires the icon's parent to be a LinearLayout, as it is in buildView.
			int iconWidth = ScreenCalUtil.getScreenWidth(UpdateCheckActivity.this) / 3;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appIconView
					.getLayoutParams();
			params.height = iconWidth;
			params.width = iconWidth;
			appIconView.setLayoutParams(params);
			appIconView.setImageBitmap(this.appIcon);
		}
		// Name, colour and size are always applied; a null appName shows empty text.
		appNameView.setText(appName);// 设定名称
		appNameView.setTextColor(titleColor);// 设定标题颜色
		appNameView.setTextSize(titleSize);// 设定标题大小
		if (copyrightText != null) {// 设定版权信息
			copyrightView.setText(copyrightText);
		}
		if (versionLabelView != null) {// 清空版本号标签
			// The label is cleared on every bind, so only the version value stays visible.
			versionLabelView.setText(null);
		}
		if (versionText != null) {
			versionView.setText(versionText);
		}
	}

	/**
	 * 设定标题颜色
	 * 
	 * @param color
	 *            标题颜色
	 */
	public final void setTitleColor(int color) {
		this.titleColor = color;
	}

	/**
	 * 设定check地址 如：http://host:port/xxxxx
	 * 
	 * @param checkUrl
	 *            check地址
	 */
	public final void setCheckUrl(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	/**
	 * 设定标题名称
	 * 
	 * @param appName
	 *            标题名
	 */
	public final void setAppName(String appName) {
		this.appName = appName;
	}

	private String oldVersion;

	/**
	 * 判断新旧版本内容是否不同
	 * 
	 * @return true-不同
	 */
	public final boolean hasVersionChanged() {
		prefs = getSharedPreferences("version_pro", MODE_PRIVATE);
		// The default is empty, so on a first run, with nothing stored, a real version name counts
		// as changed.
		oldVersion = prefs.getString("version", "");
		// Also sets currentVersion, which the handler's case 4 saves when this returns true.
		currentVersion = getVersionName();
		XLog.i(TAG, "oldVersion=" + oldVersion + " | currentVersion="
				+ getVersionName());
		if (!currentVersion.equals(oldVersion)) {
			return true;
		}
		return false;
	}

	/**
	 * 动画加载中
	 */
	public final void startLoadingAnimation() {
		// Without buildView, the bar views come from the XML layout and keep their own images.
		// Only code-built views get the embedded Base64 images decoded onto them.
		if (loadingLayout == null) {
			loadingLayout = (RelativeLayout) findViewById(R.id.layout_update_bg);
			loadingAnimView = (ImageView) findViewById(R.id.layout_update);
			loadingBgView = (ImageView) findViewById(R.id.layout_update_bg_img);
			loadingText = (TextView) findViewById(R.id.layout_update_text);
		} else {
			this.loadingBgView.setBackgroundDrawable(new BitmapDrawable(
					BitmapUtil.fromBase64(loadingBgData)));
			this.loadingAnimView.setBackgroundDrawable(new BitmapDrawable(
					BitmapUtil.fromBase64(loadingImageData)));
		}
		// Slides horizontally from 30dp to the screen width minus 60dp (<<1 doubles the margin),
		// relative to the view. At 3 px per dp on a 1080 px screen that is 90 to 900 px, 5 s per
		// pass, repeated forever.
		TranslateAnimation loadingAnim = new TranslateAnimation(
				DensityUtil.dp2px(this, 30), DensityUtil.getScreenWidth(this
						.getApplicationContext())
						- (DensityUtil.dp2px(this, 30) << 1), 0, 0);
		loadingAnim.setDuration(5000L);
		loadingAnim.setRepeatCount(Animation.INFINITE);
		this.loadingAnimView.setAnimation(loadingAnim);
		this.loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 为版权信息设定文本
	 * 
	 * @param copyrightText
	 *            版权文本
	 */
	public final void setCopyrightText(String copyrightText) {
		this.copyrightText = copyrightText;
	}

	/**
	 * 为版本信息设定文本
	 * 
	 * @param versionText
	 *            版本文本
	 */
	public final void setVersionText(String versionText) {
		this.versionText = versionText;
	}

	@Override
	public void onBackPressed() {
		// Back kills the whole process instead of finishing the activity, so everything running in
		// this process stops with it.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0);
	}

	/**
	 * Created with the activity; the callback and the close and retry listeners reach it through
	 * the activity to drive the flow with messages 4 and 7.
	 */
	public Handler handler = new UpdateMessageHandler(this);

	/**
	 * 检查更新
	 */
	public final void checkUpdate() {
		// The status text changes before the request is sent.
		if (isChinese())
			setStatusText("正在检查更新...");
		else
			setStatusText("Checking the update...");
		// 发起CHECK请求
		updateManager = new UpdateManager(this, updateCallback);
		// Each call makes a fresh UpdateManager that replaces the previous one; downloadCompleted
		// later calls update on the latest one.
		updateManager.checkUpdate(checkUrl);
	}

	/**
	 * Empty hook that the handler calls each time the check flow ends; subclasses override it to
	 * continue.
	 */
	@Override
	public void doAfterVersionCheck() {
	}

	/**
	 * 当没有可用网络连接时提示对话框
	 */
	public final void showNoNetworkDialog() {
		// Each title, message and button label is chosen by locale on its own.
		OkCancleDialog dialog = new OkCancleDialog(this,
				isChinese() ? "温馨提示" : "Warmming",
				isChinese() ? "暂无可用网络连接，请先设置好网络后再试"
						: "No Internet connection, please try again after setting up the network!",
				isChinese() ? "设置" : "Setting", isChinese() ? "取消" : "Cancel");
		// Set goes to OpenNetworkSettingsListener and Cancel to CancelNetworkListener, which gets
		// the dialog too.
		dialog.setButtonListener(new OpenNetworkSettingsListener(this),
				new CancelNetworkListener(this, dialog)).show();
		// Key events on the dialog go to this listener, which is attached after show.
		dialog.setOnKeyListener(new NetworkDialogKeyListener(this, dialog));
	}

	/**
	 * Assigned by each checkUpdate, so it is null until the first check.
	 */
	UpdateManager updateManager;
	// 下载进度条Dialog
	public DownLoadProgressDialog downloadDialog;

	/**
	 * Empty default; subclasses may override it.
	 */
	@Override
	public void dealReceive(Context context, Intent intent) {
	}
}
