/*
 * Sends a POST through Volley and turns the XML reply into one string, taken from a <string>
 * element, before the listener gets it.
 */
package app.network;

import android.util.Xml;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlStringRequest extends StringRequest {
    public XmlStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Always POST; StringRequest supplies the string listener and the error handling.
        super(Request.Method.POST, url, listener, errorListener);
    }
    protected void deliverResponse(String response) {
        super.deliverResponse(response);
    }

    // Delivers the text of the last <string> element in the XML response
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // Stays empty when the reply has no <string> element, and that still counts as
            // success.
            String str = "";
            // The body is decoded with the charset named in the response headers, then turned back
            // into bytes with the platform default charset for the parser, which reads them as
            // UTF-8.
            InputStream stream = new ByteArrayInputStream(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers)).getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            // Each <string> tag overwrites str, so the last one wins; the break leaves only the
            // switch, not the loop, and nextText moves the parser to the closing tag.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("string".equals(parser.getName())) {
                            str = parser.nextText();
                            break;
                        }
                }
            }
            stream.close();
            // The cache entry is built from the response's caching headers.
            return Response.success(str,HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        } catch (XmlPullParserException e) {
            return Response.error(new ParseError(e));
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }
}
