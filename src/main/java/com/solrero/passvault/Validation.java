/*
 * Static checks on EditText input that report a failure by setting an error message on the field
 * itself and returning false, so callers only need the boolean to decide whether to go on.
 */
package com.solrero.passvault;

import android.widget.EditText;

public class Validation {

	private static final String REQUIRED_MSG = "Value required";
	private static final String PASS_DONT_MATCH_MSG = "Passwords don't match";


	// check empty fields   
	public static boolean hasText(EditText editText) {

		String text = editText.getText().toString().trim();
		// Clears any earlier error first, so a field that now has text shows no stale message.
		editText.setError(null);

		// length 0 means there is no text
		if (text.length() == 0) {
			editText.setError(REQUIRED_MSG);
			return false;
		}

		return true;
	}

	// check if passwords match   
	public static boolean passMatch(EditText editText1, EditText editText2) {

		String text1 = editText1.getText().toString().trim();
		String text2 = editText2.getText().toString().trim();

		// Both values are trimmed before comparing, so "abc " matches "abc"; on a mismatch both
		// fields are emptied and focus moves to the first.
		if (!text1.equals(text2)) {
			editText1.setText("");
			editText2.setText("");
			editText1.setError(PASS_DONT_MATCH_MSG);
			editText2.setError(PASS_DONT_MATCH_MSG);
			editText1.requestFocus();
			return false;
		}

		return true;
	}
}
