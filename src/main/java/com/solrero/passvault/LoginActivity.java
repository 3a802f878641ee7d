/*
 * Entry screen that checks whether the encrypted vault file exists on mounted external storage and
 * shows a login form or a create-vault form. Login opens the database with the typed master
 * password and, on success, starts MainActivity with that password. Creation checks only that the
 * two typed passwords match, then passes one on the same way. Without mounted storage a plain text
 * message is shown instead.
 */
package com.solrero.passvault;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import net.sqlcipher.database.SQLiteException;

public class LoginActivity extends Activity {

	private static final String PASS_DONT_MATCH_MSG = "Passwords don't match";
	private static final String NO_STORAGE_MSG = "External storage is not mounted";

	private Button mLoginButton;
	private Button mCreateDbButton;
	private DBAdapter mDBHelper;
	private EditText mMasterPassText;
	private EditText mEnterPassText;
	private EditText mVerifyPassText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		
		// The vault lives on external storage; without it only a message is shown.
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		
		if(isSDPresent) {
		
			// check to see if the database exists
			File file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "PassVault" + File.separator
					+ "passvault.kdb");

			if (file.exists()) {

				setContentView(R.layout.login);

				mMasterPassText = (EditText) findViewById(R.id.masterPassText);
				mLoginButton = (Button) findViewById(R.id.loginButton);
				
				mDBHelper = new DBAdapter(this);
				mLoginButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// A wrong key raises SQLiteException, caught below. The helper stays
							// open after a successful login until onDestroy.
							mDBHelper.open(mMasterPassText.getText().toString());
							LaunchApp(mMasterPassText.getText()
									.toString());
						} catch (SQLiteException e) {
							// Clears the wrong entry and shows the error on the field; the screen
							// stays up for another try.
							mMasterPassText.setText("");
							mMasterPassText.setError(PASS_DONT_MATCH_MSG);
						}
					}
				});

			} else {
				// Create a new DB

				setContentView(R.layout.create_db);

				mEnterPassText = (EditText) findViewById(R.id.enterPassText);
				mVerifyPassText = (EditText) findViewById(R.id.verifyPassText);
				mCreateDbButton = (Button) findViewById(R.id.createDbButton);

				mCreateDbButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No database is opened here; the new password is only forwarded as the
						// master password.
						if (Validation.passMatch(mEnterPassText,
								mVerifyPassText)) {
							LaunchApp(mEnterPassText.getText().toString());
						}
					}
				});

			}

		} else {
			TextView message = new TextView(this);
			message.setText(NO_STORAGE_MSG);
			setContentView(message);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDBHelper != null) {
			mDBHelper.close();
		}
	}

	private void LaunchApp(String pass) {
		Intent i = new Intent(this, MainActivity.class);
		i.putExtra("masterPass", pass);
		// Finishing right after starting MainActivity removes the login screen from the back
		// stack. The password travels under the masterPass key.
		startActivityForResult(i, Contract.LAUNCH_APP);
		LoginActivity.this.finish();

	}

}
