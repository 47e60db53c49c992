/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: balances, their movements, the pay password and withdrawals. Every movement of a
 * balance goes through move() and is recorded for that user (title, signed amount, time).
 * Paths: /user/balance (the balance and the records: action 1 all, 2 withdrawals; paged),
 * /check/paypassword (the pay password sent in clear), /user/setbalance (a new pay password of 6
 * characters, twice, after the SMS code of action "verify" passed /index/verification; the
 * mobile must be the user's), /cash/rule (the seed's rule per account type: 0 WeChat, 1 Alipay),
 * /cash/dowechat and /cash/do (a withdrawal to WeChat or Alipay: within the rule's minimum and
 * single limit and the balance; the fee, amount x counterRate up to singleMaxCounter, comes off
 * what arrives).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class Wallet extends GolfArea {

    public static final class Record {
        public final int uid;
        public final String title;
        public final BigDecimal money;
        public final boolean withdrawal;
        public final long time = System.currentTimeMillis();

        Record(int uid, String title, BigDecimal money, boolean withdrawal) {
            this.uid = uid;
            this.title = title;
            this.money = money;
            this.withdrawal = withdrawal;
        }
    }

    private final List<Record> records = new ArrayList<>();

    Wallet(Server server) {
        super(server);
        route("/user/balance", this::balance);
        route("/check/paypassword", this::checkPayPassword);
        route("/user/setbalance", this::setPayPassword);
        route("/cash/rule", this::rule);
        route("/cash/dowechat", req -> withdraw(req, 0));
        route("/cash/do", req -> withdraw(req, 1));
    }

    /** Changes a balance by delta (negative: out) and records it. */
    public Record move(User user, BigDecimal delta, String title) {
        return move(user, delta, title, false);
    }

    private Record move(User user, BigDecimal delta, String title, boolean withdrawal) {
        user.balance = user.balance.add(delta).setScale(2, RoundingMode.HALF_UP);
        Record record = new Record(user.uid, title, delta, withdrawal);
        records.add(record);
        return record;
    }

    /** A user's records, newest first. */
    public List<Record> records(int uid) {
        List<Record> found = new ArrayList<>();
        for (Record record : records) {
            if (record.uid == uid) {
                found.add(0, record);
            }
        }
        return found;
    }

    private Object balance(Req req) {
        User me = req.user();
        boolean withdrawalsOnly = req.integer("action", 1) == 2;
        List<JSONObject> rows = new ArrayList<>();
        for (Record record : records(me.uid)) {
            if (!withdrawalsOnly || record.withdrawal) {
                JSONObject row = new JSONObject(true);
                row.put("title", record.title);
                row.put("money", (record.money.signum() > 0 ? "+" : "") + yuan(record.money));
                row.put("create_timestamp", time(record.time));
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("balance", yuan(me.balance));
        data.put("userBalanceRecord", req.page(rows));
        return data;
    }

    private Object checkPayPassword(Req req) {
        User me = req.user();
        if (me.payPasswordMd5 == null) {
            throw Fail.rule("请先设置支付密码");
        }
        if (!users().payPasswordMatches(me, req.str("password"))) {
            throw Fail.rule("支付密码错误");
        }
        req.msg("验证成功");
        return null;
    }

    private Object setPayPassword(Req req) {
        User me = req.user();
        String mobile = req.need("mobile");
        if (!mobile.equals(me.mobile)) {
            throw Fail.rule("手机号与账号不符");
        }
        String password = req.need("password");
        if (password.length() != 6) {
            throw Fail.rule("请输入6位支付密码");
        }
        if (!password.equals(req.str("re_password"))) {
            throw Fail.rule("两次密码输入不一致");
        }
        if (!users().smsMatches(mobile, "verify", req.need("verify_code"))) {
            throw Fail.rule("验证码错误");
        }
        Accounts accounts = server.area(Accounts.class);
        synchronized (accounts) {
            accounts.usePass(mobile, "verify");
        }
        users().setPayPassword(me, password);
        req.msg("设置成功");
        return null;
    }

    private JSONObject rule(int accountType) {
        for (JSONObject rule : server.seed().getJSONArray("cash_rules").toJavaList(JSONObject.class)) {
            if (rule.getIntValue("accountType") == accountType) {
                return rule;
            }
        }
        throw Fail.rule("不支持的提现方式");
    }

    private Object rule(Req req) {
        req.user();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rule : server.seed().getJSONArray("cash_rules").toJavaList(JSONObject.class)) {
            JSONObject row = new JSONObject(true);
            row.put("singleLimit", rule.getString("singleLimit"));
            row.put("counterRate", rule.getString("counterRate"));
            row.put("minCash", rule.getString("minCash"));
            row.put("accountType", rule.getIntValue("accountType"));
            row.put("singleMaxCounter", rule.getString("singleMaxCounter"));
            rows.add(row);
        }
        return req.page(rows);
    }

    private Object withdraw(Req req, int accountType) {
        User me = req.user();
        JSONObject rule = rule(accountType);
        BigDecimal amount = money(req.need("money"), "提现金额");
        if (amount.signum() == 0) {
            throw Fail.rule("请输入提现金额");
        }
        if (amount.compareTo(rule.getBigDecimal("minCash")) < 0) {
            throw Fail.rule("单笔最低提现" + rule.getString("minCash") + "元");
        }
        if (amount.compareTo(rule.getBigDecimal("singleLimit")) > 0) {
            throw Fail.rule("单笔最高提现" + rule.getString("singleLimit") + "元");
        }
        if (amount.compareTo(me.balance) > 0) {
            throw Fail.rule("提现金额不能大于余额");
        }
        BigDecimal fee = amount.multiply(rule.getBigDecimal("counterRate"))
                .min(rule.getBigDecimal("singleMaxCounter")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal arrival = amount.subtract(fee);
        String account = accountType == 0 ? "微信" : "支付宝";
        move(me, amount.negate(), "提现到" + account + "（手续费" + yuan(fee) + "元，到账" + yuan(arrival) + "元）", true);
        messages().write(me.uid, "system", "提现申请已提交", "您申请提现" + yuan(amount) + "元到" + account
                + "，手续费" + yuan(fee) + "元，预计到账" + yuan(arrival) + "元。");
        req.msg("提现申请已提交");
        JSONObject data = new JSONObject(true);
        data.put("money", yuan(amount));
        data.put("fee", yuan(fee));
        data.put("arrival", yuan(arrival));
        data.put("balance", yuan(me.balance));
        return data;
    }
}
