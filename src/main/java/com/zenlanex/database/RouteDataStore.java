/*
 * Stores routes and their stations for a given server address in a local SQLite database, and
 * answers searches over them. One shared instance wraps a RouteDbHelper. Each method first reopens
 * the database into the shared database field, then runs its insert, delete or query. Route search
 * history (RS) and favorites (RF) live in the log table as counters keyed by server, id and type.
 * They are read back by joining log with route, so only logged ids that still have a route row are
 * returned. When GPSApplication.serverAddress is non-empty, searches also restrict routes to that
 * value cast to a company id.
 */
package com.zenlanex.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenlanex.adapter.SearchType;
import com.zenlanex.activity.GPSApplication;
import com.zenlanex.task.RouteSearchTask;
import com.zenlanex.entity.SearchDBItemData;
import com.zenlanex.entity.SearchRouteWithStations;
import com.zenlanex.entity.SearchStation;
import com.zenlanex.entity.StationInfo;
import com.util.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储线路信息，搜索的数据库服务
 */
public class RouteDataStore {
	/**
	 * Opens data.db; every method takes its readable or writable database from this helper.
	 */
	private RouteDbHelper dbHelper;
	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile RouteDataStore instance = null;
	/**
	 * Shared by all methods and overwritten at the start of each one, so no call depends on the
	 * value a previous call left here.
	 */
	private SQLiteDatabase database;
	
	private RouteDataStore(Context context){
		dbHelper = new RouteDbHelper(context);
	}
	
	/**
	 * The context is used only on the first call, which builds the helper; later calls return the
	 * same instance and ignore their argument.
	 */
	public static RouteDataStore getInstance(Context context){
		if(instance == null){
			synchronized (RouteDataStore.class) {
				if(instance == null){
					instance = new RouteDataStore(context);
				}
			}
		}
		 return instance;
	}
	
	public RouteDbHelper getDbHelper() {
		return dbHelper;
	}
	
	//------------- 存储 ------------------------------------------
	
	/**
	 * 存储一条路线
	 * @param r
	 * @return
	 */
	@SuppressLint("NewApi")
	synchronized public int saveRoute(String serverAddr,SearchRouteWithStations r) {
		// Writes one route row and returns its routeId as an int, or -1 when the insert reports no
		// row. route is unique on (serverAddr, routeId), so saving the same route again for the
		// same server replaces the old row instead of adding a second one.
		database = dbHelper.getWritableDatabase();
		int ret = -1;
		ContentValues value = new ContentValues();
		value.put("serverAddr", serverAddr);
		// companyId and routeId are stored as integers. The untyped columns then hold integers, so
		// lookups that bind text must CAST it to INTEGER to match. A non-numeric id throws
		// NumberFormatException out of this method before anything is written.
		value.put("companyId", Integer.parseInt(r.companyId));
		value.put("companyName", r.companyName);
		value.put("routeId", Integer.parseInt(r.routeId));
		value.put("routeName", r.routeName);
		value.put("startTimeUp", RouteSearchTask.formatTime(r.startTimeUp));
		value.put("endTimeUp", RouteSearchTask.formatTime(r.endTimeUp));
		value.put("startTimeDown", RouteSearchTask.formatTime(r.startTimeDown));
		value.put("endTimeDown", RouteSearchTask.formatTime(r.endTimeDown));
		value.put("intervalUp", r.intervalUp);
		value.put("intervalDown", r.intervalDown);
		value.put("price", r.price);
		// The station lists are stored as JSON text; findLoggedRoutes parses them back into lists
		// with Gson.
		value.put("stationUpsString", r.stationUpsString);
		value.put("stationDownsString", r.stationDownsString);
		if (database.insertWithOnConflict("route", null, value, SQLiteDatabase.CONFLICT_REPLACE) > 0) {
			XLog.i("RouteSqlServiceImpl", "保存线路消息" + r.routeId + "成功");
			ret = Integer.parseInt(r.routeId);
		} else {
			XLog.i("RouteSqlServiceImpl", "保存线路消息" + r.routeId + "失败");
		}
		return ret;
	}
	
