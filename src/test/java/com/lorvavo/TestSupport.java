package com.lorvavo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.baseutilslibrary.utils.BaseUtils;
import com.lorvavo.httplibrary.network.XDHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.Server;
import stubserver.Users;

/** What the tests share: the backend replacement, the permissions a user grants, waiting for answers. */
public final class TestSupport {

    /** The app's requests not yet answered (loopj runs each on a thread of the shared client's pool). */
    private static final AtomicInteger requestsRunning = new AtomicInteger();

    private TestSupport() {
    }

    /**
     * Starts the backend replacement and points the app at it; call in @BeforeClass (the Application reads the setting).
     * The screens of earlier test classes stop listening for events (the app never unregisters them).
     * The shared HTTP client runs its requests on a pool that counts them, for tap().
     */
    public static Server startServer() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        XDHttpClient.client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<>()) {
            @Override public void execute(Runnable request) {
                requestsRunning.incrementAndGet();
                super.execute(request);
            }

            @Override protected void afterExecute(Runnable request, Throwable failure) {
                requestsRunning.decrementAndGet();
            }
        });
        return Server.startInProcess();
    }

    /** The permissions the launcher asks for, granted as a user taps Allow. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /**
     * A user's tap, on a screen that has loaded: the answers in flight arrive first, so that none
     * lands after the tap (and no request in flight is cancelled by it). The controls that drop a tap
     * within 500 ms of the last one (BaseUtils.isFastDoubleClick, whose clocks all screens share)
     * have their clocks set back, as if the user had waited.
     */
    public static void tap(View view) {
        long end = System.currentTimeMillis() + 15000;
        for (boolean quiet = false; !quiet && System.currentTimeMillis() < end; ) {
            quiet = requestsRunning.get() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            quiet &= requestsRunning.get() == 0;
            if (!quiet) sleep(10);
        }
        try {
            for (String clock : new String[]{"lastClickTime", "lastClickTime1"}) {
                Field field = BaseUtils.class.getDeclaredField(clock);
                field.setAccessible(true);
                field.setLong(null, System.currentTimeMillis() - 1000);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds (loopj posts its callbacks there) or the time is up. */
    public static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a seeded or new user in through the server's own API and stores what a login screen stores. */
    public static String logIn(Server server, String mobile) {
        Users users = server.area(Users.class);
        String token = users.login(mobile);
        JSONObject res = new JSONObject();
        res.put("code", "0");
        res.put("msg", "登录成功");
        res.put("data", users.userJson(users.byMobile(mobile), token));
        Application app = RuntimeEnvironment.getApplication();
        UserUtils.saveToken(app, token);
        UserUtils.saveLoginInfo(app, res.toJSONString());
        return token;
    }
}
