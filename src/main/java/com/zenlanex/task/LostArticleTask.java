/*
 * Fetches the lost-article list from the server's GetLostArticle service on a background task and
 * passes it to a Handler. run builds the form fields, postLostArticleRequest sends them as a form
 * POST, and on HTTP 200 hands the body to parseLostArticles, which takes the JSON text out of the
 * XML wrapper and maps it to LostArticle objects with Gson. Thrown failures are reported as a
 * what=2 message carrying a text, and run then still sends a what=1 message whose obj is the list
 * or null.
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
import com.zenlanex.entity.LostArticle;

import java.io.ByteArrayInputStream;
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

public class LostArticleTask extends BaseServerTask {
	
    /**
     * url is built from the inherited serverAddress when the task is constructed, so a later
     * change of that field does not affect a task that already exists.
     */
    private String userName, password, url;
    private Handler handler;
    private Context context;
    private static final String TAG = LostArticleTask.class.getSimpleName();
    
    public LostArticleTask(Handler handler, Context context) {
    	super(context);
        this.userName = "admin";
        this.password = "SERVICE_PASSWORD_PLACEHOLDER";
        this.url = serverAddress + "/AndroidGreen/BusService.asmx/GetLostArticle";
        this.handler = handler;
        this.context = context;
    }

    /**
     * Walks the whole document and keeps the text of the last <string> element, then maps that
     * JSON array to LostArticle objects. Returns null when there is no such element or its text is
     * empty; malformed JSON makes Gson throw, and that exception reaches the caller's catch-all.
     */
    private static ArrayList<LostArticle> parseLostArticles(InputStream xml)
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
                    // nextText reads the element's text and leaves the parser on its end tag, so a
                    // later <string> element replaces this value instead of adding to it.
                    String jsonStr = pullParser.nextText();
                    jsonString = new String(jsonStr);
                }
                break;
            }
        }

        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            ArrayList<LostArticle> lostArticle = gson.fromJson(jsonString,
                    new LostArticleListType().getType());
            return lostArticle;
        } else {
            return null;
        }
    }

    /**
     * Returns the parsed list or null. A non-200 status only writes a log line and returns null
     * without any message to the handler; each caught exception sends one what=2 message and also
     * leads to null.
     */
    private ArrayList<LostArticle> postLostArticleRequest(String url,
            List<NameValuePair> params) {
    	ArrayList<LostArticle> lostArticle = null;
        HttpClient httpClient = new DefaultHttpClient();
        try {
        	
            // 10000 ms to open the connection and 16000 ms without data on the socket before a
            // timeout exception is thrown.
            HttpConnectionParams.setConnectionTimeout(
                    httpClient.getParams(), 10000);
            HttpConnectionParams.setSoTimeout(
                    httpClient.getParams(), 16000);
    		HttpPost request = new HttpPost(url);
    		request.setEntity(new UrlEncodedFormEntity(params,
            "utf8"));

            HttpResponse response = httpClient.execute(request);
            int code = response.getStatusLine().getStatusCode();

            if (code == HttpStatus.SC_OK) {
                String xmlString = EntityUtils.toString(response
                        .getEntity());
                ByteArrayInputStream xml = new ByteArrayInputStream(
                        xmlString.getBytes());
                lostArticle = parseLostArticles(xml);

            } else {
                Log.i(TAG, "post不成功");
            }

        } catch (UnsupportedEncodingException e) {
        	// This handler and the next three catch subclasses of IOException, so they must stay
        	// above the IOException clause; otherwise they become unreachable and the class no
        	// longer compiles.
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
        	// org.apache.http.ParseException is unchecked and can come from EntityUtils.toString.
        	sendError(context.getString(R.string.httpParseError));
            e.printStackTrace();

        } catch (IOException e) {
        	sendError(context.getString(R.string.httpIOError));
            e.printStackTrace();

        } catch (Exception e) {
        	// Covers runtime failures such as a Gson syntax error. The text is the exception
        	// message with "error" appended, so a null message gives "nullerror".
        	sendError(e.getMessage() + "error");
            e.printStackTrace();
        } finally {
            // A new client is created for each call, so its connection manager is shut down here
            // on both the success path and the failure path.
            httpClient.getConnectionManager().shutdown();
        }

        
        return lostArticle;
    }
    
    /**
     * Errors use what=2 with the text in obj, so the handler tells them apart from the what=1
     * result by the what code alone.
     */
    private void sendError(String errorInfo) {
    	Message message = handler.obtainMessage(2, errorInfo);
    	handler.sendMessage(message);
    }

    @Override
    public void run() {
        super.run();
        // The message is obtained before the request and sent with what=1 even if an error was
        // already reported, so the handler may get what=2 followed by what=1 with a null obj.
        Message message = handler.obtainMessage();

        try {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("userName", this.userName));
            params.add(new BasicNameValuePair("passWord", this.password));
            params.add(new BasicNameValuePair("tag", ""));

            message.obj = postLostArticleRequest(this.url, params);
            message.what = 1;
            handler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
