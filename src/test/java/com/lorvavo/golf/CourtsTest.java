/*
 * Exercises the golf course screens end to end under Robolectric, with the phone's position set by
 * a system property and a stub server shared by the class. Most tests open the main screen, wait
 * in home for the located city's course markers, then follow taps into the city list, search,
 * course tabs, description, course lists and tours. Each started activity is built from the intent
 * the previous one produced, and results are fed back by hand with receiveResult. Listings are put
 * on the server first through post and publish, which send requests in the app's format. Many taps
 * are tried logged out to check the login gate, then repeated after logging in.
 */
package com.lorvavo.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.SupportMapFragment;
import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.entity.CityBean;
import com.lorvavo.commonui.gallery.ImagePagerActivity;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.activity.CashieTourActivty;
import com.lorvavo.golf.activity.CityListActivty;
import com.lorvavo.golf.activity.CourtDescActivty;
import com.lorvavo.golf.activity.CourtDetailActivty;
import com.lorvavo.golf.activity.CourtListActivity;
import com.lorvavo.golf.activity.CourtListSelectActivity;
import com.lorvavo.golf.activity.DeployTourActivty;
import com.lorvavo.golf.activity.DeployUsedCardActivty;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.activity.SearchActivity;
import com.lorvavo.golf.activity.TourDetailActivty;
import com.lorvavo.golf.entity.CourtActivityBookingBean;
import com.lorvavo.golf.entity.CourtGroupCardBean;
import com.lorvavo.golf.entity.CourtHomeBean;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtRealtimeBookingBean;
import com.lorvavo.golf.entity.CourtRealtimePlayBean;
import com.lorvavo.golf.entity.CourtUsedCardBean;
import com.lorvavo.golf.entity.InformationRes;
import com.lorvavo.golf.entity.TourBean;
import com.lorvavo.golf.event.CloseCourtEvent;
import com.lorvavo.golf.fragment.CourtDetailFragment;
import com.lorvavo.golf.fragment.MainHomeFragment;
import com.lorvavo.golf.fragment.TourFragment;
import com.lorvavo.golf.utils.AppLocalUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Favorites;
import stubserver.Server;

/** The courses: home map, city switch, search, course tabs, description, course lists, tours. */
@RunWith(RobolectricTestRunner.class)
public class CourtsTest {

