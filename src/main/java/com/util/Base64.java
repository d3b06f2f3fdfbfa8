package com.util;

/**
 * Base64 text of a byte array and back, for the objects ObjectUtil stores in preferences.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP gives one line with no newline characters, so the text can be stored as a single
		// preference value.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/** Throws IllegalArgumentException on text that is not Base64. */
	public static byte[] decodeToByteArray(String text) {
		// DEFAULT accepts both wrapped and unwrapped input, so text from encode decodes here.
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
