package com.lorvavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavo.golf.GuiderActivity;
import com.lorvavo.golf.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Server;

/**
 * The start (README): runs the app as a user starts it, with Robolectric as the host. The backend
 * replacement runs in-process (the location stand-in reports golf.location, Shanghai unless set);
 * the manifest's LAUNCHER activity is launched, the permissions it asks for are granted as a user
 * taps Allow, the splash runs out, the first-run guide is swiped through and its start button
 * tapped, and the main screen shows. Each screen shown is printed (activity and visible texts) and
 * drawn to a PNG in target/screens/. Not a test: surefire runs it only when named,
 * mvn -B -Dtest=Start test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    static Server server;
    int shown;

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("golf.location") == null) {
            System.setProperty("golf.location", "31.2304,121.4737,上海市");
        }
        server = Server.startInProcess();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> screen = launch(null,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show(screen.get());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] allowed = new int[asked.requestedPermissions.length];
            Arrays.fill(allowed, PackageManager.PERMISSION_GRANTED);
            screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
        }
        passTime(3000);
        screen = launch(screen, shadowOf(screen.get()).getNextStartedActivity());
        if (screen.get() instanceof GuiderActivity) {
            View start = null;
            for (int page = 0; page < 10 && (start = shownView(screen.get(), R.id.btn_start)) == null; page++) {
                show(screen.get());
                swipeLeft(screen.get());
            }
            show(screen.get());
            start.performClick();
            screen = launch(screen, shadowOf(screen.get()).getNextStartedActivity());
        }
        passTime(3000);
        show(screen.get());
    }

    /** Starts the activity the intent names, as the system would, and ends the one that finished. */
    private ActivityController<? extends Activity> launch(ActivityController<? extends Activity> from, Intent intent)
            throws Exception {
        if (from != null) {
            from.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> to = Robolectric.buildActivity(type, intent).setup();
        if (from != null) {
            from.stop();
            if (from.get().isFinishing()) {
                from.destroy();
            }
        }
        passTime(300);
        return to;
    }

    /** Lets time pass on the main thread while the server's answers come in. */
    private static void passTime(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** A finger moving from right to left across the middle of the screen. */
    private static void swipeLeft(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        float y = decor.getHeight() / 2f;
        float x = decor.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= decor.getWidth() * 0.07f;
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 30, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x, y, 0));
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            passTime(100);
            decor.draw(new Canvas(frame)); // the display's frames carry the page's scroll on
        }
    }

    /** Prints the activity and the texts it shows, and writes its screen to target/screens/NN-Name.png. */
    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        List<String> texts = new ArrayList<>();
        for (View view : onScreen(decor, new ArrayList<View>())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        System.out.println("Showing " + activity.getClass().getName() + ": " + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen written to " + png);
    }

    private static View shownView(Activity activity, int id) {
        for (View view : onScreen(activity.getWindow().getDecorView(), new ArrayList<View>())) {
            if (view.getId() == id) {
                return view;
            }
        }
        return null;
    }

    /** The views shown inside the window, the given one and its children. */
    private static List<View> onScreen(View view, List<View> views) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        if (view.isShown() && at[0] < window.getWidth() && at[0] + view.getWidth() > 0
                && at[1] < window.getHeight() && at[1] + view.getHeight() > 0) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                onScreen(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }
}
