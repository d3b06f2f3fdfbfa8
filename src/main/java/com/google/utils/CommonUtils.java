/*
 * Wraps a zxing Binarizer, forwarding size and row queries to it and caching the full matrix after
 * the first request, while reporting rotation as unsupported. It also carries unrelated static
 * helpers: an MD5 hex digest, a stable insertion sort over a Vector, a mobile and Wi-Fi network
 * check, and a parser that joins recognized words from a JSON result.
 */
package com.google.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.zxing.Binarizer;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Wraps a binarizer and caches the matrix it produces; also holds some static helpers.
 */
public class CommonUtils {

  private final Binarizer binarizer;
  private BitMatrix matrix;

  /**
   * The binarizer must not be null, and the matrix cache stays null until getBlackMatrix() first runs.
   */
  public CommonUtils(Binarizer binarizer) {
    if (binarizer == null) {
      throw new IllegalArgumentException("Binarizer must be non-null.");
    }
    this.binarizer = binarizer;
    this.matrix = null;
  }

  public final int getWidth() {
    return binarizer.getLuminanceSource().getWidth();
  }

  public final int getHeight() {
    return binarizer.getLuminanceSource().getHeight();
  }

  /**
   * Not cached: each call goes to the binarizer, and the row argument is passed through as given.
   */
  public final BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
    return binarizer.getBlackRow(y, row);
  }

  /**
   * The matrix is fetched from the binarizer the first time it is requested, then cached.
   */
  public final BitMatrix getBlackMatrix() throws NotFoundException {
    if (matrix == null) {
      matrix = binarizer.getBlackMatrix();
    }
    return matrix;
  }

  /**
   * @return always false; rotation is not supported.
   */
  public final boolean isRotateSupported() {
    binarizer.getLuminanceSource();
    return false;
  }

  /**
   * Always throws, since rotation is not supported.
   */
  public final CommonUtils rotate() {
    binarizer.getLuminanceSource();
    throw new RuntimeException("This luminance source does not support rotation.");
  }

  /**
   * Returns 32 lowercase hex characters for the 16-byte digest of src's bytes in the platform
   * default charset; returns null if MD5 is unavailable, and a null src throws
   * NullPointerException.
   */
  public static String md5(String src){
		try {
		    MessageDigest md = MessageDigest.getInstance("MD5");
		    md.update(src.getBytes());
		    byte[] digest = md.digest();

		    StringBuilder builder = new StringBuilder();
		    for (byte b : digest) {
		      // Masking with 0xf is needed because bytes are signed: for b = -1, b >> 4 is still
		      // -1, and & 0xf turns it into 15, giving "f".
		      builder.append(Integer.toHexString((b >> 4) & 0xf));
		      builder.append(Integer.toHexString(b & 0xf));
		    }
		    return builder.toString();
		}
		catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		    return null;
		}
  }
  
  /**
   * Stable insertion sort of the vector using the given comparator.
   */
  public static void insertionSort(Vector vector, Comparator c) {
    int max = vector.size();
    for (int i = 1; i < max; i++) {
      Object testValue = vector.elementAt(i);
      // Invariant: elements 0..i-1 are already sorted
      int j = i - 1;
      for (;j>=0;j--) {
        Object referenceValue = vector.elementAt(j);
        // The strict > 0 stops at equal elements, so their order is kept.
        if (c.compare(referenceValue, testValue) > 0) {
          vector.setElementAt(referenceValue, j+1);
        } else {
          break;
        }
      }
      // j + 1 is the slot after the last element not greater than testValue. Example: [3, 1, 2]
      // becomes [1, 3, 2] after i = 1 and [1, 2, 3] after i = 2.
      vector.setElementAt(testValue, j+1);
    }
  }
  
  /**
   * 判断当前网络是否可用
   * 
   * @param context
   * @return 可用：true； 不可用：false
   */
  public static boolean isNetworkAvailable(Context context) {
	  // Mobile is checked before Wi-Fi, and CONNECTING counts as available; a missing NetworkInfo
	  // gives a null state, which matches neither. No other network types are checked.
	  ConnectivityManager cm = (ConnectivityManager) context
	    .getSystemService(Context.CONNECTIVITY_SERVICE);
	 
		   NetworkInfo mobileInfo = cm.getNetworkInfo(
		     ConnectivityManager.TYPE_MOBILE);
		   NetworkInfo.State gprs = mobileInfo != null ? mobileInfo.getState() : null;
		 
		   if (gprs == NetworkInfo.State.CONNECTED
		     || gprs == NetworkInfo.State.CONNECTING) {
		     return true;
		   }
		   NetworkInfo wifiInfo = cm.getNetworkInfo(
		     ConnectivityManager.TYPE_WIFI);
		   NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		   if (wifi == NetworkInfo.State.CONNECTED
				     || wifi == NetworkInfo.State.CONNECTING) {
				     return true;
		   }
		 
		   return false;
  }
  
  /**
   * Expects an object whose "ws" array holds items with a "cw" array, and appends the "w" string
   * of the first cw entry of each. Example: {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives
   * "abc". Any parse error is printed, and the text gathered so far, possibly empty, is returned.
   */
  public static String parseRecognizerResult(String json) {
	StringBuffer resultBuffer = new StringBuffer();
	try {
		JSONTokener jsonTokener = new JSONTokener(json);
		JSONObject jsonObject = new JSONObject(jsonTokener);
		JSONArray wsResultarray = jsonObject.getJSONArray("ws");
		for (int i = 0; i < wsResultarray.length(); i++) {
			JSONObject brObject = wsResultarray.getJSONObject(i);
			JSONArray cwResultarray = brObject.getJSONArray("cw");
			JSONObject wxResult = cwResultarray.getJSONObject(0);
			resultBuffer.append(wxResult.getString("w"));
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return resultBuffer.toString();
  }

}
