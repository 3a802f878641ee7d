/*
 * Wraps an SQLCipher-encrypted SQLite database that holds one table of saved logins: name, user,
 * password, URL and category. open() loads the native libraries and opens the file with the master
 * password as the key. Every other method runs against the shared db handle, so open() must
 * succeed before any of them is called, and close() releases it. Query methods return cursors over
 * all six columns.
 */
package com.solrero.passvault;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DBAdapter {

	public static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {

			// The database file sits in a PassVault folder on external storage. LoginActivity
			// checks for the same file to choose between its login screen and its create screen.
			super(context, Environment.getExternalStorageDirectory()
					+ File.separator + "/PassVault/" + File.separator
					+ DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				// Runs only when the file has no schema yet; a failed CREATE is printed and not
				// rethrown.
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading ....");
			// Raising DATABASE_VERSION drops the table and recreates it empty, so every stored
			// entry is lost on upgrade.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);
		}
	}

	static final String TAG = "DBAdapter";

	static final String DATABASE_NAME = "passvault.kdb";
	static final String DATABASE_TABLE = "pass";
	static final int DATABASE_VERSION = 1;

	static final String DATABASE_CREATE = "create table pass (_id integer primary key autoincrement, "
			+ "name text not null, user text not null, pass text not null, url text, category text);";

	static final String KEY_ROWID = "_id";
	static final String KEY_NAME = "name";
	static final String KEY_USER = "user";
	static final String KEY_PASS = "pass";
	static final String KEY_URL = "url";
	static final String KEY_CAT = "category";

	private final Context mCtx;
	DatabaseHelper mDBHelper;

	SQLiteDatabase db;

	public DBAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public DBAdapter open(String masterPass) throws SQLException {
		SQLiteDatabase.loadLibs(mCtx);
		mDBHelper = new DatabaseHelper(mCtx);
		// The master password is the encryption key; LoginActivity treats an SQLiteException
		// raised here as a wrong password.
		db = mDBHelper.getWritableDatabase(masterPass);
		return this;
	}

	public void close() {
		// the helper only exists once open() has been called
		if (mDBHelper != null) {
			mDBHelper.close();
		}
	}

	public long createPassword(String name, String user, String pass,
			String url, String cat) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_USER, user);
		initialValues.put(KEY_PASS, pass);
		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_CAT, cat);

		// Returns the new row id, or -1 if the insert fails; ItemEdit keeps the id only when it is
		// positive.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean deletePassword(long rowId) {
		// True when at least one row with this id was removed.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public Cursor fetchAllPasswords(String category) {
		String clause = "%" + category.toString() + "%";
		Cursor mCursor;
		// The literal "All" returns every row. Any other value is matched as a bound LIKE pattern,
		// so "Web" becomes "%Web%" and also matches "Websites".
		if (!category.equals("All")) {
			mCursor = db.query(DATABASE_TABLE, new String[] { KEY_ROWID,
					KEY_NAME, KEY_USER, KEY_PASS, KEY_URL, KEY_CAT },
					KEY_CAT + " like ?", new String[] { clause }, null, null,
					null, null);

		} else {
			mCursor = db.query(DATABASE_TABLE, new String[] { KEY_ROWID,
					KEY_NAME, KEY_USER, KEY_PASS, KEY_URL, KEY_CAT }, null,
					null, null, null, null);
		}
		return mCursor;
	}

	public Cursor fetchPassword(long rowId) throws SQLException {

		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] { KEY_ROWID,
				KEY_NAME, KEY_USER, KEY_PASS, KEY_URL, KEY_CAT }, KEY_ROWID + "="
				+ rowId, null, null, null, null, null);
		if (mCursor != null) {
			// Positions the cursor on the matching row; for an unknown id moveToFirst finds
			// nothing and the cursor is empty.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor searchAll(String filter) throws SQLException {
		String clause = "%" + filter.toString() + "%";
		// Matches the entry name, not the category, with the same %filter% substring pattern, and
		// leaves the cursor on the first hit.
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] { KEY_ROWID,
				KEY_NAME, KEY_USER, KEY_PASS, KEY_URL, KEY_CAT }, KEY_NAME
				+ " like ?", new String[] { clause }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public boolean updatePassword(long rowId, String name, String user,
			String pass, String url, String cat) {
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_USER, user);
		args.put(KEY_PASS, pass);
		args.put(KEY_URL, url);
		args.put(KEY_CAT, cat);

		// All five fields are overwritten, so callers pass the full record; returns true only when
		// a row with this id was changed.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}
}
