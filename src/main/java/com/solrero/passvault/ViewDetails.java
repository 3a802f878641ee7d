/*
 * Shows one stored entry read-only: the row id and master password arrive as intent extras, the
 * master password opens DBAdapter, and populateFields copies the name, user, password, URL and
 * category columns into text views. The password stays masked until the button toggles it. The
 * menu either passes the same id and password on to ItemEdit or deletes the row and closes.
 * onResume reloads the fields so edits made in ItemEdit show on return, and onDestroy closes the
 * adapter.
 */
package com.solrero.passvault;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewDetails extends Activity {

	private DBAdapter mDBHelper;

	Bundle extras;

	private TextView mNameText,mUserText,mUrlText, mPasswordText, mCatText;

	private Long mRowId;

	private String mMasterPass;
	private boolean showPass=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_details);

		mNameText = (TextView) findViewById(R.id.nameTextView);  
		mUserText = (TextView) findViewById(R.id.userTextView);  //user
		mPasswordText = (TextView) findViewById(R.id.passwordTextView);  
		mUrlText = (TextView) findViewById(R.id.urlTextView);  
		mCatText = (TextView) findViewById(R.id.catTextView);

		final Button viewpassButton = (Button) findViewById(R.id.viewPassButton); 


		// The id comes from saved state when there is one, otherwise from the extras; an id of 0
		// is treated as no item, and populateFields then leaves the views empty.
		mRowId = (savedInstanceState == null) ? null :
			(Long) savedInstanceState.getSerializable("_id");
		if (mRowId == null) {
			extras = getIntent().getExtras();                
			mRowId = extras != null ? extras.getLong("_id")
					: null;
			if(mRowId==0)mRowId=null;
		}

		mMasterPass = extras.getString("masterPass");

		mDBHelper = new DBAdapter(this);
		// The adapter must be opened with the master password before populateFields, because the
		// fetch goes through this open adapter.
		mDBHelper.open(mMasterPass);

		populateFields(); 

		// Starts masked, which matches showPass being false.
		mPasswordText.setTransformationMethod(new PasswordTransformationMethod());
		viewpassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each click flips the flag; a null transformation method shows the password as
				// plain text.
				showPass = !showPass;
				if(showPass)
					mPasswordText.setTransformationMethod(null);
				else
					mPasswordText.setTransformationMethod(new PasswordTransformationMethod());
			}
		});


	}

	private void populateFields() {
		if (mRowId != null) {
			Cursor item = mDBHelper.fetchPassword(mRowId);
			// Hands the cursor to the activity so its lifecycle is tied to this screen's.
			startManagingCursor(item);
			// Each value is read from the cursor's current row; getColumnIndexOrThrow throws if a
			// column name is absent.
			mNameText.setText(item.getString(
					item.getColumnIndexOrThrow("name")));

			mUserText.setText(item.getString(
					item.getColumnIndexOrThrow("user")));

			mPasswordText.setText(item.getString(
					item.getColumnIndexOrThrow("pass")));

			mUrlText.setText(item.getString(
					item.getColumnIndexOrThrow("url")));

			mCatText.setText(item.getString(
					item.getColumnIndexOrThrow("category")));

		}
	}

	/**
	 * Create the menu based on the XML defintion
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.viewdetailsmenu, menu);
		return true;
	}

	/**
	 * Reponse to the action bar menu items being selected
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_edit:
			// open the editor for this item, passing its row id and the master password

			Intent i = new Intent(this, ItemEdit.class);
			i.putExtra("_id", mRowId);
			i.putExtra("masterPass", mMasterPass); 
			startActivityForResult(i, Contract.ACTIVITY_EDIT);

			return true;

		case R.id.action_delete:
			// delete this item from the database and close the screen

			mDBHelper.deletePassword(mRowId);            
			// After the row is gone there is nothing left to show, so the screen closes.
			finish();

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {  
		super.onResume();
		// onResume also runs right after onCreate, so on first start the fields are filled twice.
		populateFields();             
	}

	@Override  
	protected void onDestroy() { 
		super.onDestroy();
		if(mDBHelper!=null)
			mDBHelper.close();   	  
	}

}
