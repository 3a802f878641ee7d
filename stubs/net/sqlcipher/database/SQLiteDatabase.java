/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase: its native library only loads on a device,
 * so this hands every call on to Android's own android.database.sqlite. It does not encrypt;
 * SQLiteOpenHelper keeps the key inside the file and refuses any other one.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {

	final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** Nothing to load: Android's SQLite does the work. */
	public static void loadLibs(Context context) {
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having,
				orderBy, limit);
	}
}
