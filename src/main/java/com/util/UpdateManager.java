/*
 * Runs the version check and the package download each on a new thread and posts the outcome to
 * the main looper. checkUpdate must run first: it stores the check URL and parsed UpdateInfo that
 * downloadPackage needs, and a successful download stores apkFile for update. Worker exceptions
 * become error callbacks and are never thrown.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import com.entity.UpdateInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * 版本检查、下载安装包并交给安装程序；回调都在主线程执行
 */
public class UpdateManager {

	/**
	 * Implemented by the caller; this class itself calls only checkUpdateCompleted,
	 * checkUpdateError, downloadProgressChanged and downloadCompleted.
	 */
	public interface UpdateCallback {
		void checkDBUpdateCompleted(String result);

		void checkUpdateCompleted(Boolean hasUpdate, UpdateInfo updateInfo);

		void checkUpdateError(String errorMessage);

		void mergeCompleted(Boolean success, String errorMessage);

		void downloadProgressChanged(int percent);

		void downloadCompleted(Boolean success, CharSequence errorMessage);

		void downloadCanceled();
	}

	private Context context;
	private UpdateCallback callback;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private String checkUrl;
	private UpdateInfo updateInfo;
	private File apkFile;

	public UpdateManager(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	private static HttpURLConnection open(URL url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(16000);
		// The timeouts are set before getResponseCode, which makes the connection, so they apply
		// to it; any status but 200 becomes an IOException such as "HTTP 404".
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		return conn;
	}

	/**
	 * GET检查地址；回复为 <string> 包装的 UpdateInfo JSON，空文本表示没有新版本
	 */
	public void checkUpdate(final String url) {
		checkUrl = url;
		new Thread(() -> {
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(open(new URL(url)).getInputStream(), "UTF-8");
				String json = null;
				// The whole document is scanned and each <string> element overwrites json, so when
				// there are several, the last one wins.
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())) {
						json = parser.nextText();
					}
				}
				// No <string> element or empty text yields null, reported as hasUpdate false;
				// malformed JSON throws and ends in checkUpdateError.
				final UpdateInfo info = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UpdateInfo.class);
				updateInfo = info;
				mainHandler.post(() -> callback.checkUpdateCompleted(info != null, info));
			} catch (Exception e) {
				mainHandler.post(() -> callback.checkUpdateError(e.getMessage()));
			}
		}).start();
	}

	/**
	 * 下载 checkUpdate 得到的安装包到缓存目录，按 Content-Length 报告进度
	 */
	public void downloadPackage() {
		new Thread(() -> {
			try {
				// A relative downloadUrl is resolved against the check URL, and one starting with
				// "/" keeps only its scheme and host; if no update was found, updateInfo is null
				// and this fails into downloadCompleted(false, …).
				HttpURLConnection conn = open(new URL(new URL(checkUrl), updateInfo.getDownloadUrl()));
				long length = conn.getContentLength();
				File file = new File(context.getCacheDir(), "update.apk");
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				long done = 0;
				int n, last = -1;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					// Percent of Content-Length received so far, e.g. 4096 of 8192 bytes gives 50;
					// a post happens only when that whole percent changes.
					final int percent = (int) (done * 100 / length);
					if (percent != last) {
						last = percent;
						mainHandler.post(() -> callback.downloadProgressChanged(percent));
					}
				}
				out.close();
				in.close();
				// A short body fails with a message like "4096/8192" instead of leaving a partial
				// file for update.
				if (done != length) {
					throw new IOException(done + "/" + length);
				}
				// the installer reads the package from here
				file.setReadable(true, false);
				apkFile = file;
				mainHandler.post(() -> callback.downloadCompleted(true, null));
			} catch (Exception e) {
				mainHandler.post(() -> callback.downloadCompleted(false, e.getMessage()));
			}
		}).start();
	}

	/**
	 * 把下载的安装包交给安装程序
	 */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
