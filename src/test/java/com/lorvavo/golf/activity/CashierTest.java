/*
 * Buys each kind of listing end to end against the stub server, which is started once and shared
 * by every test. A seller account logged in at class setup publishes each listing through the same
 * /court/release call the publish screens make, and /court/info returns the tab data whose newest
 * row and course info become the checkout's intent extras. A fresh buyer with a 1000 balance is
 * created and logged in before each test. Each test opens a checkout, waits for the balance to
 * show, fills in time, delay, head count and names, then pays and checks the server's newest
 * order, the buyer's balance and the order-list screen the checkout opens.
 */
package com.lorvavo.golf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.ui.BaseActivity;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.utils.PayTypeLayout;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.CourtActivityBookingBean;
import com.lorvavo.golf.entity.CourtGroupCardBean;
import com.lorvavo.golf.entity.CourtHuijiCardBean;
import com.lorvavo.golf.entity.CourtInfo;
import com.lorvavo.golf.entity.CourtPracticeroundBookingBean;
import com.lorvavo.golf.entity.CourtRealtimeBookingBean;
import com.lorvavo.golf.entity.CourtRealtimePlayBean;
import com.lorvavo.golf.entity.CourtTimingBookingBean;
import com.lorvavo.golf.entity.CourtUsedCardBean;
import com.lorvavo.golf.entity.TourBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Orders;
import stubserver.Server;
import stubserver.User;
import stubserver.Users;

