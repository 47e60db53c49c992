/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: purchases of listings ("orders"), one order seen by its buyer and its seller.
 * /court/buy: the amount is computed here from the listing and the request (kind 4: the weekday or
 * weekend price by day_type x number; 5, 6, 10: money x number; 9: money x (male + female); group
 * card: the option's price, card_id = its group_id; others: money); one's own listing, an offline,
 * expired or sold-out one is refused. pay_type BALANCE checks the pay password (sent in clear),
 * refuses a short balance, takes the money from the buyer (the platform holds it) and marks the
 * order paid; WXPAY and ALIPAY leave it unpaid and answer what those SDKs take, computed from the
 * order (the "pay" keys of the seed are the merchant's). Status: 1 unpaid, 2 paid, 3 done,
 * 4 cancelled (refunded when it was paid); confirm_status 1 while a paid booking (kinds 4, 6, 7, 8)
 * waits for the seller, else 2. /orders/confirm: the seller confirms a waiting booking; the buyer
 * confirms a confirmed paid order done (a group card once its group is formed: all its cards
 * paid), and the held money goes to the seller. /orders/cancel: the seller cancels a waiting
 * booking (refund) or the buyer an unpaid order. /orders/remove hides a done or cancelled order
 * from that side only. /orders/lists: one side's orders of one list kind (4 bookings = kinds 4, 5,
 * 6, 10; 1, 2, 3 cards; 5 partners = 7, 8; 6 tours = 9), newest first, paged; unpaid group card
 * orders are left out (the app shows a group card order's 1 as "paid, forming"). Each event
 * writes a message to the side it concerns.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import stubserver.Listings.Listing;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders extends GolfArea {

    public static final class Order {
        public final long id;
        public final String sn;
        public final Listing listing;
        /** What the order takes from: the listing's id, or a group card option's group_id. */
        public final long stock;
        public final int buyer;
        /** The listing's owner; 0 when the course sells (activities). */
        public final int seller;
        public final BigDecimal amount;
        public final int number;
        public final List<String> names = new ArrayList<>();
        public final JSONObject request;
        public final String payType;
        public final long created = System.currentTimeMillis();
        public int status = 1;
        public int confirmStatus;
        public String confirmTime = "";
        public String payTime = "";
        public boolean buyerRemoved;
        public boolean sellerRemoved;

        Order(long id, Listing listing, long stock, int buyer, BigDecimal amount, int number, JSONObject request,
              String payType) {
            this.id = id;
            this.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created)) + String.format("%06d", id);
            this.listing = listing;
            this.stock = stock;
            this.buyer = buyer;
            this.seller = listing.owner;
            this.amount = amount;
            this.number = number;
            this.request = request;
            this.payType = payType;
            this.confirmStatus = waitsForSeller(listing.kind) ? 1 : 2;
        }

        public int kind() {
            return listing.kind;
        }

        /** The other side's uid (0: the course). */
        public int other(int uid) {
            return uid == buyer ? seller : buyer;
        }
    }

    /** The kinds of each order list of the app. */
    private static final Map<Integer, List<Integer>> LIST_KINDS = new LinkedHashMap<>();

    static {
        LIST_KINDS.put(4, Arrays.asList(4, 5, 6, 10));
        LIST_KINDS.put(1, Arrays.asList(1));
        LIST_KINDS.put(2, Arrays.asList(2));
        LIST_KINDS.put(3, Arrays.asList(3));
        LIST_KINDS.put(5, Arrays.asList(7, 8));
        LIST_KINDS.put(6, Arrays.asList(9));
    }

    private final Map<Long, Order> orders = new LinkedHashMap<>();
    private long nextId = 1;

    Orders(Server server) {
        super(server);
        route("/court/buy", this::buy);
        route("/orders/lists", this::lists);
        route("/orders/confirm", this::confirm);
        route("/orders/cancel", this::cancel);
        route("/orders/remove", this::remove);
    }

    static boolean waitsForSeller(int kind) {
        return kind == 4 || kind == 6 || kind == 7 || kind == 8;
    }

    public Order order(long id) {
        return orders.get(id);
    }

    public List<Order> all() {
        return new ArrayList<>(orders.values());
    }

    /** An order of which the logged-in user is a side; else refused. */
    Order sideOf(Req req, User me) {
        Order order = orders.get(req.number("order_id", 0));
        if (order == null || (order.buyer != me.uid && order.seller != me.uid)) {
            throw Fail.rule("订单不存在");
        }
        return order;
    }

    /** How many orders that are not cancelled take from a listing or group card option. */
    int taken(long stock) {
        int taken = 0;
        for (Order order : orders.values()) {
            if (order.stock == stock && order.status != 4) {
                taken += order.number;
            }
        }
        return taken;
    }

    /** Whether every card of a group card option is bought and paid. */
    boolean formed(long groupId) {
        Listing card = listings().groupOf(groupId);
        if (card == null) {
            return false;
        }
        int paid = 0;
        for (Order order : orders.values()) {
            if (order.stock == groupId && (order.status == 2 || order.status == 3)) {
                paid++;
            }
        }
        return paid >= listings().capacity(card, groupId);
    }

    /** How often a user was booked as seller (paid or done orders). */
    int appointments(int uid) {
        int count = 0;
        for (Order order : orders.values()) {
            if (order.seller == uid && uid != 0 && (order.status == 2 || order.status == 3)) {
                count++;
            }
        }
        return count;
    }

    private String what(Order order) {
        String kind = courts().notes(String.valueOf(order.kind())).getString("name");
        return listings().courtName(order.listing) + "的" + kind;
    }

    private Object buy(Req req) {
        User me = req.user();
        int kind = req.integer("action", 0);
        long cardId = req.number("card_id", 0);
        Listing listing = kind == 1 ? listings().groupOf(cardId) : listings().listing(cardId);
        if (listing == null || listing.kind != kind || listing.status == 4) {
            throw Fail.rule("信息不存在");
        }
        if (listing.status == 0) {
            throw Fail.rule("该信息已下架");
        }
        if (listings().daysLeft(listing) == 0) {
            throw Fail.rule("该信息已过期");
        }
        if (listing.owner == me.uid) {
            throw Fail.rule("不能购买自己发布的信息");
        }
        int number = 1;
        if (kind == 4 || kind == 5 || kind == 6 || kind == 10) {
            number = req.integer("number", 1);
        } else if (kind == 9) {
            number = req.integer("male", 0) + req.integer("female", 0);
        }
        if (number < 1) {
            throw Fail.rule("数量至少为1");
        }
        int left = listings().left(listing, cardId);
        if (left == 0) {
            throw Fail.rule("已售罄");
        }
        if (number > left) {
            throw Fail.rule("剩余数量不足，最多还可购买" + left);
        }
        BigDecimal price;
        if (kind == 1) {
            price = listings().child(listing, cardId).getBigDecimal("money");
        } else if (kind == 4) {
            String dayType = req.need("day_type");
            if (!dayType.equals("workingday_money") && !dayType.equals("weekend_money")) {
                throw Fail.rule("日期类型不正确");
            }
            price = listing.param.getBigDecimal(dayType);
        } else {
            price = listing.param.getBigDecimal("money");
        }
        BigDecimal amount = price.multiply(BigDecimal.valueOf(number));
        String payType = req.need("pay_type");
        if (payType.equals("BALANCE")) {
            if (me.payPasswordMd5 == null) {
                throw Fail.rule("请先设置支付密码");
            }
            if (!users().payPasswordMatches(me, req.str("password"))) {
                throw Fail.rule("支付密码错误");
            }
            if (me.balance.compareTo(amount) < 0) {
                throw Fail.rule("余额不足");
            }
        } else if (!payType.equals("WXPAY") && !payType.equals("ALIPAY")) {
            throw Fail.rule("支付方式不正确");
        }
        JSONObject request = new JSONObject(true);
        request.putAll(req.json);
        request.remove("password");
        Order order = new Order(nextId++, listing, cardId, me.uid, amount, number, request, payType);
        for (Object name : req.arr("user")) {
            order.names.add(String.valueOf(name));
        }
        orders.put(order.id, order);
        JSONObject data = new JSONObject(true);
        if (payType.equals("BALANCE")) {
            pay(order, me);
            req.msg("支付成功");
            data.put("order_id", order.id);
            data.put("order_sn", order.sn);
            data.put("order_amount", yuan(amount));
            return data;
        }
        messages().write(me.uid, "order", "订单待支付", "您购买的" + what(order) + "已下单，订单号" + order.sn
                + "，待支付" + yuan(amount) + "元。");
        req.msg("下单成功");
        JSONObject pay = server.seed().getJSONObject("pay");
        if (payType.equals("WXPAY")) {
            String nonce = Users.md5(order.sn + order.created);
            long timestamp = order.created / 1000;
            String prepay = "wx" + order.sn;
            data.put("partnerid", pay.getString("wechat_partnerid"));
            data.put("prepayid", prepay);
            data.put("noncestr", nonce);
            data.put("timestamp", timestamp);
            data.put("sign", Users.md5("appid=" + pay.getString("wechat_appid") + "&noncestr=" + nonce
                    + "&package=Sign=WXPay&partnerid=" + pay.getString("wechat_partnerid") + "&prepayid=" + prepay
                    + "&timestamp=" + timestamp + "&key=" + pay.getString("wechat_key")).toUpperCase());
            return data;
        }
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.sn);
        biz.put("total_amount", yuan(amount));
        biz.put("subject", what(order));
        String[][] fields = {{"app_id", pay.getString("alipay_appid")}, {"biz_content", biz.toJSONString()},
                {"charset", "utf-8"}, {"method", "alipay.trade.app.pay"}, {"sign_type", "MD5"},
                {"timestamp", time(order.created)}, {"version", "1.0"}};
        StringBuilder signed = new StringBuilder();
        StringBuilder sent = new StringBuilder();
        for (String[] field : fields) {
            signed.append(signed.length() == 0 ? "" : "&").append(field[0]).append('=').append(field[1]);
            sent.append(sent.length() == 0 ? "" : "&").append(field[0]).append('=')
                    .append(URLEncoder.encode(field[1], StandardCharsets.UTF_8));
        }
        return sent + "&sign=" + Users.md5(signed + pay.getString("alipay_key"));
    }

    /** Takes the amount from the buyer's balance (held until the order is done) and marks the order paid. */
    private void pay(Order order, User buyer) {
        wallet().move(buyer, order.amount.negate(), "购买" + what(order));
        order.status = 2;
        order.payTime = time(System.currentTimeMillis());
        messages().write(buyer.uid, "order", "支付成功", "您购买的" + what(order) + "已支付" + yuan(order.amount)
                + "元，订单号" + order.sn + "。");
        if (order.seller != 0) {
            messages().write(order.seller, "order", "有新订单", "您发布的" + what(order) + "已被购买，订单号"
                    + order.sn + "，金额" + yuan(order.amount) + "元。");
        }
        if (order.kind() == 1 && formed(order.stock)) {
            for (Order member : orders.values()) {
                if (member.stock == order.stock && member.status == 2) {
                    messages().write(member.buyer, "order", "团购已成团", "您购买的" + what(member) + "已成团，订单号"
                            + member.sn + "。");
                }
            }
        }
    }

    private Object lists(Req req) {
        User me = req.user();
        boolean sold = req.integer("mode", 0) == 1;
        List<Integer> kinds = LIST_KINDS.get(req.integer("action", 4));
        if (kinds == null) {
            throw Fail.rule("订单类型不正确");
        }
        List<Order> found = new ArrayList<>();
        for (Order order : orders.values()) {
            boolean mine = sold ? order.seller == me.uid && !order.sellerRemoved
                    : order.buyer == me.uid && !order.buyerRemoved;
            if (mine && kinds.contains(order.kind()) && !(order.kind() == 1 && order.status == 1)) {
                found.add(0, order);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Order order : req.page(found)) {
            rows.add(row(order, me));
        }
        return rows;
    }

    /** An order as the list rows of its kind read it (OrderList*BuyBean). */
    private JSONObject row(Order order, User me) {
        Listing listing = order.listing;
        JSONObject param = listing.param;
        int kind = order.kind();
        JSONObject row = new JSONObject(true);
        row.put("order_id", order.id);
        row.put("order_sn", order.sn);
        row.put("court", listings().courtName(listing));
        row.put("order_amount", yuan(order.amount));
        int status = order.status;
        if (kind == 1 && status == 2 && !formed(order.stock)) {
            status = 1;
        }
        row.put("order_status", status);
        row.put("pay_timestamp", order.payTime);
        User other = users().byUid(order.other(me.uid));
        JSONObject course = courts().course(listing.court);
        row.put("mobile", other != null ? other.mobile : course == null ? null : course.getString("tel"));
        String start = order.request.getString("start_time");
        if (kind == 1) {
            JSONObject child = listings().child(listing, order.stock);
            row.put("card_type", param.getIntValue("type"));
            row.put("times", child.getIntValue("times"));
            row.put("room", child.getIntValue("room"));
            row.put("money", child.getString("money"));
            row.put("is_registered", child.getIntValue("is_registered"));
            row.put("expiry_date_string", param.getString("expiry_date_string"));
            row.put("release_day", listings().daysLeft(listing));
            return row;
        }
        row.put("server_amount", yuan(listing.serverAmount));
        if (kind == 2 || kind == 3) {
            row.put("card_type", param.getIntValue("type"));
            row.put("money", param.getString("money"));
            for (String key : kind == 2 ? new String[]{"vip_price", "shop_price", "vip_year_price"}
                    : new String[]{"expiry_date"}) {
                row.put(key, param.getString(key));
            }
            row.put(kind == 2 ? "vice_card" : "times", param.getIntValue(kind == 2 ? "vice_card" : "times"));
            return row;
        }
        row.put("confirm_status", order.confirmStatus);
        row.put("confirm_timestamp", order.confirmTime);
        row.put("is_comment", scores().comment(order, me.uid) != null ? 1 : 0);
        row.put("is_score", scores().card(order, me.uid) != null ? 1 : 0);
        if (kind == 7 || kind == 8) {
            row.put("card_type", kind - 6);
            row.put("accompany_date", start != null ? start : param.getString("accompany_date"));
            row.put("can_out", param.getIntValue("can_out"));
            row.put("delay_time", kind == 8 ? param.getString("delay_time") : order.request.getString("delay_time"));
            return row;
        }
        row.put("names", String.join(",", order.names));
        row.put("start_time", startTime(order));
        if (kind == 9) {
            row.put("male", order.request.getIntValue("male"));
            row.put("female", order.request.getIntValue("female"));
            return row;
        }
        row.put("card_type", kind);
        row.put("delay_time", order.request.getString("delay_time"));
        row.put("people", String.valueOf(order.number));
        row.put("data_point", param.getString("data_point"));
        row.put("basket", kind == 6 ? order.number : 0);
        return row;
    }

    /** When the order is played: as the buyer chose it, else as the listing fixes it. */
    String startTime(Order order) {
        String start = order.request.getString("start_time");
        if (start != null && !start.isEmpty()) {
            return start;
        }
        JSONObject param = order.listing.param;
        String fixed = param.getString(order.kind() == 10 ? "activity_time"
                : order.kind() == 8 ? "accompany_date" : "start_time");
        return fixed == null ? "" : fixed;
    }

    private Object confirm(Req req) {
        User me = req.user();
        Order order = sideOf(req, me);
        if (order.seller == me.uid) {
            if (order.status != 2 || order.confirmStatus != 1) {
                throw Fail.rule("当前订单状态不能确认");
            }
            order.confirmStatus = 2;
            order.confirmTime = time(System.currentTimeMillis());
            messages().write(order.buyer, "order", "卖家已确认", "您购买的" + what(order) + "已由卖家确认，订单号"
                    + order.sn + "。");
            req.msg("确认成功");
            return null;
        }
        if (order.status != 2) {
            throw Fail.rule("当前订单状态不能确认");
        }
        if (order.confirmStatus == 1) {
            throw Fail.rule("请等待卖家确认");
        }
        if (order.kind() == 1 && !formed(order.stock)) {
            throw Fail.rule("尚未成团，暂不能确认收货");
        }
        order.status = 3;
        if (order.seller != 0) {
            wallet().move(users().byUid(order.seller), order.amount, "出售" + what(order) + "收入");
            messages().write(order.seller, "order", "订单已完成", "买家已确认" + what(order) + "的订单" + order.sn
                    + "完成，" + yuan(order.amount) + "元已转入您的余额。");
        }
        req.msg("确认成功");
        return null;
    }

    private Object cancel(Req req) {
        User me = req.user();
        Order order = sideOf(req, me);
        if (order.seller == me.uid) {
            if (order.status != 2 || order.confirmStatus != 1) {
                throw Fail.rule("当前订单状态不能取消");
            }
            order.status = 4;
            wallet().move(users().byUid(order.buyer), order.amount, "订单" + order.sn + "取消退款");
            messages().write(order.buyer, "order", "订单已取消", "卖家取消了您购买的" + what(order) + "，订单号"
                    + order.sn + "，" + yuan(order.amount) + "元已退回您的余额。");
        } else {
            if (order.status == 2) {
                throw Fail.rule("已支付的订单请联系卖家取消");
            }
            if (order.status != 1) {
                throw Fail.rule("当前订单状态不能取消");
            }
            order.status = 4;
            messages().write(order.buyer, "order", "订单已取消", "您取消了未支付的订单" + order.sn + "。");
        }
        req.msg("订单已取消");
        return null;
    }

    private Object remove(Req req) {
        User me = req.user();
        Order order = sideOf(req, me);
        if (order.status != 3 && order.status != 4) {
            throw Fail.rule("订单未完成，不能删除");
        }
        if (order.buyer == me.uid) {
            order.buyerRemoved = true;
        } else {
            order.sellerRemoved = true;
        }
        req.msg("删除成功");
        return null;
    }
}
