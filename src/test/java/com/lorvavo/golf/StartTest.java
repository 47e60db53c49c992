/*
 * Drives the app's start-up in Robolectric against a stub backend that is started once for the
 * class and stopped after it. Each test launches the manifest's launcher activity, feeds
 * permission answers and the splash delay in by hand, then takes each screen the app opens from
 * the activity's queue of started intents and builds it as the next activity. A shared await
 * helper moves the main looper's clock on in 100 ms steps until a condition holds. Logins are
 * stored through TestSupport against the same server, and the push alias is cleared before each
 * test.
 */
package com.lorvavo.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.fragment.MyDeployFragment;
import com.lorvavo.golf.fragment.MyFragment;
import com.lorvavo.golf.fragment.OrderListMainFragment;
import com.lorvavo.golf.fragment.RankingMainFragment;
import com.lorvavo.golf.utils.AppLocalUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import stubserver.Server;
import stubserver.Users;

/** The start: the launcher on a first and a later run, the main screen's tab gates and exit, logging out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The five bottom-bar tab ids in bar order; index 0 is the tab selected at start, 1 to 3 are
     * the tabs that need a login and 4 is the "me" tab.
     */
    static final int[] TABS = {R.id.rl_bottom_one, R.id.rl_bottom_two, R.id.rl_bottom_three, R.id.rl_bottom_four,
            R.id.rl_bottom_five};

    /**
     * Shared by every test in the class, so accounts and tokens created by one test stay on the
     * server for the next.
     */
    static Server server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once in the class setup; stopServer checks for null because the start can throw
        // and leave the field unset.
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The start path reads this alias, and one test asserts it is later set to "u_1" and
        // cleared to an empty string, so each test must begin without one.
        JPushInterface.setAlias(app, null, null); // a device the app has not run on
    }

    /** Runs the main looper with its clock moving on (the splash waits 2 s) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Ten seconds of wall-clock time is the only bound; this helper never fails on timeout, so
        // the caller's assertion after it reports a condition that never held.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Moving the looper clock on 100 ms at a time lets delayed posts such as the splash's
            // 2 s wait fire; the real 20 ms sleep gives work on other threads, such as HTTP calls
            // to the stub server, time to post its answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Launches the manifest's launcher activity as the system does. */
    private ActivityController<SplashActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher stops being SplashActivity, since every start test
        // assumes the splash is the entry point.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so work the splash does on
        // resume has already run when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** A later run: the launcher's delay runs out and the system ends it once finished; what it opened. */
    private Intent launchAndPassTheSplash() throws InterruptedException {
        ActivityController<SplashActivity> splash = launch();
        // Waits for the splash's delayed start of the next screen and removes that intent from the
        // queue.
        Intent opened = next(splash.get());
        assertTrue(splash.get().isFinishing());
        // Takes the finished splash through the rest of its lifecycle as the system would, so it
        // holds no live state when the next screen runs.
        splash.pause().stop().destroy();
        return opened;
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // peek only checks without consuming; the following get removes the intent, so a later
        // call to this helper sees the activity's next start, not the same one again.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tap(Activity activity, int id) {
        TestSupport.tap(activity.findViewById(id));
        // Runs whatever the click posted to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment that is not hidden, which works only while the main screen shows
     * one tab by hiding the others; it returns null when every fragment is hidden or none has been
     * added.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void aFirstRunAsksForThePermissionsThenShowsTheGuideThenTheMainScreen() throws Exception {
        Activity splash = launch().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // The permission request is also recorded as a started activity, so it must be cleared or
        // next() would return it instead of the guide.
        shadowOf(splash).clearNextStartedActivities(); // the system's permission dialog
        // Three seconds is past the splash's 2 s delay, which shows that the delay alone does not
        // open any screen while the request is unanswered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).peekNextStartedActivity()); // nothing moves until the user answers

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // One PERMISSION_GRANTED entry per requested permission, matching the lengths the real
        // callback receives.
        int[] allowed = new int[asked.requestedPermissions.length];
        Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        Intent guide = next(splash);
        assertEquals(GuiderActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity guider = Robolectric.buildActivity(GuiderActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) guider.findViewById(R.id.vp_guider);
        // Jumps straight to the last page, where the start button is shown.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // The pager keeps neighbouring pages attached, so several children have a btn_start; the
        // visible one belongs to the current page, and if none is visible start stays null and the
        // click throws.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.btn_start);
            if (button.getVisibility() == View.VISIBLE) start = button;
        }
        start.performClick();
        assertEquals(MainActivity.class.getName(), next(guider).getComponent().getClassName());
        // Finishing the guide records that the first run is over, which is what sends a later
        // launch straight to the main screen.
        assertFalse(AppLocalUtils.getFirstSign(app));
    }

    @Test
    public void aDeniedPermissionStillOpensTheGuide() throws Exception {
        Activity splash = launch().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Unlike the first test, the answer here goes back through the activity's result path with
        // the extras the system puts in a permission result, so the denial reaches
        // onRequestPermissionsResult as it would on a device.
        ShadowActivity.IntentForResult dialog = shadowOf(splash).getNextStartedActivityForResult();
        shadowOf(splash).clearNextStartedActivities();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(splash).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent() // as the system answers
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        Intent guide = next(splash);
        assertEquals(GuiderActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void aLaterRunWithAStoredLoginSetsThePushAliasAndOpensTheMainScreen() throws Exception {
        // Marks the first run as done and grants the permissions up front, so the splash has no
        // reason to ask.
        AppLocalUtils.saveFirstSign(app, false);
        TestSupport.grantPermissions();
        TestSupport.logIn(server, "13800000001");
        Activity splash = launch().get();
        // null proves that no permission request was made on this path.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals("u_1", JPushInterface.getAlias());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void theTabsThatNeedALoginOpenTheLoginScreenUntilLoggedInThenSwitch() throws Exception {
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each gated tab starts the login screen and leaves the first tab selected, so tapping
        // tabs 1 to 3 in turn shows the gate holds for each one.
        for (int tab = 1; tab <= 3; tab++) {
            tap(main, TABS[tab]);
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(main.findViewById(TABS[0]).isSelected());
        }
        tap(main, TABS[4]);
        assertTrue(shownTab(main) instanceof MyFragment); // "me" opens without a login

        TestSupport.logIn(server, "13800000001");
        // Indexed by tab number; slot 0 is null and never read because the loop starts at 1.
        Class<?>[] kinds = {null, RankingMainFragment.class, MyDeployFragment.class, OrderListMainFragment.class};
        for (int tab = 1; tab <= 3; tab++) {
            tap(main, TABS[tab]);
            assertNull(shadowOf(main).getNextStartedActivity());
            assertTrue(main.findViewById(TABS[tab]).isSelected());
            assertTrue(kinds[tab].isInstance(shownTab(main)));
        }
    }

    @Test
    public void theBackKeyTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both presses are sent with no looper time between them, so the second falls inside
        // whatever window the first opens.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only shows the exit hint toast and leaves the activity running.
        assertEquals(app.getString(R.string.str_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggingOutInTheSettingsClearsThePushAlias() throws Exception {
        AppLocalUtils.saveFirstSign(app, false);
        TestSupport.grantPermissions();
        String token = TestSupport.logIn(server, "13800000001");
        // Passing the splash sets the push alias from the stored login, and the intent it opened
        // is used to build the main screen below.
        Intent opened = launchAndPassTheSplash();
        assertEquals("u_1", JPushInterface.getAlias());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        tap(main, TABS[4]);
        View me = shownTab(main).getView();
        // The name comes from the server's own account record, so the assertion checks what the
        // "me" tab shows against the backend data.
        String name = server.area(Users.class).byMobile("13800000001").username;
        assertEquals(name, ((TextView) me.findViewById(R.id.tv_username)).getText().toString());
        tap(main, R.id.ll_setting);
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class, next(main)).setup().get();
        System.gc(); // the bus holds its subscribers weakly: the ended splash goes, as on a device
        TestSupport.tap(settings.findViewById(R.id.ll_logout));
        // Logging out calls the server, so this waits until the alias has been cleared before
        // checking the token, the server session and the offline view.
        await(() -> "".equals(JPushInterface.getAlias()));
        assertEquals("", JPushInterface.getAlias());
        assertEquals("", UserUtils.getToken(app));
        // The token stored at login no longer finds a user, so the logout also ended the session
        // on the server.
        assertNull(server.area(Users.class).byToken(token));
        // The "me" tab's view, held since before the settings screen opened, now shows its
        // logged-out layout.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_offlie).getVisibility());
    }
}
