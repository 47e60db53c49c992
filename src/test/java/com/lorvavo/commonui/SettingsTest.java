/*
 * Drives the settings screen and the feedback screen under Robolectric against a stub server that
 * is started once for the class. Each test grants permissions and logs a user in first, and it
 * keeps the returned token so the logout test can check that the server dropped the session.
 * Screens are built with Robolectric controllers and tapped through TestSupport. The main looper
 * is then run forward by await until the asynchronous outcome shows, after which the test reads
 * started intents, dialogs, views and the server's stored data.
 */
package com.lorvavo.commonui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.FileUtils;
import com.lorvavo.commonui.usermoduleui.FeedBackActivty;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.lorvavo.commonui.utils.AppVersionDialog;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Profile;
import stubserver.Server;
import stubserver.Users;

/** Settings: log out, the update check both ways, the image cache, and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by all tests in the class; assigned in startServer and stopped in stopServer.
     */
    static Server server;
    Application app;
    /**
     * Token of the user logged in by setUp, kept so the logout test can look it up on the server
     * afterwards.
     */
    String token;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // The null check matters when startServer threw before assigning: stopping would otherwise
        // throw a NullPointerException and hide the real failure.
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
        // Runs before every test, so each screen starts with a logged-in session.
        token = TestSupport.logIn(server, "13800000001");
    }

    /** Runs the main looper with its clock moving on (the update waits 500 ms twice) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The limit is 15 s of real time, and await returns quietly when it runs out, so the
        // caller's next assertion is what reports a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves the paused looper clock on by 100 ms so delayed posts can fire, and
            // the short real sleep gives background threads time to deliver answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Set by any LogoutEvent posted on the default EventBus and polled as the await condition.
     */
    static class LogoutListener {
        boolean loggedOut;
        @Subscriber void onLogout(LogoutEvent event) { loggedOut = true; }
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        // A first settings screen is built and fully destroyed before the live one, so the
        // loginAsked count below checks that only the open screen reacts to the logout.
        ActivityController<SettingActivty> closed = Robolectric.buildActivity(SettingActivty.class).setup();
        closed.pause().stop().destroy();
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        TestSupport.tap(settings.findViewById(R.id.ll_logout));
        await(() -> listener.loggedOut);
        assertTrue(settings.isFinishing());
        // After logout the stored token is expected to be the empty string.
        assertEquals("", UserUtils.getToken(app));
        assertNull(server.area(Users.class).byToken(token));
        boolean loginOpened = false;
        int loginAsked = 0; // by the open screen only: a closed one no longer hears the logout
        // Drains every intent the live settings screen started. An explicit LoginActivity
        // component sets loginOpened, and each intent carrying the login action is counted
        // separately.
        for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null; ) {
            loginOpened |= next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
            if ("com.lorvavo.golf.login".equals(next.getAction())) loginAsked++;
        }
        assertTrue(loginOpened);
        assertEquals(1, loginAsked);
    }

    @Test
    public void theUpdateCheckSaysWhenTheAppIsCurrent() throws Exception {
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        TestSupport.tap(settings.findViewById(R.id.ll_update));
        // The condition compares the text itself, so polling continues until a dialog exists and
        // shows this message; text returns null while there is none.
        await(() -> "已为最新版本".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_desc)));
        assertEquals("已为最新版本", text(ShadowDialog.getLatestDialog(), R.id.tv_desc));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // Setting the installed versionName to 1.0.2 makes the server's 1.0.3 package newer, so an
        // offer dialog appears instead of the up-to-date message.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.2";
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        TestSupport.tap(settings.findViewById(R.id.ll_update));
        await(() -> ShadowDialog.getLatestDialog() instanceof AppVersionDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", text(offer, R.id.tv_top_title));
        // Confirming starts the download, and the installer intent is awaited on the application's
        // shadow.
        offer.findViewById(R.id.btn_confirm).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", text(ShadowDialog.getLatestDialog(), R.id.tv_progress));
        byte[] apk = server.area(stubserver.Files.class).file("app/golf-1.0.3.apk");
        // Compares the saved file byte for byte with what the server serves, so a short or altered
        // download fails.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /**
     * Returns null when there is no dialog yet or no view with that id, which lets await
     * conditions poll before the dialog appears.
     */
    private static String text(Dialog dialog, int id) {
        TextView view = dialog == null ? null : (TextView) dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void theImageCacheSizeIsShownAndCleared() throws Exception {
        // Places a file in the image loader cache folder under the app name on FileUtils' storage
        // root, where the settings screen measures the cache.
        File cached = new File(new FileUtils().getSDPATH() + app.getString(R.string.app_name) + "/cache/imageloader/a1b2c3");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Exactly 1024 × 1024 bytes, which the screen formats as 1.00M.
            out.write(new byte[1024 * 1024]);
        }
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache);
        assertEquals("1.00M", size.getText().toString());
        TestSupport.tap(settings.findViewById(R.id.ll_clear_cache));
        // Checked right after the tap without await, so clearing and the relabel must be done when
        // tap returns.
        assertEquals("0.00M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackWithAPictureIsStoredOnTheServer() throws Exception {
        // One photo is added, and the picker grid below expects exactly it plus the camera tile.
        Album.addPhoto("screen.png");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivty settings = Robolectric.buildActivity(SettingActivty.class).setup().get();
        TestSupport.tap(settings.findViewById(R.id.ll_feedback));
        Intent open = shadowOf(settings).getNextStartedActivity();
        FeedBackActivty feedback = Robolectric.buildActivity(FeedBackActivty.class, open).setup().get();
        // Sending with no content is refused with this toast.
        TestSupport.tap(feedback.findViewById(R.id.ll_right));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        RecyclerView slots = (RecyclerView) feedback.findViewById(R.id.rv_images);
        // A RecyclerView creates no children until it is measured and laid out; the 750 by 200
        // layout makes the first image slot exist so it can be clicked.
        slots.measure(0, 0);
        slots.layout(0, 0, 750, 200);
        slots.getChildAt(0).performClick();
        // The same intent is used to build the picker and to route its result back.
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount()); // the camera tile, then the photo
        // Position 1 is the photo, because position 0 is the camera tile.
        grid.performItemClick(null, 1, 1);
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are handed to the feedback screen here.
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("预订页面打开有点慢");
        TestSupport.tap(feedback.findViewById(R.id.ll_right));
        Profile profile = server.area(Profile.class);
        // The upload runs in the background; this polls the server's stored feedback for up to 15
        // s.
        TestSupport.idleUntil(() -> !profile.feedback().isEmpty(), 15000);
        List<JSONObject> stored = profile.feedback();
        assertEquals(1, stored.size());
        assertEquals("预订页面打开有点慢", stored.get(0).getString("content"));
        // The uid 1 matches the folder segment /feedback/1/ checked in the image URL below.
        assertEquals(1, stored.get(0).getIntValue("uid"));
        String image = stored.get(0).getJSONArray("images").getString(0);
        assertTrue(image, image.startsWith(server.url() + "/golfoss/feedback/1/"));
        // Strips the server URL and the /golfoss/ prefix to get the key under which the stub
        // server holds the uploaded file.
        assertNotNull(server.area(stubserver.Files.class).file(image.substring((server.url() + "/golfoss/").length())));
        // The feedback screen closes itself once the submission has gone through.
        TestSupport.idleUntil(feedback::isFinishing, 5000);
        assertTrue(feedback.isFinishing());
    }
}
