/*
 * Fetches one company's details by companyId on its own thread. run() posts the fields, and
 * postRequest sends them with fixed timeouts. parseEnterprise reads the JSON carried in the XML
 * string element of a 200 reply and deserializes it into an Enterprise. The Handler gets what 4
 * even when obj is null, which happens on a non-200 status, missing JSON, or a failure; a failure
 * also sends what 3 first.
 */
package com.zenlanex.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.google.gson.Gson;
import com.zenlanex.R;
import com.zenlanex.database.DebugLog;
import com.zenlanex.entity.Enterprise;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CompanyTask extends BaseServerTask {

	private static final String TAG = CompanyTask.class.getSimpleName();
	private String userName = "admin";
	private String password = "PLACEHOLDER_PASSWORD";
	private String companyId;
	/**
	 * Initialized after super(context) returns, so it uses the stored server address.
	 */
	private String url = serverAddress + "/AndroidGreen/BusService.asmx/GetCompany";
	private Handler handler;
	private Context context;

	public CompanyTask(Handler handler, Context context, String companyId) {
		super(context);
		this.handler = handler;
		this.context = context;
		this.companyId = companyId;
	}

	/**
	 * 获取公司信息
	 */
	private static Enterprise parseEnterprise(InputStream in) throws IOException, XmlPullParserException {

		XmlPullParser xmlParser = Xml.newPullParser();
		xmlParser.setInput(in, "UTF-8");
		// 获取事件类型
		int eventType = xmlParser.getEventType();
		String jsonStr = null;
		while (true) {
			// 获取下一个事件类型
			eventType = xmlParser.next();
			if (eventType == XmlPullParser.END_DOCUMENT) {
				break;
			}
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String name = xmlParser.getName();
				// Each matching element replaces jsonStr, so only the last string element's text
				// is used.
				if (name.equals("string")) {
					jsonStr = new String(xmlParser.nextText());
				}

			}
		}
		// Missing or empty JSON returns null rather than an empty Enterprise.
		if (!TextUtils.isEmpty(jsonStr)) {
			Gson gson = new Gson();
			Enterprise enterprise = gson.fromJson(jsonStr, new EnterpriseType().getType());
			return enterprise;
		}
		return null;

	}

	private Enterprise postRequest(String url, List<NameValuePair> params) {
		Enterprise enterprise = null;
		HttpClient httpClient = new DefaultHttpClient();
		// IOException subclasses are caught before IOException itself; XmlPullParserException and
		// Gson errors reach the last catch and send the exception message plus error.
		try {
			// Allows 10 seconds to connect and 16 seconds between reads.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 16000);

			HttpPost httpPost = new HttpPost(url);
			HttpEntity httpEntity = new UrlEncodedFormEntity(params, "utf8");
			httpPost.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());

				InputStream inputStream = new ByteArrayInputStream(result.getBytes());

				enterprise = parseEnterprise(inputStream);

			} else {
				// Only logs; the method then returns null and no error message is sent.
				Log.i(TAG, "post不成功");
			}

		} catch (UnsupportedEncodingException e) {
			sendErrorMessage(context.getString(R.string.ErrorEncoding));
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			DebugLog.log(TAG, "ConnectTimeoutException");
			sendErrorMessage(context.getString(R.string.ErrorConnectTimeout));
			e.printStackTrace();
		} catch (java.net.SocketTimeoutException e) {
			DebugLog.log(TAG, "SocketTimeoutException");
			sendErrorMessage(context.getString(R.string.ErrorSocketTimeout));
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			sendErrorMessage(context.getString(R.string.ErrorProtocol));
			e.printStackTrace();
		} catch (ParseException e) {
			sendErrorMessage(context.getString(R.string.ErrorParse));
			e.printStackTrace();
		} catch (IOException e) {
			sendErrorMessage(context.getString(R.string.ErrorIO));
			e.printStackTrace();
		} catch (Exception e) {
			sendErrorMessage(e.getMessage() + "error");
			e.printStackTrace();
		} finally {
			// Shuts down the client made for this call on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return enterprise;
	}

	private void sendErrorMessage(String errorStr) {
		// what 3 reports an error, with the text as obj.
		Message errorMsg = handler.obtainMessage(3, errorStr);
		handler.sendMessage(errorMsg);
	}

	@Override
	public void run() {
		super.run();
		Message message = handler.obtainMessage();
		try {

			// 进行参数赋值操作,用post方法传值到服务器端
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userName", userName));
			params.add(new BasicNameValuePair("passWord", password));
			params.add(new BasicNameValuePair("companyId", companyId));
			params.add(new BasicNameValuePair("tag", ""));

			message.obj = postRequest(url, params);
			// Sent even when postRequest returned null, so the Handler must check obj; after a
			// failure, what 3 arrives before this message.
			message.what = 4;

			handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
