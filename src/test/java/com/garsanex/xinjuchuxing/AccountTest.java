/*
 * Robolectric tests that drive the account screens by clicking real views and typing into
 * EditTexts, starting each flow from the splash-to-home start that AppTestCase provides. Each
 * started activity is checked by class and built from the very intent the app fired (open), so
 * screens chain as on a device. Replies from BackendServer arrive asynchronously, so effects that
 * depend on them go through waitFor, which pumps the main looper until the condition holds. The
 * tests share state through the backend's state (SMS codes, users, latest version),
 * SharedPreferences, static ServerApi fields and the application's login flag.
 */
package com.garsanex.xinjuchuxing;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garsanex.xinjuchuxing.activity.AuthenticationNewActivity;
import com.garsanex.xinjuchuxing.activity.ChangePasswordActivity;
import com.garsanex.xinjuchuxing.activity.ChangePhoneFirstActivity;
import com.garsanex.xinjuchuxing.activity.ChangePhoneSecondActivity;
import com.garsanex.xinjuchuxing.activity.ContactServiceActivity;
import com.garsanex.xinjuchuxing.activity.MyMessageActivity;
import com.garsanex.xinjuchuxing.activity.ShareActivity;
import com.garsanex.xinjuchuxing.activity.TrafficViolationActivity;
import com.garsanex.xinjuchuxing.activity.TrafficViolationDetailsActivity;
import com.garsanex.xinjuchuxing.activity.EditNameActivity;
import com.garsanex.xinjuchuxing.activity.SettingActivity;
import com.garsanex.xinjuchuxing.activity.UserInfoActivity;
import com.garsanex.xinjuchuxing.activity.ForgetPasswordActivity;
import com.garsanex.xinjuchuxing.activity.LoginActivity;
import com.garsanex.xinjuchuxing.activity.MainActivity;
import com.garsanex.xinjuchuxing.activity.RegisterActivity;
import com.garsanex.xinjuchuxing.activity.VerificationPhoneActivity;
import com.garsanex.xinjuchuxing.activity.WebViewActivity;
import com.garsanex.xinjuchuxing.constant.AppConstants;
import com.garsanex.xinjuchuxing.net.api.ServerApi;
import com.garsanex.xinjuchuxing.utils.SharedPreferencesUtils;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and account jobs, each reached from the app's start. */
public class AccountTest extends AppTestCase {

    /** Builds the activity that was started last, after checking its class. */
    private static <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each open
        // call consumes exactly one start, in order. If nothing was started, intent is null and
        // the next line fails with a NullPointerException rather than an assertion message.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned screen has
        // its views and listeners ready for tap and type.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Home screen of the current test, set by openLogin or homeWithMenu, so later steps can go
     * back to its side menu instead of building a new MainActivity.
     */
    private MainActivity main;

    /** Home screen, not logged in: the menu icon opens the login screen. */
    private LoginActivity openLogin() {
        main = startHome();
        main.findViewById(R.id.iv_menu).performClick();
        return open(LoginActivity.class);
    }

