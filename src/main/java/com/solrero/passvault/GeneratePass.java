/*
 * Screen that builds a random password and hands it back to the activity that started it. A row of
 * toggle buttons picks a preset (easy, medium or hard) or custom. Custom enables checkboxes for
 * the character classes and a seek bar for the length. generatePass draws each character with
 * SecureRandom from an alphabet chosen by the difficulty. Done returns the shown password in the
 * RESULT_STRING extra; Cancel returns without data.
 */
package com.solrero.passvault;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.security.SecureRandom;
import java.util.Random;

public class GeneratePass extends Activity {

	/**
	 * Character classes for custom mode, copied from the checkboxes just before each custom
	 * generation.
	 */
	boolean alphaLowerCase, alphaUpperCase, alphaNumbers, alphaSymbols;
	private int difficulty = EASY; // 0 = CUSTOM; 1 = EASY, 2 = MEDIUM and 3 = HARD
	private static final int CUSTOM = 0;
	private static final int EASY = 1;
	private static final int MEDIUM = 2;
	private static final int HARD = 3;
	/**
	 * Shared by the seek bar and generatePass. Each preset overwrites it with its own length, and
	 * custom mode uses whatever value it holds, which stays the last preset's length until the
	 * seek bar moves.
	 */
	private int passLen = 8;
	private String pass;
	private TextView textPassLen;
	private TextView mPassText;
	private TextView labelPassLen;
	private RadioGroup diffButton;
	private CheckBox lowerCase;
	private CheckBox upperCase;
	private CheckBox numbers;
	private CheckBox symbols;
	private SeekBar length;

