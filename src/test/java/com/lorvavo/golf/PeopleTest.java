/*
 * Runs the people screens under Robolectric against one stub server that every test in the class
 * shares. Class setup adds a second account, uid 3, who sells uid 1 a round, scores it and gets
 * rated for it. Each test then drives activities through their views and checks either the intent
 * they start or the record the server stored. zhangsPage opens uid 3's page and waits until its
 * header holds the stored score, and started takes the next started activity and checks its class.
 * Rows are read through RankingTest's rows and text helpers.
 */
package com.lorvavo.golf;

import static com.lorvavo.golf.RankingTest.rows;
import static com.lorvavo.golf.RankingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavo.TestSupport;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.golf.activity.CourtDetailActivty;
import com.lorvavo.golf.activity.MyAttention;
import com.lorvavo.golf.activity.OrderJifenViewActivity;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.activity.SearchUserActivity;
import com.lorvavo.golf.activity.UserListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Favorites;
import stubserver.Server;
import stubserver.Social;
import stubserver.User;
import stubserver.Users;

/** Finding people, their pages, following them and reporting them. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Set once in playARound and stopped in stopServer, so every test reads and adds to the same
     * stored data.
     */
    static Server server;

    /** 球友老张 (uid 3) sold 球友阿杰 a round at 浦江湾, scored 72 there and got 4 stars and a tag from him. */
    @BeforeClass
    public static void playARound() throws Exception {
        server = TestSupport.startServer();
        Users users = server.area(Users.class);
        // The account that the later login with this phone number turns into a token; its username
        // is set here because screens and assertions show it.
        User zhang = users.createUser("13800000003", "123456");
        zhang.username = "球友老张";
        // login returns the token that Played.call sends as the token header.
        String jie = users.login("13800000001");
        String lao = users.login("13800000003");
        // uid 3 publishes the booking at course 1001 and uid 1 buys it, so uid 3 is the seller;
        // the page test expects this course to show as 浦江湾高尔夫俱乐部.
        long order = Played.round(server, 1001, lao, jie, "123456");
        // Only the seller submits a card, so uid 3 ends with exactly one card of 72 and uid 1 has
        // none from this round.
        Played.score(server, lao, order, "球友老张", 72);
        // uid 1 rates the seller (to_uid 3, 4 stars); this is the single rating, with its one tag,
        // that the page test finds under the second tab.
        Played.call(server, jie, "/comment/submit", "{\"order_id\":\"" + order + "\",\"to_uid\":\"3\",\"star\":\"4\",\"content\":\"1\"}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test so that screens asking for runtime permissions proceed without a
        // prompt.
        TestSupport.grantPermissions();
    }

    /** A person's page as the user list opens it, once its header shows what the server holds of them. */
    private OtherPeopleCenterActivity zhangsPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPeopleCenterActivity.class);
        // The same uid and user extras that the user list puts in its intent, as the search test
        // asserts, so the page opens as it would from the app.
        intent.putExtra("uid", 3);
        intent.putExtra("user", "球友老张");
        // setup() drives the activity through create, start and resume, which is when the page
        // starts its requests.
        OtherPeopleCenterActivity page = Robolectric.buildActivity(OtherPeopleCenterActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.rv_data);
        // Reading the header before the server answers could see empty fields; waiting for exactly
        // one header row showing 72 means the profile has loaded.
        TestSupport.idleUntil(() -> rows(list, R.id.tv_pingjun_count).size() == 1
                && "72".equals(text(rows(list, R.id.tv_pingjun_count).get(0), R.id.tv_pingjun_count)), 10000);
        return page;
    }

    private static Intent started(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // walk through started activities in order; if none was started, next is null and the
        // lookup below throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void oneEnterSearchesOnceKeepsTheKeywordAndTheListOpensThePerson() throws Exception {
        TestSupport.logIn(server, "13800000001");
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search_condition);
        input.setText("老张");
        // A full down and up pair of Enter; the assertNull below checks that the pair starts
        // exactly one search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent list = started(search, UserListActivity.class);
        assertEquals("老张", list.getStringExtra("keyword"));
        assertNull(shadowOf(search).getNextStartedActivity());

        // A fresh search screen still lists the keyword as its first history entry, so history
        // outlives the activity that recorded it.
        SearchUserActivity again = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.lv_search_history);
        assertEquals("老张", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("老张", started(again, UserListActivity.class).getStringExtra("keyword"));

        // Built from the intent the search started, so the list receives keyword 老张.
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class, list).setup().get();
        View rows = users.findViewById(R.id.rv_data);
        // Waits for one row carrying tv_ganshu; uid 3 is the only match for the keyword.
        TestSupport.idleUntil(() -> rows(rows, R.id.tv_ganshu).size() == 1, 10000);
        View zhang = rows(rows, R.id.tv_ganshu).get(0);
        assertEquals("球友老张", text(zhang, R.id.tv_username));
        // 72 is the card uid 3 submitted in playARound.
        assertEquals("72", text(zhang, R.id.tv_ganshu));
        zhang.performClick();
        Intent page = started(users, OtherPeopleCenterActivity.class);
        assertEquals(3, page.getIntExtra("uid", 0));
        assertEquals("球友老张", page.getStringExtra("user"));
    }

    @Test
    public void aPersonsPageShowsTheirCardsAndTheRatingsTheyGot() throws Exception {
        OtherPeopleCenterActivity page = zhangsPage();
        View list = page.findViewById(R.id.rv_data);
        // Cards arrive after the header, so a second wait is needed before counting tv_play_time
        // rows.
        TestSupport.idleUntil(() -> rows(list, R.id.tv_play_time).size() == 1, 10000);
        View header = rows(list, R.id.tv_pingjun_count).get(0);
        assertEquals("球友老张", text(header, R.id.tv_username));
        assertEquals("72", text(header, R.id.tv_pingjun_count));
        // Rank 1 for both course and overall ranking: uid 3 holds the only card stored in this
        // class.
        assertEquals("1", text(header, R.id.tv_lastest_court_ranking));
        assertEquals("1", text(header, R.id.tv_lastest_whole_ranking));
        ViewGroup tags = header.findViewById(R.id.lv_tag);
        assertEquals(1, tags.getChildCount());
        // The tag text ends with its count; one rating gives (1).
        assertTrue(((TextView) tags.getChildAt(0)).getText().toString().endsWith("(1)"));
        View card = rows(list, R.id.tv_play_time).get(0);
        assertEquals("浦江湾高尔夫俱乐部", text(card, R.id.tv_court_name));
        assertEquals("72杆", text(card, R.id.tv_gan_count));
        card.performClick();
        started(page, OrderJifenViewActivity.class);

        // ll_two inside the header switches the same list from cards to ratings received.
        TestSupport.tap(header.findViewById(R.id.ll_two));
        TestSupport.idleUntil(() -> rows(list, R.id.tv_time).size() == 1, 10000);
        View rating = rows(list, R.id.tv_time).get(0);
        // The rater is uid 1, who submitted the comment in playARound.
        assertEquals("球友阿杰", text(rating, R.id.tv_username));
        assertEquals(1, ((ViewGroup) rating.findViewById(R.id.fl_tag)).getChildCount());
    }

    @Test
    public void followedPeopleAndCoursesAreListedAndAnUnfollowLeavesTheList() throws Exception {
        String token = TestSupport.logIn(server, "13800000001");
        // Follows course 1002 straight through the server, so MyAttention's course tab has one row
        // without any screen taps.
        Played.call(server, token, "/favorite/submit", "{\"action\":\"COURT\",\"id\":\"1002\"}");
        OtherPeopleCenterActivity page = zhangsPage();
        TestSupport.tap(page.findViewById(R.id.ll_collection));
        Favorites favorites = server.area(Favorites.class);
        // The collection icon's tag turns TRUE once the follow succeeds; the server record is
        // checked only after that wait.
        TestSupport.idleUntil(() -> Boolean.TRUE.equals(page.findViewById(R.id.iv_collection).getTag()), 10000);
        // Favorites holds (follower 1, kind USER, id 3): uid 1 now follows uid 3.
        assertTrue(favorites.isFavorite(1, "USER", "3"));

        MyAttention follows = Robolectric.buildActivity(MyAttention.class).setup().get();
        View list = follows.findViewById(R.id.rv_data);
        // MyAttention opens on the course tab, so its first rows carry tv_court_name.
        TestSupport.idleUntil(() -> rows(list, R.id.tv_court_name).size() == 1, 10000);
        View court = rows(list, R.id.tv_court_name).get(0);
        assertEquals("虹桥练习场", text(court, R.id.tv_court_name));
        // The row's tv_lianxi button opens the course detail with the followed course's id, 1002.
        court.findViewById(R.id.tv_lianxi).performClick();
        assertEquals(1002L, started(follows, CourtDetailActivty.class).getLongExtra("court_id", 0));

        // ll_two switches to followed people, where uid 3 now appears.
        TestSupport.tap(follows.findViewById(R.id.ll_two));
        TestSupport.idleUntil(() -> rows(list, R.id.tv_ganshu).size() == 1, 10000);
        View zhang = rows(list, R.id.tv_ganshu).get(0);
        assertEquals("球友老张", text(zhang, R.id.tv_username));
        zhang.performClick();
        assertEquals(3, started(follows, OtherPeopleCenterActivity.class).getIntExtra("uid", 0));

        // Tapping the collection button again on the still-open page unfollows; the wait below
        // uses the same MyAttention list, so it must drop the row without being reopened.
        TestSupport.tap(page.findViewById(R.id.ll_collection));
        TestSupport.idleUntil(() -> rows(list, R.id.tv_ganshu).isEmpty(), 10000);
        assertFalse(favorites.isFavorite(1, "USER", "3"));
        assertTrue(rows(list, R.id.tv_ganshu).isEmpty());
        // With no rows left, the state view shows the empty text.
        assertEquals("暂无数据", text(follows.findViewById(R.id.ll_state_view), R.id.tv_state));
    }

    @Test
    public void aReportIsStoredWithBothSidesAndNeedsALogin() throws Exception {
        OtherPeopleCenterActivity page = zhangsPage();
        // No login exists at this point, so the info button opens LoginActivity instead of the
        // report dialog.
        TestSupport.tap(page.findViewById(R.id.ll_info));
        started(page, LoginActivity.class);

        TestSupport.logIn(server, "13800000001");
        // The page is built again after logging in so that it starts with the session.
        page = zhangsPage();
        TestSupport.tap(page.findViewById(R.id.ll_info));
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.ll_operation);
        // Clicks the dialog row whose btn_option text matches the reason; rows without btn_option
        // are skipped by the null check.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.btn_option);
            if (option != null && option.getText().toString().equals("非法登记虚假成绩")) {
                options.getChildAt(i).performClick();
            }
        }
        Social social = server.area(Social.class);
        // The report is sent asynchronously, so the test waits for the server to store it.
        TestSupport.idleUntil(() -> !social.reports().isEmpty(), 10000);
        Social.Report report = social.reports().get(0);
        // Reporter is the logged-in uid 1, reported is the page's uid 3.
        assertEquals(1, report.reporter);
        assertEquals(3, report.reported);
        assertEquals("非法登记虚假成绩", report.reason);
    }
}
