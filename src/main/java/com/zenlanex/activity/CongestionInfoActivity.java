/*
 * Shows a congestion report passed in as a CarInfoEx extra: the current timestamp, count,
 * location, crowding status and up to two photos. Photo paths are relative. loadImage prefixes
 * them with the server address saved in the "ServerAddress" preferences and hands them to a lazily
 * created ImageLoader2, but only while external storage is mounted. Without extras, only the
 * timestamp and the close button are set up.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlanex.database.AppContext;
import com.zenlanex.database.ImageLoader2;
import com.zenlanex.entity.CarInfoEx;
import com.umeng.analytics.MobclickAgent;
import com.util.DateConvertor;

public class CongestionInfoActivity extends Activity
{	
	private Button closeButton;
	private TextView timeText;
	private TextView countText;
	private TextView locationText;
	private TextView crowdedText;
	private ImageView image1;
	private ImageView image2;

	private ImageLoader2 imageLoader;

	private void loadImage(ImageView v, String url, String folder) 
	{	
	    SharedPreferences preference = getSharedPreferences("ServerAddress", MODE_PRIVATE);
	    String serverAddress = preference.getString("ServerAddress", "");
	    // Plain concatenation with no separator inserted, so server address H and path P give H
	    // followed directly by P. An empty preference leaves the relative path unchanged.
	    String fullUrl = serverAddress + url;
		// Created on first use and reused for the second photo.
		if (imageLoader == null)
		{
			imageLoader = new ImageLoader2();
		}

		// Loading is skipped when external storage isn't mounted or url is empty. The loader gets
		// the folder, this activity and an ImageLoadListener.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && imageLoader != null && !TextUtils.isEmpty(url))
		{			
			imageLoader.display(fullUrl, v, folder, this, false, new ImageLoadListener(this));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.congestion);
		
		AppContext.getInstance().addActivity(this);
		
		timeText = (TextView)this.findViewById(R.id.congestion_time);
		
		// Shows when the screen opened, not a time taken from the report.
		timeText.setText(DateConvertor.getTimestampString());
		
		countText = (TextView)this.findViewById(R.id.congestion_count);
		locationText = (TextView)this.findViewById(R.id.congestion_location);
		crowdedText = (TextView)this.findViewById(R.id.congestion_status);

		image1 = (ImageView)this.findViewById(R.id.congestion_photo1);
		image2 = (ImageView)this.findViewById(R.id.congestion_photo2);
		
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null)
		{
			CarInfoEx carInfo = (CarInfoEx)bundle.getSerializable("CarInfoEx");
			
			countText.setText(carInfo.getsCount());
			locationText.setText(carInfo.getLocation());
			crowdedText.setText(carInfo.getCrowded());
			{
				// Each photo loads only if its path is non-empty, so a report with one photo
				// leaves the other ImageView as the layout defines it.
				if (!TextUtils.isEmpty(carInfo.getsImg1())) 
				{
					loadImage(image1, carInfo.getsImg1(),"/zenlaNex");
				}
			}

			{
				if (!TextUtils.isEmpty(carInfo.getsImg2()))
				{
					loadImage(image2, carInfo.getsImg2(),"/zenlaNex");
				}
			}	
		}
		
		closeButton = (Button)this.findViewById(R.id.button_congestion_close);
		closeButton.setOnClickListener(new CongestionButtonListener(this));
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
