/*
 * Stand-in for SQLCipher for Android's SQLiteException: thrown when a file is opened with a key
 * other than its own.
 */
package net.sqlcipher.database;

public class SQLiteException extends RuntimeException {

	public SQLiteException(String message) {
		super(message);
	}
}
