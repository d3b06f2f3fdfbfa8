/*
 * Works like RouteSearchTask but searches by station name. It posts the name, credentials and
 * company tag to SearchStationByName, takes the JSON from the reply's XML string element and
 * decodes it into SearchStation objects. The list, or null, goes to the handler as what 1 or 2 by
 * mode, and caught network errors also send what 3 with a message. The decoded stations are passed
 * on without any field being reformatted.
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
import com.zenlanex.activity.GPSApplication;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.database.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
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
 * 按名称查询站点任务。解析方式同RouteSearchTask。
 */
public class StationSearchTask extends BaseServerTask {
	private static final String TAG = StationSearchTask.class.getSimpleName();

	private String userName = "admin";
	private String passWord = "YOUR_PASSWORD";
	private String stationName;
	private Handler handler;
	private Context context;
	private String url;
	private int mode;

	public StationSearchTask(Handler handler, Context ctx, String name, int mode) {
		super(ctx);
		// The base URL comes from BaseServerTask's serverAddress; GPSApplication.serverAddress is
		// used only for the company tag in run().
		url = serverAddress + "/AndroidGreen/BusService.asmx/SearchStationByName";
		this.handler = handler;
		this.context = ctx;
		this.stationName = name;
		this.mode = mode;
	}

	/**
	 * Keeps the text of the last string element and returns null when there is none or it is
	 * empty. Otherwise Gson builds the list through StationListTypeToken.
	 */
	private static ArrayList<SearchStation> parseStations(InputStream inputstream) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputstream, "utf-8");
		int type = parser.getEventType();
		String resultString = null;
		while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("string"))
					resultString = new String(parser.nextText());
				break;
			}
		}
		ArrayList<SearchStation> result = null;
		if (!TextUtils.isEmpty(resultString)) {
			Gson gson = new Gson();
			Type t = new StationListTypeToken().getType();
			result = gson.fromJson(resultString, t);
		}
		return result;
	}

	/**
	 * Uses a 10 s connect timeout and a 16 s read timeout. A non-200 reply logs and returns null
	 * with no error message; an exception sends a what 3 message through sendError and returns
	 * null.
	 */
	private ArrayList<SearchStation> requestStations(String url, List<NameValuePair> nameValuePairs) {
		HttpClient httpclient = new DefaultHttpClient();
		ArrayList<SearchStation> stations = null;
		try {
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000);// 设置连接超时时间
			HttpConnectionParams.setSoTimeout(httpclient.getParams(), 16000); // 设置请求超时时间
			HttpPost httppost = new HttpPost(url);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf8"));
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 解析server返回的信息
				HttpEntity entity = response.getEntity();
				String result = EntityUtils.toString(entity);
				ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(result.getBytes());
				stations = parseStations(tInputStringStream);
			} else {
				Log.i(TAG, "post不成功");
			}
		} catch (UnsupportedEncodingException e) {
			sendError(context.getString(R.string.http_error_1));
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// Both timeout exceptions extend IOException, so their clauses stay before the
			// IOException clause to keep their own texts.
			DebugLog.log(TAG, "ConnectTimeoutException");
			sendError(context.getString(R.string.http_error_3));
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			DebugLog.log(TAG, "SocketTimeoutException");
			sendError(context.getString(R.string.http_error_4));
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			sendError(context.getString(R.string.http_error_5));
			e.printStackTrace();
		} catch (ParseException e) {
			sendError(context.getString(R.string.http_error_2));
			e.printStackTrace();
		} catch (IOException e) {
			sendError(context.getString(R.string.http_error_6));
			e.printStackTrace();
		} catch (Exception e) {
			// Unclassified failures send the exception message plus "error", so a null message
			// becomes "nullerror".
			sendError(e.getMessage() + "error");
			e.printStackTrace();
		} finally {
			// Runs on every path, including failures, and frees the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
		return stations;
	}

	private void sendError(String errorInfo) {
		// Uses what 3 with the text as obj; run() then still sends its own message with obj null.
		handler.sendMessage(handler.obtainMessage(3, errorInfo));
	}

	@Override
	public void run() {
		super.run();
		Message message = handler.obtainMessage();
		try {
			// Anything thrown in this block is caught and discarded, which leaves the handler
			// without a result message.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userName", userName));
			params.add(new BasicNameValuePair("passWord", passWord));
			params.add(new BasicNameValuePair("stationName", stationName));
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				params.add(new BasicNameValuePair("tag", ""));
			} else {
				// For company id 7 the tag is {"companyId":7}; with no company, an empty tag is
				// sent.
				params.add(new BasicNameValuePair("tag", "{\"companyId\":" + GPSApplication.serverAddress + "}"));
			}
			ArrayList<SearchStation> stations = requestStations(url, params);
			message.obj = stations;
			// Modes other than 1 and 2 leave what at 0.
			if (mode == 1) {
				message.what = 1;
			} else if (mode == 2) {
				message.what = 2;
			}
			handler.sendMessage(message);
		} catch (Exception e) {
		}
	}

}
