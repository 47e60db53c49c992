/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: what the golf areas (Courts, Listings, Orders, Wallet, Scores, Social, Messages)
 * share. Their state is joined (an order points at a listing, a payment moves a balance, a
 * ranking reads the score cards), so every golf path runs under one lock, the Server itself.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract class GolfArea {

    final Server server;

    GolfArea(Server server) {
        this.server = server;
    }

    /** Registers a path whose handler runs under the lock all golf areas share. */
    void route(String path, Server.Handler handler) {
        server.route(path, req -> {
            synchronized (server) {
                return handler.handle(req);
            }
        });
    }

    Users users() {
        return server.area(Users.class);
    }

    Courts courts() {
        return server.area(Courts.class);
    }

    Listings listings() {
        return server.area(Listings.class);
    }

    Orders orders() {
        return server.area(Orders.class);
    }

    Wallet wallet() {
        return server.area(Wallet.class);
    }

    Scores scores() {
        return server.area(Scores.class);
    }

    Messages messages() {
        return server.area(Messages.class);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A sum of money as the app shows it: numeric text with two decimals. */
    static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Money sent by the app (text or number); not a number, or below zero -> refused. */
    static BigDecimal money(Object value, String what) {
        try {
            BigDecimal amount = new BigDecimal(String.valueOf(value).trim()).setScale(2, RoundingMode.HALF_UP);
            if (amount.signum() < 0) {
                throw Fail.rule(what + "不能为负数");
            }
            return amount;
        } catch (NumberFormatException e) {
            throw Fail.rule(what + "格式不正确");
        }
    }

    /** A whole number sent by the app; absent or not a number -> fallback. */
    static int whole(Object value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A key of a nested object the path cannot do without: absent or empty -> code 1001. */
    static String need(JSONObject json, String key) {
        String value = json.getString(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("1001", "缺少参数: " + key);
        }
        return value.trim();
    }

    /** The app's gender code: 1 男, 2 女. */
    static int genderCode(User user) {
        return "女".equals(user.gender) ? 2 : 1;
    }

    /** The user as the list rows name them (UserBean, userInfo ...): uid added by the caller. */
    JSONObject person(User user) {
        JSONObject json = new JSONObject(true);
        json.put("username", user.username);
        json.put("profile_image_url", user.profile_image_url);
        json.put("gender", user.gender);
        return json;
    }
}
