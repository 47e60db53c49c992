/*
 * Drives each account flow through Robolectric-built screens against a test server started once
 * for the class. Each test types into fields, taps views, then polls with await until the screen
 * finishes or its dialog shows an expected message. It follows the intent the screen started into
 * the next screen with next. State shared across steps is the static server and its Users area,
 * plus the token and login info that UserUtils keeps in the application. setUp empties the
 * started-activity queue so that next and nextAction only see intents from the current test.
 */
package com.lorvavo.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.entity.User;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.ui.BaseFragment;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.AccountSecurityActivty;
import com.lorvavo.commonui.usermoduleui.BindMobileActivity;
import com.lorvavo.commonui.usermoduleui.FastLoginAcitivity;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.LoginConfirmAcitivity;
import com.lorvavo.commonui.usermoduleui.ModifyMobileActivty;
import com.lorvavo.commonui.usermoduleui.ModifyPwdActivty;
import com.lorvavo.commonui.usermoduleui.MsgCheckedAcitivity;
import com.lorvavo.commonui.usermoduleui.RegisterAcitivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.Server;
import stubserver.Users;

/** The account jobs, driven through the screens as a user does; SMS codes are read from the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Shared by every test in the class and never reset between them, so each test works with its
     * own mobile numbers to keep server-side users apart.
     */
    static Server server;
    /**
     * Resolved once from the server; tests use it to create accounts, read the last SMS code sent
     * to a mobile, and look users up by mobile or token.
     */
    static Users users;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test; if it throws, server stays null and every test in the class fails.
        server = TestSupport.startServer();
        users = server.area(Users.class);
    }

    @AfterClass
    public static void stopServer() {
        // The null check covers a startServer that failed before assigning the field.
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Permissions must be granted before any screen is built, since screens are created inside
        // the tests.
        TestSupport.grantPermissions();
        // Without this, an intent left over from an earlier test would be the first one handed to
        // next or nextAction and would fail the class-name check.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Runs the main looper, its clock moving on, until done holds (the screens wait 1200 ms after an answer). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each turn moves the looper clock 100 ms so that delayed posts run; a screen's 1200
            // ms wait after an answer is reached after about 12 turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives work running on other threads, such as the server's answer,
            // time to arrive between looper turns.
            Thread.sleep(20);
        }
        // Turns a timeout into a test failure with a message instead of letting the test carry on
        // with stale state.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Throws ClassCastException if the id is not an EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The fragment's view must already be created, or getView returns null.
     */
    static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    static void tap(View view) {
        TestSupport.tap(view);
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /**
     * Reads the description text of the dialog the base screen holds. Callers poll it inside await
     * until it equals an expected error text.
     */
    static String shown(BaseActivity screen) {
        return ((TextView) screen.dialog.findViewById(R.id.tv_desc)).getText().toString();
    }

    static String shown(BaseFragment screen) {
        return ((TextView) screen.dialog.findViewById(R.id.tv_desc)).getText().toString();
    }

    /** Opens the screen the last one started, with its intent, checking that it is that screen. */
    <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start. Tests that only need to wait use peekNextStartedActivity, which leaves it in
        // place.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the started intent keeps its extras, such as pageSign or the bind account
        // values, for the new screen; setup runs it through to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    String nextAction() {
        // Consumes the next started intent and returns only its action, for starts that name their
        // target by action rather than by class.
        return shadowOf(app).getNextStartedActivity().getAction();
    }

    User stored() {
        return UserUtils.getLoginInfo(app).getData();
    }

    LoginActivity loginScreen() {
        // Clearing the token first makes the login screen start logged out; tests also call this
        // mid-way to log in a second time.
        UserUtils.saveToken(app, "");
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the mobile, asks for the code, and once the screen has the answer types the code the server sent. */
    void smsStep(BaseActivity screen, String mobile) throws InterruptedException {
        type(screen, R.id.et_mobile, mobile);
        // Tapping the code link asks the server to send a code to the typed mobile.
        tap(screen, R.id.tv_vertifycode);
        // Waiting for both the server's code and the screen's finished request keeps the typed
        // code from racing the request's answer.
        await(() -> users.lastSmsCode(mobile) != null && screen.requestHandle.isFinished());
        // lastSmsCode returns the most recent code, so a second request for the same mobile would
        // replace the one typed here.
        type(screen, R.id.et_vertifycode, users.lastSmsCode(mobile));
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        tap(loginScreen(), R.id.tv_register);
        MsgCheckedAcitivity register = next(MsgCheckedAcitivity.class);
        smsStep(register, "13900000011");
        type(register, R.id.et_user_pwd, "golf2024");
        tap(register, R.id.ll_female);
        tap(register, R.id.btn_next);
        // The screen finishes only after registration succeeds and its post-answer delay has run.
        await(() -> register.isFinishing());

        assertFalse(UserUtils.getToken(app).isEmpty());
        assertEquals("13900000011", stored().getMobile());
        assertEquals("女", stored().getGender());
        // The server keeps the password exactly as typed, so the test compares it directly.
        assertEquals("golf2024", users.byMobile("13900000011").password);
        // After registering, the screen starts the main page by action.
        assertEquals("com.lorvavo.golf.mainpage", nextAction());
    }

    @Test
    public void passwordLogInOnANewDeviceConfirmsWithTheSmsCodeThenLogsInStraight() throws Exception {
        // The account exists, but this device has not logged in with it yet.
        users.createUser("13900000021", "abc123");
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, "13900000021");
        type(login, R.id.et_pwd, "abc123");
        tap(login, R.id.btn_login);
        // Peeking waits for the start without consuming the intent that next reads.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        LoginConfirmAcitivity confirm = next(LoginConfirmAcitivity.class);
        assertEquals("账号安全登录", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // The server sent the code when the password login was accepted, so there is no smsStep
        // here.
        type(confirm, R.id.et_vertifycode, users.lastSmsCode("13900000021"));
        tap(confirm, R.id.btn_confirm);
        await(() -> confirm.isFinishing());
        // Confirming also closes the login screen that started the confirm screen.
        assertTrue(login.isFinishing());
        assertEquals("13900000021", stored().getMobile());
        // The stored token maps on the server to the same user as the mobile.
        assertEquals(users.byMobile("13900000021"), users.byToken(UserUtils.getToken(app)));

        LoginActivity again = loginScreen();
        type(again, R.id.et_mobile, "13900000021");
        type(again, R.id.et_pwd, "abc123");
        tap(again, R.id.btn_login);
        // The device is now known, so the login screen finishes by itself without a confirm step.
        await(() -> again.isFinishing());
        assertEquals(users.byMobile("13900000021"), users.byToken(UserUtils.getToken(app)));
        // A null here proves that no confirm screen was started the second time.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void quickLogInWithAnSmsCode() throws Exception {
        users.createUser("13900000031", "abc123");
        tap(loginScreen(), R.id.tv_fast_login);
        FastLoginAcitivity fast = next(FastLoginAcitivity.class);
        smsStep(fast, "13900000031");
        tap(fast, R.id.btn_next);
        await(() -> fast.isFinishing());

        assertEquals(users.byMobile("13900000031"), users.byToken(UserUtils.getToken(app)));
        assertEquals("13900000031", stored().getMobile());
        assertEquals("com.lorvavo.golf.mainpage", nextAction());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        users.createUser("13900000041", "old123");
        tap(loginScreen(), R.id.tv_forget_pwd);
        MsgCheckedAcitivity check = next(MsgCheckedAcitivity.class);
        // The first screen in the reset path only checks the SMS code; the new password goes on
        // the next screen.
        smsStep(check, "13900000041");
        tap(check, R.id.btn_next);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        RegisterAcitivity reset = next(RegisterAcitivity.class);
        type(reset, R.id.et_user_pwd, "new456");
        tap(reset, R.id.btn_register);
        await(() -> reset.isFinishing());
        // A finished reset hands back to the login screen.
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.et_mobile, "13900000041");
        type(login, R.id.et_pwd, "old123");
        tap(login, R.id.btn_login);
        // The old password is refused after the reset.
        await(() -> "密码错误".equals(shown(login)));
        type(login, R.id.et_pwd, "new456");
        tap(login, R.id.btn_login);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The new password is accepted, and the login again asks for SMS confirmation on this
        // device.
        next(LoginConfirmAcitivity.class);
    }

    @Test
    public void socialLogInBindsAMobileFirstThenLogsInStraight() throws Exception {
        // Tapping the social button for a social account with no linked mobile leads to the bind
        // screen rather than logging in.
        tap(loginScreen(), R.id.ll_login_weixin);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).peekNextStartedActivity();
        // The bind screen receives the social account type and value as extras.
        assertEquals("wechat", intent.getStringExtra("bind_account_type"));
        assertEquals("weixin_openid", intent.getStringExtra("bind_account_value"));
        BindMobileActivity bind = next(BindMobileActivity.class);
        smsStep(bind, "13900000051");
        type(bind, R.id.et_pwd, "abc123");
        tap(bind, R.id.btn_next);
        await(() -> bind.isFinishing());

        assertEquals("13900000051", stored().getMobile());
        // Binding marks the stored user as linked to that social account.
        assertTrue(stored().isBindWechat());
        assertEquals("abc123", users.byMobile("13900000051").password);

        LoginActivity login = loginScreen();
        tap(login, R.id.ll_login_weixin);
        // Once the social account is bound, the second social login finishes the login screen
        // directly.
        await(() -> login.isFinishing());
        assertEquals(users.byMobile("13900000051"), users.byToken(UserUtils.getToken(app)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void accountSecurityChangesTheMobileWithAnSmsCode() throws Exception {
        users.createUser("13900000061", "abc123");
        // logIn on the server side stands in place of going through the login screens.
        TestSupport.logIn(server, "13900000061");
        AccountSecurityActivty security = Robolectric.buildActivity(AccountSecurityActivty.class).setup().get();
        assertEquals("13900000061", ((TextView) security.findViewById(R.id.tv_mobile)).getText().toString());
        // The mobile row goes to the SMS-code path; tapping the mobile text goes to the password
        // path.
        tap(security, R.id.ll_mobile);
        MsgCheckedAcitivity change = next(MsgCheckedAcitivity.class);
        smsStep(change, "13900000062");
        type(change, R.id.et_user_pwd, "abc123");
        tap(change, R.id.btn_next);
        await(() -> change.isFinishing());

        assertEquals("13900000062", stored().getMobile());
        // The token now maps on the server to a user with the new mobile.
        assertEquals("13900000062", users.byToken(UserUtils.getToken(app)).mobile);
    }

    @Test
    public void accountSecurityChangesTheMobileWithThePassword() throws Exception {
        users.createUser("13900000071", "abc123");
        TestSupport.logIn(server, "13900000071");
        AccountSecurityActivty security = Robolectric.buildActivity(AccountSecurityActivty.class).setup().get();
        tap(security, R.id.tv_mobile);
        ModifyMobileActivty modify = next(ModifyMobileActivty.class);
        type(modify, R.id.et_pwd, "wrong1");
        type(modify, R.id.et_newmobile, "13900000072");
        // The first attempt uses a wrong password and must be refused.
        tap(modify, R.id.ll_right);
        await(() -> "密码错误".equals(shown(modify)));
        type(modify, R.id.et_pwd, "abc123");
        tap(modify, R.id.ll_right);
        await(() -> modify.isFinishing());

        assertEquals("13900000072", stored().getMobile());
        assertEquals("13900000072", users.byToken(UserUtils.getToken(app)).mobile);
    }

    @Test
    public void accountSecurityChangesThePassword() throws Exception {
        users.createUser("13900000081", "abc123");
        TestSupport.logIn(server, "13900000081");
        AccountSecurityActivty security = Robolectric.buildActivity(AccountSecurityActivty.class).setup().get();
        tap(security, R.id.ll_modify_pwd);
        ModifyPwdActivty host = next(ModifyPwdActivty.class);
        // The password form lives in a fragment that the host adds under the tag modifypwd.
        BaseFragment fragment = (BaseFragment) host.getSupportFragmentManager().findFragmentByTag("modifypwd");
        type(fragment, R.id.et_old_pwd, "abc999");
        type(fragment, R.id.et_new_pwd, "xyz789");
        tap(fragment.getView().findViewById(R.id.btn_save));
        // A wrong old password is refused first, and the password on the server stays unchanged.
        await(() -> "原密码错误".equals(shown(fragment)));
        type(fragment, R.id.et_old_pwd, "abc123");
        tap(fragment.getView().findViewById(R.id.btn_save));
        // A successful save finishes the host activity, not only the fragment.
        await(() -> host.isFinishing());

        assertEquals("xyz789", users.byMobile("13900000081").password);
    }

    @Test
    public void aDeadTokenClearsTheLoginAndBringsTheLoginScreen() throws Exception {
        users.createUser("13900000091", "abc123");
        String token = TestSupport.logIn(server, "13900000091");
        ModifyMobileActivty modify = Robolectric.buildActivity(ModifyMobileActivty.class).setup().get();
        // The token is ended on the server after the screen is built, so the screen's next request
        // carries a token the server no longer accepts.
        users.logout(token);
        type(modify, R.id.et_pwd, "abc123");
        type(modify, R.id.et_newmobile, "13900000092");
        tap(modify, R.id.ll_right);
        // The screen reacts to the refused token by clearing the stored one.
        await(() -> UserUtils.getToken(app).isEmpty());

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.lorvavo.golf.login", intent.getAction());
        // The login start is sent by action, so the test resolves it through the package manager
        // to show that it reaches LoginActivity.
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    @Test
    public void refusals() throws Exception {
        users.createUser("13900000101", "abc123");
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, "13900000101");
        type(login, R.id.et_pwd, "abc124");
        tap(login, R.id.btn_login);
        // A wrong password for an existing account is refused.
        await(() -> "密码错误".equals(shown(login)));

        MsgCheckedAcitivity taken = Robolectric.buildActivity(MsgCheckedAcitivity.class,
                new Intent(app, MsgCheckedAcitivity.class).putExtra("pageSign", 0)).setup().get();
        type(taken, R.id.et_mobile, "13900000101");
        tap(taken, R.id.tv_vertifycode);
        // Asking for a code for an already registered mobile is refused before any code is sent.
        await(() -> "该手机号已注册".equals(shown(taken)));

        MsgCheckedAcitivity register = Robolectric.buildActivity(MsgCheckedAcitivity.class,
                new Intent(app, MsgCheckedAcitivity.class).putExtra("pageSign", 0)).setup().get();
        smsStep(register, "13900000102");
        String code = users.lastSmsCode("13900000102");
        // The typed code is chosen to differ from the one sent: if the server sent 111111 the test
        // types 222222, otherwise 111111.
        type(register, R.id.et_vertifycode, code.equals("111111") ? "222222" : "111111");
        type(register, R.id.et_user_pwd, "abc123");
        tap(register, R.id.ll_male);
        tap(register, R.id.btn_next);
        await(() -> "验证码错误".equals(shown(register)));
        // A refused code creates no account.
        assertNull(users.byMobile("13900000102"));

        FastLoginAcitivity fast = Robolectric.buildActivity(FastLoginAcitivity.class).setup().get();
        smsStep(fast, "13900000101");
        tap(fast, R.id.btn_next);
        // A successful quick login uses up the code.
        await(() -> fast.isFinishing());
        FastLoginAcitivity twice = Robolectric.buildActivity(FastLoginAcitivity.class).setup().get();
        type(twice, R.id.et_mobile, "13900000101");
        type(twice, R.id.et_vertifycode, users.lastSmsCode("13900000101"));
        tap(twice, R.id.btn_next);
        // Typing the same code again on a new screen is refused, so each code works only once.
        await(() -> "验证码错误".equals(shown(twice)));
    }
}
