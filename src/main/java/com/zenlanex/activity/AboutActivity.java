/*
 * Shows the app version on the About screen and sets up an update check. onCreate builds a check
 * URL from two manifest meta-data values and the version code, and hands it to the
 * UpdateCheckActivity base through setCheckUrl. It then fills the version label. onClick shows a
 * progress dialog, then either runs the base class's checkUpdate() or shows a network warning.
 * Resume and pause are forwarded to the analytics agent.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.solvefen.UpdateCheckActivity;
import com.util.App;
import com.util.ProgressDialogUtil;

public class AboutActivity extends UpdateCheckActivity implements View.OnClickListener
{
	private TextView versionText;  

    @Override
    public void onBackPressed() 
    {
		// Back closes the screen directly through finish().
		this.finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
		// 初始化升级控件
		String updateUrl;
		// An empty or missing type takes the "offical" branch below, and the value "test" also
		// adds Beta to the version label.
		String buildType = App.getMetaData(this, "xw.busclient.type");
		String apkUrl = App.getMetaData(this, "xw.busclient.update_url");	
		
		if (!TextUtils.isEmpty(buildType))
		{
			// With type "test" and version code 12, this appends "&Type=test&VersionCode=12" to
			// apkUrl. The parameters start with "&", so they only form a valid query if apkUrl
			// already carries one.
			updateUrl = apkUrl + "&Type=" + buildType + "&VersionCode="+App.getVersionCode(this.getApplicationContext());
		}
		else
		{
			updateUrl = apkUrl +"&Type=offical&VersionCode="+App.getVersionCode(this.getApplicationContext());
		}
		
		// The URL is stored in the base class before any click can reach checkUpdate().
		super.setCheckUrl(updateUrl);
		        
        AppContext.getInstance().addActivity(this);
        
        versionText = (TextView)findViewById(R.id.tv_version);
        String version;
        if("test".equals(buildType))
        {
        	version = App.getVersionName(this)+"Beta";
        }
        else
        {
        	version = App.getVersionName(this);
        }
        
        versionText.setText(version);
       

        
        View closeButton = findViewById(R.id.about_button_close);
        closeButton.setOnClickListener(new AboutCloseListener(this));
        
    }


	@Override
	public void onClick(View v) 
	{
		String title = getResources().getString(R.string.abourt_update);
		// The progress dialog opens before the network test, so it shows in both branches below.
		ProgressDialogUtil.showProgress(this, title, new ProgressKeyListener(this));

		if (isNetworkAvailable(this)) 
		{
			super.checkUpdate();
		} 
		else
		{
			showNetworkWarning(this, R.drawable.network_warning);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
