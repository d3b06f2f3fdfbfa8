/*
 * Checks the server for newer route and station data and starts a download of the data file when
 * needed. The constructor loads the last saved response for the current server from
 * SharedPreferences into cachedInfo. run posts to GetRouteAndStationInfo, and parseRouteInfo
 * extracts and parses the JSON and saves it under "response-tmp". run then compares the md5 of the
 * new result with the cached one: a missing cache or a different md5 starts a download handled by
 * RouteDownloadCallback, and a match sends what=10002. Failures are reported as what=10001 through
 * sendError.
 */
package com.zenlanex.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.zenlanex.R;
import com.zenlanex.database.DebugLog;
import com.zenlanex.entity.RouteAndStationInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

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
 * 获取最新的全线路信息
 * 
 */


public class RouteInfoTask extends BaseServerTask {

	private static final String TAG = RouteInfoTask.class.getSimpleName();
    private String userName, password, url;
    /**
     * handler and context are package-private because RouteDownloadCallback reads them to build
     * the import task.
     */
    Handler handler;
    Context context;
    private Gson gson;
    private RouteAndStationInfo routeInfo;
    private RouteAndStationInfo cachedInfo;
    private SharedPreferences prefs;
    /**
     * Set by sendError so that run does not add a generic "post error" message after a more
     * specific error has already been sent.
     */
    private boolean errorSent;

    public RouteInfoTask(Handler handler, Context context) {
    	super(context);
        this.userName = "admin";
        this.password = "SERVICE_PASSWORD_PLACEHOLDER";
        this.url = serverAddress + "/AndroidGreen/BusService.asmx/GetRouteAndStationInfo";
        this.gson = new Gson();

        prefs = context.getSharedPreferences("RouteAndStationInfo", Context.MODE_PRIVATE);
        // The key includes serverAddress, so each server keeps its own saved response. A missing
        // key returns the empty default, which isEmpty rejects, and cachedInfo stays null.
        String lastResponse = prefs.getString(serverAddress + "response", "");
        if (!TextUtils.isEmpty(lastResponse)) {
        	try {
        		// A stored string that cannot be parsed is ignored and leaves cachedInfo null, so
        		// the next run treats the local data as outdated and downloads again.
        		this.cachedInfo = gson.fromJson(lastResponse, new RouteInfoCacheType().getType());
        	} catch (Exception e) {
        	}
        }
        this.handler = handler;
        this.context = context;
    }

    /**
     * Keeps the text of the last <string> element. A Gson failure is caught here and yields null,
     * so run later reports it as "post error" instead of the catch-all text.
     */
    private RouteAndStationInfo parseRouteInfo(InputStream xml)
            throws IOException, XmlPullParserException {
        XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(xml, "UTF-8");
        int event = pullParser.getEventType();
        String jsonString = null;

        while ((event = pullParser.next()) != XmlPullParser.END_DOCUMENT) {
            switch (event) {
            case XmlPullParser.START_TAG:
                String tagName = pullParser.getName();
                if (tagName.equals("string")) {
                    String jsonStr = pullParser.nextText();
                    jsonString = new String(jsonStr);
                }
                break;
            }
        }
        RouteAndStationInfo routesInfo = null;

        if (!TextUtils.isEmpty(jsonString)) {
        	try {
        		routesInfo = gson.fromJson(jsonString, new RouteInfoParseType().getType());
        		// The raw JSON is saved only after Gson succeeds, under "response-tmp" and not
        		// under the key the constructor reads. commit writes synchronously on this
        		// background thread.
        		prefs.edit().putString("response-tmp", jsonString).commit();
        	} catch (Exception e) {
        		e.printStackTrace();
        	}

        } 
        return routesInfo;
    }