    static Server server;
    /**
     * Value of golf.location from before this class set it, or null; stopServer restores it so
     * later test classes see the old setting.
     */
    static String location;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // System.setProperty returns the previous value, which is kept for restoring. The
        // coordinates and city name are what the app reads as the phone's position.
        location = System.setProperty("golf.location", "31.2304,121.4737,上海市"); // where the phone is
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // clearProperty is used when there was no previous value, because setProperty rejects
        // null.
        if (location == null) System.clearProperty("golf.location");
        else System.setProperty("golf.location", location);
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // No login here; each test chooses whether to run logged in or out.
        TestSupport.grantPermissions();
    }

    /** Lets fake time pass on the main thread (the map is read 2 s after the start) while answers come in. */
    static void pass(long millis) throws InterruptedException {
        // Steps in 100 ms slices rather than one long idleFor, so answers that arrive from network
        // threads during the wait are run at about the right fake time. For example, pass(2500)
        // runs 25 rounds and sleeps about 250 ms of real time.
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The home tab of the main screen, once the location has come and the first courses are on the map. */
    static MainHomeFragment home(MainActivity main) throws InterruptedException {
        // 2.5 s of fake time covers the 2 s delay before the map is read.
        pass(2500);
        // Takes the first fragment of the main screen as the home tab.
        MainHomeFragment home = (MainHomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits up to 5 s for at least one course marker.
        TestSupport.idleUntil(() -> !courses(home).isEmpty(), 5000);
        return home;
    }

    /**
     * Searches the home tab's child fragments for the map and fails the test with an
     * AssertionError when none is found.
     */
    static SupportMapFragment map(MainHomeFragment home) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof SupportMapFragment) return (SupportMapFragment) fragment;
        }
        throw new AssertionError("no map");
    }

    /** The course markers on the map (the own-place marker carries no course). */
    static List<Marker> courses(MainHomeFragment home) {
        List<Marker> found = new ArrayList<>();
        // Only markers whose extra bundle holds data count, which leaves out the own-place marker.
        for (Marker marker : map(home).getBaiduMap().getMarkers()) {
            Bundle extra = marker.getExtraInfo();
            if (extra != null && extra.containsKey("data")) found.add(marker);
        }
        return found;
    }

    static List<String> names(List<Marker> markers) {
        List<String> names = new ArrayList<>();
        // Reads the CourtHomeBean stored as each marker's data extra, so it only works on markers
        // returned by courses.
        for (Marker marker : markers) names.add(((CourtHomeBean) marker.getExtraInfo().getSerializable("data")).getName());
        return names;
    }

    /**
     * Consumes the next started intent. It returns the class name when the intent names a
     * component and the action otherwise, so login checks can compare against either LoginActivity
     * or the login action.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** Taps the row that shows this text in a list (as a user taps what they read). */
    static void tapText(View root, String text) throws InterruptedException {
        // Runs the looper briefly so lists have bound their rows before the text is searched.
        pass(200);
        View found = find(root, text);
        assertNotNull("no " + text + " shown", found);
        tap(found);
    }

    /** A finger on the view: the touch goes to the first of it and its parents that takes taps. */
    static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        TestSupport.tap(view);
        // Drains the main looper so work posted by the click has run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the latest question (the call dialog). */
    static void confirm() {
        // Clicks the positive button of the latest AlertDialog that Robolectric recorded.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** The view showing this text on screen, or null. */
    static View find(View view, String text) {
        // Only shown text views match, since isShown checks the view and every ancestor; hidden
        // tabs and gone rows are skipped, and the comparison is exact.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first over the children in order and returns the first match; for a view that is
        // not a group the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theHomeMapShowsTheLocatedCitysCoursesAndATapOpensOneAfterLogin() throws Exception {
        UserUtils.removeToken(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment home = home(main);

        // The two courses the stub server returns around the position set in startServer, in
        // marker order.
        assertEquals("[浦江湾高尔夫俱乐部, 虹桥练习场]", names(courses(home)).toString());
        assertEquals("上海", ((TextView) home.getView().findViewById(R.id.tv_city)).getText().toString());
        // The local city is stored asynchronously, so it is polled for up to 2 s. Region id 321 is
        // also the city_id that a later test expects from the course-type tag.
        TestSupport.idleUntil(() -> "321".equals(AppLocalUtils.getLocalCity(app).getRegion_id()), 2000);
        assertEquals("上海市", AppLocalUtils.getLocalCity(app).getRegion_name());

        // Logged out, tapping a marker sends the login action instead of opening the course.
        map(home).getBaiduMap().clickMarker(courses(home).get(0));
        assertEquals("com.lorvavo.golf.login", started(main));

        TestSupport.logIn(server, "13800000001");
        // After logging in, the same marker opens the course page for id 1001 with TYPE 0.
        map(home).getBaiduMap().clickMarker(courses(home).get(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourtDetailActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("court_id", 0));
        assertEquals(0, detail.getIntExtra("TYPE", -1));
    }

    @Test
    public void anotherCityPickedFromTheFilteredListReloadsTheMap() throws Exception {
        TestSupport.logIn(server, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment home = home(main);

        home.getView().findViewById(R.id.rl_location).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        CityListActivty cities = Robolectric.buildActivity(CityListActivty.class, pick).setup().get();
        ((EditText) cities.findViewById(R.id.et_search_condition)).setText("北京");
        tapText(cities.findViewById(R.id.lrv_data_link), "北京市");
        assertTrue(cities.isFinishing());
        // The city list finishes with its result, which is handed back to the main screen by hand.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        // Polls until a Beijing course shows, then checks the whole set, so leftover Shanghai
        // markers would fail the test.
        TestSupport.idleUntil(() -> names(courses(home)).contains("京北山林高尔夫球会"), 5000);
        assertEquals("[京北山林高尔夫球会, 朝阳公园练习场]", names(courses(home)).toString());
        assertEquals("北京", ((TextView) home.getView().findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void searchSuggestsCoursesKeepsTheHistoryAndAFreeTextSearchFiltersTheMap() throws Exception {
        UserUtils.removeToken(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment home = home(main);
        home.getView().findViewById(R.id.rl_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.et_search_condition);
        ListView suggestions = search.findViewById(R.id.lv_search_link);

        // Typing starts a suggestion query; the extra pass lets the list lay out its rows before
        // the click.
        box.setText("浦江");
        TestSupport.idleUntil(() -> suggestions.getAdapter().getCount() > 0, 5000);
        pass(200);
        shadowOf(suggestions).clickFirstItemContainingText("浦江湾高尔夫俱乐部");
        assertEquals("com.lorvavo.golf.login", started(search));
        // Logged out, picking a suggestion stores nothing: the history is null, not an empty list.
        assertNull(AppLocalUtils.getSearchHisInfo(app));

        TestSupport.logIn(server, "13800000001");
        shadowOf(suggestions).clickFirstItemContainingText("浦江湾高尔夫俱乐部");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CourtDetailActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("court_id", 0));

        // A term with no match empties the suggestions.
        box.setText("无此");
        TestSupport.idleUntil(() -> suggestions.getAdapter().getCount() == 0, 5000);
        assertEquals(0, suggestions.getAdapter().getCount());
        box.setText("虹桥");
        // The search button with free text closes the search screen and filters the home map down
        // to the one matching course.
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(search.isFinishing());
        TestSupport.idleUntil(() -> courses(home).size() == 1, 5000);
        assertEquals("[虹桥练习场]", names(courses(home)).toString());

        // A fresh search screen reads the stored history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View history = again.findViewById(R.id.lv_search_history);
        assertNotNull(find(history, "虹桥"));
        tapText(history, "浦江湾高尔夫俱乐部");
        assertEquals(1001L, shadowOf(again).getNextStartedActivity().getLongExtra("court_id", 0));
        // A picked course is stored as its name, @with and its id; free text is stored as typed.
        assertEquals("[\"浦江湾高尔夫俱乐部@with1001\",\"虹桥\"]", AppLocalUtils.getSearchHisInfo(app).toJSONString());
    }

    /** Posts to the backend replacement as the app does (form field "request", "token" header). */
    static JSONObject post(String path, String token, String request) throws Exception {
        // Talks to the stub server directly, outside the app, to set up data for a test.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The token header selects the user the server acts for.
        http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            // The body is one form field, request, that holds the URL-encoded JSON text.
            out.write(("request=" + URLEncoder.encode(request, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer;
        try (InputStream in = http.getInputStream()) {
            answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Fails unless the answer's code is "0", with the server's msg as the failure message.
        assertEquals(answer.getString("msg"), "0", answer.getString("code"));
        return answer;
    }

    /** Another user publishes a listing of this kind at course 1001 (as the publish screens send it). */
    static void publish(String seller, int kind, String param) throws Exception {
        // kind is sent as the action string and param is pasted in as raw JSON, so it must be a
        // JSON object literal; the course is always 1001.
        post("/court/release", seller, "{\"action\":\"" + kind + "\",\"court\":\"1001\",\"param\":" + param + "}");
    }

    /**
     * Returns the first CourtDetailFragment that is not hidden, which is taken as the selected
     * tab.
     */
    static CourtDetailFragment shownTab(CourtDetailActivty page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourtDetailFragment && !fragment.isHidden()) return (CourtDetailFragment) fragment;
        }
        throw new AssertionError("no tab shown");
    }

    /** Opens the tab, waits for its rows, taps the row's buy button and returns the screen it opens. */
    static Intent buy(CourtDetailActivty page, String tab, int button) throws Exception {
        // Selects the tab by its label in the tab strip.
        tapText(page.findViewById(R.id.rv_tab_list), tab);
        pass(200);
        CourtDetailFragment shown = shownTab(page);
        // Waits for the tab's list to load, then gives rows time to bind before the button is
        // clicked.
        TestSupport.idleUntil(() -> shown.getListCount() > 0, 5000);
        pass(300);
        // findViewById returns the first matching view in the tab, which is taken as the button of
        // the first row.
        shown.getView().findViewById(button).performClick();
        Intent cashier = shadowOf(page).getNextStartedActivity();
        // Each buy call also checks that the cashier gets the course info under courtinfo.
        assertEquals("浦江湾高尔夫俱乐部", ((CourtInfo) cashier.getSerializableExtra("courtinfo")).getName());
        return cashier;
    }

    /**
     * TYPE selects which set of tabs the course page shows; these tests use Booking, SaleCard and
     * Sparringartners.
     */
    static CourtDetailActivty coursePage(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourtDetailActivty.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("court_id", 1001L);
        return Robolectric.buildActivity(CourtDetailActivty.class, intent).setup().get();
    }

    static String cashier(Intent intent) {
        // Strips the package, so assertions compare plain class names.
        return intent.getComponent().getClassName().replace("com.lorvavo.golf.activity.", "");
    }

    @Test
    public void eachCourseTabShowsWhatWasPublishedAndItsBuyButtonOpensItsCashier() throws Exception {
        String seller = TestSupport.logIn(server, "13800000002");
        // A second user publishes one listing for each action from 1 to 8. The first user is then
        // logged in to buy them.
        publish(seller, 4, "{\"people\":\"2\",\"workingday_money\":\"800\",\"weekend_money\":\"1000\",\"is_today_booking\":\"1\"}");
        publish(seller, 5, "{\"start_time\":\"2027-01-10 08:00\",\"people\":\"3\",\"data_point\":\"18\",\"money\":\"600\"}");
        publish(seller, 6, "{\"basket\":\"5\",\"basket_ball\":\"30\",\"money\":\"40\"}");
        publish(seller, 1, "{\"type\":\"1\",\"expiry_date_string\":\"2027-12-31\",\"card_info\":[{\"money\":\"500\",\"room\":\"2\",\"times\":\"10\"}]}");
        publish(seller, 2, "{\"type\":\"1\",\"vice_card\":\"1\",\"vip_price\":\"800\",\"shop_price\":\"50000\",\"vip_year_price\":\"3000\"}");
        publish(seller, 3, "{\"type\":\"1\",\"expiry_date\":\"2027-06-30\",\"times\":\"8\",\"money\":\"2000\"}");
        publish(seller, 7, "{\"can_out\":\"1\",\"money\":\"300\"}");
        publish(seller, 8, "{\"accompany_date\":\"2027-01-12 09:00\",\"delay_time\":\"30分钟\",\"can_out\":\"0\",\"money\":\"400\"}");
        TestSupport.logIn(server, "13800000001");

        CourtDetailActivty booking = coursePage(CourtDetailActivty.Booking);
        Intent realtime = buy(booking, "实时订场", R.id.tv_weekendday_booking);
        assertEquals("CashierRealtimeBookingActivty", cashier(realtime));
        // weekend_money is published as 1000 and arrives formatted as 1000.00, and the weekend
        // button sets bookingtype 2.
        assertEquals("1000.00", ((CourtRealtimeBookingBean) realtime.getSerializableExtra("data")).getCardInfo().getWeekend_money());
        assertEquals(2, realtime.getIntExtra("bookingtype", 0));
        assertEquals("CashierTimingBookingActivty", cashier(buy(booking, "定时预约", R.id.tv_booking)));
        assertEquals("CashierDringGroundBookingActivty", cashier(buy(booking, "练习场", R.id.tv_booking)));
        Intent activity = buy(booking, "活动赛事", R.id.tv_buy);
        assertEquals("CashierActivityActivty", cashier(activity));
        assertNotNull(((CourtActivityBookingBean) activity.getSerializableExtra("data")).getTitle());

        CourtDetailActivty cards = coursePage(CourtDetailActivty.SaleCard);
        Intent group = buy(cards, "团购卡", R.id.tv_buy);
        assertEquals("CashierGroupCardActivty", cashier(group));
        // The group card's bean carries the money of its card_info entry, 500 shown as 500.00.
        assertEquals("500.00", ((CourtGroupCardBean.ChildCardBean) group.getSerializableExtra("bean")).getMoney());
        assertEquals("CashierHuijiCardActivty", cashier(buy(cards, "会籍卡", R.id.tv_buy)));
        assertEquals("CashierUsedCardActivty", cashier(buy(cards, "二手卡", R.id.tv_buy)));

        CourtDetailActivty partners = coursePage(CourtDetailActivty.Sparringartners);
        assertEquals("CashierRealtimePlayActivty", cashier(buy(partners, "实时陪打", R.id.tv_booking)));
        Intent timed = buy(partners, "定时陪打", R.id.tv_booking);
        assertEquals("CashierTimingPlayActivty", cashier(timed));
        // The timed partner listing was published with money 400.
        assertEquals("400.00", ((CourtRealtimePlayBean) timed.getSerializableExtra("data")).getCardInfo().getMoney());
        EventBus.getDefault().post(new CloseCourtEvent()); // as a cashier does once paid
        // Checked straight after the post with no looper run, so the course page finishes during
        // the post.
        assertTrue(partners.isFinishing());
    }

    /**
     * Reads each row's money from the tab adapter's data, in display order.
     */
    static List<String> usedCardPrices(CourtDetailFragment tab) {
        List<String> prices = new ArrayList<>();
        for (Object row : tab.listBaseAdapter.getmDataList()) prices.add(((CourtUsedCardBean) row).getMoney());
        return prices;
    }

    @Test
    public void aTabSortsAndFiltersItsListingsAndItsPublishButtonOpensTheTabsDeployScreenAfterLogin() throws Exception {
        String seller = TestSupport.logIn(server, "13800000002");
        // Two used cards: type 1 at 900 and type 2 at 2000.
        publish(seller, 3, "{\"type\":\"1\",\"expiry_date\":\"2027-06-30\",\"times\":\"8\",\"money\":\"900\"}");
        publish(seller, 3, "{\"type\":\"2\",\"expiry_date\":\"2027-06-30\",\"times\":\"500\",\"money\":\"2000\"}");
        // Browsing the tab works logged out; only publishing needs a login.
        UserUtils.removeToken(app);
        CourtDetailActivty cards = coursePage(CourtDetailActivty.SaleCard);
        tapText(cards.findViewById(R.id.rv_tab_list), "二手卡");
        pass(200);
        CourtDetailFragment used = shownTab(cards);
        TestSupport.idleUntil(() -> used.getListCount() == 2, 5000);
        // The first order puts 2000.00 first, and the price sort below turns it ascending.
        assertEquals("[2000.00, 900.00]", usedCardPrices(used).toString());

        tapText(used.getView(), "价格排序");
        TestSupport.idleUntil(() -> usedCardPrices(used).get(0).equals("900.00"), 5000);
        assertEquals("[900.00, 2000.00]", usedCardPrices(used).toString());
        // The filter opens a dialog of card types, and choosing this one leaves only the type 2
        // card at 2000.
        tapText(used.getView(), "全部");
        // The dialog's rows live in the dialog's own window, so they are searched from its decor
        // view.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "练习场卡");
        TestSupport.idleUntil(() -> used.getListCount() == 1, 5000);
        assertEquals("[2000.00]", usedCardPrices(used).toString());

        // Logged out, the publish icon starts LoginActivity by class, unlike the course markers,
        // which send the login action.
        tap(used.getView().findViewById(R.id.iv_deploy));
        assertEquals(LoginActivity.class.getName(), started(cards));
        TestSupport.logIn(server, "13800000001");
        tap(used.getView().findViewById(R.id.iv_deploy));
        // The deploy screen does not start at once after the tap, so its intent is awaited. It
        // carries the course id and an InformationRes with a note.
        TestSupport.idleUntil(() -> shadowOf(cards).peekNextStartedActivity() != null, 5000);
        Intent deploy = shadowOf(cards).getNextStartedActivity();
        assertEquals(DeployUsedCardActivty.class.getName(), deploy.getComponent().getClassName());
        assertEquals(1001L, deploy.getLongExtra("court_id", 0));
        assertNotNull(((InformationRes) deploy.getSerializableExtra("InformationRes")).getData().getNote());

        // Publishes what the deploy screen would send, then returns RESULT_OK. The reloaded list
        // keeps the type filter and the price sort: [1500.00, 2000.00].
        publish(TestSupport.logIn(server, "13800000001"), 3, "{\"type\":\"2\",\"expiry_date\":\"2027-09-30\",\"times\":\"300\",\"money\":\"1500\"}");
        shadowOf(cards).receiveResult(deploy, Activity.RESULT_OK, new Intent());
        TestSupport.idleUntil(() -> used.getListCount() == 2, 5000);
        assertEquals("[1500.00, 2000.00]", usedCardPrices(used).toString());
    }

    @Test
    public void aCoursePageIsFavouritedAndUnfavouritedPhonedNavigatedToAndShowsItsPhotos() throws Exception {
        UserUtils.removeToken(app);
        CourtDetailActivty page = coursePage(CourtDetailActivty.Booking);
        CourtDetailFragment tab = shownTab(page);
        // courtInfo is set once the course answer arrives, and the extra pass lets the page bind
        // it.
        TestSupport.idleUntil(() -> tab.courtInfo != null, 5000);
        pass(300);
        View favourite = page.findViewById(R.id.btn_right);
        tap(favourite);
        assertEquals(LoginActivity.class.getName(), started(page));

        TestSupport.logIn(server, "13800000001");
        Favorites favorites = server.area(Favorites.class);
        tap(favourite);
        // The button's tag holds the favourite state, TRUE after adding and FALSE after removing,
        // and is polled because each change goes through the server.
        TestSupport.idleUntil(() -> Boolean.TRUE.equals(favourite.getTag()), 5000);
        assertTrue(favorites.isFavorite(1, "COURT", "1001"));
        // Adding also switches the button's background to the favourited icon resource.
        assertEquals(R.mipmap.icon_collection_ed, shadowOf(favourite.getBackground()).getCreatedFromResId());
        tap(favourite);
        TestSupport.idleUntil(() -> Boolean.FALSE.equals(favourite.getTag()), 5000);
        assertFalse(favorites.isFavorite(1, "COURT", "1001"));

        tapText(tab.getView(), "电话");
        // Phoning asks first; confirming gives an ACTION_CALL intent with the course's tel: URI.
        confirm();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-50000001", call.getDataString());

        tapText(tab.getView(), "导航");
        String route = shadowOf(page).getNextStartedActivity().getDataString();
        // Navigation passes a baidumap direction URI with the course's coordinates as the
        // destination, and the URI itself is the failure message.
        assertTrue(route, route.startsWith("baidumap://map/direction?") && route.contains("destination=latlng:31.1402,121.5337"));

        ViewGroup photos = tab.getView().findViewById(R.id.banner);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        Intent pager = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getStringArrayListExtra("media_files").size());
        assertEquals(0, pager.getIntExtra("media_index", -1));
    }

    @Test
    public void theCourseDescriptionShowsTheCoursesDetailsAndPhonesIt() throws Exception {
        CourtDetailActivty page = coursePage(CourtDetailActivty.Booking);
        CourtDetailFragment tab = shownTab(page);
        TestSupport.idleUntil(() -> tab.courtInfo != null, 5000);
        tapText(tab.getView(), "球场详情");
        CourtDescActivty desc = Robolectric.buildActivity(CourtDescActivty.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View shown = desc.getWindow().getDecorView();
        // Each text must be shown exactly somewhere in the description window, and the text serves
        // as the failure message.
        for (String text : new String[]{"18洞 72杆", "2006", "1200亩", "李建国", "7120码", "021-50000001",
                "依江而建的林克斯风格球场，果岭起伏明显。", "会所,餐厅,更衣室,球车,打位,教练"}) {
            assertNotNull(text, find(shown, text));
        }
        // The description screen's call button asks the same confirmation as the course page.
        desc.findViewById(R.id.btn_call).performClick();
        confirm();
        assertEquals("tel:021-50000001", shadowOf(desc).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCitysCoursesOfOneTypeAreListedAndOneOpensOrIsPicked() throws Exception {
        UserUtils.removeToken(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment home = home(main);
        tap(home.getView().findViewById(R.id.iv_tag_qiuchang));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The course-type tag on the home tab passes the located city's id, 321.
        assertEquals(321L, intent.getLongExtra("city_id", 0));
        CourtListActivity list = Robolectric.buildActivity(CourtListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> find(list.findViewById(R.id.rv_data), "浦江湾高尔夫俱乐部") != null, 5000);
        // Only courses of the tag's type are listed, so the practice range is absent; the detail
        // intent carries court_type 1.
        assertNull(find(list.findViewById(R.id.rv_data), "虹桥练习场"));
        tapText(list.findViewById(R.id.rv_data), "浦江湾高尔夫俱乐部");
        assertEquals("com.lorvavo.golf.login", started(list));
        TestSupport.logIn(server, "13800000001");
        tapText(list.findViewById(R.id.rv_data), "浦江湾高尔夫俱乐部");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CourtDetailActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001L, detail.getLongExtra("court_id", 0));
        assertEquals(1, detail.getIntExtra("court_type", 0));

        Intent ranges = new Intent(app, CourtListActivity.class).putExtra("city_id", 77L).putExtra("court_type", 2);
        CourtListActivity none = Robolectric.buildActivity(CourtListActivity.class, ranges).setup().get();
        // A city and type with no courses shows the empty label.
        TestSupport.idleUntil(() -> find(none.getWindow().getDecorView(), "暂无数据") != null, 5000);
        assertNotNull(find(none.getWindow().getDecorView(), "暂无数据"));

        // With these extras, tapping a city starts the course picker instead of finishing the city
        // list.
        Intent pickCourse = new Intent(app, CityListActivty.class).putExtra("isMiddlePage", true).putExtra("isShowHaiwai", true);
        CityListActivty cities = Robolectric.buildActivity(CityListActivty.class, pickCourse).setup().get();
        tapText(cities.findViewById(R.id.lrv_data), "杭州市");
        Intent select = shadowOf(cities).getNextStartedActivity();
        CourtListSelectActivity courses = Robolectric.buildActivity(CourtListSelectActivity.class, select).setup().get();
        TestSupport.idleUntil(() -> find(courses.findViewById(R.id.rv_data), "西湖山水高尔夫球场") != null, 5000);
        tapText(courses.findViewById(R.id.rv_data), "西湖山水高尔夫球场");
        // The course picker's result goes back to the city list, which finishes with both the
        // picked course and the city in its own result.
        shadowOf(cities).receiveResult(select, Activity.RESULT_OK, shadowOf(courses).getResultIntent());
        assertTrue(cities.isFinishing());
        Intent picked = shadowOf(cities).getResultIntent();
        assertEquals(1006L, ((CourtHomeBean) picked.getSerializableExtra("court")).getId());
        assertEquals("杭州市", ((CityBean) picked.getSerializableExtra("city")).getRegion_name());
    }

    static void publishTour(String seller, String court, String title, String money) throws Exception {
        // Action 9 publishes a tour to the given course with 10 places and a plan built from the
        // title. Title and money are pasted into the JSON unescaped, so they must not contain
        // quotes.
        post("/court/release", seller, "{\"action\":\"9\",\"param\":{\"objective_court\":\"" + court + "\",\"people\":\"10\","
                + "\"groupNumber\":\"4\",\"money\":\"" + money + "\",\"title\":\"" + title + "\",\"plan\":\"第一天：" + title + "\"}}");
    }

    static List<String> tourTitles(TourFragment tours) {
        List<String> titles = new ArrayList<>();
        for (Object tour : tours.listBaseAdapter.getmDataList()) titles.add(((TourBean) tour).getTitle());
        return titles;
    }

    @Test
    public void toursAreListedByDestinationAndPriceAndOneOpensToBookAndTheTabPublishes() throws Exception {
        String seller = TestSupport.logIn(server, "13800000002");
        publishTour(seller, "1001", "浦江湾三日游", "3000");
        publishTour(seller, "1002", "虹桥练习两日游", "1200");
        publishTour(seller, "1006", "西湖山水三日游", "2600");
        UserUtils.removeToken(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainHomeFragment home = home(main);
        // Logged out, the tour tab sends the login action.
        tapText(home.getView(), "旅游");
        assertEquals("com.lorvavo.golf.login", started(main));

        TestSupport.logIn(server, "13800000001");
        tapText(home.getView(), "旅游");
        pass(200);
        TourFragment tours = null;
        // Scans the home tab's children, and the last TourFragment found wins.
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TourFragment) tours = (TourFragment) fragment;
        }
        // Copied into an effectively final local so the lambdas below can use it.
        TourFragment shown = tours;
        TestSupport.idleUntil(() -> shown.getListCount() == 2, 5000);
        // Only the tours at the two Shanghai courses show, in ascending price: 1200 before 3000.
        assertEquals("[虹桥练习两日游, 浦江湾三日游]", tourTitles(shown).toString());

        tapText(shown.getView(), "目的地：");
        Intent pick = shadowOf(main).getNextStartedActivity();
        CityListActivty cities = Robolectric.buildActivity(CityListActivty.class, pick).setup().get();
        tapText(cities.findViewById(R.id.lrv_data), "北京市");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // Beijing has no tours, so the empty label shows. The destination label then reads the
        // chosen city and is tapped to change it again.
        TestSupport.idleUntil(() -> shown.getListCount() == 0, 5000);
        assertNotNull(find(shown.getView(), "暂无数据"));
        tapText(shown.getView(), "北京市");
        pick = shadowOf(main).getNextStartedActivity();
        cities = Robolectric.buildActivity(CityListActivty.class, pick).setup().get();
        tapText(cities.findViewById(R.id.lrv_data), "杭州市");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        TestSupport.idleUntil(() -> shown.getListCount() == 1, 5000);
        assertEquals("[西湖山水三日游]", tourTitles(shown).toString());

        tapText(shown.getView(), "西湖山水三日游");
        TourDetailActivty detail = Robolectric.buildActivity(TourDetailActivty.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNotNull(find(detail.getWindow().getDecorView(), "第一天：西湖山水三日游"));
        // The places left equal the 10 people the tour was published with.
        assertNotNull(find(detail.getWindow().getDecorView(), "剩余名额：10人"));
        tap(detail.findViewById(R.id.tv_deploy));
        Intent book = shadowOf(detail).getNextStartedActivity();
        // Booking opens the tour cashier with the published 2600 shown as 2600.00.
        assertEquals(CashieTourActivty.class.getName(), book.getComponent().getClassName());
        assertEquals("2600.00", ((TourBean) book.getSerializableExtra("data")).getMoney());

        // The tab's publish icon opens DeployTourActivty once the user is logged in, and its
        // intent is awaited because it does not start at once.
        tap(shown.getView().findViewById(R.id.iv_deploy));
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        Intent deploy = shadowOf(main).getNextStartedActivity();
        assertEquals(DeployTourActivty.class.getName(), deploy.getComponent().getClassName());
        assertNotNull(deploy.getSerializableExtra("InformationRes"));
        publishTour(TestSupport.logIn(server, "13800000001"), "1006", "西湖球友团", "1800");
        // Returning RESULT_OK reloads the tab, and the new 1800 tour joins the Hangzhou list ahead
        // of the 2600 one.
        shadowOf(main).receiveResult(deploy, Activity.RESULT_OK, new Intent());
        TestSupport.idleUntil(() -> shown.getListCount() == 2, 5000);
        assertEquals("[西湖球友团, 西湖山水三日游]", tourTitles(shown).toString());
    }
}
