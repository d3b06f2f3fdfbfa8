/*
 * A process-wide singleton that captures the default locale when init runs and later writes it
 * back into the app's resource configuration; get returns null until init is called, and a second
 * init replaces the instance.
 */
package com.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 语言设置：记下系统语言，并把它应用到程序的资源配置上。
 */
public class LanguageSettingUtil {
	private static LanguageSettingUtil instance;
	private Context context;
	private Locale locale;

	private LanguageSettingUtil(Context context) {
		// Keeping the application context means the singleton never holds on to the activity
		// passed in.
		this.context = context.getApplicationContext();
		this.locale = Locale.getDefault();
	}

	public static void init(Context context) {
		instance = new LanguageSettingUtil(context);
	}

	public static LanguageSettingUtil get() {
		return instance;
	}

	public void refreshLanguage() {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}
}
