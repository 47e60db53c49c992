/*
 * Tests the ranking tab against a stub server seeded once per class with three score cards: uid 1
 * scores 80 at course 1001 and 76 at course 1003, and uid 3 scores 72 at 1001. The expected rows
 * show each player once with their lowest card, 76 for uid 1 overall but 80 when the list is
 * limited to course 1001. Each test logs in as uid 1, so the my-rank area belongs to that player.
 * The last test points the golf.server property at a local server that always answers 500 and
 * checks the failed state and its retry. rows, text and shown are shared with PeopleTest.
 */
package com.lorvavo.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavo.TestSupport;
import com.lorvavo.golf.activity.CityListActivty;
import com.lorvavo.golf.activity.CourtListSelectActivity;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.activity.RankingResultActivty;
import com.lorvavo.golf.fragment.RankingListFragment;
import com.lorvavo.golf.fragment.RankingListOccupationFragment;
import com.lorvavo.golf.fragment.RankingMainFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubserver.Server;
import stubserver.User;
import stubserver.Users;

/** The ranking tab: amateurs ranked from the stored score cards, by course too, and the professional list. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    /**
     * Started in playTwoRounds and stopped in stopServer; all tests read the same three cards.
     */
    static Server server;

    /** Two men: 球友阿杰 (uid 1) scores 80 at 浦江湾 and 76 at 京北山林, 球友老张 scores 72 at 浦江湾. */
    @BeforeClass
    public static void playTwoRounds() throws Exception {
        server = TestSupport.startServer();
        Users users = server.area(Users.class);
        User zhang = users.createUser("13800000003", "123456");
        zhang.username = "球友老张";
        String jie = users.login("13800000001");
        String lao = users.login("13800000003");
        // uid 3 sells and uid 1 buys, so both may submit a card for this order, and both do.
        long shanghai = Played.round(server, 1001, lao, jie, "123456");
        Played.score(server, jie, shanghai, "球友阿杰", 80);
        Played.score(server, lao, shanghai, "球友老张", 72);
        // Only the buyer scores the second round, so uid 3 has no card at course 1003.
        long beijing = Played.round(server, 1003, lao, jie, "123456");
        Played.score(server, jie, beijing, "球友阿杰", 76);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        TestSupport.grantPermissions();
        // Logs in as uid 1 before each test, which makes the my-rank row uid 1's.
        TestSupport.logIn(server, "13800000001");
    }

    /** The ranking tab of the main screen, as a user opens it. */
    private RankingMainFragment rankingTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rl_bottom_two is the bottom tab that brings up the ranking fragment.
        TestSupport.tap(main.findViewById(R.id.rl_bottom_two));
        return shown(main.getSupportFragmentManager(), RankingMainFragment.class);
    }

    static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // Commits from the tap or from setup may still be pending; running them first puts the new
        // fragment into getFragments.
        manager.executePendingTransactions();
        for (Fragment fragment : manager.getFragments()) {
            // Several fragments of one class can be attached at once, as the men's and women's
            // lists are, so hidden ones are skipped and the first visible one is returned.
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        // Fails the test with the fragment's class name when no visible instance exists.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The rows a list shows, laid out as on the screen. */
    static List<View> rows(View list, int idInRow) {
        RecyclerView recycler = (RecyclerView) list;
        // Without a measure and layout pass the RecyclerView binds no children; a fixed 750 by
        // 3000 pixel frame binds every row that fits in it, and rows past 3000 pixels are not
        // counted.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(750, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 750, 3000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            // Keeps only children that contain idInRow, which separates row kinds such as a header
            // and cards in one list.
            if (recycler.getChildAt(i).findViewById(idInRow) != null) {
                rows.add(recycler.getChildAt(i));
            }
        }
        return rows;
    }

    static String text(View view, int id) {
        // Fails with an exception if the id is missing or is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theAmateurRankingRanksBestCardsAndShowsMyPlaceToShare() throws Exception {
        RankingMainFragment tab = rankingTab();
        RankingListFragment men = shown(tab.getChildFragmentManager(), RankingListFragment.class);
        View list = men.getView().findViewById(R.id.rv_data);
        // Two rows: one for each player with cards, not one for each card.
        TestSupport.idleUntil(() -> rows(list, R.id.tv_gan_count).size() == 2, 10000);
        List<View> rows = rows(list, R.id.tv_gan_count);
        assertEquals(2, rows.size());
        assertEquals("1", text(rows.get(0), R.id.tv_rank));
        assertEquals("球友老张", text(rows.get(0), R.id.tv_username));
        assertEquals("浦江湾高尔夫俱乐部", text(rows.get(0), R.id.tv_court));
        // uid 3's 72 at course 1001 ranks first.
        assertEquals("72杆", text(rows.get(0), R.id.tv_gan_count));
        assertEquals("球友阿杰", text(rows.get(1), R.id.tv_username));
        // uid 1 appears with 76, the lower of 80 and 76.
        assertEquals("76杆", text(rows.get(1), R.id.tv_gan_count));

        View mine = men.getView().findViewById(R.id.rl_my_rank);
        assertEquals(View.VISIBLE, mine.getVisibility());
        // uid 1's own place is 2, and it names the course of that player's counted 76 card.
        assertEquals("2", text(mine, R.id.tv_my_rank));
        assertEquals("京北山林高尔夫球会", text(mine, R.id.tv_court));
        mine.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weibo).performClick();
        // The latest share action records what the Weibo option sent: SINA, with a title built
        // from the username and a text made of the course and 76.
        ShareAction share = ShareAction.getShares().get(ShareAction.getShares().size() - 1);
        assertEquals(SHARE_MEDIA.SINA, share.getPlatform());
        assertEquals("分享球友阿杰的最新打球成绩", share.getTitle());
        assertEquals("京北山林高尔夫球会,最新成绩：76杆", share.getText());

        // The first row is uid 3, so its page opens with uid 3 and the username.
        rows.get(0).performClick();
        Intent next = shadowOf(men.getActivity()).getNextStartedActivity();
        assertEquals(OtherPeopleCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("uid", 0));
        assertEquals("球友老张", next.getStringExtra("user"));
    }

    @Test
    public void aCoursePickedInTheCityListRanksOnlyItsCards() throws Exception {
        RankingMainFragment tab = rankingTab();
        // ll_right opens the city list that starts the course choice.
        tab.getView().findViewById(R.id.ll_right).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        CityListActivty cities = Robolectric.buildActivity(CityListActivty.class, intent).setup().get();
        for (View row : rows(cities.findViewById(R.id.lrv_data), R.id.tv_city_name)) {
            if (text(row, R.id.tv_city_name).equals("上海市")) {
                // The click goes to the tv_city_name view inside the matching row, which moves on
                // to the course list.
                row.findViewById(R.id.tv_city_name).performClick();
            }
        }
        // The city list starts the course list for a result, so that intent is read from the
        // for-result queue.
        intent = shadowOf(cities).getNextStartedActivityForResult().intent;
        CourtListSelectActivity courts = Robolectric.buildActivity(CourtListSelectActivity.class, intent).setup().get();
        View courtList = courts.findViewById(R.id.rv_data);
        TestSupport.idleUntil(() -> rows(courtList, R.id.tv_court_name).size() > 0, 10000);
        for (View row : rows(courtList, R.id.tv_court_name)) {
            if (text(row, R.id.tv_court_name).equals("浦江湾高尔夫俱乐部")) {
                // Picking a course starts RankingResultActivty, which hosts a RankingMainFragment
                // limited to that course.
                row.performClick();
            }
        }
        intent = shadowOf(courts).getNextStartedActivity();
        assertNotNull(intent);
        RankingResultActivty result = Robolectric.buildActivity(RankingResultActivty.class, intent).setup().get();
        RankingMainFragment scoped = shown(result.getSupportFragmentManager(), RankingMainFragment.class);
        assertEquals("浦江湾高尔夫俱乐部排名", text(scoped.getView(), R.id.tv_title));
        RankingListFragment men = shown(scoped.getChildFragmentManager(), RankingListFragment.class);
        View list = men.getView().findViewById(R.id.rv_data);
        TestSupport.idleUntil(() -> rows(list, R.id.tv_gan_count).size() == 2, 10000);
        List<View> rows = rows(list, R.id.tv_gan_count);
        // Limited to course 1001, uid 3's 72 still leads and uid 1 shows 80, because the 76 at
        // course 1003 is left out.
        assertEquals("72杆", text(rows.get(0), R.id.tv_gan_count));
        assertEquals("球友阿杰", text(rows.get(1), R.id.tv_username));
        assertEquals("80杆", text(rows.get(1), R.id.tv_gan_count));
        // findViewById on the fragment root returns the first match in tree order; expecting 80
        // rather than the first row's 72 means that match is uid 1's own rank area, also limited
        // to this course.
        assertEquals("80杆", text(men.getView(), R.id.tv_gan_count));
    }

    @Test
    public void theProfessionalRankingShowsTheListByGenderWithItsUpdateTime() throws Exception {
        RankingMainFragment tab = rankingTab();
        // ll_two switches to the professional list, shown in a different fragment class.
        TestSupport.tap(tab.getView().findViewById(R.id.ll_two));
        RankingListOccupationFragment men = shown(tab.getChildFragmentManager(), RankingListOccupationFragment.class);
        View list = men.getView().findViewById(R.id.rv_data);
        TestSupport.idleUntil(() -> rows(list, R.id.tv_score).size() == 3, 10000);
        assertEquals("王志远", text(rows(list, R.id.tv_score).get(0), R.id.tv_username));
        assertEquals("1520", text(rows(list, R.id.tv_score).get(0), R.id.tv_score));
        // The update time and source line are shown in the tab's own view, not in the list.
        assertEquals("更新于2024-06-30 12:00，数据来源于PGA", text(tab.getView(), R.id.tv_update_time));

        // The female title replaces the visible child fragment, and shown picks the new visible
        // one.
        TestSupport.tap(tab.getView().findViewById(R.id.tv_title_female));
        RankingListOccupationFragment women = shown(tab.getChildFragmentManager(), RankingListOccupationFragment.class);
        View womenList = women.getView().findViewById(R.id.rv_data);
        TestSupport.idleUntil(() -> rows(womenList, R.id.tv_score).size() == 3, 10000);
        assertEquals("陈雨桐", text(rows(womenList, R.id.tv_score).get(0), R.id.tv_username));
    }

    @Test
    public void noCardsShowTheBlankStateAndFailedRequestsTheFailedOneWhoseTapRetries() throws Exception {
        RankingMainFragment tab = rankingTab();
        TestSupport.tap(tab.getView().findViewById(R.id.tv_title_female));
        RankingListFragment women = shown(tab.getChildFragmentManager(), RankingListFragment.class);
        View state = women.getView().findViewById(R.id.tv_state);
        // No women's cards are stored, so the list ends in the empty state and the my-rank area
        // stays gone.
        TestSupport.idleUntil(() -> state.isShown() && text(state, R.id.tv_state).equals("暂无数据"), 10000);
        assertEquals("暂无数据", text(women.getView(), R.id.tv_state));
        assertEquals(View.GONE, women.getView().findViewById(R.id.rl_my_rank).getVisibility());

        // Port 0 lets the system choose a free loopback port; each request gets status 500 with no
        // body (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        String failingUrl = "http://127.0.0.1:" + failing.getAddress().getPort();
        // Switching the property in the middle of the test changes where the app sends requests,
        // so the app reads it when a request is made.
        System.setProperty("golf.server", failingUrl);
        try {
            com.aspsine.irecyclerview.IRecyclerView list = women.getView().findViewById(R.id.rv_data);
            // Starting a refresh sends a new request, which goes to the failing server.
            list.setRefreshing(true); // a pull at the top of the list
            TestSupport.idleUntil(() -> text(state, R.id.tv_state).equals("加载失败，点击重试"), 10000);
            assertEquals("加载失败，点击重试", text(women.getView(), R.id.tv_state));
            View spinner = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
            // After the failed load, the first view in the list's first child is expected to be
            // gone, so the spinner does not keep running.
            assertEquals(View.GONE, spinner.getVisibility());
            // The real server is restored before the retry tap, so the retry succeeds and the
            // empty state returns.
            System.setProperty("golf.server", server.url());
            TestSupport.tap(women.getView().findViewById(R.id.ll_state_view)); // retry
            TestSupport.idleUntil(() -> state.isShown() && text(state, R.id.tv_state).equals("暂无数据"), 10000);
            assertEquals("暂无数据", text(women.getView(), R.id.tv_state));

            // Failing again before the professional tab is opened makes that tab's first load
            // fail.
            System.setProperty("golf.server", failingUrl);
            TestSupport.tap(tab.getView().findViewById(R.id.ll_two));
            View professional = shown(tab.getChildFragmentManager(), RankingListOccupationFragment.class).getView();
            TestSupport.idleUntil(() -> professional.findViewById(R.id.tv_state).isShown()
                    && text(professional, R.id.tv_state).equals("加载失败，点击重试"), 10000);
            assertEquals("加载失败，点击重试", text(professional, R.id.tv_state));
            System.setProperty("golf.server", server.url());
            TestSupport.tap(professional.findViewById(R.id.ll_state_view));
            View rows = professional.findViewById(R.id.rv_data);
            TestSupport.idleUntil(() -> rows(rows, R.id.tv_score).size() == 3, 10000);
            assertEquals(3, rows(rows, R.id.tv_score).size());
            // Once rows load, the state view is hidden.
            assertEquals(View.GONE, professional.findViewById(R.id.ll_state_view).getVisibility());
        } finally {
            failing.stop(0);
            System.setProperty("golf.server", server.url());
        }
    }
}