	/**
	 * 存储一条线路的站点
	 */
	public void saveStations(String serverAddr,int routeId,ArrayList<StationInfo> li) {
		// Each station is written inside its own try block, so a station whose coordinates or
		// numbers do not parse is printed and skipped while the rest are still saved. Rows are
		// unique on (serverAddr, routeId, stationNum, routeDir), so saving a route's stations
		// again replaces them one for one.
		for(int i = 0 ; i < li.size();i++) {
			StationInfo station = li.get(i);
		try {
			database = dbHelper.getWritableDatabase();
			ContentValues value = new ContentValues();
			value.put("serverAddr", serverAddr);
			value.put("routeId", routeId);
			// Latitude and longitude arrive as strings in GPS coordinates and go through the Baidu
			// CoordinateConverter. The converted values are what get stored, and they are the
			// values queryStationsNear and findStation work on.
			LatLng loc1 = new LatLng(Double.parseDouble(station.latitude),Double.parseDouble(station.longitude));
			
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(loc1);
			LatLng loc2 = converter.convert();
			
			value.put("latitude", loc2.latitude);
			value.put("longitude", loc2.longitude);
			value.put("routeDir", Integer.parseInt(station.routeDir));
			value.put("stationId", Integer.parseInt(station.stationId));
			value.put("stationName", station.stationName);
			value.put("stationNum", Integer.parseInt(station.stationNum));
			value.put("type", station.type);
			value.put("district", station.district);
			value.put("province", station.province);
			value.put("city", station.city);
			if (database.insertWithOnConflict("station", null, value, SQLiteDatabase.CONFLICT_REPLACE) > 0) {
				XLog.i("RouteSqlServiceImpl", "保存站点消息" + station.stationId + "成功");
			} else {
				XLog.i("RouteSqlServiceImpl", "保存线路消息" + station.stationId + "失败");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * 清除服务器的保存的路线与站点信息
	 * @param serverAddr
	 */
	public void clearServerData(String serverAddr){
		// Deletes the server's stations and routes but keeps its log rows. Because
		// findLoggedRoutes joins log with route, those log entries stop appearing until the routes
		// are saved again.
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from station where serverAddr=?", new Object[]{serverAddr});
		database.execSQL("delete from route where serverAddr=?", new Object[]{serverAddr});
	}
	
	// ----------- 获得查询结果 --------------------------------------------
	

	/**
	 * 获得指定类型的所有日志线路, 按记录次数降序
	 * @param logType 记录类型
	 * @return
	 */
	private ArrayList<SearchRouteWithStations> findLoggedRoutes(String serverAddr, String logType) {
		ArrayList<SearchRouteWithStations> li = new ArrayList<SearchRouteWithStations>();
		// Joins log with route on lid = routeId within the same server and sorts by count, highest
		// first: a route logged three times comes before one logged once. Only the columns named
		// in the select are read into each result.
		database = dbHelper.getReadableDatabase();
		
		String sql = "select route.routeId,route.routeName,route.companyId,route.companyName,route.startTimeUp,route.endTimeUp,route.startTimeDown,route.endTimeDown,route.price,route.intervalUp,route.intervalDown,route.stationDownsString,route.stationUpsString from log,route where type = ? and log.lid = route.routeId and log.serverAddr = ? and route.serverAddr = log.serverAddr order by log.count desc";
		Cursor c = database.rawQuery(sql,new String[]{logType, serverAddr});
		Gson gson = new Gson();
		while (c.moveToNext()) {
			SearchRouteWithStations route = new SearchRouteWithStations();
			route.companyId = c.getString(c.getColumnIndex("companyId"));
			route.companyName = c.getString(c.getColumnIndex("companyName"));
			route.routeId = c.getString(c.getColumnIndex("routeId"));
			route.routeName = c.getString(c.getColumnIndex("routeName"));
			route.startTimeUp = c.getString(c.getColumnIndex("startTimeUp"));
			route.endTimeUp = c.getString(c.getColumnIndex("endTimeUp"));
			route.startTimeDown = c.getString(c.getColumnIndex("startTimeDown"));
			route.endTimeDown = c.getString(c.getColumnIndex("endTimeDown"));
			route.intervalUp = c.getString(c.getColumnIndex("intervalUp"));
			route.intervalDown = c.getString(c.getColumnIndex("intervalDown"));
			route.price = c.getString(c.getColumnIndex("price"));
			route.stationUpsString = c.getString(c.getColumnIndex("stationUpsString"));
			route.stationDownsString = c.getString(c.getColumnIndex("stationDownsString"));
			// The stored JSON strings are parsed through the TypeToken subclasses, so each
			// returned route carries both the raw strings and the parsed station lists.
			route.stationUps = gson.fromJson(route.stationUpsString, new StationUpsListType().getType());
			route.stationDowns = gson.fromJson(route.stationDownsString, new StationDownsListType().getType());
			li.add(route);
		}
		return li;
	}
	
	
	
	// --------- log ---------------------------
	
	/**
	 * 保存记录
	 * @param lid
	 * @param type 记录类型, 路线查询历史，RS；路线收藏，RF
	 * @return
	 */
	@SuppressLint("NewApi")
	synchronized private int saveLog(String serverAddr, String lid, String type) {
		// Counts by reading and then replacing. If a row for (type, lid, serverAddr) exists with
		// count 3, the replacement row gets count 4; otherwise the count starts at 1. The unique
		// key (serverAddr, lid, type) makes the insert overwrite the old row. Returns lid as an
		// int, or -1 when the insert reports no row. A non-numeric lid throws
		// NumberFormatException.
		database = dbHelper.getWritableDatabase();
		int ret = -1;

		// lid is stored as an integer, so the bound text is cast to INTEGER before it is compared.
		String sql = "select * from log where type = ? and lid = CAST(? AS INTEGER) and serverAddr=?";
		Cursor cursor = database.rawQuery(sql, new String[]{type, lid, serverAddr});
		ContentValues value = new ContentValues();
		value.put("serverAddr", serverAddr);
		value.put("lid", Integer.parseInt(lid));
		value.put("type", type);
		if (cursor.moveToNext()) {
			value.put("count", cursor.getInt(cursor.getColumnIndex("count")) + 1);
		} else {
			value.put("count", 1);
		}
		if (database.insertWithOnConflict("log", null, value, SQLiteDatabase.CONFLICT_REPLACE) > 0) {
			XLog.i("RouteSqlServiceImpl", "保存线路" + type + "记录" + lid + "成功");
			ret = Integer.parseInt(lid);
		} else {
			XLog.i("RouteSqlServiceImpl", "保存线路" + type + "记录" + lid + "失败");
		}
		return ret;
	}

	/**
	 * 删除记录
	 * @param lid
	 * @param type 记录类型，线路查询历史，RS；线路收藏，RF
	 * @return
	 */
	synchronized private int deleteLog(String serverAddr,String lid, String type) {
		// Returns lid as an int when a matching row was removed, and -1 otherwise. A missing row,
		// a non-numeric lid and any exception from the database all give -1.
		database = dbHelper.getWritableDatabase();
		int ret = -1;
		try {
			if (database.delete("log", "type = ? and lid=CAST(? AS INTEGER) and serverAddr=?", new String[]{type, lid, serverAddr}) > 0) {
				XLog.i("RouteInfoSqlServiceImpl", "删除线路" + type + "记录" + lid + "成功");
				ret = Integer.parseInt(lid);
			} else {
				XLog.i("AlarmSqlServiceImpl", "删除线路" + type + "记录" + lid + "失败");
			}
		} catch (Exception ex) {
			XLog.i("AlarmSqlServiceImpl", "删除线路" + type + "记录" + lid + "失败");
			ex.printStackTrace();
		}
		return ret;
	}

	// ------------ 外部调用的存储与查询 ----------

	/**
	 * 储存路线查询历史记索
	 * @param lid
	 * @return
	 */
	@SuppressLint("NewApi")
	synchronized public int saveRouteSearch(String serverAddr, String lid) {
		// RS marks a search history entry. Each save of the same id raises its count, and that
		// count sets the order of getRouteSearchHistory.
		return saveLog(serverAddr, lid, "RS");
	}

	/**
	 * 删除一条路线搜索记录
	 * @param lid
	 * @return
	 */
	synchronized public int deleteRouteSearch(String serverAddr, String lid) {
		// Removes the RS entry for this one id only; the route row itself is kept.
		return deleteLog(serverAddr,lid, "RS");
	}

	/**
	 * 清空所有路线查询记录
	 */
	synchronized public int clearRouteSearchHistory(String serverAddr) {
		return deleteRouteSearchHistory(serverAddr);
	}

	/**
	 * 删除所有路线查询的记录
	 * @return
	 */
	synchronized private int deleteRouteSearchHistory(String serverAddr) {
		// Returns the number of RS rows removed for the server. An already empty history and a
		// failed delete both return -1, so -1 does not by itself mean an error.
		database = dbHelper.getWritableDatabase();
		int ret = -1;
		try {
			ret = database.delete("log", "type = 'RS' and serverAddr=?", new String[]{serverAddr});
			if (ret > 0) {
				XLog.i("RouteInfoSqlServiceImpl", "删除线路搜索记录" + ret + "条");
			} else {
				ret = -1;
				XLog.i("AlarmSqlServiceImpl", "删除线路搜索记录失败");
			}
		} catch (Exception ex) {
			XLog.i("AlarmSqlServiceImpl", "删除线路搜索记录失败");
			ex.printStackTrace();
			ret = -1;
		}
		return ret;
	}

	/**
	 * 获得线路查询结果
	 * @return
	 */
	public ArrayList<SearchRouteWithStations> getRouteSearchHistory(String serverAddr) {
		 return findLoggedRoutes(serverAddr, "RS");
	}

	/**
	 * 根据指定条件，获得指定线路消息
	 * @param routeId 线路编号
	 * @return
	 */
	public SearchRouteWithStations findRoute(String serverAddr,String routeId) {
		// Turns the whole row, including _id and serverAddr, into a JsonObject of strings and lets
		// Gson map the matching names onto SearchRouteWithStations. A missing row and a Gson parse
		// failure both return null.
		database = dbHelper.getReadableDatabase();
		String sql = "select * from route where serverAddr=? and routeId = CAST(? AS INTEGER);";
		Cursor cursor = database.rawQuery(sql,new String[]{serverAddr, routeId});
		if(cursor.moveToNext()){
			JsonObject item = cursorToJson(cursor);
			String data = item.toString();
			try {
				SearchRouteWithStations route = new Gson().fromJson(data, new RouteWithStationsType().getType());
				return route;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public List<SearchDBItemData> searchItems(String serverAddr, String keyword, SearchType type) {
		List<SearchDBItemData> items = new ArrayList<>();
		database = dbHelper.getReadableDatabase();
		String sql;
		String[] args;
		// The keyword is matched as a substring: "12" becomes %12%, which matches names such as
		// 12A or K120. A % or _ inside the keyword also acts as a wildcard, and a null keyword
		// becomes the literal text %null%.
		String pattern = "%" + keyword + "%";
		// When GPSApplication.serverAddress is empty, routes are filtered by server only.
		// Otherwise its value is also cast to an integer and compared with companyId.
		if(type == SearchType.ROUTE){
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				sql = "select distinct routeId,routeName,companyId,companyName,startTimeUp,endTimeUp,startTimeDown,endTimeDown,price,intervalUp,intervalDown,stationDownsString,stationUpsString from route where serverAddr=? and routeName like ?;";
				args = new String[]{String.valueOf(serverAddr), pattern};
			} else {
				sql = "select distinct routeId,routeName,companyId,companyName,startTimeUp,endTimeUp,startTimeDown,endTimeDown,price,intervalUp,intervalDown,stationDownsString,stationUpsString from route where serverAddr=? and companyId=CAST(? AS INTEGER) and routeName like ?;";
				args = new String[]{String.valueOf(serverAddr), String.valueOf(GPSApplication.serverAddress), pattern};
			}
			
			Cursor cursor = database.rawQuery(sql,args);
			while(cursor.moveToNext()){
				// A route item uses routeId as its id and routeName for both text fields, and
				// carries the full selected row as JSON data.
				SearchDBItemData item = new SearchDBItemData("ROUTE",cursor.getString(cursor.getColumnIndex("routeId")),cursor.getString(cursor.getColumnIndex("routeName")),cursor.getString(cursor.getColumnIndex("routeName"))); 
				item.setData(cursorToJson(cursor).toString());
				items.add(item);
			}
			// The route branch returns here. The station branch falls through to the shared return
			// at the end, and any other type gives an empty list.
			return items;
		}else if(type == SearchType.STATION){
			
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				// Stations are joined with route so that the company filter can apply. distinct
				// over (stationId, stationName) lists a station shared by several routes only
				// once.
				sql = "SELECT distinct stationId,stationName  from station,route WHERE route.routeId = station.routeId and station.serverAddr=? and route.serverAddr = station.serverAddr and stationName like ?;";
				args = new String[]{serverAddr, pattern};
			} else {
				sql = "SELECT distinct stationId,stationName  from station,route WHERE route.routeId = station.routeId and station.serverAddr=? and route.serverAddr = station.serverAddr and route.companyId=CAST(? AS INTEGER) and stationName like ? ;";
				args = new String[]{serverAddr, String.valueOf(GPSApplication.serverAddress), pattern};
			}
			
			Cursor cursor = database.rawQuery(sql,args);
			while(cursor.moveToNext()){
				SearchDBItemData item = new SearchDBItemData("STATION",cursor.getString(cursor.getColumnIndex("stationId")),cursor.getString(cursor.getColumnIndex("stationName")),cursor.getString(cursor.getColumnIndex("stationName"))); 
				item.setData(cursorToJson(cursor).toString());
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * 获得一条路线(按线路编号)或站点(按站点名称)
	 * @return 没有找到时返回null
	 */
	public SearchDBItemData findItem(String serverAddr, String key, SearchType type) {
		// Unlike searchItems, this matches exactly: routes by routeId and stations by full name.
		// Returns the first matching row as an item, or null when nothing matches or the type is
		// neither ROUTE nor STATION.
		database = dbHelper.getReadableDatabase();
		String sql;
		if(type == SearchType.ROUTE){
			String[] args;
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				sql = "select distinct routeId,routeName,companyId,companyName,startTimeUp,endTimeUp,startTimeDown,endTimeDown,price,intervalUp,intervalDown,stationDownsString,stationUpsString from route where serverAddr=? and routeId = CAST(? AS INTEGER)";
				args = new String[]{serverAddr, key};
			} else {
				sql = "select distinct routeId,routeName,companyId,companyName,startTimeUp,endTimeUp,startTimeDown,endTimeDown,price,intervalUp,intervalDown,stationDownsString,stationUpsString from route where serverAddr=? and routeId = CAST(? AS INTEGER) and companyId=CAST(? AS INTEGER)";
				args = new String[]{serverAddr, key, String.valueOf(GPSApplication.serverAddress)};
			}
			
			Cursor cursor = database.rawQuery(sql,args);
			if(cursor.moveToNext()){
				SearchDBItemData item = new SearchDBItemData("ROUTE",cursor.getString(cursor.getColumnIndex("routeId")),cursor.getString(cursor.getColumnIndex("routeName")),cursor.getString(cursor.getColumnIndex("routeName"))); 
				item.setData(cursorToJson(cursor).toString());
				return item;
			}
		}else if(type == SearchType.STATION){
			
			String[] args;
			if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
				// GROUP BY stationName folds every row with that name into one. When several
				// stations share the name, the stationId returned comes from one of the grouped
				// rows.
				sql = "SELECT  stationId,stationName  from station,route WHERE route.routeId = station.routeId and station.serverAddr=? and route.serverAddr = station.serverAddr and stationName = ? GROUP BY stationName";
				args = new String[]{serverAddr, key};
			} else {
				sql = "SELECT  stationId,stationName  from station,route WHERE route.routeId = station.routeId and station.serverAddr=? and route.serverAddr = station.serverAddr and stationName = ? and route.companyId=CAST(? AS INTEGER) GROUP BY stationName";
				args = new String[]{serverAddr, key, String.valueOf(GPSApplication.serverAddress)};
			}
			
			Cursor cursor = database.rawQuery(sql,args);
			if(cursor.moveToNext()){
				SearchDBItemData item = new SearchDBItemData("STATION",cursor.getString(cursor.getColumnIndex("stationId")),cursor.getString(cursor.getColumnIndex("stationName")),cursor.getString(cursor.getColumnIndex("stationName"))); 
				item.setData(cursorToJson(cursor).toString());
				return item;
			}
		}
		return null;
	}

	/**
	 * Reads every column of the current row with getString, so numbers become JSON strings
	 * (routeId 12 becomes "12") and null columns become JSON null. The cursor must already be
	 * positioned on a row.
	 */
	private static JsonObject cursorToJson(Cursor c){
		JsonObject json = new JsonObject();
		String[] keys = c.getColumnNames();
		for(int i = 0; i < keys.length;i++){
			json.addProperty(keys[i], c.getString(c.getColumnIndex(keys[i])));
		}
		return json;
	}
	
	/**
	 * 保存线路收藏记录
	 * @param lid
	 * @return
	 */
	@SuppressLint("NewApi")
	synchronized public int saveRouteFavorite(String serverAddr, String lid) {
		// RF marks a favorite. Saving the same id again raises its count rather than adding a
		// second row.
		return saveLog(serverAddr, lid, "RF");
	}

	/**
	 * 删除一条线路收藏记录
	 */
	synchronized public int deleteRoute(String serverAddr, String lid) {
		// Removes only the RF log entry; the route row and any RS entry for the same id stay.
		return deleteLog(serverAddr, lid, "RF");
	}

	/**
	 * 获得所有线路收藏
	 * @return
	 */
	public ArrayList<SearchRouteWithStations> getRouteFavorites(String serverAddr) {
		return findLoggedRoutes(serverAddr, "RF");
	}

	public StationInfo findStation(String serverAddr , String sid){
		// Returns the first row with this stationId on the server, or null if there is none. A
		// station stored for several routes has one row per route, so routeId and routeDir come
		// from whichever row is read first. stationNum is not copied.
		database = dbHelper.getReadableDatabase();
		StationInfo si = null;
		String sql = "select * from station where serverAddr=? and stationId = CAST(? AS INTEGER)";
		Cursor cursor = database.rawQuery(sql,new String[]{serverAddr, sid});
		if(cursor.moveToNext()){
			si = new StationInfo();
			si.routeId = cursor.getString(cursor.getColumnIndex("routeId"));
			si.stationId = cursor.getString(cursor.getColumnIndex("stationId"));
			si.stationName = cursor.getString(cursor.getColumnIndex("stationName"));
			si.type = cursor.getString(cursor.getColumnIndex("type"));
			si.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
			si.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
			si.routeDir = cursor.getString(cursor.getColumnIndex("routeDir"));
			si.province = cursor.getString(cursor.getColumnIndex("province"));
			si.city = cursor.getString(cursor.getColumnIndex("city"));
			si.district = cursor.getString(cursor.getColumnIndex("district"));
		}
		cursor.close();
		return si;
	}
	
	/**
	 * 查询附近站点
	 * @param serverAddr
	 * @param latitude
	 * @param longitude
	 * @param distance 距离，单位米
	 * @return
	 */
	public synchronized ArrayList<SearchStation> queryStationsNear(String serverAddr,double latitude,double longitude,double distance) {
		// 从指定经纬度偏移一定的距离，得到查询的经纬度范围
		double lat1 = latitude -  180 * distance / 20037508.342789244d;
		// With distance 500, the latitude offset is 180*500/20037508.342789244, about 0.00449
		// degrees. At latitude 30 the longitude offset is that value divided by cos 30° (about
		// 0.866), about 0.00519 degrees. The search area is a rectangle, so stations in its
		// corners can lie slightly beyond the given distance.
		double lat2 = latitude +  180 * distance / 20037508.342789244d;
		double lon1 = longitude - 180 * distance / (20037508.342789244d * Math.cos(Math.PI / 180d * latitude));
		double lon2 = longitude + 180 * distance/ (20037508.342789244d* Math.cos(Math.PI / 180d * latitude));
		ArrayList<SearchStation> li = new ArrayList<SearchStation>();
		database = dbHelper.getReadableDatabase();
		String sql;
		String[] args;
		if (TextUtils.isEmpty(GPSApplication.serverAddress)) {
			// The bounds are written into the SQL as decimal text, while serverAddr and the
			// company value are bound as arguments. They are compared with the converted
			// coordinates that saveStations stored.
			sql = "select distinct stationId,stationName,province,city,district from station where serverAddr=? and latitude >="+lat1+" and latitude<="+lat2+" and longitude>= "+lon1+" and longitude<="+lon2+";";
			args = new String[]{serverAddr};
		} else {
			// The company filter joins station with route, so a station is listed only if a route
			// with that company id uses it.
			sql = "select distinct stationId,stationName,province,city,district from station,route WHERE route.routeId = station.routeId and station.serverAddr=? and route.companyId=CAST(? AS INTEGER)"
				+ " and station.latitude >="+lat1+" and station.latitude<="+lat2+" and station.longitude>= "+lon1+" and station.longitude<="+lon2+";";
			args = new String[]{serverAddr, String.valueOf(GPSApplication.serverAddress)};
		}
		
		Cursor cursor = database.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			SearchStation station = new SearchStation();
			station.stationId = cursor.getString(cursor.getColumnIndex("stationId"));
			station.stationName = cursor.getString(cursor.getColumnIndex("stationName"));
			station.province = cursor.getString(cursor.getColumnIndex("province"));
			station.city = cursor.getString(cursor.getColumnIndex("city"));
			station.district = cursor.getString(cursor.getColumnIndex("district"));
			li.add(station);
		}
		cursor.close();
		return li;
	}
}
