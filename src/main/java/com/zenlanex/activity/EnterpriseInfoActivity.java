/*
 * Displays an Enterprise record passed as the "ENTERPRISE" Serializable extra, with one TextView
 * per field: name, organization code, address, type, registered capital, staff and route counts,
 * legal representative, phone, qualification, ISO and service level. onCreate looks up every view
 * first. It copies each getter's value into its view only when the Intent has extras; otherwise
 * the labels keep their layout text. The back button gets an EnterpriseButtonListener.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.zenlanex.database.AppContext;
import com.zenlanex.entity.Enterprise;
import com.umeng.analytics.MobclickAgent;

public class EnterpriseInfoActivity extends Activity
{
	private TextView nameText;
	private TextView orgCodeText;
	private TextView addressText;
	private TextView typeText;
	private TextView regCapitalText;
	private TextView staffNumText;
	private TextView routeNumText;
	private TextView legalRepText;
	private TextView phoneText;
	private TextView qualificationText;
	private TextView isoText;
	private TextView serviceLevelText;
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);				
		setContentView(R.layout.enterprise);
		
		// Each screen in this document registers itself with AppContext the same way in onCreate.
		AppContext.getInstance().addActivity(this);
		
		nameText = (TextView)findViewById(R.id.enterprise_name);
		orgCodeText = (TextView)findViewById(R.id.enterprise_orgcode);
		addressText = (TextView)findViewById(R.id.enterprise_address);
		typeText = (TextView)findViewById(R.id.enterprise_type);
		regCapitalText = (TextView)findViewById(R.id.enterprise_registered_capital);
		staffNumText = (TextView)findViewById(R.id.enterprise_staff_num);	
		routeNumText = (TextView)findViewById(R.id.enterprise_route_num);	
		legalRepText = (TextView)findViewById(R.id.enterprise_legal_representative);	
		phoneText = (TextView)findViewById(R.id.enterprise_phone);	
		qualificationText = (TextView)findViewById(R.id.enterprise_qualification);	
		isoText = (TextView)findViewById(R.id.enterprise_iso);
		serviceLevelText = (TextView)findViewById(R.id.enterprise_service_level);
		
		// Without extras, the fields stay as the layout defines them.
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null)
		{
			// The key must match the one the sender used, and the cast throws ClassCastException
			// if a different type is stored under it.
			Enterprise enterprise = (Enterprise)bundle.getSerializable("ENTERPRISE");
			
			nameText.setText(enterprise.getEnptName());
			orgCodeText.setText(enterprise.getEnptOrgCode());
			addressText.setText(enterprise.getEnptAddress());
			typeText.setText(enterprise.getEnptType());
			regCapitalText.setText(enterprise.getEnptRegCapital());
			staffNumText.setText(enterprise.getEnptStaffNum());
			routeNumText.setText(enterprise.getEnptRouteNum());
			legalRepText.setText(enterprise.getEnptLegalRepitation());
			phoneText.setText(enterprise.getEnptPhoneNum());
			qualificationText.setText(enterprise.getEnptQualification());
			isoText.setText(enterprise.getEnptISO());
			serviceLevelText.setText(enterprise.getEnptServiceLevel());			
		}
		
		// Looked up by the id button_congestion_close, so the enterprise layout must contain a
		// view with that id or the next line gets null.
		backButton = (Button)this.findViewById(R.id.button_congestion_close);
		backButton.setOnClickListener(new EnterpriseButtonListener(this));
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