    /**
     * Returns the parsed info or null. A non-200 status only writes a log line and does not call
     * sendError, so errorSent stays false and run then reports "post error".
     */
    private RouteAndStationInfo postRouteInfoRequest(String url,
            List<NameValuePair> params) {
    	RouteAndStationInfo routesInfo = null;
        HttpClient httpClient = new DefaultHttpClient();
        try {
        	
            HttpConnectionParams.setConnectionTimeout(
                    httpClient.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(
                    httpClient.getParams(), 16000);
    		HttpPost request = new HttpPost(url);
    		request.setEntity(new UrlEncodedFormEntity(params, "utf8"));
            HttpResponse response = httpClient.execute(request);
            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                String xmlString = EntityUtils.toString(response
                        .getEntity());
                ByteArrayInputStream xml = new ByteArrayInputStream(
                        xmlString.getBytes());
                routesInfo = parseRouteInfo(xml);
            } else {
                Log.i(TAG, "post不成功");
            }

        } catch (UnsupportedEncodingException e) {
        	sendError(context.getString(R.string.httpEncodeError));
            e.printStackTrace();

        } catch (ConnectTimeoutException e) {
        	DebugLog.log(TAG, "ConnectTimeoutException");
        	sendError(context.getString(R.string.error_connect_timeout));
            e.printStackTrace();

        } catch (SocketTimeoutException e) {
        	DebugLog.log(TAG, "SocketTimeoutException");
        	sendError(context.getString(R.string.error_socket_timeout));
            e.printStackTrace();

        } catch (ClientProtocolException e) {
        	sendError(context.getString(R.string.httpProtectError));
            e.printStackTrace();

        } catch (ParseException e) {
        	sendError(context.getString(R.string.httpParseError));
            e.printStackTrace();

        } catch (IOException e) {
        	sendError(context.getString(R.string.httpIOError));
            e.printStackTrace();

        } catch (Exception e) {
        	// The catch-all text is the exception message followed by "error in GRASI".
        	sendError(e.getMessage() + "error in GRASI");
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        
        return routesInfo;
    }
    
    /**
     * Package-private so that RouteDownloadCallback can report download failures with the same
     * what=10001 code. It also marks errorSent before sending.
     */
    void sendError(String errorInfo) {
    	errorSent = true;
    	Message message = handler.obtainMessage(10001, errorInfo);
    	handler.sendMessage(message);
    }

    @Override
    public void run() {
        super.run();
        Message message = handler.obtainMessage();

        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userName", this.userName));
            params.add(new BasicNameValuePair("passWord", this.password));
            params.add(new BasicNameValuePair("tag", ""));
            routeInfo = postRouteInfoRequest(this.url, params);

            
            if (routeInfo != null) {
            	
            	// A null md5 in the new result throws a NullPointerException here, and the outer
            	// catch reports it.
            	if ((cachedInfo == null) || 
            			(!routeInfo.md5.equals(cachedInfo.md5))) {
            		
            		// 数据有更新，下载新的数据文件到缓存目录
            		File saveFile = new File(context.getCacheDir() 
            				+ routeInfo.data.substring(routeInfo.data.lastIndexOf("/")));
            		// The target is the cache directory followed by the last path segment of data.
            		// For data "/files/route.db", lastIndexOf returns 6 and the name is
            		// "/route.db". A data value without "/" makes substring(-1) throw, and the
            		// outer catch reports it. An older file with the same name is deleted first.
            		if (saveFile.exists()) {
            			saveFile.delete();
					}
            		HttpUtils httpUtils = new HttpUtils();   
            		// The path is resolved against serverAddress. The download completes later,
            		// and its outcome arrives in RouteDownloadCallback, not in run.
            		httpUtils.download(serverAddress + routeInfo.data,
            				saveFile.getAbsolutePath(), true, true, new RouteDownloadCallback(this));
            		
            	} else {
            		// md5 相同，本地数据已是最新
                	handler.removeMessages(10002);
                	// Any pending what=10002 is removed first, so at most one "data up to date"
                	// message waits in the queue.
                	handler.sendEmptyMessage(10002);
                
                }
            	
                
            } else if (!errorSent) {
            	// Reached only when the result is null and nothing was reported yet, for example
            	// after a non-200 status or a JSON parse failure.
            	sendError("post error");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // This path does not check errorSent, so it can follow an error message that was
            // already sent.
            sendError(e.getMessage() + "error");
        }
    }

}
