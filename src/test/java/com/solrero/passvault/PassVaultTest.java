package com.solrero.passvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Runs the jobs as a user would: from the launcher activity, typing and pressing. */
@RunWith(RobolectricTestRunner.class)
public class PassVaultTest {

	private File vault;

	@Before
	public void mount() {
		// activities that a test leaves open never close their cursors: no warnings for those
		dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { });
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		vault = new File(Environment.getExternalStorageDirectory(), "PassVault/passvault.kdb");
	}

	// ---- helpers: the screens as the app joins them ----

	private static ActivityController<LoginActivity> launch() {
		return Robolectric.buildActivity(LoginActivity.class).setup();
	}

	/** Opens the screen that {@code from} started last; {@code from} stops behind it. */
	private static <T extends Activity> ActivityController<T> next(ActivityController<?> from,
			Class<T> type) {
		Intent i = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		from.pause().stop();
		return Robolectric.buildActivity(type, i).setup();
	}

	/** {@code done} has finished: its caller gets the result and comes back. */
	private static void back(ActivityController<?> to, Activity done) {
		assertTrue(done.isFinishing());
		shadowOf(to.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
				shadowOf(done).getResultIntent());
		to.restart().start().resume();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String error(Activity a, int id) {
		CharSequence error = ((TextView) a.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** The first shown view under {@code view} that matches, as a user finds it on screen. */
	private static View find(View view, Predicate<View> match) {
		if (!view.isShown() || match.test(view)) {
			return view.isShown() ? view : null;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The names the list shows, as its rows show them. */
	private static List<String> names(MainActivity main) {
		idle();
		ListView list = main.getListView();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		return names;
	}

	/** A vault made as the create-vault screen makes it, holding entries as {name, category}. */
	private static void makeVault(String pass, String[]... entries) {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open(pass);
		for (String[] e : entries) {
			db.createPassword(e[0], "user-" + e[0], "pw-" + e[0], "https://" + e[0], e[1]);
		}
		db.close();
	}

	private static ActivityController<MainActivity> logIn(String pass) {
		ActivityController<LoginActivity> login = launch();
		type(login.get(), R.id.masterPassText, pass);
		login.get().findViewById(R.id.loginButton).performClick();
		return next(login, MainActivity.class);
	}

	private static ActivityController<MainActivity> vaultWithMailAndBank() {
		makeVault("secret", new String[] { "mail", "Email" }, new String[] { "bank", "Bank" });
		return logIn("secret");
	}

	// ---- start, create, log in ----

	@Test
	public void startWithoutVaultShowsCreateVaultScreen() {
		LoginActivity login = launch().get();
		assertTrue(login.findViewById(R.id.enterPassText).isShown());
		assertTrue(login.findViewById(R.id.createDbButton).isShown());
		assertNull(login.findViewById(R.id.loginButton));
	}

	@Test
	public void createVaultOpensMainScreenWhichCreatesTheVaultFile() {
		ActivityController<LoginActivity> login = launch();
		type(login.get(), R.id.enterPassText, "secret");
		type(login.get(), R.id.verifyPassText, "secret");
		login.get().findViewById(R.id.createDbButton).performClick();
		assertTrue(login.get().isFinishing());
		MainActivity main = next(login, MainActivity.class).get();
		assertTrue(vault.exists());
		assertEquals(Arrays.asList(), names(main));

		// the next start finds the vault: the login screen, and the pass opens it
		assertTrue(launch().get().findViewById(R.id.loginButton).isShown());
		assertEquals(Arrays.asList(), names(logIn("secret").get()));
	}

	@Test
	public void loginWithRightPassListsTheEntries() {
		makeVault("secret", new String[] { "mail", "Email" });
		assertEquals(Arrays.asList("mail"), names(logIn("secret").get()));
	}

	@Test
	public void mismatchedOrWrongPassIsRefused() {
		LoginActivity create = launch().get();
		type(create, R.id.enterPassText, "secret");
		type(create, R.id.verifyPassText, "secreT");
		create.findViewById(R.id.createDbButton).performClick();
		assertEquals("", text(create, R.id.enterPassText));
		assertEquals("", text(create, R.id.verifyPassText));
		assertEquals("Passwords don't match", error(create, R.id.enterPassText));
		assertNull(shadowOf(create).getNextStartedActivity());
		assertFalse(vault.exists());

		makeVault("secret");
		LoginActivity login = launch().get();
		type(login, R.id.masterPassText, "wrong");
		login.findViewById(R.id.loginButton).performClick();
		assertEquals("", text(login, R.id.masterPassText));
		assertEquals("Passwords don't match", error(login, R.id.masterPassText));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	// ---- browse, search ----

	@Test
	public void categoryListsOnlyItsEntries() {
		MainActivity main = vaultWithMailAndBank().get();
		assertEquals(Arrays.asList("mail", "bank"), names(main));
		main.getActionBar().setSelectedNavigationItem(3); // Bank
		assertEquals(Arrays.asList("bank"), names(main));
		main.getActionBar().setSelectedNavigationItem(0); // All
		assertEquals(Arrays.asList("mail", "bank"), names(main));
	}

	@Test
	public void searchListsNamesContainingTheFilter() {
		MainActivity main = vaultWithMailAndBank().get();
		idle();
		View decor = main.getWindow().getDecorView();
		find(decor, v -> v instanceof TextView && "Search".equals(((TextView) v).getText().toString()))
				.performClick();
		((SearchView) find(decor, v -> v instanceof SearchView)).setQuery("AN", false);
		assertEquals(Arrays.asList("bank"), names(main));
	}

	// ---- backup, import ----

	@Test
	public void backupCopiesTheVaultWithEveryEntry() throws Exception {
		ActivityController<MainActivity> main = vaultWithMailAndBank();
		File copy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "backup.kdb");
		assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_backup));
		Intent pick = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick.getAction());
		shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(copy)));

		// the copy, put in the vault's place, opens with the pass and lists every entry
		main.pause().stop().destroy();
		Files.move(copy.toPath(), vault.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		assertEquals(Arrays.asList("mail", "bank"), names(logIn("secret").get()));
	}

	@Test
	public void importedVaultOpensWithItsOwnPass() throws Exception {
		makeVault("other", new String[] { "shop", "Web" });
		File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.kdb");
		Files.move(vault.toPath(), other.toPath());
		ActivityController<MainActivity> main = vaultWithMailAndBank();

		assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_import));
		Intent pick = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
		shadowOf(main.get()).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(other)));
		assertTrue(main.get().isFinishing());
		ActivityController<LoginActivity> login = next(main, LoginActivity.class);
		main.destroy();

		type(login.get(), R.id.masterPassText, "secret");
		login.get().findViewById(R.id.loginButton).performClick();
		assertEquals("Passwords don't match", error(login.get(), R.id.masterPassText));
		assertEquals(Arrays.asList("shop"), names(logIn("other").get()));
	}

	// ---- the entry screens: add, generate, view, edit, delete ----

	private static ActivityController<ItemEdit> add(ActivityController<MainActivity> main) {
		assertTrue(shadowOf(main.get()).clickMenuItem(R.id.action_add));
		return next(main, ItemEdit.class);
	}

	private static void press(Activity a, int id) {
		(a.getActionBar().getCustomView().findViewById(id)).performClick();
	}

	@Test
	public void addedEntryIsSavedAndListed() {
		ActivityController<MainActivity> main = vaultWithMailAndBank();
		ItemEdit edit = add(main).get();
		type(edit, R.id.name, "forum");
		type(edit, R.id.user, "me");
		type(edit, R.id.password, "pw");
		type(edit, R.id.url, "https://forum");
		((Spinner) edit.findViewById(R.id.spinnerCat)).setSelection(1); // Web
		press(edit, R.id.actionbar_done);
		back(main, edit);
		assertEquals(Arrays.asList("mail", "bank", "forum"), names(main.get()));
		main.get().getActionBar().setSelectedNavigationItem(1);
		assertEquals(Arrays.asList("forum"), names(main.get()));
	}

	@Test
	public void emptyRequiredFieldsOrCancelSaveNothing() {
		ActivityController<MainActivity> main = vaultWithMailAndBank();
		ItemEdit edit = add(main).get();
		type(edit, R.id.url, "https://forum");
		press(edit, R.id.actionbar_done);
		assertFalse(edit.isFinishing());
		for (int id : new int[] { R.id.name, R.id.user, R.id.password }) {
			assertEquals("Value required", error(edit, id));
		}
		type(edit, R.id.name, "forum");
		type(edit, R.id.user, "me");
		type(edit, R.id.password, "pw");
		press(edit, R.id.actionbar_cancel);
		back(main, edit);
		assertEquals(Arrays.asList("mail", "bank"), names(main.get()));
	}

	@Test
	public void generatedPasswordGoesIntoThePasswordField() {
		ActivityController<ItemEdit> edit = add(vaultWithMailAndBank());
		edit.get().findViewById(R.id.genpass).performClick();
		GeneratePass gen = next(edit, GeneratePass.class).get();
		assertTrue(((ToggleButton) gen.findViewById(R.id.easy)).isChecked());
		String shown = text(gen, R.id.pass);
		assertTrue(shown.matches("[a-z]{8}"));
		press(gen, R.id.actionbar_done);
		back(edit, gen);
		assertEquals(shown, text(edit.get(), R.id.password));

		// Cancel leaves the field as it was
		type(edit.get(), R.id.password, "mine");
		edit.get().findViewById(R.id.genpass).performClick();
		gen = next(edit, GeneratePass.class).get();
		press(gen, R.id.actionbar_cancel);
		back(edit, gen);
		assertEquals("mine", text(edit.get(), R.id.password));
	}

	private static String regenerate(GeneratePass gen) {
		gen.findViewById(R.id.genpassButton).performClick();
		return text(gen, R.id.pass);
	}

	@Test
	public void difficultiesGiveTheirLengthsAndAlphabets() {
		ActivityController<ItemEdit> edit = add(vaultWithMailAndBank());
		edit.get().findViewById(R.id.genpass).performClick();
		GeneratePass gen = next(edit, GeneratePass.class).get();
		gen.findViewById(R.id.medium).performClick();
		assertTrue(regenerate(gen).matches("[0-9A-Za-z]{10}"));
		gen.findViewById(R.id.hard).performClick();
		assertTrue(regenerate(gen).matches("[0-9A-Za-z]{12}"));
		gen.findViewById(R.id.easy).performClick();
		assertTrue(regenerate(gen).matches("[a-z]{8}"));

		// Custom: the checked sets at the seek bar's length
		gen.findViewById(R.id.custom).performClick();
		((SeekBar) gen.findViewById(R.id.length)).setProgress(20);
		gen.findViewById(R.id.lowercase).performClick(); // off
		gen.findViewById(R.id.numbers).performClick();
		String custom = regenerate(gen);
		assertTrue(custom, custom.matches("[0-9]{20}"));

		// Custom with no set checked keeps the old password
		gen.findViewById(R.id.numbers).performClick();
		assertEquals(custom, regenerate(gen));
	}

	private static ActivityController<ViewDetails> open(ActivityController<MainActivity> main,
			int position) {
		ListView list = main.get().getListView();
		idle();
		shadowOf(list).populateItems();
		assertTrue(shadowOf(list).performItemClick(position));
		return next(main, ViewDetails.class);
	}

	@Test
	public void tappedEntryShowsItsFieldsWithThePasswordMasked() {
		ViewDetails view = open(vaultWithMailAndBank(), 1).get();
		assertEquals("bank", text(view, R.id.nameTextView));
		assertEquals("user-bank", text(view, R.id.userTextView));
		assertEquals("https://bank", text(view, R.id.urlTextView));
		assertEquals("Bank", text(view, R.id.catTextView));
		TextView pass = view.findViewById(R.id.passwordTextView);
		assertEquals("pw-bank", pass.getText().toString());
		assertNotEquals("pw-bank", shown(pass));
		view.findViewById(R.id.viewPassButton).performClick();
		assertEquals("pw-bank", shown(pass));
		view.findViewById(R.id.viewPassButton).performClick();
		assertNotEquals("pw-bank", shown(pass));
	}

	private static String shown(TextView view) {
		return view.getTransformationMethod() == null ? view.getText().toString()
				: view.getTransformationMethod().getTransformation(view.getText(), view).toString();
	}

	@Test
	public void editedEntryIsUpdatedAndShown() {
		ActivityController<ViewDetails> view = open(vaultWithMailAndBank(), 1);
		assertTrue(shadowOf(view.get()).clickMenuItem(R.id.action_edit));
		ItemEdit edit = next(view, ItemEdit.class).get();
		assertEquals("bank", text(edit, R.id.name));
		assertEquals("pw-bank", text(edit, R.id.password));
		assertEquals("Bank", ((Spinner) edit.findViewById(R.id.spinnerCat)).getSelectedItem());
		type(edit, R.id.user, "someone");
		((Spinner) edit.findViewById(R.id.spinnerCat)).setSelection(4); // Other
		press(edit, R.id.actionbar_done);
		back(view, edit);
		assertEquals("someone", text(view.get(), R.id.userTextView));
		assertEquals("Other", text(view.get(), R.id.catTextView));
	}

	@Test
	public void deletedEntryLeavesTheList() {
		ActivityController<MainActivity> main = vaultWithMailAndBank();
		ActivityController<ViewDetails> view = open(main, 0);
		assertTrue(shadowOf(view.get()).clickMenuItem(R.id.action_delete));
		back(main, view.get());
		assertEquals(Arrays.asList("bank"), names(main.get()));
	}
}
