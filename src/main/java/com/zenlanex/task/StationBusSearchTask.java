/*
 * Asks a web service which buses serve one station and hands the answer to a Handler. run builds a
 * form of credentials, the station id and a company tag. requestBusStations posts that form, and
 * parseBusStations pulls the JSON text out of the XML reply and reformats the four times of each
 * entry. The list, or null, goes out with what=0, and any exception caught during the request
 * first sends a what=1 message with a text, so one run can deliver both.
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
import com.zenlanex.entity.SearchBusStation;
import com.zenlanex.entity.SearchStation;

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

/*
 *  搜索站点的公交车，returns a list of corresponding busses on a specified station
 */
public class StationBusSearchTask extends  BaseServerTask{
	private static final String TAG = StationBusSearchTask.class.getSimpleName();
	private Handler handler;
	private Context context;
	private SearchStation station;
	
	private String userName = "admin";
	private String password = "PASSWORD_PLACEHOLDER";
	
	/**
	 * Field initializers run right after super(context) returns, so the URL takes serverAddress as
	 * it stands then; a later change to serverAddress does not reach this task.
	 */
	private String url =  serverAddress+"/AndroidGreen/BusService.asmx/SearchCarByStationId";

	public StationBusSearchTask(Handler handler, Context context,SearchStation station) {
		super(context);
		this.handler = handler;
		this.context = context;
		this.station = station;
	}

	@Override
	public void run() {
		super.run();
		Message msg = handler.obtainMessage();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("userName", userName));
			params.add(new BasicNameValuePair("passWord", password));
			params.add(new BasicNameValuePair("stationId", station.stationId));
			// The companyId value goes into the JSON without quotes, so an address of 12 yields
			// {"companyId":12}; an empty or null address sends an empty tag.
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				params.add(new BasicNameValuePair("tag", ""));
			}else{
				params.add(new BasicNameValuePair("tag", "{\"companyId\":"+GPSApplication.serverAddress+"}"));
			}
			
			// requestBusStations catches its own failures and returns null, so this send happens
			// on failure too; an exception while building the form ends run with no message at
			// all.
			msg.obj = requestBusStations(url, params);
			msg.what = 0;
			handler.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	 // 解析搜索的公交
    private static ArrayList<SearchBusStation> parseBusStations(InputStream in) throws IOException, XmlPullParserException {
    	// Starts as an empty list, which is what comes back when the reply has no string element
    	// or its text is empty.
    	ArrayList<SearchBusStation> stations = new ArrayList<SearchBusStation>();
        String stationsJson = null;
        // 从网络接收数据，进行解析
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "utf-8");
        int eventType = parser.getEventType();
        // The current event is handled before next() is called, and with several string elements
        // the text of the last one is kept.
        while (true) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    if (name.equals("string")) {
                    	stationsJson = new String(parser.nextText());
                    }
                    break;
            }
            eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT) {
                break;
            } 
        }
        
        if (!TextUtils.isEmpty(stationsJson)) {
        	Gson gson = new Gson();
        	// Gson can return null here, for example when the text is the JSON literal null, hence
        	// the check below.
        	stations = gson.fromJson(stationsJson, new BusStationListTypeToken().getType());
        	if (stations != null) {
				// Each of the four time strings is passed through RouteSearchTask.formatTime and
				// written back into the same entry.
				for (int i = 0; i < stations.size(); i++) {
					String startTimeUp = stations.get(i).getStartTimeUp();
					String endTimeUp = stations.get(i).getEndTimeUp();
					String startTimeDown = stations.get(i).getStartTimeDown();
					String endTimeDown = stations.get(i).getEndTimeDown();
					String time4show = RouteSearchTask.formatTime(startTimeUp);
					stations.get(i).setStartTimeUp(time4show);

					time4show =	RouteSearchTask.formatTime(endTimeUp);
					stations.get(i).setEndTimeUp(time4show);

					time4show = RouteSearchTask.formatTime(startTimeDown);
					stations.get(i).setStartTimeDown(time4show);

					time4show = RouteSearchTask.formatTime(endTimeDown);
					stations.get(i).setEndTimeDown(time4show);
				}
			}
		}
        return stations;
    }
    
    /**
	 * 处理结果解析
	 */
	private  ArrayList<SearchBusStation> requestBusStations(String url, List<NameValuePair> params) {
		// Remains null on a non-200 status, which is only logged, so the handler then gets what=0
		// with null and no what=1 message.
		ArrayList<SearchBusStation> stations = null;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 16000);
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(params, "utf8"));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				String content = EntityUtils.toString(entity);
				// getBytes uses the platform default charset, UTF-8 on Android, matching the utf-8
				// given to the pull parser.
				stations = parseBusStations(new ByteArrayInputStream(content.getBytes()));
			} else {
				Log.i(TAG, "post不成功");
			}
		} catch (UnsupportedEncodingException e) {
			// UnsupportedEncodingException, both timeout types and ClientProtocolException extend
			// IOException, so their clauses must precede the IOException one to send their own
			// string resources.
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
			// Catches the rest, such as XmlPullParserException or a Gson syntax error; a null
			// message gives the text "nullerror".
			sendErrorMessage(e.getMessage() + "error");
			e.printStackTrace();
		} finally {
			// Each call makes its own client, and this releases its connections on every outcome.
			client.getConnectionManager().shutdown();
		}
		return stations;
	}
	
	/**
	 * 向主线程发送错误消息
	 */
	private void sendErrorMessage(String content) {
		handler.sendMessage(handler.obtainMessage(
				1, content));
	}
}
