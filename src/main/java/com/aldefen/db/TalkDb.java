/*
 * Stores chat messages in one SQLite table, myTalkDB, with an autoincrement id, a speaker tag and
 * the message text. Rows are appended by addData, read back in full by queryData and removed by
 * clearData.
 */
package com.aldefen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.aldefen.info.TalkInfo;

import java.util.ArrayList;
import java.util.List;

public class TalkDb extends SQLiteOpenHelper {

	private static String DBNAME = "talkDB";
	private static int DBVERSION = 1;

	public TalkDb(Context context) {
		super(context, DBNAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists myTalkDB(id integer primary key autoincrement,speaker text,message text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Moving to a higher DBVERSION drops the table and loses every stored message before the
		// table is recreated.
		String sql = "drop table if exists myTalkDB";
		db.execSQL(sql);
		onCreate(db);
	}

	// add data to DB
	public void addData(String speaker, String message) {
		String sql = "insert into myTalkDB(speaker,message) values(?,?)";
		getWritableDatabase().execSQL(sql, new Object[] { speaker, message });
	}

	// query all data from DB
	public List<TalkInfo> queryData() {
		List<TalkInfo> tList = new ArrayList<TalkInfo>();
		String sql = "select * from myTalkDB";
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);
		// Columns follow the create statement, so index 1 is speaker and index 2 is message; index
		// 0, the id, is not read.
		while (cursor.moveToNext()) {
			TalkInfo talkInfo = new TalkInfo();
			talkInfo.setSpeaker(cursor.getString(1));
			talkInfo.setMessage(cursor.getString(2));
			tList.add(talkInfo);
		}
		if (cursor != null)
			cursor.close();
		return tList;
	}

	// clear data
	public void clearData() {
		// A null where clause deletes all rows.
		getWritableDatabase().delete("myTalkDB", null, null);
	}

}
