package com.solrero.passvault;

/**
 * Values are only compared within one group, so SEARCH_ID and IMPORT_DB, CREATE_PASS and
 * DELETE_ID, or BACKUP_ID and LAUNCH_APP may share a number.
 */
public class Contract {
	public static final int ACTIVITY_CREATE = 0;
	public static final int ACTIVITY_EDIT = 1;

	public static final int SEARCH_ID = 2;
	public static final int NEW_ID = 1;
	public static final int IMPORT_DB = 2;
	public static final int EXPORT_DB = 3;
	public static final int CREATE_PASS = 4;
	public static final int DELETE_ID = 4;
	public static final int BACKUP_ID = 5;
	public static final int LAUNCH_APP = 5;

}
