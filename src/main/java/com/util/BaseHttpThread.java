/*
 * Runs a form POST on its own thread and reports the outcome to a Handler as Messages. A subclass
 * fills url, username and password before start(). run then adds those as form parameters and
 * calls post, and on a 200 it sends the body text with what set to requestId. Every failure path
 * in get and post goes through sendError, which sends one of the ERROR_ codes as what, so a
 * requestId in 0–7 would look like an error to the handler.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class BaseHttpThread extends Thread {
	public static final String TAG = BaseHttpThread.class.getSimpleName();

	/**
	 * Codes 0–7 are used as Message.what by sendError; ERROR_REQUEST_FAIL_CODE carries the HTTP
	 * status as a string in obj.
	 */
	public static final int ERROR_REQUEST_FAIL_CODE = 0;
	public static final int ERROR_UNSUPPORTED_ENCODING = 1;
	public static final int ERROR_CONNECT_TIMEOUT = 2;
	public static final int ERROR_SOCKET_TIMEOUT = 3;
	public static final int ERROR_CLIENT_PROTOCOL = 4;
	public static final int ERROR_XML_PRASE = 5;
	public static final int ERROR_IO = 6;
	public static final int ERROR_OTHER = 7;
	/**
	 * These are public and mutable and are read on every post call, so a change applies to all
	 * later posts of every instance; get does not read them.
	 */
	public static int SOCKET_TIMEOUT = 15 * 1000;
	public static int CONNECTION_TIMEOUT = 5 * 1000;
	protected String url;
	private Context context;
	protected String username;
	protected String password;
	private Handler handler;
	private int requestId;
	private ArrayList<NameValuePair> params;

	private Intent mIntent;

	public BaseHttpThread(Context mContext, Handler mHandler, int requestId) {
		this.context = mContext;
		this.handler = mHandler;
		this.requestId = requestId;
		this.params = new ArrayList<NameValuePair>();
	}

	protected void addParam(String name, String value) {
		this.params.add(new BasicNameValuePair(name, value));
	}

	protected void clearParams() {
		this.params.clear();
	}

	/**
	 * Returns the body only for status 200. Any other status or exception sends an error message
	 * and returns null, so callers must check for null. Timeouts here are fixed at 5 s connect and
	 * 15 s read.
	 */
	public String get(String urlStr) {
		String returnString = null;
		// Each call gets a fresh client, so no connection or cookie state carries over between
		// requests.
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams mHttpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(mHttpParams,
				5 * 1000);
		HttpConnectionParams.setSoTimeout(mHttpParams, 15 * 1000);
		HttpGet httpGet = new HttpGet(urlStr);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.i("info", statusCode + "");
			if (statusCode == HttpStatus.SC_OK) {
				returnString = EntityUtils.toString(response.getEntity());
			} else {
				// For example, a 404 sends what=ERROR_REQUEST_FAIL_CODE with obj "404".
				sendError(ERROR_REQUEST_FAIL_CODE, statusCode + "");
			}
		} catch (UnsupportedEncodingException e) {
			sendError(ERROR_UNSUPPORTED_ENCODING, null);
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			XLog.i(TAG, "ConnectTimeoutException");
			sendError(ERROR_CONNECT_TIMEOUT, null);
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			XLog.i(TAG, "SocketTimeoutException");
			sendError(ERROR_SOCKET_TIMEOUT, null);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			sendError(ERROR_CLIENT_PROTOCOL, null);
			e.printStackTrace();
		} catch (ParseException e) {
			sendError(ERROR_XML_PRASE, null);
			e.printStackTrace();
		} catch (IOException e) {
			sendError(ERROR_IO, null);
			e.printStackTrace();
		} catch (Exception e) {
			sendError(ERROR_OTHER, e.getMessage());
			e.printStackTrace();
		}

		return returnString;
	}


	/**
	 * Follows the same flow as get, but sends params as a UTF-8 url-encoded form body and takes
	 * its timeouts from CONNECTION_TIMEOUT and SOCKET_TIMEOUT.
	 */
	public String post(String urlStr, List<NameValuePair> params) {
		String returnString = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams mHttpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(mHttpParams,
				CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(mHttpParams, SOCKET_TIMEOUT);
		HttpPost httpPost = new HttpPost(urlStr);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = httpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.i("info", statusCode + "");
			if (statusCode == HttpStatus.SC_OK) {
				returnString = EntityUtils.toString(response.getEntity());
			} else {
				sendError(ERROR_REQUEST_FAIL_CODE, statusCode + "");
			}
		} catch (UnsupportedEncodingException e) {
			sendError(ERROR_UNSUPPORTED_ENCODING, null);
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			XLog.i(TAG, "ConnectTimeoutException");
			sendError(ERROR_CONNECT_TIMEOUT, null);
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			XLog.i(TAG, "SocketTimeoutException");
			sendError(ERROR_SOCKET_TIMEOUT, null);
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			sendError(ERROR_CLIENT_PROTOCOL, null);
			e.printStackTrace();
		} catch (ParseException e) {
			sendError(ERROR_XML_PRASE, null);
			e.printStackTrace();
		} catch (IOException e) {
			sendError(ERROR_IO, null);
			e.printStackTrace();
		} catch (Exception e) {
			sendError(ERROR_OTHER, e.getMessage());
			e.printStackTrace();
		}

		return returnString;
	}

	public void run() {
		super.run();
		XLog.i(TAG, "url=" + url);
		// params is not cleared here, so running this a second time on the same instance sends
		// each of these fields twice.
		this.addParam("username", username);
		this.addParam("password", password);
		this.addParam("tag", "");

		String result = post(url, params);
		// A null result means post has already sent an error, so nothing more is sent.
		if (result != null) {
			handler.sendMessage(handler.obtainMessage(requestId, result));
		}

	}

	/**
	 * Called on the worker thread; the Handler delivers the message on its own looper. obj stays
	 * null when there is no detail to pass.
	 */
	void sendError(int errorType, String obj) {
		Message message = handler.obtainMessage(errorType);
		if (obj != null) {
			message.obj = obj;
		}

		handler.sendMessage(message);
	}
}
