/*
 * Robolectric tests of the balance screen MyBalance and the WithdrawalsActivity it starts, run
 * against one stub server shared by the class. Each test gets a fresh logged-in account from
 * setUp, seeds money through the Wallet area, opens the screen with openBalance, and checks both
 * the views and the adapter rows. Answers arrive asynchronously, so each check that needs one
 * first waits with await.
 */
package com.lorvavo.golf.activity;

import static com.lorvavo.golf.activity.CashierTest.await;
import static com.lorvavo.golf.activity.CashierTest.tap;
import static com.lorvavo.golf.activity.CashierTest.text;
import static com.lorvavo.golf.activity.CashierTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorvavo.TestSupport;
import com.lorvavo.golf.R;
import com.lorvavo.golf.entity.MyBalanceWithdrawalsRes;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import stubserver.Server;
import stubserver.User;
import stubserver.Users;
import stubserver.Wallet;

/** The balance screen (opened from the "me" tab, no extras): the records of both tabs, and a withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Static so that the server started once in startServer serves every test; users and wallet
     * are its areas for accounts and for money moves.
     */
    static Server server;
    static Users users;
    static Wallet wallet;
    User user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
        users = server.area(Users.class);
        wallet = server.area(Wallet.class);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** A new account with the pay password 123456 and no money yet, logged in. */
    @Before
    public void setUp() {
        TestSupport.grantPermissions();
        // The mobile ends in the count of accounts already on the server, zero padded: with 3
        // accounts it is "13920000003".
        user = users.createUser("1392000" + String.format("%04d", users.all().size()), "123456");
        users.setPayPassword(user, "123456");
        TestSupport.logIn(server, user.mobile);
    }

    static MyBalance openBalance() throws InterruptedException {
        MyBalance screen = Robolectric.buildActivity(MyBalance.class).setup().get();
        // The screen sets up at once, but its data arrives later; waiting for
        // myBalanceWithdrawalsRes keeps callers from reading views that are still empty.
        await(() -> screen.myBalanceWithdrawalsRes != null);
        return screen;
    }

    @SuppressWarnings("unchecked")
    static List<MyBalanceWithdrawalsRes.UserBalanceRecordBean> rows(MyBalance screen) {
        return (List<MyBalanceWithdrawalsRes.UserBalanceRecordBean>) screen.listBaseAdapter.getmDataList();
    }

    @Test
    public void recordsOfBothTabsPaged() throws Exception {
        // 21 refunds of 10 minus one purchase of 30 give 21 × 10 − 30 = 180, shown as "180.00",
        // and 22 records, which is two past the first page of 20.
        for (int i = 1; i <= 21; i++) {
            wallet.move(user, new BigDecimal("10"), "订单退款" + i);
        }
        wallet.move(user, new BigDecimal("-30"), "购买球场的二手卡");
        MyBalance screen = openBalance();
        assertEquals("180.00", text(screen, R.id.tv_balance));
        assertEquals(20, rows(screen).size());
        // The purchase was moved last but is listed first, so records run newest first; the oldest
        // refund ends up at index 21.
        assertEquals("购买球场的二手卡", rows(screen).get(0).getTitle());
        assertEquals("-30.00", rows(screen).get(0).getMoney());

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_data);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> rows(screen).size() == 22);
        assertEquals("+10.00", rows(screen).get(21).getMoney());
        assertEquals("订单退款1", rows(screen).get(21).getTitle());

        list.scrollToPosition(0);
        // This account has no records on the second tab, so that tab shows the blank view and an
        // empty list.
        tap(screen.ll_two);
        await(() -> screen.ll_blank.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(screen).size());
    }

    @Test
    public void withdrawToWeChatWithinTheBalance() throws Exception {
        wallet.move(user, new BigDecimal("300"), "出售球场的二手卡收入");
        MyBalance screen = openBalance();
        tap(screen.findViewById(R.id.btn_tixian));
        Dialog password = ShadowDialog.getLatestDialog();
        type(password.findViewById(R.id.ll_root), R.id.et_name, "123456");
        tap(password.findViewById(R.id.btn_confirm));
        // Until the answer comes, the latest dialog is still the password one, so the wait needs a
        // new dialog that has a cancel button.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) != null
                && ShadowDialog.getLatestDialog() != password);
        ViewGroup accounts = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_operation);
        tap(accounts.getChildAt(0));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type", -1));

        WithdrawalsActivity withdrawal = Robolectric.buildActivity(WithdrawalsActivity.class, next).setup().get();
        await(() -> text(withdrawal, R.id.tv_desc).startsWith("单笔最低提现10元"));
        assertEquals("微信", text(withdrawal, R.id.tv_type));
        View root = withdrawal.getWindow().getDecorView();
        type(root, R.id.et_withdrawals_amount, "400");
        tap(withdrawal.findViewById(R.id.btn_withdrawals));
        assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
        // user.balance is the server's own record, so it shows that the refused 400 never reached
        // the server.
        assertEquals(new BigDecimal("300.00"), user.balance);

        type(root, R.id.et_withdrawals_amount, "200");
        // Typing 200 gives 198.80 to arrive, a fee of 200 − 198.80 = 1.20; the same figures come
        // back in the record title below.
        assertEquals("198.80", text(withdrawal, R.id.tv_withdrawals_daozhang));
        tap(withdrawal.findViewById(R.id.btn_withdrawals));
        await(withdrawal::isFinishing);
        // Only after the screen finishes does the server hold 300 − 200 = 100.00; the balance
        // screen underneath then refreshes to that amount.
        assertEquals(new BigDecimal("100.00"), user.balance);
        await(() -> "100.00".equals(screen.tv_balance.getText().toString()));
        assertEquals("-200.00", rows(screen).get(0).getMoney());

        tap(screen.findViewById(R.id.ll_two));
        await(() -> rows(screen).size() == 1);
        assertEquals("提现到微信（手续费1.20元，到账198.80元）", rows(screen).get(0).getTitle());
    }
}