	/**
	 * Makes the toggle buttons inside a RadioGroup act as one choice: every child is cast to
	 * ToggleButton, and only the one whose id was checked stays on.
	 */
	static final RadioGroup.OnCheckedChangeListener ToggleListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				final ToggleButton view = (ToggleButton) radioGroup
						.getChildAt(i);
				view.setChecked(view.getId() == checkedId);
			}
		}
	};

	/** Called when the activity is first created. */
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
						Intent intent = new Intent();
						// Returns the password currently shown; ItemEdit reads this extra into its
						// password field.
						intent.putExtra("RESULT_STRING", pass);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		customActionBarView.findViewById(R.id.actionbar_cancel)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finishing without setResult gives the caller RESULT_CANCELED, so
						// ItemEdit leaves its password field unchanged.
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

		setContentView(R.layout.generate_pass);

		mPassText = (TextView) findViewById(R.id.pass);
		textPassLen = (TextView) findViewById(R.id.textPassLen);
		ImageButton genpassButton = (ImageButton) findViewById(R.id.genpassButton);
		diffButton = (RadioGroup) findViewById(R.id.radioGroupDiff);
		diffButton.setOnCheckedChangeListener(ToggleListener);
		lowerCase = (CheckBox) findViewById(R.id.lowercase);
		upperCase = (CheckBox) findViewById(R.id.uppercase);
		numbers = (CheckBox) findViewById(R.id.numbers);
		symbols = (CheckBox) findViewById(R.id.symbols);
		length = (SeekBar) findViewById(R.id.length);
		labelPassLen = (TextView) findViewById(R.id.enterPass);

		// Provide initial values for checkbox and set to disabled
		lowerCase.setEnabled(false);
		upperCase.setEnabled(false);
		numbers.setEnabled(false);
		symbols.setEnabled(false);
		length.setEnabled(false);
		labelPassLen.setEnabled(false);
		textPassLen.setEnabled(false);

		// Lower case starts checked, so custom mode begins with a non-empty alphabet. The progress
		// is set before the listener is attached, so this call does not pass through
		// onProgressChanged.
		lowerCase.setChecked(true);
		textPassLen.setText(Integer.toString(passLen));
		length.setProgress(passLen);

		// The first password uses the easy preset: 8 characters drawn from the 26 lower-case
		// letters.
		pass = generatePass(difficulty);
		mPassText.setText(pass);

		/*
		 * 
		 * Listen for User Changes
		 */

		length.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int prog,
					boolean fromUser) {
				// Progress maps directly to the length, so a progress of 0 gives an empty password
				// in custom mode.
				passLen = prog;
				textPassLen.setText(Integer.toString(prog));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		/*
		 * Generate Password if Regenerate Button Pressed
		 */
		genpassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The flags are read from the checkboxes only here, so generatePass sees the boxes
				// as they are at the moment of the click.
				if (difficulty == CUSTOM) {
					alphaLowerCase = lowerCase.isChecked();
					alphaUpperCase = upperCase.isChecked();
					alphaNumbers = numbers.isChecked();
					alphaSymbols = symbols.isChecked();

					// With no class selected the alphabet would be empty and nextInt(0) throws, so
					// the previous password is kept.
					if (!alphaLowerCase && !alphaUpperCase && !alphaNumbers
							&& !alphaSymbols) {
						// if custom and no boxes are checked then skip
						// generation
					} else {
						pass = generatePass(difficulty);
						mPassText.setText(pass);
					}
				} else {
					pass = generatePass(difficulty);
					mPassText.setText(pass);
				}
			}
		});
	}

	/**
	 * Checking the clicked view's id in its group fires ToggleListener, which switches the other
	 * toggles off. The checked id then sets the difficulty and whether the custom controls are
	 * enabled.
	 */
	public void onToggle(View view) {
		((RadioGroup) view.getParent()).check(view.getId());

		switch (diffButton.getCheckedRadioButtonId()) {
		case R.id.easy:
			lowerCase.setEnabled(false);
			upperCase.setEnabled(false);
			numbers.setEnabled(false);
			symbols.setEnabled(false);
			length.setEnabled(false);
			labelPassLen.setEnabled(false);
			textPassLen.setEnabled(false);
			difficulty = EASY;
			break;
		case R.id.medium:
			lowerCase.setEnabled(false);
			upperCase.setEnabled(false);
			numbers.setEnabled(false);
			symbols.setEnabled(false);
			length.setEnabled(false);
			labelPassLen.setEnabled(false);
			textPassLen.setEnabled(false);
			difficulty = MEDIUM;
			break;
		case R.id.hard:
			lowerCase.setEnabled(false);
			upperCase.setEnabled(false);
			numbers.setEnabled(false);
			symbols.setEnabled(false);
			length.setEnabled(false);
			labelPassLen.setEnabled(false);
			textPassLen.setEnabled(false);
			difficulty = HARD;
			break;
		case R.id.custom:
			lowerCase.setEnabled(true);
			upperCase.setEnabled(true);
			numbers.setEnabled(true);
			symbols.setEnabled(true);
			length.setEnabled(true);
			labelPassLen.setEnabled(true);
			textPassLen.setEnabled(true);
			difficulty = CUSTOM;
			break;
		}
	}

	private String generatePass(int passDiff) {
		// characters used when generating the random string

		String alphabet = "";
		// A new SecureRandom is made on each call; nextInt(n) picks each index uniformly from 0 to
		// n-1.
		Random rnd = new SecureRandom();

		switch (passDiff) {
		// Each preset fixes both length and alphabet: easy takes 8 of 26 characters, medium 10 of
		// 62, and hard 12 of the same 62.
		case EASY:
			passLen = 8;
			alphabet = "abcdefghijklmnopqrstuvwxyz";
			break;
		case MEDIUM:
			passLen = 10;
			alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			break;
		case HARD:
			passLen = 12;
			alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
			break;
		case CUSTOM:
			// A custom alphabet joins the selected classes; lower case plus numbers gives 36
			// characters, each drawn with nextInt(36).
			if (alphaLowerCase) {
				alphabet = "abcdefghijklmnopqrstuvwxyz";
			}
			if (alphaUpperCase) {
				alphabet = alphabet + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			}
			if (alphaNumbers) {
				alphabet = alphabet + "0123456789";
			}
			if (alphaSymbols) {
				alphabet = alphabet + "!$%^&*()_+|~-=`{}[]:;'<>?,./";
			}
			break;
		}

		// Each character is drawn on its own, so repeats can occur.
		StringBuilder sb = new StringBuilder(passLen);
		for (int i = 0; i < passLen; i++)
			// append a character randomly from the alphabet to create a string

			sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
		return sb.toString();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
