/*
 * Form for adding or editing one stored login. It opens its own DBAdapter with the master password
 * passed in the intent and fills the fields when a row id is given. On Done it validates the name,
 * user and password, saves through createPassword or updatePassword, and finishes. The generate
 * button starts GeneratePass and copies the returned password into the password field. The adapter
 * stays open until onDestroy.
 */
package com.solrero.passvault;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class ItemEdit extends Activity {

	private Spinner mCatText;
	private EditText mNameText;
	private EditText mUserText;
	private EditText mPasswordText;
	private EditText mUrlText;
	/**
	 * Null means a new entry. After the first successful insert it holds the new id, so later
	 * saves update that row.
	 */
	private Long mRowId;
	private DBAdapter mDBHelper;
	private String mMasterPass;
	Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) getActionBar()
				.getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		final View customActionBarView = inflater.inflate(
				R.layout.actionbar_custom_view_done_cancel, null);
		customActionBarView.findViewById(R.id.actionbar_done)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (checkValidation()) {
							// The result is set only when validation passes; otherwise the screen
							// stays open and nothing is saved.
							setResult(RESULT_OK);
							saveState();
							finish();
						}
					}
				});
		customActionBarView.findViewById(R.id.actionbar_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		// Show the custom action bar view and hide the normal Home icon and
		// title.
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
						| ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(customActionBarView,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT));

		setContentView(R.layout.item_edit);

		mNameText = (EditText) findViewById(R.id.name);
		mUserText = (EditText) findViewById(R.id.user);
		mPasswordText = (EditText) findViewById(R.id.password);
		mUrlText = (EditText) findViewById(R.id.url);
		mCatText = (Spinner) findViewById(R.id.spinnerCat);
		Button genpassButton = (Button) findViewById(R.id.genpass);

		// A row id saved in the instance state takes priority over the one in the intent.
		mRowId = (savedInstanceState == null) ? null : (Long) savedInstanceState
				.getSerializable(DBAdapter.KEY_ROWID);
		if (mRowId == null) {
			extras = getIntent().getExtras();
			mRowId = (extras != null) ? extras.getLong(DBAdapter.KEY_ROWID)
					: null;
			// getLong returns 0 when the key is absent, so 0 is treated as no row and starts a new
			// entry.
			if (mRowId == 0) {
				mRowId = null;
			}
		}

		// The master password arrives under the masterPass key, as LoginActivity puts it, and is
		// the key for the encrypted database.
		mMasterPass = extras.getString("masterPass");
		mDBHelper = new DBAdapter(this);
		mDBHelper.open(mMasterPass);

		populateFields();

		genpassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createPass();

			}
		});

	}

	private void createPass() {

		Intent i = new Intent(this, GeneratePass.class);
		startActivityForResult(i, Contract.CREATE_PASS);

	}

	private void populateFields() {
		if (mRowId != null) {

			Cursor item = mDBHelper.fetchPassword(mRowId);

			// The activity manages this cursor's lifecycle, so it is not closed here.
			startManagingCursor(item);

			mNameText.setText(item.getString(item
					.getColumnIndexOrThrow(DBAdapter.KEY_NAME)));
			mUserText.setText(item.getString(item
					.getColumnIndexOrThrow(DBAdapter.KEY_USER)));
			mPasswordText.setText(item.getString(item
					.getColumnIndexOrThrow(DBAdapter.KEY_PASS)));
			mUrlText.setText(item.getString(item
					.getColumnIndexOrThrow(DBAdapter.KEY_URL)));
			String category = item.getString(item
					.getColumnIndexOrThrow(DBAdapter.KEY_CAT));
			// Selects the spinner entry equal to the stored category. With no match the first
			// entry stays selected; with several matches the last one wins.
			int i = 0;
			int count = mCatText.getAdapter().getCount();
			for (int s = 0; s < count; s++) {
				if (mCatText.getAdapter().getItem(s).equals(category)) {
					 i = s;
				}
			}
			mCatText.setSelection(i);

		}
	}

	private boolean checkValidation() {
		// Every check runs, with no early return, so each empty field goes through
		// Validation.hasText.
		boolean ret = true;

		// Check for a valid name, if the user entered one.

		if (!Validation.hasText(mNameText))
			ret = false;

		// Check for a valid user.
		if (!Validation.hasText(mUserText))
			ret = false;

		// Check for a valid password

		if (!Validation.hasText(mPasswordText))
			ret = false;

		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDBHelper != null) {
			mDBHelper.close();
		}
	}

	private void saveState() {
		String name = mNameText.getText().toString();
		String user = mUserText.getText().toString();
		String pass = mPasswordText.getText().toString();
		String url = mUrlText.getText().toString();
		String cat = mCatText.getSelectedItem().toString();

		// Repeats the required-field rule of checkValidation, so nothing is written when name,
		// user or password is empty.
		if ((mNameText.length() != 0) && (mUserText.length() != 0)
				&& (mPasswordText.length() != 0)) {
			if (mRowId == null) {
				// A non-positive id from a failed insert leaves mRowId null, so the next save
				// tries another insert.
				long id = mDBHelper.createPassword(name, user, pass, url, cat);
				if (id > 0) {
					mRowId = id;
				}
			} else {
				mDBHelper.updatePassword(mRowId, name, user, pass, url, cat);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Check that it is the CREATE_PASS request with an OK response

		if (requestCode == Contract.CREATE_PASS && resultCode == RESULT_OK) {

			// The generated text replaces whatever was typed, and it is stored only when Done is
			// pressed.
			mPasswordText.setText(data.getStringExtra("RESULT_STRING"));

		}

	}

}
