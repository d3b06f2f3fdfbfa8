/*
 * Displays a transfer search result. onCreate reads the GetTransferResult stored under the
 * "GetTransferResult" extra and binds it to the result list through TransferResultAdapter, which
 * also receives the server address. The title button finishes the screen.
 */
package com.zenlanex.activity;

import com.zenlanex.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.adapter.TransferResultAdapter;
import com.zenlanex.database.AppContext;
import com.zenlanex.entity.GetTransferResult;
import com.umeng.analytics.MobclickAgent;

public class TransferActivity extends BaseActivity implements View.OnClickListener {
	
	private TransferResultAdapter adapter;
	
	private ListView resultList;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titleLeftImageButton:
			TransferActivity.this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transferresult);
		findViewById(R.id.titleLeftImageButton).setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.titleLeftText);
		textView.setText(getString(R.string.transfer_result));
		AppContext.getInstance().addActivity(this);
		resultList = (ListView) findViewById(R.id.result);
		
		Bundle bundle = getIntent().getExtras();
		// Without that extra no adapter is set, and the list stays empty.
		if (bundle.containsKey("GetTransferResult")) {
			GetTransferResult transferResult = (GetTransferResult) bundle
					.getSerializable("GetTransferResult");
			adapter = new TransferResultAdapter(getServerAddress(), TransferActivity.this, transferResult);
			resultList.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent's session tracking is resumed and paused along with this activity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
