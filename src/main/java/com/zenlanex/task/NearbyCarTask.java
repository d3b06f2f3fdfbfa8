/*
 * Asks the server for the vehicles nearest to one station on a given route and direction, on its
 * own thread. run() posts the route, direction and station number to the search URL, and
 * postRequest sends them with fixed timeouts. parseNearbyCarInfo turns the JSON in the XML string
 * element of a 200 reply into a NearbyCarInfo. The Handler receives what 11 with that object. obj
 * is null after a non-200 status or a failure, and a failure also sends what 3 first.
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
import com.zenlanex.entity.NearbyCarInfo;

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

/**
 * 查找最近到站的车子
 */
public class NearbyCarTask extends BaseServerTask {

	private static final String TAG = NearbyCarTask.class.getSimpleName();
	private String userName = "admin";
	private String password = "PLACEHOLDER_PASSWORD";
	private String stationNo;
	private String routeId;
	private String direction;
	/**
	 * Initialized after super(context) returns, so it carries the address read from preferences.
	 */
	private String searchTimeUrl = serverAddress + "/AndroidGreen/BusService.asmx/SearchTimeBysNo";
	private Handler handler;
	private Context context;

	public NearbyCarTask(Handler handler, Context context, String routeId, String direction, String stationNo) {
		super(context);
		this.handler = handler;
		this.context = context;
		this.stationNo = stationNo;
		this.routeId = routeId;
		this.direction = direction;
		// Logs the target URL and request values for each task created.
		DebugLog.log(TAG, searchTimeUrl + " rId:" + routeId + " stationNo:" + stationNo + " dir:" + direction);
	}

	private static NearbyCarInfo parseNearbyCarInfo(InputStream in) throws IOException, XmlPullParserException {

		// Starts as an empty object, so a 200 reply without JSON yields an empty NearbyCarInfo
		// rather than null.
		NearbyCarInfo busInfos = new NearbyCarInfo();
		XmlPullParser xmlParser = Xml.newPullParser();
		xmlParser.setInput(in, "utf-8");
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
				// Later string elements overwrite earlier ones; the last one is parsed.
				if (name.equals("string")) {
					jsonStr = new String(xmlParser.nextText());
				}

			}
		}
		if (!TextUtils.isEmpty(jsonStr)) {
			// Logs the raw JSON before it is deserialized.
			DebugLog.v(TAG, jsonStr);
			Gson gson = new Gson();
			busInfos = gson.fromJson(jsonStr, new NearbyCarInfoType().getType());
		}
		return busInfos;

	}

	private NearbyCarInfo postRequest(String url, List<NameValuePair> params) {
		NearbyCarInfo carInfo = null;
		HttpClient httpClient = new DefaultHttpClient();
		// Catches for IOException subclasses must precede IOException; XmlPullParserException and
		// Gson errors reach the last catch, which sends the exception message plus error.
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

				carInfo = parseNearbyCarInfo(inputStream);
			} else {
				// Only logs; carInfo stays null and no error message is sent.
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
			// Shuts down the per-call client on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return carInfo;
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

			// This endpoint takes the route id as rId, unlike routeId in the bus request.
			params.add(new BasicNameValuePair("rId", routeId));
			params.add(new BasicNameValuePair("dir", direction));
			params.add(new BasicNameValuePair("stationNo", stationNo));
			params.add(new BasicNameValuePair("tag", ""));

			message.obj = postRequest(searchTimeUrl, params);
			// Sent whatever postRequest returned: null on a failure or non-200 status, possibly
			// empty on a 200 reply without JSON.
			message.what = 11;

			handler.sendMessage(message);

		} catch (Exception e) {
		}
	}
}
