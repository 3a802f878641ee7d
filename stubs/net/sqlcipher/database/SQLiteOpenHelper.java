/*
 * Stand-in for SQLCipher for Android's SQLiteOpenHelper, on Android's own SQLiteOpenHelper, which
 * creates the file, runs onCreate for a new one and onUpgrade for an older version. The file is
 * not encrypted: it keeps the SHA-256 hash of its key in the table cipher_key, so that a copy
 * carries it, and opening it with another key throws SQLiteException.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class SQLiteOpenHelper {

	private final android.database.sqlite.SQLiteOpenHelper mHelper;
	private String mKeyHash;

	public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		mHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
			@Override
			public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
				db.execSQL("create table if not exists cipher_key (hash text)");
				db.execSQL("insert into cipher_key select ? where not exists (select * from cipher_key)",
						new Object[] { mKeyHash });
				if (DatabaseUtils.queryNumEntries(db, "cipher_key", "hash = ?",
						new String[] { mKeyHash }) == 0) {
					throw new SQLiteException("file is not a database");
				}
			}

			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion,
					int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
			}
		};
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase getWritableDatabase(String password) {
		try {
			mKeyHash = new BigInteger(1, MessageDigest.getInstance("SHA-256")
					.digest(password.getBytes(StandardCharsets.UTF_8))).toString(16);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return new SQLiteDatabase(mHelper.getWritableDatabase());
	}

	public synchronized void close() {
		mHelper.close();
	}
}
