/*
 * Tests the order centre end to end against the server started by TestSupport. The order helper
 * publishes a card as the seller and buys it as the buyer by posting straight to the server's HTTP
 * paths, so each test starts from an order in a known state. Further posts to /orders/confirm move
 * the order on. Screens are then built with Robolectric under a logged-in user. Rows are found by
 * their order-number text in the visible list fragment, with polling because lists load
 * asynchronously. Dialog answers, started activities and activity results go through Robolectric
 * shadows. Assertions check both the screen and the server's order, score and user records.
 */
package com.lorvavo.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavo.TestSupport;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.activity.MyJIfen;
import com.lorvavo.golf.activity.OrderCommentEditActivty;
import com.lorvavo.golf.activity.OrderJifenActivity;
import com.lorvavo.golf.activity.OrderJifenViewActivity;
import com.lorvavo.golf.activity.OrderListActivity;
import com.lorvavo.imagepickerlibrary.MultiImageSelectorActivity;
import com.lorvavo.golf.fragment.OrderListInnerFragment;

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
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Orders;
import stubserver.Scores;
import stubserver.Server;
import stubserver.Users;

/** The order centre: orders bought and sold, their actions, ratings and score cards. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Mobiles of the two seeded accounts: SELLER publishes cards and BUYER pays for them from the
     * balance.
     */
    static final String BUYER = "13800000001";
    static final String SELLER = "13800000002";
    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // If startServer threw before assigning, there is nothing to stop.
        if (server != null) server.stop();
    }

    @Before
    public void setUp() {
        TestSupport.grantPermissions();
        // READ_EXTERNAL_STORAGE is also granted so the image picker can read the album photo that
        // addPhoto creates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A path of the backend replacement as the app calls it: the form field request and the token header. */
    static JSONObject post(String path, String mobile, JSONObject request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The token header is a login token for the given mobile, so each post acts as that user.
        connection.setRequestProperty("token", server.area(Users.class).login(mobile));
        try (OutputStream out = connection.getOutputStream()) {
            // The body is form-encoded: a single field named request that holds the URL-encoded
            // JSON text.
            out.write(("request=" + URLEncoder.encode(request.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // Code 0 counts as success. The whole answer is the assertion message, so a rejected call
        // fails the test and shows the server's reply.
        assertEquals(answer.toJSONString(), "0", answer.getString("code"));
        return answer;
    }

    /** The seller publishes, the buyer buys from the balance with the seeded pay password; answers the order. */
    static Orders.Order order(int kind, String param, String buy) throws IOException {
        // The action kind and court 1001 go at the top level of the release, and the kind-specific
        // settings go under param.
        JSONObject release = JSON.parseObject("{\"action\":" + kind + ",\"court\":1001}");
        release.put("param", JSON.parseObject(param));
        // The card_id from the release answer ties the purchase to the card just published.
        long card = post("/court/release", SELLER, release).getJSONObject("data").getLongValue("card_id");
        JSONObject purchase = JSON.parseObject(buy);
        purchase.put("action", kind);
        purchase.put("card_id", card);
        purchase.put("pay_type", "BALANCE");
        purchase.put("password", "123456");
        long id = post("/court/buy", BUYER, purchase).getJSONObject("data").getLongValue("order_id");
        // The returned Order is the server's own record, and later assertions read its fields
        // after screen actions. This relies on those actions changing that record.
        return server.area(Orders.class).order(id);
    }

    /**
     * Kind 4 with people, workingday_money and weekend_money settings. The buy picks the
     * working-day price, number 1 and one name in user; the buyer's row then shows that single
     * name.
     */
    static Orders.Order booking() throws IOException {
        return order(4, "{\"people\":2,\"workingday_money\":30,\"weekend_money\":40}",
                "{\"day_type\":\"workingday_money\",\"number\":1,\"user\":[\"张三\"]}");
    }

    /** The list fragment shown in the activity (the inner one of the visible side and tab). */
    static OrderListInnerFragment shownList(FragmentActivity activity) {
        // Searches every fragment, nested ones included, in depth-first order and keeps the last
        // one that is visible. The result is null when none is visible and added.
        OrderListInnerFragment found = null;
        for (Fragment fragment : all(activity.getSupportFragmentManager().getFragments())) {
            if (fragment instanceof OrderListInnerFragment && visible(fragment)) {
                found = (OrderListInnerFragment) fragment;
            }
        }
        return found;
    }

    static boolean visible(Fragment fragment) {
        // A hidden parent hides its children without setting their own hidden flag, so every
        // ancestor is checked.
        for (Fragment f = fragment; f != null; f = f.getParentFragment()) {
            if (f.isHidden()) return false;
        }
        return fragment.isAdded();
    }

    /**
     * Depth-first flattening: each fragment is followed by everything in its child fragment
     * manager, recursively.
     */
    static List<Fragment> all(List<Fragment> fragments) {
        List<Fragment> found = new ArrayList<>();
        for (Fragment fragment : fragments) {
            found.add(fragment);
            found.addAll(all(fragment.getChildFragmentManager().getFragments()));
        }
        return found;
    }

    /** The row of an order in the shown list, waiting for the list to hold it. */
    static View row(FragmentActivity activity, Orders.Order order) throws InterruptedException {
        View[] found = new View[1];
        // A lambda can only capture effectively final locals, so the row is passed out through a
        // one-element array. idleUntil stops once the row is non-null or after ten seconds.
        TestSupport.idleUntil(() -> (found[0] = findRow(activity, order)) != null, 10000);
        assertNotNull("order " + order.sn + " not listed", found[0]);
        return found[0];
    }

    static View findRow(FragmentActivity activity, Orders.Order order) {
        OrderListInnerFragment shown = shownList(activity);
        // Returning null while the fragment has no view lets row keep waiting instead of failing.
        if (shown == null || shown.getView() == null) return null;
        // Laying out the list first makes the RecyclerView bind children for its rows; without it
        // getChildCount can be zero.
        RecyclerView list = laidOut(shown.getView().findViewById(R.id.rv_data));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sn = list.getChildAt(i).findViewById(R.id.tv_order_sn);
            // A row matches only when its text is exactly the order-number prefix followed by the
            // sn.
            if (sn != null && sn.getText().toString().equals("订单号：" + order.sn)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The score card row showing these strokes. */
    static View cardRow(RecyclerView list, String text) {
        // The match is on the exact stroke text, for example 99杆 in
        // myScoreCardsAreListedAndOneOpens.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView count = list.getChildAt(i).findViewById(R.id.tv_gan_count);
            if (count != null && count.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** A list laid out tall enough for all its rows to be made. */
    static RecyclerView laidOut(RecyclerView list) {
        // EXACTLY specs of 750 by 6000 pixels make the list far taller than the few rows these
        // tests create, so no row is left unbound below the visible area.
        list.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 750, 6000);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static stubserver.User buyer() {
        return server.area(Users.class).byMobile(BUYER);
    }

    static stubserver.User seller() {
        return server.area(Users.class).byMobile(SELLER);
    }

    /**
     * A request carrying only order_id, the shape /orders/confirm takes. The score submit test
     * adds start_time and info to it.
     */
    static JSONObject orderId(Orders.Order order) {
        JSONObject request = new JSONObject();
        request.put("order_id", order.id);
        return request;
    }

    /** A realtime playing partner order, confirmed by the seller and done by the buyer. */
    static Orders.Order donePartnerOrder() throws IOException {
        // Kind 7 with can_out and money settings; the buy gives a start time and a delay of 0. The
        // seller confirms first, then the buyer, the same order of posts as in
        // theSellerOfADoneBookingCanScoreIt.
        Orders.Order order = order(7, "{\"can_out\":1,\"money\":60}",
                "{\"start_time\":\"2030-05-01 09:00\",\"delay_time\":\"0\"}");
        post("/orders/confirm", SELLER, orderId(order));
        post("/orders/confirm", BUYER, orderId(order));
        return order;
    }

    /** The buyer's partner orders, as the partner cashier opens the order centre after paying. */
    static OrderListActivity partnerOrders() {
        TestSupport.logIn(server, BUYER);
        // targetTab 4 selects the tab these orders appear on. Logging in before the build makes
        // the list load as the buyer.
        return Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("targetTab", 4)).setup().get();
    }

    /** Switches the order centre to the orders sold. */
    static void showSold(Activity orders) {
        TestSupport.tap(orders.findViewById(R.id.tv_title_sale));
    }

    static String stateOf(FragmentActivity activity, Orders.Order order) {
        // Returns null while the row is not listed yet, so stateOf can be polled inside idleUntil.
        View row = findRow(activity, order);
        return row == null ? null : text(row, R.id.tv_order_state);
    }

    /** Taps a row's button and answers its question with yes. */
    static void tap(View row, int button) {
        TestSupport.tap(row.findViewById(button));
        yes();
    }

    /** Answers the question shown with its positive button (the dialog hands the tap on through the looper). */
    static void yes() {
        // This fails with a NullPointerException if no alert dialog has been shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity starts next (once the answer it waits for arrived), created. */
    static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        // peekNextStartedActivity leaves the intent recorded, so the get below still reads it.
        TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so its extras reach the new screen as
        // they would on a device.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits for the screen to close, its clock moving on (it closes a moment after the answer). */
    static void closes(Activity screen) throws InterruptedException {
        // The limit is twenty seconds. Each pass moves the looper clock 100 ms so delayed finish
        // calls run, then sleeps 20 ms of real time so network replies can arrive.
        long end = System.currentTimeMillis() + 20000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("not closed", screen.isFinishing());
    }

    static void type(View player, int field, String text) {
        ((EditText) player.findViewById(field)).setText(text);
    }

    /** Taps a counter open and types into it. */
    static void counter(View player, int row, int field, String text) {
        // The row click opens the input field; the visibility check fails if the click did not
        // open it.
        player.findViewById(row).performClick();
        assertEquals(View.VISIBLE, player.findViewById(field).getVisibility());
        type(player, field, text);
    }

    static void submit(Activity card) {
        card.findViewById(R.id.btn_submit).performClick();
    }

    /** A photo in the device's album: a real PNG added through the MediaStore. */
    static void addPhoto() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "card.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The MediaStore insert gives a row whose DATA column holds a file path. The PNG is then
        // written to that path, with parent folders created, so the picker finds both the entry
        // and a readable file.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        // A 400 by 300 RGB image is written whose pixels are all left at zero.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    /** Picks 相册 in the menu the photo slot opened, the photo in the picker, and hands the answer back. */
    static void pickFromAlbum(Activity card) {
        // Options are found by their label text, not by position in the menu.
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_operation);
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.btn_option);
            if (option != null && option.getText().toString().equals("相册")) options.getChildAt(i).performClick();
        }
        ShadowActivity.IntentForResult asked = shadowOf(card).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, asked.intent).setup().get();
        AdapterView<?> grid = picker.findViewById(R.id.grid);
        // Grid item 0 is the photo that addPhoto added. The picker is expected to finish as soon
        // as it is picked.
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(card).getNextStartedActivity(); // the picker, already taken as started for a result
        // The picker's result code and intent are delivered to the card screen as the answer to
        // its request.
        shadowOf(card).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void anOrderShowsInBoughtForTheBuyerAndInSoldForTheSeller() throws Exception {
        Orders.Order order = booking();
        TestSupport.logIn(server, BUYER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buyer sees the order under the fourth bottom tab of the main screen, showing its
        // type, state and the one named player.
        TestSupport.tap(main.findViewById(R.id.rl_bottom_four));
        View row = row(main, order);
        assertEquals("实时订场", text(row, R.id.tv_card_type));
        assertEquals("已支付,未确认", text(row, R.id.tv_order_state));
        assertEquals("人数/姓名：1人(张三)", text(row, R.id.tv_three));

        TestSupport.logIn(server, SELLER);
        // targetTab 0 opens the first tab. showSold then switches to orders sold, where the
        // seller's row offers the confirm-booking button.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("targetTab", 0)).setup().get();
        showSold(orders);
        row = row(orders, order);
        assertEquals("已支付,未订场", text(row, R.id.tv_order_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_confirm_booking).getVisibility());
    }

    @Test
    public void theSellerCancelsOrConfirmsAWaitingBookingAndCallsTheBuyer() throws Exception {
        Orders.Order cancelled = booking();
        Orders.Order confirmed = booking();
        // The balance is read after both purchases, so cancelling must add back exactly the
        // cancelled order's amount.
        BigDecimal balance = buyer().balance;
        TestSupport.logIn(server, SELLER);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        showSold(orders);

        tap(row(orders, cancelled), R.id.btn_cancel_booking);
        TestSupport.idleUntil(() -> "已取消".equals(stateOf(orders, cancelled)), 10000);
        assertEquals("已取消", stateOf(orders, cancelled));
        // The status is read on the same Order object that booking returned, now changed by the
        // cancel made on screen.
        assertEquals(4, cancelled.status);
        assertEquals(balance.add(cancelled.amount), buyer().balance);

        tap(row(orders, confirmed), R.id.btn_confirm_booking);
        TestSupport.idleUntil(() -> "已支付,已订场".equals(stateOf(orders, confirmed)), 10000);
        // confirmStatus is checked on the server record as well as in the row text.
        assertEquals(2, confirmed.confirmStatus);
        View row = row(orders, confirmed);
        assertEquals("联系买家", text(row, R.id.btn_contact));
        // The contact button asks before calling. yes() answers, and the started intent must be
        // ACTION_CALL to the buyer's mobile.
        row.findViewById(R.id.btn_contact).performClick();
        yes();
        Intent call = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + BUYER, call.getDataString());
    }

    @Test
    public void theSellerOfADoneBookingCanScoreIt() throws Exception {
        Orders.Order order = booking();
        // Both confirms are posted directly, seller first then buyer, so the order is done before
        // the seller opens the list.
        post("/orders/confirm", SELLER, orderId(order));
        post("/orders/confirm", BUYER, orderId(order));
        TestSupport.logIn(server, SELLER);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("targetTab", 0)).setup().get();
        showSold(orders);
        TestSupport.idleUntil(() -> "已完成".equals(stateOf(orders, order)), 10000);
        assertEquals(View.VISIBLE, row(orders, order).findViewById(R.id.btn_go_jifen).getVisibility());
    }

    @Test
    public void theBuyerConfirmsAConfirmedBookingDoneAndDeletesIt() throws Exception {
        Orders.Order order = booking();
        post("/orders/confirm", SELLER, orderId(order));
        // The expected seller balance is computed before the buyer confirms, so confirming must
        // pay the order amount to the seller.
        BigDecimal earned = seller().balance.add(order.amount);
        TestSupport.logIn(server, BUYER);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestSupport.idleUntil(() -> "已支付,已确认".equals(stateOf(orders, order)), 10000);
        assertEquals("已支付,已确认", stateOf(orders, order));

        tap(row(orders, order), R.id.btn_confirm);
        TestSupport.idleUntil(() -> "已完成".equals(stateOf(orders, order)), 10000);
        assertEquals(3, order.status);
        assertEquals(earned, seller().balance);

        // Deleting removes the row from the buyer's list, but only buyerRemoved is set; the
        // seller's side keeps the order.
        tap(row(orders, order), R.id.btn_delete);
        TestSupport.idleUntil(() -> findRow(orders, order) == null, 10000);
        assertNull(findRow(orders, order));
        assertTrue(order.buyerRemoved);
        assertFalse(order.sellerRemoved);
    }

    @Test
    public void theBuyerRatesThePartnerOfADoneOrderAndViewsTheRating() throws Exception {
        Orders.Order order = donePartnerOrder();
        OrderListActivity orders = partnerOrders();
        View row = row(orders, order);
        assertEquals("陪打时间：2030-05-01 09:00", text(row, R.id.tv_one));
        row.findViewById(R.id.btn_go_comment).performClick();
        OrderCommentEditActivty rate = started(orders, OrderCommentEditActivty.class);
        assertEquals("球友小雅", ((TextView) rate.findViewById(R.id.tv_user_name)).getText().toString());

        ViewGroup tags = rate.findViewById(R.id.lv_tag);
        // Clicking child 1 of the tag list selects exactly one tag. Submitting without stars is
        // refused with a toast.
        tags.getChildAt(1).performClick();
        TestSupport.tap(rate.findViewById(R.id.btn_comment));
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());

        ((RatingBar) rate.findViewById(R.id.bar_star)).setRating(4);
        TestSupport.tap(rate.findViewById(R.id.btn_comment));
        closes(rate);
        // After a rating of 4 the screen closes, and the server must hold a comment with star 4,
        // to 2 and exactly the one chosen tag.
        Scores.Comment comment = server.area(Scores.class).comment(order, 1);
        assertEquals(4, comment.star);
        assertEquals(2, comment.to);
        assertEquals(1, comment.tags.size());

        // A new order centre is built to view the rating. The viewing screen hides the comment
        // button and shows the stored stars and only the chosen tag.
        orders = partnerOrders();
        row(orders, order).findViewById(R.id.btn_view_comment).performClick();
        OrderCommentEditActivty view = started(orders, OrderCommentEditActivty.class);
        assertEquals(View.GONE, view.findViewById(R.id.btn_comment).getVisibility());
        assertEquals(4, ((RatingBar) view.findViewById(R.id.bar_star)).getProgress());
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.lv_tag)).getChildCount());
    }

    @Test
    public void theBuyerEntersAScoreCardWithAPhotoAndViewsIt() throws Exception {
        Orders.Order order = donePartnerOrder();
        OrderListActivity orders = partnerOrders();
        row(orders, order).findViewById(R.id.btn_go_jifen).performClick();
        OrderJifenActivity card = started(orders, OrderJifenActivity.class);
        assertEquals("2030-05-01 09:00", ((TextView) card.findViewById(R.id.tv_play_time)).getText().toString());
        ViewGroup players = card.findViewById(R.id.ll_parent);
        assertEquals(2, players.getChildCount());
        View mine = players.getChildAt(0);
        View partner = players.getChildAt(1);
        assertEquals("球友小雅", ((TextView) partner.findViewById(R.id.tv_name)).getText().toString());

        // Typing 5 into the first counter is expected to leave 2 in the field, so the screen
        // replaces the typed value.
        counter(mine, R.id.ll_input1, R.id.et_input1, "5");
        assertEquals("2", ((EditText) mine.findViewById(R.id.et_input1)).getText().toString());
        type(mine, R.id.tv_total_gan, "50");
        type(partner, R.id.tv_total_gan, "95");
        type(partner, R.id.et_mobile, SELLER);
        // The first submit has no photos and is refused; then each player's first image slot gets
        // the album photo.
        submit(card);
        assertEquals("请选择记分牌照片", ShadowToast.getTextOfLatestToast());
        addPhoto();
        for (View player : new View[]{mine, partner}) {
            ((RecyclerView) player.findViewById(R.id.rv_image_list)).getChildAt(0).performClick();
            pickFromAlbum(card);
        }
        submit(card);
        // With totals of 50 and 95 the card is refused for the score. Changing to 88 passes that
        // check.
        assertEquals("请正确输入您的打球成绩", ShadowToast.getTextOfLatestToast());
        type(mine, R.id.tv_total_gan, "88");
        counter(mine, R.id.ll_input4, R.id.et_input4, "10");
        counter(mine, R.id.ll_input5, R.id.et_input5, "9");
        submit(card);
        // Counters of 10 and 9 are refused with the at-most-18 toast; lowering the second to 6
        // lets the card through.
        assertEquals("综合累计数应≤18次", ShadowToast.getTextOfLatestToast());
        type(mine, R.id.et_input5, "6");
        submit(card);
        closes(card);
        // Row 0 of the stored card is the buyer's, with score_4 10 and one image. Row 1 is the
        // partner's, with the typed mobile. The ranking must include the card.
        Scores.Card stored = server.area(Scores.class).card(order, 1);
        assertEquals(88, stored.score());
        assertEquals(10, stored.rows.get(0).getIntValue("score_4"));
        assertEquals(1, stored.rows.get(0).getJSONArray("images").size());
        assertEquals(SELLER, stored.rows.get(1).getString("mobile"));
        assertTrue(server.area(Scores.class).ranking(1, 0, null).contains(stored));

        orders = partnerOrders();
        row(orders, order).findViewById(R.id.btn_view_jifen).performClick();
        OrderJifenViewActivity view = started(orders, OrderJifenViewActivity.class);
        assertEquals("88杆", ((TextView) view.findViewById(R.id.tv_gan_count)).getText().toString());
    }

    @Test
    public void myScoreCardsAreListedAndOneOpens() throws Exception {
        Orders.Order order = donePartnerOrder();
        JSONObject card = orderId(order);
        card.put("start_time", "2030-05-01 09:00");
        // The card is posted directly: one info row with score 99 and no images. MyJIfen then
        // lists it as 99杆.
        card.put("info", JSON.parseArray("[{\"username\":\"\",\"score\":\"99\",\"images\":[]}]"));
        post("/score/submit", BUYER, card);
        TestSupport.logIn(server, BUYER);
        MyJIfen mine = Robolectric.buildActivity(MyJIfen.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_data);
        View[] row = new View[1];
        // The row is stored through the array, as in row, and found once the list has loaded and
        // been laid out.
        TestSupport.idleUntil(() -> (row[0] = cardRow(list, "99杆")) != null, 10000);
        assertNotNull(row[0]);
        row[0].performClick();
        OrderJifenViewActivity view = started(mine, OrderJifenViewActivity.class);
        assertEquals("99杆", ((TextView) view.findViewById(R.id.tv_gan_count)).getText().toString());
    }

    @Test
    public void theServicePhoneInTheTopBarOpensTheDialler() throws Exception {
        TestSupport.logIn(server, BUYER);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        orders.findViewById(R.id.ll_right).performClick();
        // The test waits up to ten seconds for the question dialog to appear, then answers yes and
        // checks the dial intent.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        yes();
        Intent call = shadowOf(orders).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }
}
