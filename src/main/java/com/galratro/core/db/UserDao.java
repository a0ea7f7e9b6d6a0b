/*
 * SQLite key/value table in union_user.db, shared through one helper per application context. save
 * upserts a name with its value, and findPassword reads it back, falling back to an empty string.
 */
package com.galratro.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value store of the logged-in accounts: an account maps to its password, and "cur" to the
 * current account.
 */
public class UserDao extends SQLiteOpenHelper {
	private static UserDao sInstance;
	private final Context context;

	private UserDao(Context context) {
		super(context, "union_user.db", null, 1);
		this.context = context;
	}

	public static synchronized UserDao getInstance(Context context) {
		// Rebuilt only when the stored application context differs from the caller's; every other
		// call shares one helper.
		if (sInstance == null || sInstance.context != context.getApplicationContext()) {
			sInstance = new UserDao(context.getApplicationContext());
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE user (name TEXT PRIMARY KEY, value TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Returns the value stored under name, or "" when there is none. */
	public String findPassword(String name) {
		try (Cursor cursor = getReadableDatabase().query("user", new String[]{"value"}, "name = ?",
				new String[]{name}, null, null, null)) {
			// Only the first row is read; name is the primary key, so there is at most one.
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		}
	}

	public void save(String name, String value) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		// CONFLICT_REPLACE overwrites an existing name: save("cur", "a") then save("cur", "b")
		// leaves "b".
		getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
