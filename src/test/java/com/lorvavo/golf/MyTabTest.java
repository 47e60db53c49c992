/*
 * Walks the me tab of the main screen through logged out, logged in, profile changed and logged
 * out again, all in one test. Each change sets the stored login state through TestSupport or
 * UserUtils first, then posts the matching EventBus event so the already-built fragment refreshes.
 * The opens helper taps a row and checks, by class name, which activity that click started. Logged
 * out, both the log-in row and the attention row lead to the log-in screen, and the recommend row
 * opens a share dialog. Each event must come after the state it announces is in place, or the
 * fragment would redisplay the old state.
 */
package com.lorvavo.golf;

import static com.lorvavo.golf.RankingTest.shown;
import static com.lorvavo.golf.RankingTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvavo.TestSupport;
import com.lorvavo.baseuilibrary.event.LoginEvent;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.commonui.evententity.ModifyEvent;
import com.lorvavo.commonui.usermoduleui.FeedBackActivty;
import com.lorvavo.commonui.usermoduleui.LoginActivity;
import com.lorvavo.commonui.usermoduleui.PersionalInfoActivty;
import com.lorvavo.commonui.usermoduleui.SettingActivty;
import com.lorvavo.golf.activity.MainActivity;
import com.lorvavo.golf.activity.MessageSystemNotifationActivity;
import com.lorvavo.golf.activity.MyAttention;
import com.lorvavo.golf.activity.MyBalance;
import com.lorvavo.golf.activity.OtherPeopleCenterActivity;
import com.lorvavo.golf.fragment.MyFragment;
import com.lorvavo.httplibrary.model.LogoutEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import stubserver.Server;
import stubserver.Users;

/** The "me" tab: logged out it offers the log-in row and the app to recommend; logged in, the user and their screens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees only the activity
     * started by its own click. A click that started nothing gives null, which fails on
     * getComponent.
     */
    private static void opens(MainActivity main, View me, int row, Class<? extends Activity> type) {
        me.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTabFollowsLoginProfileAndLogoutAndOpensEachScreen() throws Exception {
        TestSupport.grantPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the fifth bottom item brings up MyFragment; shown, from RankingTest, finds it in
        // the fragment manager so its views can be read directly.
        TestSupport.tap(main.findViewById(R.id.rl_bottom_five));
        View me = shown(main.getSupportFragmentManager(), MyFragment.class).getView();
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_offlie).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_online).getVisibility());
        opens(main, me, R.id.ll_offlie, LoginActivity.class);
        opens(main, me, R.id.ll_my_attention, LoginActivity.class);
        me.findViewById(R.id.ll_tuijian_friend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weibo).performClick();
        // The last entry of ShareAction.getShares is the share just made by the weibo option. The
        // test checks its platform constant and target URL.
        ShareAction share = ShareAction.getShares().get(ShareAction.getShares().size() - 1);
        assertEquals(SHARE_MEDIA.SINA, share.getPlatform());
        assertEquals("https://api.appsite.example/html/download", share.getTargetUrl());

        // The token is stored first, and LoginEvent only tells the fragment to refresh, so the
        // views switch without rebuilding the activity.
        TestSupport.logIn(server, "13800000001");
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_online).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_offlie).getVisibility());
        assertEquals("球友阿杰", text(me, R.id.tv_username));
        opens(main, me, R.id.ll_online, PersionalInfoActivty.class);
        opens(main, me, R.id.ll_my_msg, MessageSystemNotifationActivity.class);
        opens(main, me, R.id.ll_my_attention, MyAttention.class);
        opens(main, me, R.id.ll_my_extra, MyBalance.class);
        opens(main, me, R.id.ll_setting, SettingActivty.class);
        opens(main, me, R.id.ll_feedback, FeedBackActivty.class);
        me.findViewById(R.id.ll_my_jifen).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherPeopleCenterActivity.class.getName(), mine.getComponent().getClassName());
        // The uid extra must be 1, the logged-in user's id; the 0 default would show up if the
        // extra were missing.
        assertEquals(1, mine.getIntExtra("uid", 0));

        // The name is changed on the server's user record and the log-in repeated before
        // ModifyEvent is posted, so the refresh finds the new name.
        server.area(Users.class).byMobile("13800000001").username = "挥杆阿杰";
        TestSupport.logIn(server, "13800000001");
        EventBus.getDefault().post(new ModifyEvent());
        assertEquals("挥杆阿杰", text(me, R.id.tv_username));

        // The token is removed before LogoutEvent is posted, so the fragment sees the logged-out
        // state it is told about and swaps the rows back.
        UserUtils.removeToken(RuntimeEnvironment.getApplication());
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_offlie).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_online).getVisibility());
    }
}
