// Small working replacement for xUtils' HttpUtils download: a plain HTTP GET on its own thread into
// the target file, callbacks on the main looper. The resume and rename flags are ignored: the file
// is always written whole under the given name.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils, which returns an HttpHandler that can cancel the download and reports
     * progress through onLoading, this returns nothing and calls only onStart, then either
     * onSuccess or onFailure.
     */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
            final RequestCallBack<File> callBack) {
        handler.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        new Thread() {
            public void run() {
                final File file = new File(target);
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        error = "HTTP " + code;
                    } else {
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0;) {
                            out.write(buf, 0, n);
                        }
                        out.close();
                        in.close();
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String message = error;
                handler.post(new Runnable() {
                    public void run() {
                        if (message == null) {
                            callBack.onSuccess(new ResponseInfo<File>(file));
                        } else {
                            callBack.onFailure(new HttpException(message), message);
                        }
                    }
                });
            }
        }.start();
    }
}
