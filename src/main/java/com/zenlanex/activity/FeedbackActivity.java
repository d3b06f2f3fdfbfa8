/*
 * Builds the feedback form: a type spinner with five fixed labels, a contact-choice radio group,
 * and text fields for consult, content, contact, name, phone, email and remarks. These fields are
 * package-visible and bound in onCreate. The button_complain view gets a FeedbackSubmitListener
 * holding this activity.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlanex.database.AppContext;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends Activity
{
	private TextView titleText;
	private View.OnClickListener submitListener;
	TextView consultText;
	Spinner typeSpinner;
	TextView contentText;
	TextView contactText;
	TextView nameText;
	TextView emailText;
	TextView remarkText;
	TextView phoneText;
	RadioGroup contactGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);				
		
		titleText = (TextView) findViewById(R.id.title_text);
		// The title comes from the suggestion string resource here, not from the layout.
		titleText.setText(this.getResources().getString(R.string.suggest_name));
		View complainButton = this.findViewById(R.id.button_complain);
		complainButton.setOnClickListener(new FeedbackSubmitListener(this));

		AppContext.getInstance().addActivity(this);
		
		// These views are bound after the submit listener above is created. That works because the
		// listener holds the activity and reads the fields only when clicked.
		consultText = (TextView) this.findViewById(R.id.report_item0);
		typeSpinner = (Spinner) this.findViewById(R.id.spinner_report);
		contactGroup = (RadioGroup) this.findViewById(R.id.radioGroupHave);
		contentText = (TextView) this.findViewById(R.id.report_item1);
		contactText = (TextView) this.findViewById(R.id.report_item5);
		nameText = (TextView) this.findViewById(R.id.report_item6);
		phoneText = (TextView) this.findViewById(R.id.report_item7);
		emailText = (TextView) this.findViewById(R.id.report_item8);
		remarkText = (TextView) this.findViewById(R.id.report_item9);
		
		// Uses the platform simple_spinner_item layout with text1 as the text view. Spinner
		// positions 0 to 4 map to these labels in order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,android.R.id.text1, new String[] {"咨询",
							      "建议",
							      "投诉",
							      "表扬",
							      "其他"});

		typeSpinner.setAdapter(adapter);
		
		Button resetButton = (Button) this.findViewById(R.id.feedback_reset);
		Button submitButton = (Button) this.findViewById(R.id.feedback_submit);

		// Both buttons share one listener, which is also given the reset button: a successful
		// submit clicks it to clear the form.
		submitListener = new FeedbackClickListener(this,resetButton);
		resetButton.setOnClickListener(submitListener);
		submitButton.setOnClickListener(submitListener);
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
