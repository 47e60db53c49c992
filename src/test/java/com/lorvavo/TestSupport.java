package com.lorvavo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lorvavo.baseuilibrary.utils.UserUtils;

import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Server;
import stubserver.Users;

/** What the tests share: the backend replacement, the permissions a user grants, waiting for answers. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the backend replacement and points the app at it; call in @BeforeClass (the Application reads the setting).
     * The screens of earlier test classes stop listening for events (the app never unregisters them).
     */
    public static Server startServer() throws Exception {
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getDefault())).clear();
        return Server.startInProcess();
    }

    /** The permissions the launcher asks for, granted as a user taps Allow. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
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
