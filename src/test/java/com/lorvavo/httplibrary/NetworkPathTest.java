/*
 * Robolectric tests of the app's HTTP layer against an in-process stub server started once for the
 * class. The favorite helper sends a real CommonModule call through a ResponseHandler into a
 * Recorder and waits until one of its two fields is set, so each test can read which
 * ANetworkResult callback got the answer. Upload tests drive UploadUtils.ossUpload and compare
 * what the server stored and serves with the bytes written.
 */
package com.lorvavo.httplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.callback.ProgressCallback;
import com.lorvavo.baseuilibrary.module.CommonModule;
import com.lorvavo.baseuilibrary.utils.UploadUtils;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.ANetworkResult;
import com.lorvavo.httplibrary.model.BaseEntity;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.lorvavo.httplibrary.model.ResponseHandler;
import com.sun.net.httpserver.HttpHandler;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Files;
import stubserver.Server;

/** The HTTP path every job rests on: a model call through Model and ResponseHandler to ANetworkResult, and uploads. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPathTest {

    static Server server;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
    }

    /** Records where ANetworkResult routed the answer. */
    static class Recorder extends ANetworkResult {
        /**
         * Each field stays null until its callback runs; which one is set shows how the answer was
         * routed.
         */
        BaseEntity success, fail;
        Recorder() { super(RuntimeEnvironment.getApplication()); }
        @Override public void onSuccess(BaseEntity reg) { success = reg; }
        @Override public void onFail(BaseEntity reg) { fail = reg; }
        /**
         * These record nothing, so an answer routed here leaves both fields null and the wait in
         * favorite runs its whole bound.
         */
        @Override public void notNetwork() { }
        @Override public void connectionTimeOut(BaseEntity reg) { }
    }

    static class LogoutListener {
        boolean loggedOut;
        /**
         * Set by EventBus once this object is registered and a LogoutEvent is posted.
         */
        @Subscriber void onLogout(LogoutEvent event) { loggedOut = true; }
    }

    private Recorder favorite(String id) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "NEWS");
        Recorder recorder = new Recorder();
        new CommonModule(app).favorite(params, new ResponseHandler(recorder, BaseEntity.class));
        // Bounded by 10000; the caller then checks which callback fired.
        TestSupport.idleUntil(() -> recorder.success != null || recorder.fail != null, 10000);
        return recorder;
    }

    @Test
    public void answersAreRoutedByTheirCode() throws Exception {
        // Logged in, the id "7" comes back with code "0" and reaches onSuccess only.
        TestSupport.logIn(server, "13800000001");
        Recorder ok = favorite("7");
        assertEquals("0", ok.success.code);
        assertNull(ok.fail);

        // An empty id is answered with code "1001", which reaches onFail only.
        Recorder broken = favorite("");
        assertNull(broken.success);
        assertEquals("1001", broken.fail.code);

        // An unknown token ends the call in a LogoutEvent rather than either callback, so the wait
        // in favorite runs out and the listener is checked afterwards.
        UserUtils.saveToken(app, "not-a-token");
        LogoutListener listener = new LogoutListener();
        EventBus.getDefault().register(listener);
        Recorder lost = favorite("7");
        TestSupport.idleUntil(() -> listener.loggedOut, 5000);
        assertTrue(listener.loggedOut);
        assertNull(lost.success);
        assertNull(lost.fail);
    }

    @Test
    public void aStoppedServerGivesTheConnectionFailure() throws Exception {
        // Starting on port 0 and stopping at once yields a URL where nothing listens; the
        // golf.server property then points the client there.
        Server gone = Server.start(0);
        String url = gone.url();
        gone.stop();
        String before = System.getProperty("golf.server");
        System.setProperty("golf.server", url);
        try {
            Recorder recorder = favorite("7");
            assertNull(recorder.success);
            assertTrue(recorder.fail.code, "-1000".equals(recorder.fail.code) || "-1".equals(recorder.fail.code));
        } finally {
            // The old address is put back so that later tests reach the running server.
            System.setProperty("golf.server", before);
        }
    }

    @Test
    public void anUploadLandsOnTheServerAndItsUrlServesTheBytes() throws Exception {
        byte[] bytes = "a score card photo".getBytes("UTF-8");
        File file = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        List<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        final List<String> urls = new ArrayList<>();
        new UploadUtils(app).ossUpload("avatar/1/", paths, new ProgressCallback() {
            @Override public void onProgress(int progress) { }
            @Override public void onFinish(List<String> result) { urls.addAll(result); }
            @Override public void onFailed(String path) { }
        });
        TestSupport.idleUntil(() -> !urls.isEmpty(), 10000);
        assertEquals(1, urls.size());
        String url = urls.get(0);
        // The URL is the server address, then "/golfoss/", then the folder passed in, then a name
        // starting with "alioss_".
        assertTrue(url, url.startsWith(server.url() + "/golfoss/avatar/1/alioss_"));
        // Cutting the server address and "/golfoss/" off the URL leaves the key under which the
        // Files area keeps the bytes.
        assertArrayEquals(bytes, server.area(Files.class).file(url.substring((server.url() + "/golfoss/").length())));
        // Reading the URL over HTTP shows that the file is served back as well as stored.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
            assertArrayEquals(bytes, read.toByteArray());
        }
    }

    @Test
    public void oneUploaderReportsEachBatchAloneAndARefusalOnTheMainThread() throws Exception {
        File file = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        UploadUtils upload = new UploadUtils(app);
        List<List<String>> finished = new ArrayList<>();
        List<Boolean> failedOnMain = new ArrayList<>();
        ProgressCallback callback = new ProgressCallback() {
            @Override public void onProgress(int progress) { }
            @Override public void onFinish(List<String> result) { finished.add(new ArrayList<>(result)); }
            @Override public void onFailed(String path) { failedOnMain.add(Looper.myLooper() == Looper.getMainLooper()); }
        };
        upload.ossUpload("avatar/1/", new ArrayList<>(List.of(file.getPath())), callback);
        TestSupport.idleUntil(() -> finished.size() == 1, 10000);

        // Server keeps its handlers in a private prefixes map; the Files.PREFIX entry is swapped
        // for one that answers 403 with no body, and put returns the real handler.
        Field field = Server.class.getDeclaredField("prefixes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") Map<String, HttpHandler> prefixes = (Map<String, HttpHandler>) field.get(server);
        HttpHandler store = prefixes.put(Files.PREFIX, exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        try {
            upload.ossUpload("avatar/1/", new ArrayList<>(List.of(file.getPath())), callback);
            TestSupport.idleUntil(() -> !failedOnMain.isEmpty(), 10000);
        } finally {
            // Restored in finally, so a failed wait cannot leave the server refusing uploads for
            // later tests.
            prefixes.put(Files.PREFIX, store);
        }
        // Exactly one failure was reported, and it was reported on the main looper.
        assertEquals(List.of(true), failedOnMain);

        upload.ossUpload("avatar/1/", new ArrayList<>(List.of(file.getPath())), callback);
        TestSupport.idleUntil(() -> finished.size() == 2, 10000);
        // The uploader works again after the refusal, and this second finished list holds one URL,
        // so no earlier path carried over.
        assertEquals(1, finished.get(1).size());
    }
}
