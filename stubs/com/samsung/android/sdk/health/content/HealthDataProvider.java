/*
 * Stand-in for the health app's data provider (a provider of another app, not on this machine):
 * the meal, meal_item and food_info tables of ShealthContract on a SQLite database, and the
 * CONFIG_OPTION_GET/PUT calls on AUTHORITY_URI that keep the user's settings (the profile) in a
 * config_option table, each value read back as the type of the default the caller gives. The app's
 * manifest does not declare it; a run registers it under ShealthContract.AUTHORITY.
 */
package com.samsung.android.sdk.health.content;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

public class HealthDataProvider extends ContentProvider {
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "health_data.db", null, 2) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE meal (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, total_kilo_calorie REAL, sample_time INTEGER)");
				db.execSQL("CREATE TABLE meal_item (_id INTEGER PRIMARY KEY AUTOINCREMENT, meal__id INTEGER, type INTEGER, total_kilo_calorie REAL, food_info__id INTEGER, amount INTEGER)");
				db.execSQL("CREATE TABLE food_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, kcal REAL)");
				onUpgrade(db, 1, 2);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("CREATE TABLE config_option (key TEXT PRIMARY KEY, value TEXT)");
			}
		};
		return true;
	}

	/** The table is the URI's first path segment. */
	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		String key = extras.getString("key");
		Object value = extras.get("value");
		if ("CONFIG_OPTION_PUT".equals(method)) {
			ContentValues values = new ContentValues();
			values.put("key", key);
			values.put("value", String.valueOf(value));
			helper.getWritableDatabase().insertWithOnConflict("config_option", null, values, SQLiteDatabase.CONFLICT_REPLACE);
			return null;
		}
		if (!"CONFIG_OPTION_GET".equals(method)) {
			return null;
		}
		Bundle result = new Bundle(extras);
		Cursor c = helper.getReadableDatabase().query("config_option", new String[] {"value"}, "key = ?", new String[] {key}, null, null, null);
		if (c.moveToFirst()) {
			String stored = c.getString(0);
			if (value instanceof Integer) result.putInt("value", Integer.parseInt(stored));
			else if (value instanceof Long) result.putLong("value", Long.parseLong(stored));
			else if (value instanceof Float) result.putFloat("value", Float.parseFloat(stored));
			else if (value instanceof Boolean) result.putBoolean("value", Boolean.parseBoolean(stored));
			else result.putString("value", stored);
		}
		c.close();
		return result;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
