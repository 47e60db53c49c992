/*
 * Drives the golf app's publish screens under Robolectric against a stub server started once for
 * the class, and checks both what the screens show and what the server stores. Each publishing
 * test opens a course page tab, or the main screen's tour tab, and taps its publish button. It
 * fills the form through the app's own pickers and dialogs and agrees to the notice, then finds
 * the new listing in my published list, in the server's store and on the reloaded tab. Screens
 * started for a result are built from the recorded intent and answered with receiveResult, so the
 * helpers must run in the order a user would, sharing the starter, started and tab fields. Later
 * tests create listings over HTTP to exercise taking offline, deleting, paging and the form
 * checks.
 */
package com.lorvavo.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.ui.BaseListActivity;
import com.lorvavo.baseuilibrary.ui.BaseListFragment;
import com.lorvavo.golf.activity.CityListActivty;
import com.lorvavo.golf.activity.CourtDetailActivty;
import com.lorvavo.golf.activity.CourtListSelectActivity;
import com.lorvavo.golf.activity.DeployDringGroundActivty;
import com.lorvavo.golf.activity.DeployGroupCardActivty;
import com.lorvavo.golf.activity.DeployHuijiCardActivty;
import com.lorvavo.golf.activity.DeployRealtimeBookingActivty;
import com.lorvavo.golf.activity.DeployRealtimePlayActivty;
import com.lorvavo.golf.activity.DeployTimerBookingActivty;
import com.lorvavo.golf.activity.DeployTimerPlayActivty;
import com.lorvavo.golf.activity.DeployTourActivty;
import com.lorvavo.golf.activity.DeployUsedCardActivty;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.activity.MultPickerListActivty;
import com.lorvavo.golf.activity.MyDeployActivity;
import com.lorvavo.golf.fragment.MyDeployFragment;
import com.lorvavo.golf.fragment.TourFragment;
import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.Files;
import stubserver.Listings;
import stubserver.Server;
import stubserver.Users;