    /**
     * Casts without checking: id must name an EditText in the screen's layout, or a
     * ClassCastException is thrown.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener synchronously; anything that waits on a network reply still
     * needs waitFor afterwards.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Only the latest toast is compared, so if a later toast replaces the expected one before the
     * looper is pumped, the wait times out.
     */
    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the stand-in has sent an SMS code to mobile and the app holds its md5. */
    private String waitForCode(String mobile, java.util.function.Supplier<String> md5) throws InterruptedException {
        // Both checks are needed: the backend records the code when it sends it, but the app
        // stores the hash only once it has handled the reply, so testing the map alone could
        // return before the app is ready. The supplier is re-read on each poll because the hash
        // field is assigned later; passing its value would capture a stale one.
        waitFor(() -> backend.state.smsCodes.containsKey(mobile)
                && DigestUtils.md5Hex(backend.state.smsCodes.get(mobile)).equals(md5.get()));
        // The plain code is returned so the test can type it like a user reading the SMS.
        return backend.state.smsCodes.get(mobile);
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // this device was used by the same number before: no SMS check
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), AppConstants.phoneKey, "13800000001");
        LoginActivity login = openLogin();
        tap(login, R.id.btn_login);
        // Empty fields are caught on the device and toasted during the click, so no waiting is
        // needed; the phone is checked before the password.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_phone, "13800000001");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "wrong-password");
        tap(login, R.id.btn_login);
        // A wrong password goes to the backend, so the toast arrives asynchronously, and the login
        // flag must stay false afterwards.
        waitForToast("密码错误");
        assertFalse(RentalApplication.getInstance().isLoggedIn());

        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.btn_login);
        // Success finishes LoginActivity; the assertions below rely on the id, token and isLogins
        // flag having been stored by then.
        waitFor(login::isFinishing);
        assertTrue(RentalApplication.getInstance().isLoggedIn());
        assertEquals("10001", ServerApi.USER_ID);
        // The in-memory token and the one saved under "token" must agree.
        assertEquals(ServerApi.TOKEN, SharedPreferencesUtils.get(login, "token", ""));
        assertEquals(true, SharedPreferencesUtils.get(login, "isLogins", false));
        // back home, the backend knows the session: the side menu shows the user's profile
        tap(main, R.id.iv_menu);
        // The name appears only after the profile request answers, hence waitFor; contentEquals is
        // used because getText returns a CharSequence, which String.equals would not match.
        waitFor(() -> "张三".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void registerWithSmsCodeThenLoggedIn() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.tv_login_register);
        RegisterActivity register = open(RegisterActivity.class);
        // the agreement box starts ticked, as the screen deems it agreed
        assertTrue(((android.widget.CheckBox) register.findViewById(R.id.btn_checkbox)).isChecked());
        // Opening the agreement here also consumes that start, so the later
        // open(AuthenticationNewActivity) finds the next intent in the queue.
        tap(register, R.id.tv_reminder);
        assertEquals("用户协议", open(WebViewActivity.class).getIntent().getStringExtra("title"));

        type(register, R.id.et_phone2, "13900000000");
        tap(register, R.id.tv_code);
        // Registration keeps the hash in verifyCodeMd5, while forget-password and new-device login
        // use placeholderTextC; the supplier names the field this screen fills.
        String code = waitForCode("13900000000", () -> AppConstants.verifyCodeMd5);
        type(register, R.id.et_code2, code);
        type(register, R.id.et_psd, "secret1");
        type(register, R.id.et_psd2, "secret1");
        tap(register, R.id.btn_register);
        // Registering also logs the account in; login is awaited before opening the next screen
        // because that start happens only after the reply.
        waitFor(() -> RentalApplication.getInstance().isLoggedIn());
        // The following screen is identity verification, tagged with the registering activity's
        // name in turnTag.
        assertEquals("RegisterActivity", open(AuthenticationNewActivity.class).getIntent().getStringExtra("turnTag"));
        // The backend gives the new account id 10500, and the number is saved under "phone".
        assertEquals("10500", ServerApi.USER_ID);
        assertEquals("13900000000", SharedPreferencesUtils.get(login, "phone", ""));
    }

    @Test
    public void resetForgottenPasswordThenLoggedIn() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.tv_login_forget);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        // no agreement row on this screen
        assertFalse(forget.findViewById(R.id.btn_checkbox).isShown());
        type(forget, R.id.et_phone2, "13800000001");
        tap(forget, R.id.tv_code);
        String code = waitForCode("13800000001", () -> AppConstants.placeholderTextC);
        // Chooses a code that differs from the real one, whatever it is: 1111 when the real code
        // is 0000, otherwise 0000.
        type(forget, R.id.et_code2, "0000".equals(code) ? "1111" : "0000");
        type(forget, R.id.et_psd, "newpass");
        type(forget, R.id.et_psd2, "newpass");
        tap(forget, R.id.btn_register);
        // The toast is read right after the tap without waiting, so the wrong code is refused on
        // the device before any request.
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        // All three fields are typed again so the retry does not depend on what the failed attempt
        // left in them.
        type(forget, R.id.et_code2, code);
        type(forget, R.id.et_psd, "newpass");
        type(forget, R.id.et_psd2, "newpass");
        tap(forget, R.id.btn_register);
        waitFor(() -> RentalApplication.getInstance().isLoggedIn());
        // After the reset the app goes straight to the home screen, logged in as the account
        // owning the number.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("10001", ServerApi.USER_ID);
    }

    @Test
    public void loginOnNewDeviceVerifiesThePhone() throws Exception {
        // No number is saved under phoneKey here, so this login counts as coming from a new
        // device.
        LoginActivity login = openLogin();
        type(login, R.id.et_login_phone, "13800000501");
        type(login, R.id.et_login_password, "654321");
        tap(login, R.id.btn_login);
        // peekNextStartedActivity leaves the intent in the queue, so open can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VerificationPhoneActivity verify = open(VerificationPhoneActivity.class);
        // The password was accepted, but the session is granted only after the SMS step.
        assertFalse(RentalApplication.getInstance().isLoggedIn());
        String code = waitForCode("13800000501", () -> AppConstants.placeholderTextC);
        type(verify, R.id.et_code, code);
        tap(verify, R.id.btn_confirm);
        // Asserted right after the tap, so confirming the code sets the session within the click,
        // with no reply to wait for.
        assertTrue(RentalApplication.getInstance().isLoggedIn());
        assertEquals("10501", ServerApi.USER_ID);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logged in as userId; the home screen's menu is open with the user's profile loaded. */
    private MainActivity homeWithMenu(String userId) throws InterruptedException {
        // signedIn saves a backend-issued token and re-inits the application before the splash
        // runs, so the home screen starts logged in.
        signedIn(userId);
        main = startHome();
        tap(main, R.id.iv_menu);
        // Any non-empty name shows the profile request has answered; callers assert the exact
        // value themselves.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().length() > 0);
        return main;
    }

    private SettingActivity openSettings(String userId) throws InterruptedException {
        // The settings row lives in the side menu, which homeWithMenu has already opened.
        tap(homeWithMenu(userId), R.id.ll_setting);
        return open(SettingActivity.class);
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        // Saving the number under phoneKey lets the later direct login finish without the SMS
        // step.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), AppConstants.phoneKey, "13800000001");
        tap(openSettings("10001"), R.id.tv_change_password);
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        type(change, R.id.et_psd_old, "999999");
        type(change, R.id.et_psd_new, "abcdef");
        type(change, R.id.et_new_psd_again, "abcdef");
        tap(change, R.id.btn_change);
        // The backend rejects the wrong old password; the screen stays open so the field can be
        // corrected.
        waitForToast("原密码错误");
        // Only the old password is retyped; the new-password fields still hold abcdef from the
        // first try.
        type(change, R.id.et_psd_old, "123456");
        tap(change, R.id.btn_change);
        waitForToast("修改密码成功");
        assertTrue(change.isFinishing());

        // Built directly, without the home screen, to check that the backend now refuses the old
        // password and accepts the new one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.btn_login);
        waitForToast("密码错误");
        type(login, R.id.et_login_password, "abcdef");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        SettingActivity settings = openSettings("10001");
        tap(settings, R.id.btn_exit);
        // The exit confirmation has a custom layout, so its OK view is found by id rather than
        // through getButton.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(RentalApplication.getInstance().isLoggedIn());
        // Logout resets the in-memory user id and the saved token to empty strings.
        assertEquals("", ServerApi.USER_ID);
        assertEquals("", SharedPreferencesUtils.get(settings, "token", ""));
        // the privacy consent is no user information: kept
        assertEquals(0, SharedPreferencesUtils.get(settings, "need_agree", 1));
        Intent home = nextStarted();
        // The relaunched home screen receives user_type 0 in its intent.
        assertEquals(0, home.getIntExtra("user_type", -1));
        // the new home screen's menu icon leads to the login screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        tap(main, R.id.iv_menu);
        open(LoginActivity.class);
    }

    @Test
    public void settingsOpenPagesAndClearTheCache() throws Exception {
        // A 4096-byte file makes the size label predictable: 4096 / 1024 = 4, shown as "4.00K";
        // after clearing, the label must read "0K".
        java.io.File cached = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingActivity settings = openSettings("10001");
        assertEquals("4.00K", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
        tap(settings, R.id.tv_service);
        // The service row passes its page address to WebViewActivity in the url extra, checked
        // here exactly.
        assertEquals("http://api.carshare.example/userP.html", open(WebViewActivity.class).getIntent().getStringExtra("url"));
        tap(settings, R.id.tv_clear_cache);
        // This dialog uses the standard positive button, unlike the exit dialog's custom OK view.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("缓存清理完成");
        assertFalse(cached.exists());
        assertEquals("0K", ((TextView) settings.findViewById(R.id.tv_cache)).getText().toString());
    }

    /**
     * True only when the update file exists and holds exactly the bytes the backend serves for
     * version 9.9; a missing, partial or different file gives false.
     */
    private static boolean downloaded() throws java.io.IOException {
        java.io.File apk = common.base.utils.FileUtils.getApkFile();
        return apk.exists() && new String(java.nio.file.Files.readAllBytes(apk.toPath()),
                java.nio.charset.StandardCharsets.UTF_8).equals("update package 9.9");
    }

    @Test
    public void newVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Storage permissions come first because the package is written to external storage at
        // FileUtils.getApkFile.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Setting latestVersion before the home screen starts makes its start-up version check
        // find an update.
        backend.state.latestVersion = "9.9";
        // at start, the home screen offers it
        homeWithMenu("10001");
        // Every showing AlertDialog is collected, not only the latest, because other dialogs can
        // appear at start; the first one found is taken as the offer.
        java.util.List<androidx.appcompat.app.AlertDialog> offers = new java.util.ArrayList<>();
        waitFor(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
                    offers.add((androidx.appcompat.app.AlertDialog) dialog);
                }
            }
            return !offers.isEmpty();
        });
        offers.get(0).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the home screen installs only a package signed like the app: the stand-in's isn't
        waitForToast("安装包校验失败");
        assertTrue(downloaded());
        // Deleting the file means the second check proves the settings path downloaded it again.
        common.base.utils.FileUtils.getApkFile().delete();

        // and so do the settings
        tap(main, R.id.ll_setting);
        SettingActivity settings = open(SettingActivity.class);
        tap(settings, R.id.tv_version_update);
        // Waits for a dialog whose message names 9.9, since until the check answers the latest
        // dialog can be another one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("9.9"));
        // In this dialog the negative button starts the download, which ends by launching an
        // installer intent with the APK MIME type.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        assertTrue(downloaded());
    }

    /**
     * Depth-first search returning the first ListView in the tree, or null when there is none;
     * used to reach a dialog's list without an id.
     */
    static android.widget.ListView listIn(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void seeAndEditTheProfile() throws Exception {
        homeWithMenu("10001");
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        tap(main, R.id.ll_mine);
        // The controller is kept so the profile screen can be recreated later in the test.
        org.robolectric.android.controller.ActivityController<UserInfoActivity> profileScreen = Robolectric.buildActivity(UserInfoActivity.class, nextStarted()).setup();
        UserInfoActivity profile = profileScreen.get();
        assertEquals("张三", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());

        // nickname
        tap(profile, R.id.rl_edit_nickname);
        // A start for result is recorded in two queues; nextStarted drains the plain one so later
        // open calls do not pick up this intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult editing = shadowOf(profile).getNextStartedActivityForResult();
        nextStarted();
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, editing.intent).setup().get();
        type(edit, R.id.et_nickname, "王五");
        tap(edit, R.id.tv_right);
        waitFor(edit::isFinishing);
        // Robolectric does not pass results between activities, so the edit screen's result code
        // and intent are handed to the profile by hand.
        shadowOf(profile).receiveResult(editing.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("王五", ((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString());

        // avatar: picked from the gallery, cropped, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(profile, R.id.rl_edit_logo);
        android.widget.ListView choices = listIn(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 is the gallery choice, as the ACTION_PICK check below confirms; the row view
        // may be null for performItemClick.
        choices.performItemClick(null, 1, 1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        java.io.File picture = new java.io.File(profile.getExternalCacheDir(), "gallery.jpg");
        // The picked photo is three arbitrary bytes; the crop result below uses four different
        // bytes, so the upload can be told apart from the original.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop request names its output file in EXTRA_OUTPUT; the test writes the cropped
        // bytes under that name in the external cache dir.
        android.net.Uri cropped = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new java.io.File(profile.getExternalCacheDir(), cropped.getLastPathSegment()).toPath(), new byte[]{4, 5, 6, 7});
        // the system recreates the profile screen while the crop app is in front
        shadowOf(profileScreen.recreate().get()).receiveResult(crop, Activity.RESULT_OK, null);
        // The uploaded image's address is saved under "img" once the server accepts it; the old
        // profile reference reads the same preferences.
        waitFor(() -> !"".equals(SharedPreferencesUtils.get(profile, "img", "")));
        String url = (String) SharedPreferencesUtils.get(profile, "img", "");
        // The saved address must return exactly 4, 5, 6, 7, so the crop output, not the gallery
        // picture, was uploaded.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            org.junit.Assert.assertArrayEquals(new byte[]{4, 5, 6, 7}, in.readAllBytes());
        }

        // the side menu shows the new name
        tap(main, R.id.iv_menu);
        // Reopening the menu reloads the profile, so the new nickname shows after the reply.
        waitFor(() -> "王五".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void changeTheBoundPhoneInTwoSteps() throws Exception {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), AppConstants.phoneKey, "13800000001");
        tap(openSettings("10001"), R.id.act_setting_layout_btn_change_phone);
        ChangePhoneFirstActivity first = open(ChangePhoneFirstActivity.class);
        // The first step shows the currently bound number.
        assertEquals("13800000001", ((TextView) first.findViewById(R.id.act_change_phone_first_text_phone_num)).getText().toString());
        tap(first, R.id.act_change_phone_first_text_btn_send_code);
        // The code goes to the old number; the test types it straight from the backend's record.
        waitFor(() -> backend.state.smsCodes.containsKey("13800000001"));
        type(first, R.id.edit_btn_code, backend.state.smsCodes.get("13800000001"));
        tap(first, R.id.btn_next);
        waitFor(first::isFinishing);

        // The second step starts only once the first has finished; its layout reuses the first
        // step's view ids for the number and send button.
        ChangePhoneSecondActivity second = open(ChangePhoneSecondActivity.class);
        type(second, R.id.act_change_phone_first_text_phone_num, "13800000009");
        tap(second, R.id.act_change_phone_first_text_btn_send_code);
        waitFor(() -> backend.state.smsCodes.containsKey("13800000009"));
        String code = backend.state.smsCodes.get("13800000009");
        // Same choice of a wrong code as in the forget-password test: 1111 if the real code is
        // 0000, otherwise 0000.
        type(second, R.id.edit_btn_code, "0000".equals(code) ? "1111" : "0000");
        tap(second, R.id.btn_next);
        waitForToast("验证码错误");
        type(second, R.id.edit_btn_code, code);
        tap(second, R.id.btn_next);
        waitFor(second::isFinishing);
        // The app's in-memory phone now holds the new number.
        assertEquals("13800000009", ServerApi.USER_PHONE);

        // the account now logs in with the new number
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, "13800000009");
        type(login, R.id.et_login_password, "123456");
        tap(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("10001", ServerApi.USER_ID);
    }

    /** The view on screen that shows text. */
    private static android.view.View withText(android.view.View view, String text) {
        // contentEquals lets styled CharSequence texts match; the search is depth-first and yields
        // the first match or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for a list row showing text, and taps the row. */
    private static void tapRow(Activity screen, String text) throws InterruptedException {
        android.view.View root = screen.getWindow().getDecorView();
        // The rows come from a network reply, so they are waited for, then looked up again because
        // the lambda cannot hand back the view.
        waitFor(() -> withText(root, text) != null);
        android.view.View row = withText(root, text);
        // The text view itself usually has no click listener, so the climb goes up to the row that
        // does; if no ancestor has one, it leaves the view tree and fails with an exception.
        while (!row.hasOnClickListeners()) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void contactCustomerService() throws Exception {
        // Granted up front so the call is not held up by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        tap(homeWithMenu("10001"), R.id.ll_connect_service);
        ContactServiceActivity contact = open(ContactServiceActivity.class);
        TextView number = contact.findViewById(R.id.tv_call_number);
        // The number is loaded from the backend, so it is awaited before calling.
        waitFor(() -> "400-000-0000".contentEquals(number.getText()));
        tap(contact, R.id.btn_call);
        // The call confirmation uses the same custom OK view as the exit dialog.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the shown number as a tel: URI.
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void messageCentreOpensAMessage() throws Exception {
        tap(homeWithMenu("10001"), R.id.ll_message);
        MyMessageActivity messages = open(MyMessageActivity.class);
        // tapRow waits for the message list to load before tapping.
        tapRow(messages, "欢迎使用");
        String welcome = shadowOf((android.webkit.WebView) open(WebViewActivity.class).findViewById(R.id.webview)).getLastLoadedUrl();
        // The first message loads its page with id=1; the second carries id=2 followed by more
        // parameters, so only the prefix of each address is compared.
        assertTrue(welcome, welcome.startsWith("http://api.carshare.example/welcome.html?id=1"));
        tapRow(messages, "充值优惠");
        WebViewActivity page = open(WebViewActivity.class);
        String loaded = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://api.carshare.example/recharge.html?id=2&"));
    }

    @Test
    public void referralPageShowsOfferAndQrCode() throws Exception {
        tap(homeWithMenu("10001"), R.id.tv_share);
        ShareActivity share = open(ShareActivity.class);
        android.widget.ImageView qr = share.findViewById(R.id.iv_share);
        // The QR image is set after the backend answers, so it is awaited.
        waitFor(() -> qr.getDrawable() != null);
        // The hint embeds the new-user reward as 10.0, after a line break.
        assertTrue(((TextView) share.findViewById(R.id.tv_hint)).getText().toString().contains("新用户注册成功后\n新用户获得10.0"));
        // Only that the tap does not throw is tested; nothing is asserted afterwards.
        tap(share, R.id.ll_wechat);
    }

    @Test
    public void trafficViolationsListAndDetails() throws Exception {
        // Signed in as 10501, the account whose list holds the violation tapped below.
        tap(homeWithMenu("10501"), R.id.ll_violate_regulations);
        TrafficViolationActivity violations = open(TrafficViolationActivity.class);
        tapRow(violations, "违反禁令标志指示");
        TrafficViolationDetailsActivity details = open(TrafficViolationDetailsActivity.class);
        assertEquals("京A12345", ((TextView) details.findViewById(R.id.tv_traffic_details_veh_no)).getText().toString());
        // The pay button is visible on this record's details.
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.btn_traffic_pay).getVisibility());
    }
}
