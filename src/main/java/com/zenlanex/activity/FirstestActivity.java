/*
 * A first screen that initializes LanguageSettingUtil and calls refreshLanguage. It then starts
 * LoadingActivity and finishes itself so it doesn't stay in the back stack.
 */
package com.zenlanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.util.LanguageSettingUtil;

public class FirstestActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		LanguageSettingUtil.init(this);//识别系统语言
		LanguageSettingUtil.get();
		LanguageSettingUtil.get().refreshLanguage();//设置语言
		Intent intent = new Intent(this, LoadingActivity.class);
		startActivity(intent);
		this.finish();
	}

}
