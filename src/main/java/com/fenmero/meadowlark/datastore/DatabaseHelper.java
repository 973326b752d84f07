/*
 * Opens the app's local database. "activities" holds motion records waiting for upload,
 * "postrequests" holds posts that failed and are sent again, and "convos" holds each conversation's
 * node tree and the path the user took through it. onUpgrade drops and recreates every table, so
 * MLApplication.clearAllCache empties them through it.
 */
package com.fenmero.meadowlark.datastore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "meadowlark.db";
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE activities (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "activity_type INTEGER, accuracy INTEGER, created_time INTEGER)");
		db.execSQL("CREATE TABLE postrequests (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "token TEXT, nounce TEXT, posted_time INTEGER, url TEXT, entity_data TEXT)");
		db.execSQL("CREATE TABLE convos (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "convo_id INTEGER UNIQUE, timestamp INTEGER, nodes TEXT, path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS activities");
		db.execSQL("DROP TABLE IF EXISTS postrequests");
		db.execSQL("DROP TABLE IF EXISTS convos");
		onCreate(db);
	}
}
