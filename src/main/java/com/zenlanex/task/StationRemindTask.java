/*
 * Asks a web service for the reminder data of one stop, given by route id, direction and stop
 * number, and passes it to a Handler. run posts credentials, these three values and a company tag
 * through requestRemindInfo. That method has parseRemindInfo extract the JSON text from the XML
 * reply and map it to a StationRemindInfo. The result is sent with what=12, while failures caught
 * during the request are reported with what=3 before it.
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
import com.zenlanex.database.DebugLog;
import com.zenlanex.entity.StationRemindInfo;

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
 * 根据路线、方向和站序查询站点提醒信息
 * 
 */
public class StationRemindTask extends BaseServerTask {
	private static final String TAG = StationRemindTask.class.getSimpleName();
	private Handler handler;
	private Context context;
	
	private String routeId;
	private String direction;
	private String stationNo;
	
	private String userName = "admin";
	private String password = "PASSWORD_PLACEHOLDER";
	
	/**
	 * Built from serverAddress once the superclass constructor has returned; later changes to
	 * serverAddress do not reach it.
	 */
	private String url = serverAddress+"/AndroidGreen/BusService.asmx/SearchDistanceBysNo";
	
	public StationRemindTask(Handler handler, Context context, String routeId, String direction, final String stationNo) {
		super(context);
		this.handler = handler;
		this.context = context;
		this.stationNo = stationNo;
		this.routeId = routeId;
		this.direction = direction;
	}
	
	@Override
	public void run() {
		super.run();
		Message msg = handler.obtainMessage();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userName", userName));
			params.add(new BasicNameValuePair("passWord", password));
			params.add(new BasicNameValuePair("rId", routeId));
			params.add(new BasicNameValuePair("dir", direction));
			params.add(new BasicNameValuePair("stationNo", stationNo));
			// The companyId value is inserted unquoted, so an address of 12 gives
			// {"companyId":12}; an empty or null one sends an empty tag.
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				params.add(new BasicNameValuePair("tag", ""));
			}else{
				params.add(new BasicNameValuePair("tag", "{\"companyId\":"+GPSApplication.serverAddress+"}"));
			}
			
			// Sent even when the request failed; an exception while building the form instead ends
			// run without any message.
			msg.obj = requestRemindInfo(url, params);
			msg.what = 12;
			handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	 // 解析站点提醒信息
    private static StationRemindInfo parseRemindInfo(InputStream in) throws IOException, XmlPullParserException {
    	// When the reply has no string element or its text is empty, this default
    	// StationRemindInfo is returned rather than null.
    	StationRemindInfo remindInfo = new StationRemindInfo();
        String remindInfoJson = null;
        // 从网络接收数据，进行解析
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "utf-8");
        int eventType = parser.getEventType();
        while (true) {
        	
            // With several string elements, the text of the last one is kept.
            switch (eventType) {
            case XmlPullParser.START_TAG:
                String name = parser.getName();
                if (name.equals("string")) {
                	remindInfoJson = new String(parser.nextText());
                }
                break;
            }
            eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
        
        if (!TextUtils.isEmpty(remindInfoJson)) {
        	Gson gson = new Gson();
        	// Gson may give null here, for example for the text null, and that null is returned as
        	// is.
        	remindInfo = gson.fromJson(remindInfoJson, new StationRemindInfoTypeToken().getType());
		}
        return remindInfo;
    }
    
    /**
	 * 处理结果解析
	 */
	private  StationRemindInfo requestRemindInfo(String url, List<NameValuePair> params) {
		// Stays null on any HTTP or parse failure, so a what=12 message can carry a null obj right
		// after a what=3 error.
		StationRemindInfo remindInfo = null;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 16000);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "utf8"));
			HttpResponse response = client.execute(post);
			// A non-200 status is only logged: no what=3 message is sent, and what=12 then carries
			// null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String content = EntityUtils.toString(entity);
				// The String goes back to bytes in the platform default charset, UTF-8 on Android,
				// matching the parser's utf-8.
				remindInfo = parseRemindInfo(new ByteArrayInputStream(content.getBytes()));
			} else {
				Log.i(TAG, "post不成功");
			}
		} catch (UnsupportedEncodingException e) {
			// These four exception types extend IOException, so their clauses must come before its
			// clause to map to their own string resources.
			sendErrorMessage(context.getString(R.string.error_unsupported_encoding));
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			DebugLog.log(TAG, "ConnectTimeoutException");
			sendErrorMessage(context.getString(R.string.error_connect_timeout));
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			DebugLog.log(TAG, "SocketTimeoutException");
			sendErrorMessage(context.getString(R.string.error_socket_timeout));
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			sendErrorMessage(context.getString(R.string.error_client_protocol));
			e.printStackTrace();
		} catch (ParseException e) {
			sendErrorMessage(context.getString(R.string.error_xml_prase));
			e.printStackTrace();
		} catch (IOException e) {
			sendErrorMessage(context.getString(R.string.error_io_error));
			e.printStackTrace();
		} catch (Exception e) {
			// Catches parser and Gson errors among others; a null message yields "nullerror".
			sendErrorMessage(e.getMessage() + "error");
			e.printStackTrace();
		} finally {
			// The client is made per call and released here whatever the outcome.
			client.getConnectionManager().shutdown();
		}
		return remindInfo;
	}
	
	/**
	 * 向主线程发送错误消息
	 */
	private void sendErrorMessage(String content) {
		// what=3 marks an error, with the text as obj.
		handler.sendMessage(handler.obtainMessage(
				3, content));
	}
}
