/*
 * Drives the app's account flows end to end under Robolectric against ApiServer. The flows are
 * logging in from the Account tab or from dialogs on a video page, signing up, connecting with
 * Facebook, viewing and editing the profile, and server errors. Each test starts logged out and
 * ends by waiting for both thread pools to be idle, so no reply leaks into the next test. Helpers
 * build Home or a video activity, launch whatever activity the current one started, fill forms and
 * wait for toasts and alerts. UserSettings is the shared state that most assertions read.
 */
package com.elvarex.app.account;

import static com.elvarex.host.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.widget.*;
import com.app.framework.net.*;
import com.app.framework.net.listener.ResponseListener;
import com.elvarex.app.R;
import com.elvarex.app.communication.CreateUserQuery;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.*;
import com.elvarex.host.ApiServer;
import com.elvarex.host.Launcher;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ActivityController<HomeActivity> home;

    /** UserSettings, a static, outlives a test's preferences. */
    @Before
    public void loggedOut() {
        ApiServer.start();
        settings().logout(app());
    }

    /** Back to the first tab (a static in FragmentMenu); waits for requests, as a reply dropped at the end keeps its pool thread busy. */
    @After
    public void quiet() {
        if (home != null) {
            tab(0);
        }
        // The wait ends when neither pool's string form contains "://", meaning no request URL is
        // listed.
        until(() -> !(LifoThreadPool.getInstance() + "" + FifoThreadPool.getInstance()).contains("://"));
        settings().logout(app());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static UserSettings settings() {
        return UserSettings.getInstance(app());
    }

    private void tab(int index) {
        ((TabWidget) home.get().findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
    }

    /** Home from the launcher intent, on the Account tab. */
    private View accountTab() {
        // The launcher intent opens Home the usual way, and setup runs it through create, start
        // and resume.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        tab(3);
        settle();
        return home.get().getWindow().getDecorView();
    }

    /** The first video of Home's grid, opened by a tap: its social menu holds the actions. */
    private static Activity media() throws Exception {
        Activity h = Launcher.startHome();
        ListView grid = (ListView) h.findViewById(R.id.partGridList);
        // More than one row means the grid has loaded; the first cell of the first row is then
        // tapped.
        until(() -> grid.getChildCount() > 1);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        return started(h);
    }

    private static Activity started(Activity from) throws Exception {
        // Robolectric only records started intents, so the target class is read from the intent
        // and built with that same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return a;
    }

    /** A new user signed up by the app's query and kept as UserCreateCallback keeps it (logged in). */
    private static String newUser() {
        // nanoTime keeps each new name distinct from earlier ones and from names the server
        // already holds.
        String name = "acc" + System.nanoTime();
        // secret1 is the password that later logins type, and the one the password change enters
        // as the old password.
        CreateUserQuery query = new CreateUserQuery(app(), name, "secret1", "1990-05-05", "a@example.com");
        query.setListener(new ResponseListener() {
            public void onSuccess(Response r) {
                settings().updateFromUser(((GsoApiUserResult) ((ObjectResponse) r).object).results);
            }
            // A failed sign-up does nothing here; only the wait for a login below notices it.
            public void onFailure(Response r) {
            }
        });
        query.execute(app());
        until(() -> settings().isLoggedIn());
        return name;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String toast() {
        until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog alert(String message) {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String shown = shadowOf(alert).getMessage().toString();
        // Only the start of the message is matched, so messages that carry further details still
        // pass.
        assertTrue(shown, shown.startsWith(message));
        // Clearing the latest dialog makes the next alert call wait for a new dialog instead of
        // returning this one.
        ShadowAlertDialog.reset();
        return alert;
    }

    private Menu menu() {
        RoboMenu menu = new RoboMenu(home.get());
        // onPrepareOptionsMenu fills the menu as the action bar would, so tests can ask whether
        // the login item or the account item is shown.
        home.get().onPrepareOptionsMenu(menu);
        return menu;
    }

    private static Button fillSignUp(View form, String name) {
        Button submit = (Button) form.findViewById(R.id.dialogCreateBtnSignup);
        // Signup stays disabled until the three text fields are filled and the agree box is
        // checked.
        assertFalse(submit.isEnabled());
        type(form, R.id.dialogCreateEdtUsername, name);
        type(form, R.id.dialogCreateEdtPassword, "secret1");
        type(form, R.id.dialogCreateEdtEmail, "new@example.com");
        assertFalse(submit.isEnabled());
        ((CheckBox) form.findViewById(R.id.dialogCreateChkAgree)).setChecked(true);
        // Once agree is checked, Signup is enabled. The month spinner then gets index 3, which is
        // April, and tests read it back as 04 in the stored birth date.
        assertTrue(submit.isEnabled());
        ((Spinner) form.findViewById(R.id.dialogCreateSpnMonths)).setSelection(3);
        return submit;
    }

    private static void changePassword(View form, String old) {
        type(form, R.id.profileEditPasswordEdtOld, old);
        type(form, R.id.profileEditPasswordEdtNew, "secret2");
        // The old password comes from the caller, and secret2 goes into both new-password fields,
        // so they match.
        type(form, R.id.profileEditPasswordEdtNew2, "secret2");
        form.findViewById(R.id.profileEditPasswordBtnOk).performClick();
    }

    private static void login(View root, String password) {
        // Logs in as an account the server already holds, unlike the fresh accounts newUser
        // creates.
        type(root, R.id.dialogLoginEdtUsername, "alice");
        type(root, R.id.dialogLoginEdtPassword, password);
        root.findViewById(R.id.dialogLoginBtnLogin).performClick();
    }

    @Test
    public void accountTabLogsInWithGoAndOut() {
        View root = accountTab();
        Button login = (Button) root.findViewById(R.id.dialogLoginBtnLogin);
        // Login stays disabled until both fields hold text. The Go action on the password field
        // then submits without a tap on the button.
        assertFalse(login.isEnabled());
        type(root, R.id.dialogLoginEdtUsername, "alice");
        assertFalse(login.isEnabled());
        type(root, R.id.dialogLoginEdtPassword, "alice123");
        assertTrue(login.isEnabled());
        ((EditText) root.findViewById(R.id.dialogLoginEdtPassword)).onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(until(() -> text(root, "Log out") != null));
        // The profile figures shown after login come from the server's data for this account.
        for (String shown : new String[] {"alice", "2 uploads", "4350 views", "42 channel views"}) {
            assertNotNull(shown, text(root, shown));
        }
        ImageView avatar = (ImageView) root.findViewById(R.id.partUserInfosImgAvatar);
        // The avatar arrives later, so the wait ends once a BitmapDrawable is set.
        assertTrue(until(() -> avatar.getDrawable() instanceof BitmapDrawable));
        assertNotNull(menu().findItem(R.id.menuAccount));
        // After logout the tab offers Log in again, and the menu switches from the account item to
        // the login item.
        text(root, "Log out").performClick();
        assertNotNull(text(root, "Log in"));
        assertNotNull(menu().findItem(R.id.menuLogin));
    }

    @Test
    public void wrongPasswordShowsServerError() {
        View root = accountTab();
        login(root, "wrong");
        // The server's message appears as a toast, and the user stays logged out.
        assertEquals("Wrong username or password", toast());
        assertFalse(settings().isLoggedIn());
    }

    @Test
    public void loginDialogFromFavouriteLogsIn() throws Exception {
        Activity media = media();
        // newUser logs in, and logging out again makes the favourite tap ask for a login.
        String name = newUser();
        settings().logout(media);
        media.findViewById(R.id.partSocialMenuBtnFav).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        assertFalse(form.findViewById(R.id.dialogLoginBtnLogin).isEnabled());
        type(form, R.id.dialogLoginEdtUsername, name);
        type(form, R.id.dialogLoginEdtPassword, "secret1");
        EditText password = (EditText) form.findViewById(R.id.dialogLoginEdtPassword);
        // A touch on the password field must keep its variation as password, so the text stays
        // masked.
        password.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        assertTrue(form.findViewById(R.id.dialogLoginBtnLogin).isEnabled());
        ((EditText) form.findViewById(R.id.dialogLoginEdtPassword)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // A successful login closes the dialog and stores the typed username.
        assertTrue(until(() -> !dialog.isShowing()));
        assertEquals(name, settings().getUsername());
    }

    @Test
    public void loginDialogCreateSignsUpInSignUpDialog() throws Exception {
        Activity media = media();
        media.findViewById(R.id.partSocialMenuBtnFav).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        // Create closes the login dialog and opens the sign-up dialog in its place.
        login.findViewById(R.id.dialogLoginBtnCreate).performClick();
        Dialog signUp = ShadowDialog.getLatestDialog();
        assertFalse(login.isShowing());
        String name = "acc" + System.nanoTime();
        fillSignUp(signUp.getWindow().getDecorView(), name).performClick();
        // Signing up from the dialog logs the new user in at once.
        assertTrue(until(() -> settings().isLoggedIn()));
        assertEquals(name, settings().getUsername());
        assertEquals("04", new SimpleDateFormat("MM").format(settings().getBirthDate()));
        assertFalse(signUp.isShowing());
    }

    @Test
    public void userCreateActivityLogsInAndReturns() throws Exception {
        View root = accountTab();
        text(root, "Sign up").performClick();
        Activity create = started(home.get());
        String name = "acc" + System.nanoTime();
        fillSignUp(create.getWindow().getDecorView(), name).performClick();
        // Confirming the success alert finishes UserCreateActivity.
        alert("You have successfully signed up").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("04", new SimpleDateFormat("MM").format(settings().getBirthDate()));
        settle();
        assertTrue(create.isFinishing());
        // Taking Home through restart and resume refreshes the tab, which then shows the new name.
        home.pause().stop().restart().start().resume();
        assertNotNull(text(root, name));
    }

    @Test
    public void signUpWhileTheServerIsDownSaysSoAndStopsTheProgress() {
        Activity create = Robolectric.buildActivity(UserCreateActivity.class).setup().get();
        // The server goes down only after the activity is set up, and the finally block brings it
        // back up for the other tests.
        ApiServer.setDown(true);
        try {
            fillSignUp(create.getWindow().getDecorView(), "acc" + System.nanoTime()).performClick();
            assertEquals(app().getString(R.string.errorUnknown), toast());
            // The progress indicator must be hidden again once the failure has been reported.
            assertEquals(View.GONE, create.findViewById(R.id.dialogCreatePrg).getVisibility());
        } finally {
            ApiServer.setDown(false);
        }
    }

    @Test
    public void takenUsernameShowsServerError() {
        Activity create = Robolectric.buildActivity(UserCreateActivity.class).setup().get();
        // This username already exists on the server, so sign-up must fail with the server's
        // message.
        fillSignUp(create.getWindow().getDecorView(), "bob").performClick();
        alert("This username is already taken");
        assertFalse(settings().isLoggedIn());
    }

    @Test
    public void facebookOnAccountTabLogsInWithoutPasswordChange() throws Exception {
        View root = accountTab();
        text(root, "Connect with Facebook").performClick();
        // Waits both for the login and for the tab to show the username it produced.
        assertTrue(until(() -> settings().isLoggedIn() && text(root, settings().getUsername()) != null));
        assertTrue(settings().isFacebookConnected());
        text(root, "Edit profile").performClick();
        started(home.get());
        // An account connected this way cannot change its password, so the edit page says so in an
        // alert.
        alert(home.get().getString(R.string.noChangePasswordWFacebook));
    }

    @Test
    public void facebookConnectDialogLogsIn() throws Exception {
        Activity media = media();
        // Share opens a submenu whose Facebook entry shows the connect dialog.
        media.findViewById(R.id.partSocialMenuBtnShare).performClick();
        media.findViewById(R.id.partSocialSubmenuBtnFacbook).performClick();
        Dialog connect = ShadowDialog.getLatestDialog();
        connect.findViewById(R.id.dialogLoginBtnConnect).performClick();
        assertTrue(until(() -> settings().isLoggedIn()));
        assertTrue(settings().isFacebookConnected());
        assertFalse(connect.isShowing());
    }

    @Test
    public void profileInfoShowsUserData() throws Exception {
        View root = accountTab();
        login(root, "alice123");
        until(() -> text(root, "Profile") != null);
        text(root, "Profile").performClick();
        View info = started(home.get()).getWindow().getDecorView();
        assertTrue(((TextView) info.findViewById(R.id.profileInfoTxtJoined)).getText().toString().startsWith("2012-06-1"));
        assertTrue(((TextView) info.findViewById(R.id.profileInfoTxtLastLogin)).getText().length() > 0);
        Calendar now = Calendar.getInstance();
        // The age is one less before April 12, the birthday the server holds, so on the day before
        // that birthday the expected age is one lower than on the day itself.
        int age = now.get(Calendar.YEAR) - 1990 - (now.get(Calendar.MONTH) < Calendar.APRIL || now.get(Calendar.MONTH) == Calendar.APRIL && now.get(Calendar.DAY_OF_MONTH) < 12 ? 1 : 0);
        for (String shown : new String[] {"4350", "2", "17 times", "42 times", "" + age}) {
            assertNotNull(shown, text(info, shown));
        }
    }

    @Test
    public void profileEditSavesDetailsAndPassword() throws Exception {
        View root = accountTab();
        newUser();
        // Pausing and resuming Home makes the Account tab pick up the login that newUser made.
        home.pause().resume();
        text(root, "Edit profile").performClick();
        Activity edit = started(home.get());
        edit.findViewById(R.id.profileEditBtnDetails).performClick();
        Activity details = started(edit);
        type(details.getWindow().getDecorView(), R.id.profileEditDetailsEdtEmail, "changed@example.com");
        details.findViewById(R.id.profileEditDetailsBtnOk).performClick();
        alert(details.getString(R.string.successUserEdit));
        // The saved email reaches UserSettings after the success alert.
        assertTrue(until(() -> settings().getEmail().equals("changed@example.com")));
        edit.findViewById(R.id.profileEditBtnPassword).performClick();
        Activity password = started(edit);
        View form = password.getWindow().getDecorView();
        // OK starts disabled until the password fields are filled.
        assertFalse(form.findViewById(R.id.profileEditPasswordBtnOk).isEnabled());
        changePassword(form, "secret1");
        alert(password.getString(R.string.successPassword));
    }

    @Test
    public void wrongOldPasswordShowsServerError() throws Exception {
        newUser();
        Activity password = Robolectric.buildActivity(ProfileEditPasswordActivity.class).setup().get();
        changePassword(password.getWindow().getDecorView(), "wrong-old");
        // The alert shows the server's reason after the app's own prefix.
        alert("Password not changed: Wrong old password");
    }
}
