/*
 * Turns an object into a Base64 string through Java serialization, and back again. Both methods
 * catch their exceptions and print the stack trace instead of throwing, so callers see failure
 * only as a null or short result.
 */
package com.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtil {
	

	/** 读取一个对象，并转化为Base64String */
	public static String getBASE64String(Object obj) {
		String result = null;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream outputStream;
		try {
			outputStream = new ObjectOutputStream(byteArrayOutputStream);
			outputStream.writeObject(obj);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even after an IOException, encoding whatever bytes the buffer already holds.
		result = Base64.encode(byteArrayOutputStream.toByteArray());
		return result;
	}

	/** 获取一个Base64的对象 */
	public static Object getObject(String objectString) {
		Object obj = null;
		try {
			byte[] base64 = Base64.decodeToByteArray(objectString);
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					base64);
			ObjectInputStream inputStream = new ObjectInputStream(
					byteArrayInputStream);
			obj = inputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null when decoding, stream setup or readObject fails, and also when the stored object
		// was itself null.
		return obj;

	}

}
