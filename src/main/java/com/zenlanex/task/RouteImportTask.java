package com.zenlanex.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenlanex.database.RouteDataStore;
import com.zenlanex.entity.SearchRouteWithStations;
import com.util.XLog;
import com.util.ZipUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Scanner;

/**
 * 线路数据导入处理
 * 
 */
public final class RouteImportTask extends BaseServerTask {
	/**
	 * 主线程使用的Handler
	 */
	private Handler handler;
	/**
	 * 数据库操作辅助类
	 */
	private RouteDataStore routeDataStore;
	private SQLiteDatabase mDb;	
	/**
	 * Json解析类
	 */
	private Gson gson;
	/**
	 * 数据文件
	 */
	private File dataFile;
	private SharedPreferences prefs;
	private long fileLength = 0;// 数据文件大小

	public RouteImportTask(Handler handler, Context context, File dataFile) {
		super(context);
		this.handler = handler;
		this.dataFile = dataFile;
		gson = new Gson();
		prefs = context.getSharedPreferences("RouteAndStationInfo", Context.MODE_PRIVATE);
		routeDataStore = RouteDataStore.getInstance(context);
		mDb = routeDataStore.getDbHelper().getWritableDatabase();	//本对象使用的数据库
	}
	/**
	 * Replaces this server's routes with the newline-separated JSON routes inside one transaction,
	 * so a failure part-way keeps the old routes and commits none of the new rows.
	 */
	private void importRoutes(File file ,Class<SearchRouteWithStations> type) {
		Scanner scanner = null;		
		InputStream inputStream= null;
		RandomAccessFile rF = null;
		mDb.beginTransaction();
		// fileLength is also cast to int for buffer positions, so files of 2 GB or more cannot be
		// addressed.
		fileLength = file.length();
		long item = 0;
		try {
			routeDataStore.clearServerData(serverAddress);
			rF = new RandomAccessFile(file, "r"); 
			FileChannel channel = rF.getChannel();
			MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, fileLength); 
			// The file is read in 1 MB (1048576-byte) windows; item is the byte offset of the next
			// unparsed record.
			byte[] bytes = new byte[1048576];
			long tempLength = 0;
			int length =0;
			while (item < fileLength) {
				if (fileLength - item >= 1048576) {//最后一块1M可能读取不到1M,读这么一次就结束了
					tempLength = 1048576;
					byteBuffer.position((int)item);
					byteBuffer.get(bytes, 0, bytes.length);
				}else {
					tempLength = fileLength - item;
					byteBuffer.position((int)item);
					byteBuffer.get(bytes, 0, (int)tempLength);
				}
				
				// The scanner covers only the bytes read into this window.
				inputStream  = new ByteArrayInputStream(bytes, 0, (int)tempLength);
				scanner = new Scanner(inputStream,"utf8").useDelimiter("\n");
				while (scanner.hasNext()) {
					String routeStr = scanner.next();
					try {
						SearchRouteWithStations route = gson.fromJson(routeStr, type);
						route.stationDownsString = gson.toJson(route.stationDowns);
						route.stationUpsString = gson.toJson(route.stationUps);
						routeDataStore.saveRoute(serverAddress,route);
						routeDataStore.saveStations(serverAddress,Integer.parseInt(route.getRouteId()),route.stationUps);
						routeDataStore.saveStations(serverAddress,Integer.parseInt(route.getRouteId()),route.stationDowns);
						// Advances by the record's UTF-8 length plus one for the newline; e.g. a
						// 300-byte line moves item from 0 to 301.
						length = routeStr.getBytes("utf8").length+1;
						item += length;
						// Reaching the second-to-last byte ends the import, with or without a
						// trailing newline.
						if (item >= fileLength-1) { // 已读到文件末尾
							item++;
							break;
						} 
					} catch (JsonSyntaxException e) {
						XLog.e("JsonSyntaxException", routeStr);
						// A record cut off at the end of a full window is read again from the next
						// window; any other bad line is skipped, and a record longer than a whole
						// window fails the import.
						if (scanner.hasNext() || !byteBuffer.hasRemaining()) {
							item += routeStr.getBytes("utf8").length+1;
							continue;
						}
						if (item + tempLength == byteBuffer.position()) {
							throw e;
						}
						break;
					}
				}
				scanner.close();
			}
			mDb.setTransactionSuccessful();
			
			// "response-tmp" holds the pending server response; after import the preferences are
			// wiped and it is stored again under the server-specific key.
			String datas = prefs.getString("response-tmp", "");
			prefs.edit().clear().commit();
			prefs.edit().putString(serverAddress+"response", datas).commit();
			// Removing queued 10002 messages first leaves only one pending success notice on the
			// handler.
			handler.removeMessages(10002);
			handler.sendEmptyMessage(10002);
		} catch (Exception e) {
			e.printStackTrace();
			prefs.edit().clear().commit();
			String errorMsg = e.getMessage() + "error";
			handler.sendMessage(handler.obtainMessage(10001, errorMsg));
		}finally{
			mDb.endTransaction();
			try {
				// closing the file also closes its channel
				if (rF != null) {
					rF.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final void run() {
		super.run();
		String tempExtractPath = dataFile.getAbsolutePath();
		String datasPath = tempExtractPath.replace(dataFile.getName(), "");
		// The archive is extracted next to the data file, and the import always reads "admin.txt"
		// from that directory. An archive that cannot be extracted fails the import.
		try {
			ZipUtil.unZip(tempExtractPath, datasPath);
		} catch (IOException e) {
			handler.sendMessage(handler.obtainMessage(10001, e.getMessage() + "error"));
			return;
		}
		String fileName = "admin.txt";
		File file = new File(datasPath + File.separator+fileName);

		
		importRoutes(file,SearchRouteWithStations.class);
	}
}
