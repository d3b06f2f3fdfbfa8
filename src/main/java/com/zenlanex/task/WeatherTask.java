/*
 * Requests weather for a location from the same web service and hands a Weather object to a
 * Handler. run posts credentials, the location and an empty tag through requestWeather. That
 * method performs the POST, and parseWeather pulls the JSON text out of the XML reply and maps it
 * with Gson. The outcome goes out with what=4, while errors caught in the request go out with
 * what=2.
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
import com.zenlanex.entity.baiduweather.Weather;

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
 * 百度地图天气
 * 
 */
public class WeatherTask extends BaseServerTask{
	private static final String TAG = WeatherTask.class.getSimpleName();
	private Handler handler;
	private Context context;
	private String userName = "admin";
	private String password = "PASSWORD_PLACEHOLDER";
	private String location;
	/**
	 * Fixed from serverAddress once the superclass constructor returns.
	 */
	private String weatherUrl = serverAddress+"/AndroidGreen/BusService.asmx/GetWeather";

	public WeatherTask(Handler handler, Context context,String location) {
		super(context);
		this.location = location;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		super.run();
		// Obtained before the request so the same Message carries the result; on a failed request
		// the handler first gets a what=2 error and then what=4 with null obj.
		Message msg = handler.obtainMessage();
		try {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("userName", userName));
			parameters.add(new BasicNameValuePair("passWord", password));
			parameters.add(new BasicNameValuePair("location", location));
			// Unlike the bus and reminder requests, the tag is always empty here, whatever
			// serverAddress holds.
			parameters.add(new BasicNameValuePair("tag", ""));

			msg.obj = requestWeather(weatherUrl, parameters);
			msg.what = 4;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	 // 处理返回的json数据
    private static Weather parseWeather(InputStream in) throws IOException, XmlPullParserException {
    	// Stays null when no string element with text arrives, so such a reply yields what=4 with
    	// null and no error message.
    	Weather weather = null;
    	String weatherJson = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        // END_DOCUMENT is tested before each event is handled, so the first event is checked too;
        // the last string element's text is kept.
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();  
                    if (name.equals("string")) {
                        weatherJson = new String(parser.nextText());
                    }
                    break;
            }
            event = parser.next();
        }
        if (!TextUtils.isEmpty(weatherJson)) {
        	Gson gson = new Gson();
        	// Gson may also return null, for example for the text null.
        	weather = gson.fromJson(weatherJson, new WeatherTypeToken().getType());
		}
        return weather;
    }
    
    /**
	 * 请求天气数据
	 */
	private Object requestWeather(String url, List<NameValuePair> params) {
		// Declared as Object, but the value returned is always a Weather or null.
		Weather weather = null;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			// 10000 ms to connect and 16000 ms to wait for data.
			HttpConnectionParams.setSoTimeout(client.getParams(), 16000);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "utf8"));
			HttpResponse response = client.execute(post);
			// A non-200 status is only logged, leaving null without a what=2 message.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String content = EntityUtils.toString(entity);
				// Default-charset bytes are UTF-8 on Android, matching the parser's UTF-8.
				weather = parseWeather(new ByteArrayInputStream(content.getBytes()));
			} else {
				Log.i(TAG, "post不成功");
			}
		} catch (UnsupportedEncodingException e) {
			// These four types extend IOException, so their clauses must precede its clause.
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
			// Takes parser and Gson errors too; a null message gives "nullerror".
			sendErrorMessage(e.getMessage() + "error");
			e.printStackTrace();
		} finally {
			// Releases the per-call client's connections on every outcome.
			client.getConnectionManager().shutdown();
		}
		return weather;
	}
	
	/**
	 * 向主线程发送错误消息
	 */
	private void sendErrorMessage(String content) {
		// what=2 carries the error text as obj.
		handler.sendMessage(handler.obtainMessage(2, content));
	}
}
