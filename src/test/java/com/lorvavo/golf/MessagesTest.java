/*
 * Drives the system notification screen against the server started by TestSupport. A new seller
 * first sees only the empty-state text. After Played.round sets up an order in which they sold, a
 * rebuilt screen lists two messages. Tapping the sale message must set the server's read flag and
 * hide that row's unread dot. The server is shared by the class: it is started once before the
 * tests and stopped after them.
 */
package com.lorvavo.golf;

import static com.lorvavo.golf.RankingTest.rows;
import static com.lorvavo.golf.RankingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvavo.TestSupport;
import com.lorvavo.golf.activity.MessageSystemNotifationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Messages;
import stubserver.Server;
import stubserver.User;
import stubserver.Users;

/** My messages: what the server wrote when something happened to my orders, read with a tap. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aSaleIsListedToTheSellerAndATapMarksItRead() throws Exception {
        TestSupport.grantPermissions();
        Users users = server.area(Users.class);
        User seller = users.createUser("13800000003", "123456");
        TestSupport.logIn(server, "13800000003");
        MessageSystemNotifationActivity messages = Robolectric.buildActivity(MessageSystemNotifationActivity.class).setup().get();
        View state = messages.findViewById(R.id.ll_state_view);
        // The list loads asynchronously, so the test polls for up to ten seconds until the state
        // view is shown with its text, and only then asserts.
        TestSupport.idleUntil(() -> state.isShown() && "暂无数据".equals(text(state, R.id.tv_state)), 10000);
        assertEquals("暂无数据", text(messages.findViewById(R.id.ll_state_view), R.id.tv_state));

        Played.round(server, 1001, users.login("13800000003"), users.login("13800000001"), "123456");
        // Building a new activity makes the screen load the list again; the first one already
        // showed the empty state.
        messages = Robolectric.buildActivity(MessageSystemNotifationActivity.class).setup().get();
        View list = messages.findViewById(R.id.rv_data);
        TestSupport.idleUntil(() -> rows(list, R.id.v_unread).size() == 2, 10000);
        List<View> rows = rows(list, R.id.v_unread);
        assertEquals("订单已完成", text(rows.get(0), R.id.tv_title));
        assertEquals("有新订单", text(rows.get(1), R.id.tv_title));
        assertTrue(text(rows.get(1), R.id.tv_content).startsWith("您发布的浦江湾高尔夫俱乐部的定时预约已被购买"));
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.v_unread).getVisibility());

        rows.get(1).performClick();
        // The server's message list is read in the same order as the rows, so index 1 is the sale
        // message tapped above.
        Messages.Message sold = server.area(Messages.class).of(seller.uid, null).get(1);
        // Waiting on the dot shows that the screen has applied the reply to the mark-read call
        // before the flag and the view are both checked.
        TestSupport.idleUntil(() -> rows(list, R.id.v_unread).get(1).findViewById(R.id.v_unread).getVisibility() == View.INVISIBLE, 10000);
        assertTrue(sold.read);
        assertEquals(View.INVISIBLE, rows(list, R.id.v_unread).get(1).findViewById(R.id.v_unread).getVisibility());
    }
}