/**
 * Publishing each of the nine kinds from the publish button of its course tab (the tour tab for
 * tours): the form, the facility, date, label and photo pickers, the notice and terms from the
 * server; the listing then shows on its tab and in my published list. My list: offline, delete,
 * pages. The form checks refuse and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeployTest {

    /**
     * One stub server for the whole class, started in startServer and stopped in stopServer; the
     * helpers read its seed, URL and areas.
     */
    static Server server;
    /**
     * The server's listing store, read after each publish or status change to check what was
     * actually stored.
     */
    static Listings listings;
    /**
     * The golf.location property as found before this class ran; null means this class set it and
     * must clear it in stopServer.
     */
    static String location;
    Application app;
    /** The screen that started the publish screen, and how. */
    Activity starter;
    /**
     * The request the starter made, kept so publish can answer the starter with that same intent
     * and make its tab reload.
     */
    ShadowActivity.IntentForResult started;
    /**
     * The tab whose publish button was tapped, or the tab reopened later; published and the
     * offline test wait on its adapter data.
     */
    BaseListFragment tab;

    @BeforeClass
    public static void startServer() throws Exception {
        location = System.getProperty("golf.location");
        // Only when no location is given is a fixed one naming 上海市 set, so the app has a place at
        // start; the tour test expects its departure city to read 上海市.
        if (location == null) {
            System.setProperty("golf.location", "31.2304,121.4737,上海市");
        }
        server = TestSupport.startServer();
        // Fetched once here so every test reads listings from the same server instance.
        listings = server.area(Listings.class);
    }

    @AfterClass
    public static void stopServer() {
        if (location == null) System.clearProperty("golf.location"); // as the other classes found it
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test, so every publishing test acts as this account; published expects
        // owner 1 for the listings it makes.
        app = RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
        TestSupport.logIn(server, "13800000001");
    }

    // ---- driving the screens ----

    /** Runs the main looper, its clock too (the screens close after a delay), until done holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // A fixed 15-second wall-clock limit per wait, so a condition that never holds fails the
        // test instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advancing the looper's clock by 50 ms a pass lets delayed posts run, such as a
            // screen closing after a pause.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives work off the main looper, such as the HTTP calls to the stub
            // server, time to finish between passes.
            Thread.sleep(20);
        }
        // The condition is read once more here, so one that turns true right at the deadline still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void tap(View view) {
        TestSupport.tap(view);
        // Runs only the main-looper tasks already due, so the tap's direct effect is visible
        // before the next step; anything delayed still needs until.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; EditTexts count
     * too, since they are TextViews, and any other leaf view gives false.
     */
    private static boolean shows(View view, String text) {
        // Exact match only: a row showing 浦江湾高尔夫俱乐部 is not found by searching for 浦江湾.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the option of the bottom dialog on top. */
    private static void choose(String option) {
        // The options live in the ll_operation group of the most recent dialog, so the dialog must
        // have been opened just before this call.
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_operation);
        for (int i = 0; i < options.getChildCount(); i++) {
            // The first child that shows the option text anywhere inside it is clicked, and the
            // search stops there.
            if (shows(options.getChildAt(i), option)) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        // Failing loudly here keeps a misspelt or missing option from leaving the form half
        // filled.
        throw new AssertionError(option + " not offered");
    }

    /** Opens a date (and time) picker and takes the first moment it offers, now. */
    private static String pickTime(Activity screen, int row) {
        // The row opens a picker dialog; tv_select confirms whatever it shows first.
        tap(screen.findViewById(row));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // The returned date is today's, formatted as the tests compare it with stored dates, e.g.
        // a play_date or the day part of start_time.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The rows a list shows (those holding marker), laid out as on a large screen. */
    private static List<View> rows(View root, int list, int marker) {
        RecyclerView view = (RecyclerView) root.findViewById(list);
        // RecyclerView only creates views for the space it is given, so an exact 20000-pixel
        // square makes it bind every item at once.
        int size = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 20000, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            // Children without the marker view are skipped, so headers and other non-row views
            // never shift the indexes tests use.
            if (view.getChildAt(i).findViewById(marker) != null) rows.add(view.getChildAt(i));
        }
        return rows;
    }

    /**
     * Returns the first row showing the text; rows without it are ignored.
     */
    private static View row(List<View> rows, String text) {
        for (View row : rows) {
            if (shows(row, text)) return row;
        }
        throw new AssertionError(text + " not listed");
    }

    /** The screen from asked for with startActivityForResult. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNext removes the request from the queue, so each started screen can be opened only
        // once.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        // Fails when the screen asked for some other activity, before a wrong screen is built.
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its views and first loads
        // exist when it returns.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finished screen's answer back to the one that started it. */
    private static void answer(Activity to, Activity screen) {
        // A screen that has not finished has not answered yet; handing back its result early would
        // test nothing.
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        // The screen's own intent is the one it was started with, which Robolectric matches to the
        // request code recorded when the starter called startActivityForResult.
        shadowOf(to).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Course 1001's page of one kind of course tabs (CourtDetailActivty.TYPE), the tab at position shown. */
    private void openTab(int type, int position) throws Exception {
        // The page is always course 1001; TYPE picks which group of tabs it shows, such as
        // SaleCard, Booking or Sparringartners.
        CourtDetailActivty detail = Robolectric.buildActivity(CourtDetailActivty.class, new Intent()
                .putExtra("TYPE", type).putExtra("court_id", 1001L).putExtra("court_type", 1)).setup().get();
        // Position 0 is the tab shown on opening; any other tab is reached by tapping its entry in
        // the tab list.
        if (position > 0) {
            tap(rows(detail.getWindow().getDecorView(), R.id.rv_tab_list, R.id.tv_name).get(position));
        }
        // The loop keeps the last visible list fragment it meets, which is the tab now on screen.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseListFragment && !fragment.isHidden()) tab = (BaseListFragment) fragment;
        }
        // Recorded so publish and publishOnTab know which activity the publish request and its
        // answer belong to.
        starter = detail;
    }

    /** Taps the tab's publish button: the screen opens with the extras the tab gives it. */
    private <T extends Activity> T publishOnTab(int type, int position, Class<T> screen) throws Exception {
        openTab(type, position);
        // The publish request may be made only after the tap's work settles, hence the wait before
        // reading it.
        tap(tab.getView().findViewById(R.id.iv_deploy));
        until(() -> shadowOf(starter).peekNextStartedActivityForResult() != null);
        // Kept in the started field, because publish must answer with this same intent.
        started = shadowOf(starter).getNextStartedActivityForResult();
        // Confirms the tab at that position opens the expected publish screen, e.g. SaleCard
        // position 2 gives DeployUsedCardActivty.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /** The main screen's tour tab and its publish button. */
    private DeployTourActivty publishTour() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        // Until this holds the tour tab is not ready to publish.
        until(() -> GolfApplication.instance.city_name != null); // the place found at the start
        // ll_four is the home fragment's entry that brings up the tour tab among its child
        // fragments.
        tap(home.getView().findViewById(R.id.ll_four));
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TourFragment) tab = (BaseListFragment) fragment;
        }
        starter = main;
        tap(tab.getView().findViewById(R.id.iv_deploy));
        // Waits on main, not on the tab, because the request is recorded against the activity.
        until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        started = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(DeployTourActivty.class, started.intent).setup().get();
    }

    /** The earnest and validity days the screen shows are the server's for the kind. */
    private static void showsTerms(Activity screen, int kind, int amountView) {
        // The expected terms come from the server's seed under infomation, keyed by the kind
        // number as a string.
        JSONObject notes = server.seed().getJSONObject("infomation").getJSONObject(String.valueOf(kind));
        // The earnest is shown with two decimals and the yuan sign, e.g. a seed earnest of 100
        // reads 100.00元.
        assertEquals(notes.getString("earnest") + ".00元", text(screen, amountView));
        // Kind 9, the tour, is checked for earnest only.
        if (kind != 9) assertEquals(notes.getString("expiry_day"), text(screen, R.id.tv_deploy_valid_days));
    }

    /** Picks course facilities in the picker the content row opens; answers the ids picked. */
    private static void pickFacilities(Activity screen, String... names) throws Exception {
        tap(screen.findViewById(R.id.ll_content));
        // The facility picker is opened for a result, so open consumes its request and answer
        // later returns the picked ids.
        MultPickerListActivty picker = open(screen, MultPickerListActivty.class);
        // The facility names arrive from the server, so rows can only be tapped once the list has
        // loaded.
        until(() -> picker.getListCount() > 0);
        for (String name : names) {
            tap(row(rows(picker.getWindow().getDecorView(), R.id.rv_data, R.id.tv_name), name));
        }
        // ll_right confirms the choice and finishes the picker; without it answer would fail on
        // isFinishing.
        picker.findViewById(R.id.ll_right).performClick();
        answer(screen, picker);
        // The content row shows the names joined by commas in the order given, e.g. 会所,球车.
        assertEquals(String.join(",", names), text(screen, R.id.tv_content));
    }

    /** Fills the three photo slots through the image picker, answered as its album screen does. */
    private void addPhotos(Activity screen, int list) throws Exception {
        // Three passes for the three slots the screens require; the partner check refuses with
        // fewer.
        for (int i = 0; i < 3; i++) {
            tap(rows(screen.getWindow().getDecorView(), list, R.id.iv_image).get(i));
            // 相册 is the bottom dialog option that opens the image picker rather than another
            // source.
            choose("相册");
            ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
            File photo = new File(app.getCacheDir(), "photo" + i + ".png");
            // A blank 400 by 300 PNG in the cache directory gives the upload a real, non-empty
            // file to send.
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
            ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
            // The picker activity is never built; its answer is delivered directly under the
            // select_result key with the one chosen path.
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", picked));
        }
    }

    /** Taps publish, reads the server's notice for the kind, agrees; the screen closes and its starter reloads. */
    private void publish(Activity screen, String notice) throws Exception {
        // The notice dialog only opens once the form checks pass; refuses relies on the opposite.
        tap(screen.findViewById(R.id.tv_deploy));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared only at its start, the notice title, since the terms after it
        // come from the server.
        assertTrue(shadowOf(dialog).getMessage().toString(), shadowOf(dialog).getMessage().toString().startsWith(notice));
        // This dialog's agreeing button sits in the negative slot.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The screen finishes after a delay, so waiting advances the looper's clock as well.
        until(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Answering the starter with the request it made is what makes the tab reload and later
        // list the new card.
        shadowOf(starter).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    private static long cardId(Object bean) {
        // The row bean is round-tripped through fastjson so the card id can be read whatever class
        // the adapter holds.
        return JSON.parseObject(JSON.toJSONString(bean)).getLongValue("card_id");
    }

    private static boolean lists(BaseListFragment list, long card) {
        // The regex requires a comma or closing brace after the number, so card 12 is not found
        // inside card_id 123; (?s) lets it span line breaks.
        return JSON.toJSONString(list.listBaseAdapter.getmDataList()).matches("(?s).*\"card_id\":" + card + "[,}].*");
    }

    MyDeployActivity mine;

    /** My published listings of a kind, started as the "my published" tab starts them; the rows shown. */
    private List<View> mine(int action) throws Exception {
        // The same action extra the my-published tab passes, e.g. 6 lists driving range bookings.
        return mine(new Intent().putExtra("action", action));
    }

    private List<View> mine(Intent intent) throws Exception {
        mine = Robolectric.buildActivity(MyDeployActivity.class, intent).setup().get();
        // Waits for at least one item, so this times out on an empty list; callers always have
        // listings first.
        until(() -> mine.getListCount() > 0);
        // tv_state marks real listing rows, leaving out any header or footer the list adds.
        return rows(mine.getWindow().getDecorView(), R.id.rv_data, R.id.tv_state);
    }

    /**
     * The listing just published: first in my list, shown as published with both buttons, stored
     * with me as owner at course 1001, and shown on the reloaded course tab.
     */
    private Listings.Listing published(int kind, long court) throws Exception {
        // Row 0 is the newest listing, which is the one just published.
        View row = mine(kind).get(0);
        // A fresh listing shows 发布中 with both the offline and delete buttons visible.
        assertEquals("发布中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_offline).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_delete).getVisibility());
        // The card id is read from the list data rather than from the screen, then used to fetch
        // the server's copy.
        long card = cardId(mine.getListItem(0));
        Listings.Listing listing = listings.listing(card);
        assertEquals(kind, listing.kind);
        assertEquals(1, listing.owner);
        // Tours are not tied to a course, so the tour test passes 0 here.
        assertEquals(court, listing.court);
        // The tab only holds the new card after the reload that publish triggered.
        until(() -> lists(tab, card));
        return listing;
    }

    /** A listing made through the server's own path, as another publish would. */
    private static long release(String token, int kind, JSONObject param) throws Exception {
        JSONObject request = new JSONObject();
        // The server expects the action and the court as strings, e.g. action 4 for a real-time
        // booking.
        request.put("action", String.valueOf(kind));
        request.put("court", "1001");
        request.put("param", param);
        // Returns data.card_id from the reply so tests can later find that exact listing.
        return post("/court/release", token, request).getJSONObject("data").getLongValue("card_id");
    }

    private static JSONObject post(String path, String token, JSONObject request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        // The token header identifies the acting account; the ownership check depends on it.
        connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is form encoded: a single request field holding the URL-encoded JSON.
            out.write(("request=" + URLEncoder.encode(request.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request; HttpURLConnection throws here on an HTTP
        // error status instead of returning a body.
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    // ---- publishing, one kind a test ----

    @Test
    public void aGroupCardIsPublished() throws Exception {
        // SaleCard position 0 is the group card tab; its screen reads the kind 1 terms.
        DeployGroupCardActivty screen = publishOnTab(CourtDetailActivty.SaleCard, 0, DeployGroupCardActivty.class);
        showsTerms(screen, 1, R.id.tv_chengyijin_amount);
        tap(screen.findViewById(R.id.ll_type));
        choose("球场团购次数卡");
        pickFacilities(screen, "会所", "球车");
        tap(screen.findViewById(R.id.ll_date));
        choose("2年");
        // view_content1 is the first price option; its three fields become the one child stored
        // below.
        View option = screen.findViewById(R.id.view_content1);
        ((EditText) option.findViewById(R.id.et_li)).setText("10");
        ((EditText) option.findViewById(R.id.et_rooms)).setText("5");
        ((EditText) option.findViewById(R.id.et_amount)).setText("1800");
        publish(screen, "发布团购卡须知");

        Listings.Listing card = published(1, 1001);
        // The stored facilities are the ids the server gives the two picked names.
        assertEquals("11,14", card.param.getString("facilities"));
        assertEquals("2年", card.param.getString("expiry_date_string"));
        assertEquals(1, card.children.size());
        // Money is stored with two decimals, so 1800 typed comes back as 1800.00.
        assertEquals("1800.00", card.children.get(0).getString("money"));
        assertEquals(5, card.children.get(0).getIntValue("room"));
        assertEquals(10, card.children.get(0).getIntValue("times"));
    }

    @Test
    public void aMembershipCardIsPublishedWithItsDepositFromTheRepayRule() throws Exception {
        // SaleCard position 1 is the membership card tab, kind 2.
        DeployHuijiCardActivty screen = publishOnTab(CourtDetailActivty.SaleCard, 1, DeployHuijiCardActivty.class);
        showsTerms(screen, 2, R.id.tv_chengyijin_amount);
        tap(screen.findViewById(R.id.ll_type));
        choose("家庭");
        tap(screen.findViewById(R.id.ll_fuka));
        choose("有");
        pickFacilities(screen, "会所");
        type(screen, R.id.et_pai_price, "30000");
        type(screen, R.id.et_plat_price, "28000");
        type(screen, R.id.et_huiji_year_price, "6000");
        // With these three prices the screen derives the deposit itself and shows 2800.0 before
        // anything is sent.
        assertEquals("2800.0", text(screen, R.id.tv_dingjin));
        publish(screen, "发布会籍卡须知");

        Listings.Listing card = published(2, 1001);
        // Choosing 家庭 is stored as type 2, and 有 for the secondary card as vice_card 1.
        assertEquals(2, card.param.getIntValue("type"));
        assertEquals(1, card.param.getIntValue("vice_card"));
        assertEquals("28000.00", card.param.getString("shop_price"));
        // The derived deposit is stored with two decimals, 2800.00.
        assertEquals("2800.00", card.param.getString("money"));
    }

    @Test
    public void aUsedCardIsPublished() throws Exception {
        DeployUsedCardActivty screen = publishOnTab(CourtDetailActivty.SaleCard, 2, DeployUsedCardActivty.class);
        showsTerms(screen, 3, R.id.tv_chengyijin_amount);
        tap(screen.findViewById(R.id.ll_type));
        // Choosing 练习场卡 relabels the used-times field to 剩余使用球数, checked before the rest is
        // filled.
        choose("练习场卡");
        assertEquals("剩余使用球数", text(screen, R.id.used_times_title));
        String date = pickTime(screen, R.id.ll_date);
        pickFacilities(screen, "打位");
        type(screen, R.id.et_used_times, "300");
        type(screen, R.id.et_amount, "450");
        publish(screen, "发布二手卡须知");

        Listings.Listing card = published(3, 1001);
        // The expiry picked in the date dialog is today's date, so it must match what pickTime
        // returned.
        assertEquals(date, card.param.getString("expiry_date"));
        assertEquals("15", card.param.getString("facilities"));
        assertEquals(300, card.param.getIntValue("times"));
        assertEquals("450.00", card.param.getString("money"));
    }

    @Test
    public void aRealTimeTeeBookingIsPublishedWithTheSameDayChoice() throws Exception {
        // Booking position 0 is the real-time booking tab, kind 4.
        DeployRealtimeBookingActivty screen = publishOnTab(CourtDetailActivty.Booking, 0, DeployRealtimeBookingActivty.class);
        showsTerms(screen, 4, R.id.tv_chengyijin_amount);
        tap(screen.findViewById(R.id.ll_support_today));
        choose("否");
        type(screen, R.id.et_people_count, "4");
        pickFacilities(screen, "更衣室", "球车");
        type(screen, R.id.et_workday_price, "680");
        type(screen, R.id.et_weekend_price, "880");
        publish(screen, "发布实时订场须知");

        Listings.Listing booking = published(4, 1001);
        // Choosing 否 for same-day booking is stored as 0.
        assertEquals(0, booking.param.getIntValue("is_today_booking"));
        assertEquals(4, booking.param.getIntValue("people"));
        assertEquals("13,14", booking.param.getString("facilities"));
        assertEquals("880.00", booking.param.getString("weekend_money"));
    }

    @Test
    public void aTimedTeeBookingIsPublished() throws Exception {
        DeployTimerBookingActivty screen = publishOnTab(CourtDetailActivty.Booking, 1, DeployTimerBookingActivty.class);
        showsTerms(screen, 5, R.id.tv_chengyijin_amount);
        // This picker also sets a time, so start_time is checked against the day plus hours and
        // minutes.
        String day = pickTime(screen, R.id.ll_play_time);
        type(screen, R.id.et_people_uplimit, "3");
        pickFacilities(screen, "会所");
        type(screen, R.id.et_gan_chadian, "18");
        type(screen, R.id.et_single_people_cost, "720");
        publish(screen, "发布定时预约须知");

        Listings.Listing booking = published(5, 1001);
        assertTrue(booking.param.getString("start_time").matches(day + " \\d\\d:\\d\\d"));
        assertEquals(3, booking.param.getIntValue("people"));
        // The field typed as et_gan_chadian is stored as data_point.
        assertEquals(18, booking.param.getIntValue("data_point"));
        assertEquals("720.00", booking.param.getString("money"));
    }

    @Test
    public void aDrivingRangeBookingIsPublished() throws Exception {
        // Booking position 2 is the driving range tab, kind 6.
        DeployDringGroundActivty screen = publishOnTab(CourtDetailActivty.Booking, 2, DeployDringGroundActivty.class);
        showsTerms(screen, 6, R.id.tv_chengyijin_amount);
        pickFacilities(screen, "打位", "教练");
        type(screen, R.id.et_kuang_count, "10");
        type(screen, R.id.et_single_kuang_count, "50");
        type(screen, R.id.et_single_kuang_amount, "30");
        publish(screen, "发布练习场订场须知");

        Listings.Listing range = published(6, 1001);
        assertEquals("15,16", range.param.getString("facilities"));
        // The basket count and balls per basket are stored as integers, the price per basket as
        // money with two decimals.
        assertEquals(10, range.param.getIntValue("basket"));
        assertEquals(50, range.param.getIntValue("basket_ball"));
        assertEquals("30.00", range.param.getString("money"));
    }

    /** The photos went to the upload bucket, and the listing keeps their three links. */
    private static void keepsPhotos(Listings.Listing listing) {
        // Each stored link is a full URL on the stub server, exactly three of them.
        JSONArray images = listing.param.getJSONArray("images");
        assertEquals(3, images.size());
        for (Object image : images) {
            String url = (String) image;
            assertTrue(url, url.startsWith(server.url() + "/golfoss/avatar/1/"));
            // The part after /golfoss/ is the key under which the server's file store must hold
            // non-empty bytes.
            assertTrue(server.area(Files.class).file(url.substring((server.url() + "/golfoss/").length())).length > 0);
        }
    }

    @Test
    public void aRealTimePlayingPartnerIsPublishedWithPhotos() throws Exception {
        DeployRealtimePlayActivty screen = publishOnTab(CourtDetailActivty.Sparringartners, 0, DeployRealtimePlayActivty.class);
        showsTerms(screen, 7, R.id.tv_chengyijin_amount);
        tap(screen.findViewById(R.id.ll_outcity));
        // 是 for playing out of town is stored as can_out 1.
        choose("是");
        addPhotos(screen, R.id.list);
        type(screen, R.id.et_cost, "300");
        publish(screen, "发布实时陪打须知");

        Listings.Listing partner = published(7, 1001);
        assertEquals(1, partner.param.getIntValue("can_out"));
        assertEquals("300.00", partner.param.getString("money"));
        keepsPhotos(partner);
    }

    @Test
    public void aTimedPlayingPartnerIsPublishedWithPhotos() throws Exception {
        DeployTimerPlayActivty screen = publishOnTab(CourtDetailActivty.Sparringartners, 1, DeployTimerPlayActivty.class);
        showsTerms(screen, 8, R.id.tv_chengyijin_amount);
        String day = pickTime(screen, R.id.ll_date);
        tap(screen.findViewById(R.id.ll_date_delay));
        // The duration option is stored as the text shown, 1.5小时, not as a number.
        choose("1.5小时");
        tap(screen.findViewById(R.id.ll_outcity));
        choose("否");
        addPhotos(screen, R.id.list);
        type(screen, R.id.et_cost, "500");
        publish(screen, "发布定时陪打须知");

        Listings.Listing partner = published(8, 1001);
        assertTrue(partner.param.getString("accompany_date").startsWith(day + " "));
        assertEquals("1.5小时", partner.param.getString("delay_time"));
        assertEquals(0, partner.param.getIntValue("can_out"));
        keepsPhotos(partner);
    }

    /** Goal: a city, then a course of it in the course list, both pickers answering the tour screen. */
    private static void pickGoalCourt(DeployTourActivty screen, String city, String course) throws Exception {
        // The city list is started by the tour screen, and the course list by the city list
        // itself.
        tap(screen.findViewById(R.id.ll_goal_court));
        CityListActivty cities = open(screen, CityListActivty.class);
        // Typing into the search box narrows the city list, so the wanted city is among the rows
        // laid out.
        type(cities, R.id.et_search_condition, city);
        tap(row(rows(cities.getWindow().getDecorView(), R.id.lrv_data_link, R.id.tv_city_name), city));
        CourtListSelectActivity courses = open(cities, CourtListSelectActivity.class);
        until(() -> courses.getListCount() > 0);
        tap(row(rows(courses.getWindow().getDecorView(), R.id.rv_data, R.id.tv_court_name), course));
        // The inner course list must answer the city list first, so that the city list has
        // finished with a result before it answers the tour screen.
        answer(cities, courses);
        answer(screen, cities);
    }

    @Test
    public void aTourIsPublishedWithItsCitiesCourseAndPhotos() throws Exception {
        DeployTourActivty screen = publishTour();
        showsTerms(screen, 9, R.id.tv_chengyijin_amout);
        // The departure city starts as the place found at start-up, 上海市, before it is changed
        // below.
        assertEquals("上海市", text(screen, R.id.tv_city));
        tap(screen.findViewById(R.id.ll_city));
        CityListActivty cities = open(screen, CityListActivty.class);
        type(cities, R.id.et_search_condition, "杭州");
        // Searching 杭州 lists 杭州市, which becomes the departure city.
        tap(row(rows(cities.getWindow().getDecorView(), R.id.lrv_data_link, R.id.tv_city_name), "杭州市"));
        answer(screen, cities);
        pickGoalCourt(screen, "上海市", "浦江湾高尔夫俱乐部");
        assertEquals("浦江湾高尔夫俱乐部", text(screen, R.id.tv_goal_court));
        String day = pickTime(screen, R.id.ll_payball_time);
        tap(screen.findViewById(R.id.tv_people_count_limit));
        // 4 is the group size picked from the bottom dialog; 8 below is the people limit, so the
        // group stays within it.
        choose("4");
        type(screen, R.id.et_people_count, "8");
        type(screen, R.id.et_sigle_amount, "3000");
        type(screen, R.id.et_topic_title, "浦江湾两日游");
        type(screen, R.id.et_trip_fix, "第一天18洞，第二天自由活动");
        type(screen, R.id.et_cost_desc, "含果岭费与住宿");
        type(screen, R.id.et_yuding_desc, "提前三天预订");
        addPhotos(screen, R.id.rv_image_list);
        publish(screen, "发布旅游须知");

        Listings.Listing tour = published(9, 0);
        // Departure and goal are stored as the ids the server's city and course lists gave the
        // picked entries.
        assertEquals("383", tour.param.getString("departure_city"));
        assertEquals("1001", tour.param.getString("objective_court"));
        assertEquals("321", tour.param.getString("objective_city"));
        assertEquals(day, tour.param.getString("play_date"));
        assertEquals(4, tour.param.getIntValue("groupNumber"));
        assertEquals(8, tour.param.getIntValue("people"));
        assertEquals("浦江湾两日游", tour.param.getString("title"));
        keepsPhotos(tour);
    }

    // ---- my published listings ----

    private static JSONObject booking(String weekday) {
        // Every field is sent as a string, as the form would send it; the weekday price differs
        // per call so the three listings can be told apart.
        JSONObject param = new JSONObject();
        param.put("people", "2");
        param.put("workingday_money", weekday);
        param.put("weekend_money", "900");
        return param;
    }

    @Test
    public void aListingTakenOfflineLeavesItsTabAndADeletedOneLeavesMyList() throws Exception {
        Users users = server.area(Users.class);
        // A fresh account for this test, so its list holds only the three listings made below.
        users.createUser("13900000061", "123456");
        // Logging the app in as this new account means my list now shows its listings rather than
        // the setUp account's.
        String token = TestSupport.logIn(server, "13900000061");
        long kept = release(token, 4, booking("501"));
        long offline = release(token, 4, booking("502"));
        long deleted = release(token, 4, booking("503"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The third bottom tab holds the my-published fragment, whose real-time booking entry
        // starts my list with a plain startActivity.
        tap(main.findViewById(R.id.rl_bottom_three));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyDeployFragment) tap(fragment.getView().findViewById(R.id.ll_realtime_booking));
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDeployActivity.class.getName(), next.getComponent().getClassName());
        List<View> rows = mine(next);
        assertEquals("我发布的实时订场", text(mine, R.id.tv_title));
        assertEquals(3, rows.size());
        tap(rows.get(1).findViewById(R.id.btn_offline)); // newest first: 503, 502, 501
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要下架吗？", shadowOf(confirm).getMessage().toString());
        // The confirm dialog's positive button takes the listing offline.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 on the server marks the listing offline.
        assertEquals(0, listings.listing(offline).status);
        until(() -> shows(rows(mine.getWindow().getDecorView(), R.id.rv_data, R.id.tv_state).get(1), "已下架")); // the list comes again
        View row = rows(mine.getWindow().getDecorView(), R.id.rv_data, R.id.tv_state).get(1);
        assertEquals("已下架", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        // An offline row keeps its delete button but hides the offline one.
        assertEquals(View.GONE, row.findViewById(R.id.btn_offline).getVisibility());

        // Row 0 is 503, the newest; delete asks no confirmation here, the list simply shrinks to
        // two.
        tap(rows(mine.getWindow().getDecorView(), R.id.rv_data, R.id.tv_state).get(0).findViewById(R.id.btn_delete));
        until(() -> mine.getListCount() == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Status 4 on the server marks the listing deleted; it stays stored but leaves my list.
        assertEquals(4, listings.listing(deleted).status);
        // With 503 gone the offline listing, 502, moves to the top.
        assertEquals(offline, cardId(mine.getListItem(0)));
        assertEquals(2, rows(mine.getWindow().getDecorView(), R.id.rv_data, R.id.tv_state).size());

        // Only the owner changes a listing.
        JSONObject change = new JSONObject();
        change.put("action", "4");
        change.put("card_id", String.valueOf(kept));
        change.put("status", "0");
        // The setUp account's token is used against the new account's listing, so the server must
        // refuse.
        JSONObject refused = post("/release/status", users.login("13800000002"), change);
        assertEquals("只能修改自己发布的信息", refused.getString("msg"));
        // Status 1 is the published state, unchanged by the refused request.
        assertEquals(1, listings.listing(kept).status);

        openTab(CourtDetailActivty.Booking, 0);
        // The reopened booking tab shows only listings still published: the kept one, not the
        // offline or deleted ones.
        until(() -> lists(tab, kept));
        assertFalse(lists(tab, offline));
        assertFalse(lists(tab, deleted));
    }

    @Test
    public void myListComesInPagesOfTwenty() throws Exception {
        server.area(Users.class).createUser("13900000062", "123456");
        String token = TestSupport.logIn(server, "13900000062");
        JSONObject param = new JSONObject();
        param.put("basket", "5");
        param.put("basket_ball", "40");
        param.put("money", "25");
        // Twenty-one listings is one more than the first page, so a second page must be fetched.
        for (int i = 0; i < 21; i++) release(token, 6, param);
        mine(6);
        assertEquals(20, mine.getListCount());
        // Loading more fetches the next page, bringing the count from 20 to 21.
        mine.onLoadMore();
        until(() -> mine.getListCount() == 21);
    }

    // ---- the form checks ----

    /** The check refuses with its message, and no notice opens, so nothing is sent. */
    private static void refuses(Activity screen, String message) {
        // Tapping publish runs the form checks before any notice or request.
        tap(screen.findViewById(R.id.tv_deploy));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // No notice dialog means nothing reached the point of being sent.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theFormChecksRefuseAndSendNothing() throws Exception {
        // an empty field
        refuses(publishOnTab(CourtDetailActivty.SaleCard, 1, DeployHuijiCardActivty.class), "请选择类型");
        // a number starting with 0
        DeployRealtimeBookingActivty booking = publishOnTab(CourtDetailActivty.Booking, 0, DeployRealtimeBookingActivty.class);
        // A count starting with 0, such as 05, is refused as if the field were empty.
        type(booking, R.id.et_people_count, "05");
        refuses(booking, "请填写可订场人数");
        // photos missing
        DeployRealtimePlayActivty partner = publishOnTab(CourtDetailActivty.Sparringartners, 0, DeployRealtimePlayActivty.class);
        tap(partner.findViewById(R.id.ll_outcity));
        choose("是");
        type(partner, R.id.et_cost, "300");
        // Everything but the photos is filled, so only the three-photo rule can refuse.
        refuses(partner, "图片必须选择3张");
        // a group larger than the people the tour takes
        DeployTourActivty tour = publishTour();
        pickGoalCourt(tour, "上海市", "浦江湾高尔夫俱乐部");
        tap(tour.findViewById(R.id.tv_people_count_limit));
        choose("10");
        type(tour, R.id.et_people_count, "6");
        type(tour, R.id.et_sigle_amount, "3000");
        type(tour, R.id.et_topic_title, "两日游");
        // A group of 10 exceeds the 6 people the tour takes, so the check refuses even with the
        // other fields filled.
        refuses(tour, "成团人数不能大于报名人员上限");
    }
}