/**
 * Buying each kind of listing from its checkout screen, started with the extras its course-tab row
 * (or the tour page) gives; the listings are published by user 2 through the server's own path.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * These four statics are set once in startServer and shared by all tests, so listings and
     * orders from earlier tests stay on the server.
     */
    static Server server;
    static Users users;
    static Orders orders;
    /**
     * The seller's session token; every publish call sends it, so every published listing belongs
     * to that account, which later shows as seller 2 on the orders.
     */
    static String sellerToken;
    Application app;
    /**
     * Replaced in setUp before each test, and one test replaces it again with a smaller balance;
     * lastOrder checks orders against it.
     */
    User buyer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
        users = server.area(Users.class);
        orders = server.area(Orders.class);
        sellerToken = users.login("13800000002");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.grantPermissions();
        // Every test that does not set its own buyer starts from a balance of 1000, which the
        // balance checks subtract from.
        buyer = buyer("1000");
    }

    /** A new account with a balance and the pay password 123456, logged in as the login screens store it. */
    static User buyer(String balance) {
        // The mobile is 1391000 followed by the number of accounts the server lists at that
        // moment, padded to four digits, so 12 accounts give the suffix 0012.
        User user = users.createUser("1391000" + String.format("%04d", users.all().size()), "123456");
        users.setPayPassword(user, "123456");
        // Scale 2 makes the balance compare equal to expected values such as 100.00, because
        // BigDecimal.equals also compares scale.
        user.balance = new BigDecimal(balance).setScale(2);
        // The login must come after the balance and pay password are set, so what the app stores
        // reflects them.
        TestSupport.logIn(server, user.mobile);
        return user;
    }

    /** Posts to the backend replacement as the models do: the form field request, the token header. */
    static JSONObject post(String path, String token, JSONObject request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is a form with one field, request, holding the URL-encoded JSON, the format
            // the stub server reads.
            out.write(("request=" + URLEncoder.encode(request.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // The whole response is read and parsed as JSON; a non-success HTTP status makes
        // getInputStream throw an IOException, which fails the test.
        return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** User 2 publishes a listing at a course as the publish screens send it. */
    static void publish(int action, long court, String param) throws IOException {
        JSONObject request = new JSONObject();
        request.put("action", String.valueOf(action));
        request.put("court", String.valueOf(court));
        request.put("pay_type", "BALANCE");
        request.put("param", JSON.parseObject(param));
        // A code of "0" is the success answer, so a rejected listing fails the test here instead
        // of at checkout.
        assertEquals("0", post("/court/release", sellerToken, request).getString("code"));
    }

    /** A course tab's answer as CourtDetailFragment gets it (newest row first). */
    static JSONObject tab(long court, int action) throws IOException {
        JSONObject request = new JSONObject();
        request.put("id", String.valueOf(court));
        request.put("action", String.valueOf(action));
        // Sent with no token, and only the data object is returned, which holds cardList and
        // courtInfo.
        return post("/court/info", null, request).getJSONObject("data");
    }

    static <T> T newestRow(JSONObject tab, Class<T> type) {
        // Reads row 0 of cardList, which is the listing just published because the newest row
        // comes first.
        return tab.getJSONArray("cardList").getObject(0, type);
    }

    /** Runs the main looper, its clock moving on, until done holds (screens wait 600-1200 ms after an answer). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Unlike StartTest's helper, this one fails with "timed out" if the condition still does
        // not hold after ten seconds.
        assertTrue("timed out", done.getAsBoolean());
    }

    static void tap(View view) {
        TestSupport.tap(view);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the checkout and waits for /court/infomation (the balance then shows on the balance row). */
    static <T extends BaseActivity> T open(Class<T> type, Intent intent) throws InterruptedException {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        TextView balance = (TextView) screen.findViewById(R.id.ll_pay_type).findViewById(R.id.tv_balance);
        // The balance row's text starts with (余额 only once the checkout's request has been
        // answered, so this marks the screen as loaded.
        await(() -> balance.getText().toString().startsWith("(余额"));
        return screen;
    }

    static Intent extras(Class<?> type, Object... keysAndValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException,
        // and a value that is neither an Integer nor Serializable throws ClassCastException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Integer) {
                // Integer values go through the int overload of putExtra; every other value is
                // stored as a Serializable.
                intent.putExtra((String) keysAndValues[i], (int) (Integer) value);
            } else {
                intent.putExtra((String) keysAndValues[i], (java.io.Serializable) value);
            }
        }
        return intent;
    }

    /** Picks a pay option (0 balance, 1 WeChat, 2 Alipay), taps pay and agrees to the purchase notice. */
    static void payWith(BaseActivity screen, int option) throws InterruptedException {
        ViewGroup options = (ViewGroup) screen.findViewById(R.id.ll_pay_type).findViewById(R.id.ll_operation);
        for (int i = 0; i < options.getChildCount(); i++) {
            Object tag = options.getChildAt(i).getTag();
            // Options are matched by the PayTypeLayout.Option in each child's tag, so dividers and
            // other untagged children are skipped.
            if (tag instanceof PayTypeLayout.Option && ((PayTypeLayout.Option) tag).getId() == option) {
                tap(options.getChildAt(i));
            }
        }
        tap(screen.findViewById(R.id.btn_pay));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms that the dialog is the purchase notice before agreeing to it, so a different
        // dialog cannot be accepted by mistake.
        assertTrue(shadowOf(notice).getMessage().toString().contains("付款后款项由平台代管"));
        // The negative button is the one that accepts the notice and goes on to payment.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays from the balance with this pay password; returns what the screen's dialog ends on. */
    static String payFromBalance(BaseActivity screen, String password) throws InterruptedException {
        payWith(screen, 0);
        // After the notice, a balance payment opens a password dialog, which is the latest dialog
        // at this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.ll_root), R.id.et_name, password);
        tap(dialog.findViewById(R.id.btn_confirm));
        // The result appears in the checkout's own dialog, not the password dialog; it shows
        // 加载中... until the server answers.
        TextView shown = (TextView) screen.dialog.findViewById(R.id.tv_desc);
        await(() -> !"加载中...".equals(shown.getText().toString()));
        return shown.getText().toString();
    }

    /** After "支付成功" the checkout opens the order list on this tab and closes. */
    static void assertOrderListOpens(Activity screen, int tab) throws InterruptedException {
        // The checkout finishes only after success, so waiting on isFinishing also covers the
        // screen's delay after the answer.
        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The tab number is the order kind's place in the order list; -1 means the extra was
        // missing.
        assertEquals(tab, next.getIntExtra("targetTab", -1));
    }

    /** The buyer's newest order. */
    Orders.Order lastOrder() {
        List<Orders.Order> all = orders.all();
        // The newest order is last in the server's list, and the buyer check fails if the order
        // belongs to another account.
        Orders.Order order = all.get(all.size() - 1);
        assertEquals(buyer.uid, order.buyer);
        return order;
    }

    /** Picks the first time the tee-time picker offers (now). */
    static void pickTime(Activity screen) throws InterruptedException {
        tap(screen.findViewById(R.id.tv_play_time));
        // The picker opens with now selected, so confirming at once takes the current time, or for
        // a timed listing its preset time.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select));
    }

    /** Picks an option of the delay menu by its text. */
    static void pickDelay(View opener, String label) throws InterruptedException {
        tap(opener);
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_operation);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = (TextView) items.getChildAt(i).findViewById(R.id.btn_option);
            // Rows without a btn_option, such as dividers, are skipped.
            if (name != null && label.equals(name.getText().toString())) {
                tap(items.getChildAt(i));
                return;
            }
        }
        // Fails naming the missing label, so a renamed option shows up here instead of as a wrong
        // price later.
        throw new AssertionError("no option " + label);
    }

    @Test
    public void realtimeBookingOnTheWeekend() throws Exception {
        publish(4, 1001, "{\"people\":\"4\",\"workingday_money\":\"300\",\"weekend_money\":\"450\"}");
        JSONObject tab = tab(1001, 4);
        CashierRealtimeBookingActivty screen = open(CashierRealtimeBookingActivty.class,
                extras(CashierRealtimeBookingActivty.class, "data", newestRow(tab, CourtRealtimeBookingBean.class),
                        "bookingtype", 2, "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        pickTime(screen);
        pickDelay(screen.findViewById(R.id.tv_date_delay), "1.5小时");
        // Raises the player count from one to two, which adds the second name row filled in below.
        tap(screen.findViewById(R.id.qv_count).findViewById(R.id.tv_plus));
        type(screen.llPeople.getChildAt(0), R.id.et_people_name, "张三");
        type(screen.llPeople.getChildAt(1), R.id.et_people_name, "李四");
        // Two players at the weekend price of 450 give 900; the 1.5 hour delay leaves the amount
        // unchanged.
        assertEquals("￥900.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        // The latest alert now shows the realtime booking terms, not the general purchase notice
        // agreed earlier.
        String notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(notice, notice.startsWith("购买实时订场须知"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("900.00"), order.amount);
        // Status 2 is the paid state, compared with status 1 on the unpaid WeChat and Alipay
        // orders below.
        assertEquals(2, order.status);
        assertEquals(2, order.seller);
        assertEquals("[张三, 李四]", order.names.toString());
        assertEquals("1.5小时", order.request.getString("delay_time"));
        // 1000 minus 900 leaves 100.00.
        assertEquals(new BigDecimal("100.00"), buyer.balance);
        assertOrderListOpens(screen, 0);
    }

    @Test
    public void timingBookingForTwo() throws Exception {
        publish(5, 1002, "{\"start_time\":\"2030-05-01 08:00\",\"people\":\"3\",\"data_point\":\"1\",\"money\":\"200\"}");
        JSONObject tab = tab(1002, 5);
        CashierTimingBookingActivty screen = open(CashierTimingBookingActivty.class, extras(CashierTimingBookingActivty.class,
                "data", newestRow(tab, CourtTimingBookingBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        tap(screen.findViewById(R.id.qv_count).findViewById(R.id.tv_plus));
        type(screen.llPeople.getChildAt(0), R.id.et_people_name, "王五");
        type(screen.llPeople.getChildAt(1), R.id.et_people_name, "赵六");
        // Two players at 200 each give 400, and 1000 minus 400 leaves the 600 checked below.
        assertEquals("￥400.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("400.00"), order.amount);
        assertEquals(2, order.number);
        assertEquals(new BigDecimal("600.00"), buyer.balance);
        assertOrderListOpens(screen, 0);
    }

    @Test
    public void aRecreatedCheckoutKeepsItsListingAndAPayTapBeforeTheNoticeLoadsAsksAgain() throws Exception {
        publish(5, 1002, "{\"start_time\":\"2030-05-01 08:00\",\"people\":\"3\",\"data_point\":\"1\",\"money\":\"200\"}");
        JSONObject tab = tab(1002, 5);
        Intent intent = extras(CashierTimingBookingActivty.class, "data", newestRow(tab, CourtTimingBookingBean.class),
                "courtinfo", tab.getObject("courtInfo", CourtInfo.class));
        // A port nothing listens on makes the notice request fail; the finally block restores the
        // stub server so later tests and the retries below reach it.
        System.setProperty("golf.server", "http://127.0.0.1:1"); // the notice's request fails
        CashierTimingBookingActivty screen;
        try {
            ActivityController<CashierTimingBookingActivty> controller =
                    Robolectric.buildActivity(CashierTimingBookingActivty.class, intent).setup();
            // Recreating the activity checks that the listing extras survive a rebuild, so the
            // amount is still one player at 200.
            controller.recreate();
            screen = controller.get();
            assertEquals("￥200.0", text(screen, R.id.tv_amount));
            type(screen.llPeople.getChildAt(0), R.id.et_people_name, "王五");
            ViewGroup options = (ViewGroup) screen.findViewById(R.id.ll_pay_type).findViewById(R.id.ll_operation);
            tap(options.getChildAt(2)); // WeChat, past the balance row and its divider
            tap(screen.findViewById(R.id.btn_pay));
            // With the notice not yet loaded, paying only shows this toast and starts nothing.
            assertEquals("正在加载购买须知，请稍后重试", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("golf.server", server.url());
        }
        // This tap asks again for the notice, which now succeeds; only the second tap gets to the
        // notice dialog.
        tap(screen.findViewById(R.id.btn_pay)); // asks again, now answered
        tap(screen.findViewById(R.id.btn_pay));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("付款后款项由平台代管"));
    }

    @Test
    public void drivingRangeBaskets() throws Exception {
        publish(6, 1002, "{\"basket\":\"5\",\"basket_ball\":\"100\",\"money\":\"30\"}");
        JSONObject tab = tab(1002, 6);
        CashierDringGroundBookingActivty screen = open(CashierDringGroundBookingActivty.class,
                extras(CashierDringGroundBookingActivty.class, "data", newestRow(tab, CourtPracticeroundBookingBean.class),
                        "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        pickTime(screen);
        pickDelay(screen.findViewById(R.id.tv_date_delay), "1小时");
        tap(screen.findViewById(R.id.qv_count).findViewById(R.id.tv_plus));
        type(screen.llPeople.getChildAt(0), R.id.et_people_name, "钱七");
        // Two baskets at 30 give 60, and the balance drops from 1000 to 940.
        assertEquals("￥60.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("60.00"), order.amount);
        assertEquals(2, order.number);
        assertEquals(new BigDecimal("940.00"), buyer.balance);
        assertOrderListOpens(screen, 0);
    }

    @Test
    public void realtimePartnerWithTheChosenDelay() throws Exception {
        publish(7, 1003, "{\"can_out\":\"1\",\"money\":\"150\"}");
        JSONObject tab = tab(1003, 7);
        CashierRealtimePlayActivty screen = open(CashierRealtimePlayActivty.class, extras(CashierRealtimePlayActivty.class,
                "data", newestRow(tab, CourtRealtimePlayBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        pickTime(screen);
        // The partner checkout opens its delay menu from ll_date_delay, not tv_date_delay as the
        // booking screens do.
        pickDelay(screen.findViewById(R.id.ll_date_delay), "2小时");

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("150.00"), order.amount);
        assertEquals("2小时", order.request.getString("delay_time"));
        assertEquals(new BigDecimal("850.00"), buyer.balance);
        // Partner orders open order-list tab 4.
        assertOrderListOpens(screen, 4);
    }

    @Test
    public void timedPartnerAtTheOfferedTime() throws Exception {
        publish(8, 1003, "{\"accompany_date\":\"2030-06-01 09:00\",\"delay_time\":\"1小时\",\"can_out\":\"0\",\"money\":\"180\"}");
        JSONObject tab = tab(1003, 8);
        CashierTimingPlayActivty screen = open(CashierTimingPlayActivty.class, extras(CashierTimingPlayActivty.class,
                "data", newestRow(tab, CourtRealtimePlayBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        pickTime(screen);
        // The timed partner listing fixes the start time, so the picker returns the published
        // accompany_date and the order carries it as start_time.
        assertEquals("2030-06-01 09:00", text(screen, R.id.tv_play_time));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("180.00"), order.amount);
        assertEquals("2030-06-01 09:00", order.request.getString("start_time"));
        assertEquals(new BigDecimal("820.00"), buyer.balance);
        assertOrderListOpens(screen, 4);
    }

    @Test
    public void groupCardAtTheChosenGroupsPrice() throws Exception {
        publish(1, 1004, "{\"type\":\"1\",\"expiry_date_string\":\"1年\",\"card_info\":[{\"times\":\"10\",\"room\":\"3\","
                + "\"money\":\"800\",\"is_registered\":\"1\"},{\"times\":\"5\",\"room\":\"2\",\"money\":\"450\",\"is_registered\":\"0\"}]}");
        JSONObject tab = tab(1004, 1);
        CourtGroupCardBean card = newestRow(tab, CourtGroupCardBean.class);
        // The buyer pays for a single group inside the card, here the first with money 800, and
        // its id becomes the order's stock.
        CourtGroupCardBean.ChildCardBean group = card.getChildCard().get(0);
        CashierGroupCardActivty screen = open(CashierGroupCardActivty.class, extras(CashierGroupCardActivty.class,
                "bean", group, "data", card, "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        assertEquals("￥800.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("800.00"), order.amount);
        assertEquals(group.getGroup_id(), order.stock);
        assertEquals(new BigDecimal("200.00"), buyer.balance);
        assertOrderListOpens(screen, 1);
    }

    @Test
    public void membershipCardAtItsDeposit() throws Exception {
        publish(2, 1004, "{\"type\":\"1\",\"vice_card\":\"1\",\"vip_price\":\"20000\",\"shop_price\":\"3000\",\"vip_year_price\":\"5000\"}");
        JSONObject tab = tab(1004, 2);
        CashierHuijiCardActivty screen = open(CashierHuijiCardActivty.class, extras(CashierHuijiCardActivty.class,
                "data", newestRow(tab, CourtHuijiCardBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        // The amount the screen shows is 300, not any of the published prices, and it is what the
        // order and the balance (1000 to 700) use.
        assertEquals("￥300.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        assertEquals(new BigDecimal("300.00"), lastOrder().amount);
        assertEquals(new BigDecimal("700.00"), buyer.balance);
        assertOrderListOpens(screen, 2);
    }

    @Test
    public void usedCard() throws Exception {
        publish(3, 1005, "{\"type\":\"1\",\"expiry_date\":\"2030-12-31\",\"times\":\"8\",\"money\":\"600\"}");
        JSONObject tab = tab(1005, 3);
        CashierUsedCardActivty screen = open(CashierUsedCardActivty.class, extras(CashierUsedCardActivty.class,
                "data", newestRow(tab, CourtUsedCardBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        assertEquals("￥600.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        assertEquals(new BigDecimal("600.00"), lastOrder().amount);
        assertEquals(new BigDecimal("400.00"), buyer.balance);
        assertOrderListOpens(screen, 3);
    }

    @Test
    public void tourFromItsPage() throws Exception {
        JSONObject request = new JSONObject();
        request.put("action", "9");
        request.put("pay_type", "BALANCE");
        request.put("param", JSON.parseObject("{\"objective_court\":\"1002\",\"people\":\"6\",\"groupNumber\":\"2\","
                + "\"money\":\"200\",\"title\":\"虹桥两日游\"}"));
        assertEquals("0", post("/court/release", sellerToken, request).getString("code"));
        TourBean tour = post("/travel/lists", null, new JSONObject()).getJSONObject("data").getJSONArray("cardList")
                .getObject(0, TourBean.class);
        TourDetailActivty page = Robolectric.buildActivity(TourDetailActivty.class,
                extras(TourDetailActivty.class, "data", tour)).setup().get();
        tap(page.findViewById(R.id.tv_deploy));
        CashieTourActivty screen = open(CashieTourActivty.class, shadowOf(page).getNextStartedActivity());
        pickTime(screen);
        type(screen.getWindow().getDecorView(), R.id.et_male_count, "1");
        type(screen.getWindow().getDecorView(), R.id.et_female_count, "1");
        type(screen.ll_people.getChildAt(0), R.id.et_people_name, "孙八");
        type(screen.ll_people.getChildAt(1), R.id.et_people_name, "周九");
        assertEquals("￥400.0", text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        assertEquals(new BigDecimal("400.00"), order.amount);
        assertEquals("[孙八, 周九]", order.names.toString());
        assertEquals(new BigDecimal("600.00"), buyer.balance);
        assertOrderListOpens(screen, 5);
    }

    @Test
    public void courseActivitySoldByTheCourse() throws Exception {
        // Nothing is published: the course's own activity listing is read from tab 10 of course
        // 1001, so the expected amounts come from the row's money.
        JSONObject tab = tab(1001, 10);
        CourtActivityBookingBean activity = newestRow(tab, CourtActivityBookingBean.class);
        CashierActivityActivty screen = open(CashierActivityActivty.class, extras(CashierActivityActivty.class,
                "data", activity, "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        type(screen.llPeople.getChildAt(0), R.id.et_people_name, "吴十");
        assertEquals("￥" + Double.parseDouble(activity.getMoney()), text(screen, R.id.tv_amount));

        assertEquals("支付成功", payFromBalance(screen, "123456"));
        Orders.Order order = lastOrder();
        // Seller 0 marks an order sold by the course itself, not by a user.
        assertEquals(0, order.seller);
        assertEquals(new BigDecimal(activity.getMoney()), order.amount);
        assertEquals(new BigDecimal("1000.00").subtract(order.amount), buyer.balance);
        assertOrderListOpens(screen, 0);
    }

    @Test
    public void wrongPasswordAndShortBalanceAreRefused() throws Exception {
        // A 500 balance is too small for two players at either price: 2 × 300 = 600 and 2 × 350 =
        // 700.
        buyer = buyer("500");
        publish(4, 1006, "{\"people\":\"4\",\"workingday_money\":\"300\",\"weekend_money\":\"350\"}");
        JSONObject tab = tab(1006, 4);
        CashierRealtimeBookingActivty screen = open(CashierRealtimeBookingActivty.class,
                extras(CashierRealtimeBookingActivty.class, "data", newestRow(tab, CourtRealtimeBookingBean.class),
                        "bookingtype", 1, "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        pickTime(screen);
        // 0小时 is picked explicitly so the only thing that changes between the two attempts is the
        // player count.
        pickDelay(screen.findViewById(R.id.tv_date_delay), "0小时");
        type(screen.llPeople.getChildAt(0), R.id.et_people_name, "张三");
        int ordersBefore = orders.all().size();

        // The first attempt uses a wrong password with one player; the screen stays open so the
        // same checkout can be paid again.
        assertEquals("支付密码错误", payFromBalance(screen, "654321"));
        tap(screen.findViewById(R.id.qv_count).findViewById(R.id.tv_plus));
        type(screen.llPeople.getChildAt(1), R.id.et_people_name, "李四");
        assertEquals("余额不足", payFromBalance(screen, "123456"));
        // Neither refusal left an order or touched the balance.
        assertEquals(ordersBefore, orders.all().size());
        assertEquals(new BigDecimal("500.00"), buyer.balance);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        publish(2, 1005, "{\"type\":\"2\",\"vice_card\":\"0\",\"vip_price\":\"9000\",\"shop_price\":\"2000\",\"vip_year_price\":\"3000\"}");
        JSONObject tab = tab(1005, 2);
        CashierHuijiCardActivty membership = open(CashierHuijiCardActivty.class, extras(CashierHuijiCardActivty.class,
                "data", newestRow(tab, CourtHuijiCardBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        payWith(membership, 1);
        // No WeChat app is present, so payment stops at this toast, but the order has already been
        // created on the server.
        await(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WXPAY", lastOrder().payType);
        // Status 1 is unpaid: the order exists with its pay type but no money moved.
        assertEquals(1, lastOrder().status);

        publish(3, 1005, "{\"type\":\"2\",\"expiry_date\":\"2030-12-31\",\"times\":\"500\",\"money\":\"120\"}");
        tab = tab(1005, 3);
        CashierUsedCardActivty used = open(CashierUsedCardActivty.class, extras(CashierUsedCardActivty.class,
                "data", newestRow(tab, CourtUsedCardBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        payWith(used, 2);
        // The Alipay attempt ends with a failure toast and leaves its order unpaid too, so the
        // balance stays at 1000.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ALIPAY", lastOrder().payType);
        assertEquals(1, lastOrder().status);
        assertEquals(new BigDecimal("1000.00"), buyer.balance);
        assertFalse(membership.isFinishing() || used.isFinishing());
    }

    @Test
    public void payPasswordIsSetThenTakenByTheBalancePayment() throws Exception {
        // Clearing the pay password on the server and logging in again makes the stored login show
        // that the account has none.
        buyer.payPasswordMd5 = null;
        TestSupport.logIn(server, buyer.mobile);
        publish(3, 1006, "{\"type\":\"1\",\"expiry_date\":\"2030-12-31\",\"times\":\"6\",\"money\":\"360\"}");
        JSONObject tab = tab(1006, 3);
        CashierUsedCardActivty screen = open(CashierUsedCardActivty.class, extras(CashierUsedCardActivty.class,
                "data", newestRow(tab, CourtUsedCardBean.class), "courtinfo", tab.getObject("courtInfo", CourtInfo.class)));
        payWith(screen, 0);
        // Without a pay password, choosing the balance opens the password-setting screen instead
        // of the password dialog.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BalancePayPwdSetActivity.class.getName(), next.getComponent().getClassName());

        BalancePayPwdSetActivity setting = Robolectric.buildActivity(BalancePayPwdSetActivity.class, next).setup().get();
        assertEquals(buyer.mobile, text(setting, R.id.tv_mobile));
        tap(setting.findViewById(R.id.btn_getmsg));
        // Waits both for the server to issue a code and for the screen's request to finish, so the
        // code is typed only after the screen has handled the answer.
        await(() -> users.lastSmsCode(buyer.mobile) != null && setting.requestHandle.isFinished());
        View root = setting.getWindow().getDecorView();
        type(root, R.id.et_msg, users.lastSmsCode(buyer.mobile));
        type(root, R.id.et_password, "246810");
        type(root, R.id.et_password_comfirm, "246810");
        tap(setting.findViewById(R.id.btn_comfirm));
        await(setting::isFinishing);
        assertTrue(users.payPasswordMatches(buyer, "246810"));
        // Setting the password also updates the stored login, which the checkout reads, so the
        // same checkout screen can now take the balance payment.
        assertTrue(UserUtils.getLoginInfo(app).getData().isHasPayPassword());

        assertEquals("支付成功", payFromBalance(screen, "246810"));
        // 1000 minus the 360 card price leaves 640.
        assertEquals(new BigDecimal("640.00"), buyer.balance);
    }
}
