/*
 * Fetches real-time bus positions for one route and direction on its own thread. run() builds the
 * form fields, and postRequest POSTs them with fixed timeouts. A 200 body goes to
 * parseBusInfoList, which takes the JSON text from the XML string element and deserializes it into
 * a BusInfo list. The Handler receives what 2 only when that list is non-null. Failures inside
 * postRequest are reported separately as what 3 with a localized message.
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
import com.zenlanex.entity.BusInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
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
 * 实时公交车信息获取task
 */
public class BusRealInfoTask extends BaseServerTask {

	private static final String TAG = BusRealInfoTask.class.getSimpleName();
	private String userName = "admin";
	private String password = "PLACEHOLDER_PASSWORD";
	private String routeId;
	private String direction;
	/**
	 * Subclass field initializers run after super(context) returns, so this URL is built from the
	 * stored address.
	 */
	private String url = serverAddress + "/AndroidGreen/BusService.asmx/GetBusRealInfoByIdEx";
	private Handler handler;
	private Context context;

	public BusRealInfoTask(Handler handler, Context context, String routeId, String direction) {
		super(context);
		this.handler = handler;
		this.context = context;
		this.routeId = routeId;
		this.direction = direction;
	}

	/**
	 * 获取实时公交车信息
	 */
	private static ArrayList<BusInfo> parseBusInfoList(InputStream in) throws IOException, XmlPullParserException {

		// Each START_TAG named string overwrites jsonStr, so the last such element wins; nextText
		// reads its text and moves to the matching end tag.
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
				if (name.equals("string")) {
					jsonStr = new String(xmlParser.nextText());
				}

			}
		}
		// A missing or empty string element yields null, which run() treats as no result.
		if (!TextUtils.isEmpty(jsonStr)) {
			ArrayList<BusInfo> busInfos;
			Gson gson = new Gson();
			// The TypeToken subclass keeps the list's element type, which Gson needs because
			// generics are erased at runtime.
			busInfos = gson.fromJson(jsonStr, new BusInfoListType().getType());
			return busInfos;
		}
		return null;

	}

	private ArrayList<BusInfo> postRequest(String url, List<NameValuePair> params) {
		ArrayList<BusInfo> busInfos = null;
		HttpClient httpClient = new DefaultHttpClient();
		// The specific catches below must precede IOException, which they all extend;
		// XmlPullParserException and Gson errors reach the last catch, which sends the exception
		// message plus error.
		try {
			// Allows 10 seconds to connect and 16 seconds between socket reads.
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

				busInfos = parseBusInfoList(inputStream);
			} else {
				// A non-200 status only logs and returns null, so the Handler gets no message at
				// all.
				Log.i(TAG, "post不成功");
			}

		} catch (UnsupportedEncodingException e) {
			sendErrorMessage(context.getString(R.string.ErrorEncoding));
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			DebugLog.log(TAG, "ConnectTimeoutException");
			sendErrorMessage(context.getString(R.string.ErrorConnectTimeout));
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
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
			// Runs on every path, shutting down the client created for this single request.
			httpClient.getConnectionManager().shutdown();
		}
		return busInfos;
	}

	private void sendErrorMessage(String errorStr) {
		// what 3 marks an error, with the message text as obj.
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
			params.add(new BasicNameValuePair("routeId", routeId));
			params.add(new BasicNameValuePair("dir", direction));
			params.add(new BasicNameValuePair("tag", ""));
			// On failure obj is null and no what 2 is sent, leaving the Handler with only the what
			// 3 message, if any.
			message.obj = postRequest(url, params);
			if (message.obj != null) {
				message.what = 2;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
		}
	}
}
