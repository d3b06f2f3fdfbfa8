/*
 * Creates and upgrades the SQLite file data.db, which holds the route, station and log tables. No
 * column has a declared type except log.count. Each table has a unique key on the server address
 * plus its ids, and the CONFLICT_REPLACE inserts in RouteDataStore rely on those keys to overwrite
 * rows instead of adding duplicates.
 */
package com.zenlanex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库表操作
 */
public final class RouteDbHelper extends SQLiteOpenHelper {

	private static final int VERSION = 2;
	
	public RouteDbHelper(Context context) {
		super(context, "data.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table route(_id integer primary key,serverAddr,routeId,routeName,companyId,companyName,startTimeUp,endTimeUp,startTimeDown,endTimeDown,price,intervalUp,intervalDown,stationDownsString,stationUpsString,unique(serverAddr,routeId))");
		db.execSQL("create table station(_id integer primary key,serverAddr,routeId,stationId,stationNum,routeDir,stationName,province,city,district,type,longitude,latitude,unique(serverAddr,routeId,stationNum,routeDir))");
		db.execSQL("create table log(_id integer primary key,serverAddr,lid,type,count integer default 0,unique(serverAddr,lid,type))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version 1 database lacks only the log table, so the upgrade adds it and keeps the
		// existing route and station rows.
		if (oldVersion < 2) {
			db.execSQL("create table log(_id integer primary key,serverAddr,lid,type,count integer default 0,unique(serverAddr,lid,type))");
		}
	}
}
