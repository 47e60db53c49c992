/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the accounts, login tokens and SMS codes, in memory per Server. The seed's users
 * are loaded at start. SMS is an outside gateway: a code is made per mobile and action and printed
 * to the log; tests read it with lastSmsCode. The account paths live in their own area.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public class Users {

    private final Server server;
    private final Random random = new Random();
    private final Map<Integer, User> users = new ConcurrentSkipListMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** "mobile|action" -> code */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> lastSms = new ConcurrentHashMap<>();
    private int nextUid = 1;

    Users(Server server) {
        this.server = server;
        for (JSONObject seed : server.seed().getJSONArray("users").toJavaList(JSONObject.class)) {
            User user = createUser(seed.getString("mobile"), seed.getString("password"));
            user.username = seed.getString("username");
            user.gender = seed.getString("gender");
            user.city_id = seed.getString("city_id");
            user.cityname = cityName(user.city_id);
            user.balance = new BigDecimal(seed.getString("balance")).setScale(2);
            if (seed.containsKey("pay_password")) {
                setPayPassword(user, seed.getString("pay_password"));
            }
        }
    }

    /** A new account (uid from 1 upward); the mobile must be new. Tests use it to make a user. */
    public synchronized User createUser(String mobile, String password) {
        if (byMobile(mobile) != null) {
            throw Fail.rule("该手机号已注册");
        }
        User user = new User(nextUid++);
        user.mobile = mobile;
        user.password = password;
        user.username = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        users.put(user.uid, user);
        return user;
    }

    /** A new token for the account of this mobile (tests log in with it). */
    public String login(String mobile) {
        User user = byMobile(mobile);
        if (user == null) {
            throw Fail.rule("该手机号未注册");
        }
        return newToken(user);
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.uid);
        return token;
    }

    public void logout(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public User byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    public User byUid(int uid) {
        return users.get(uid);
    }

    public User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile != null && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Every account, in uid order. */
    public Collection<User> all() {
        return users.values();
    }

    /** The seed's name of a city id, or null. */
    public String cityName(String cityId) {
        for (JSONObject city : server.seed().getJSONArray("cities").toJavaList(JSONObject.class)) {
            if (city.getString("id").equals(cityId)) {
                return city.getString("name");
            }
        }
        return null;
    }

    public void setPayPassword(User user, String password) {
        user.payPasswordMd5 = md5(password);
    }

    public boolean payPasswordMatches(User user, String password) {
        return user.payPasswordMd5 != null && password != null && user.payPasswordMd5.equals(md5(password));
    }

    /** Makes a 6-digit code for this mobile and action and "sends" it (to the log). */
    public String sendSms(String mobile, String action) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + action, code);
        lastSms.put(mobile, code);
        server.log("SMS to " + mobile + " (" + action + "): " + code);
        return code;
    }

    /** Whether code is the one sent for this mobile and action (action null: the last one sent). */
    public boolean smsMatches(String mobile, String action, String code) {
        String sent = action == null ? lastSms.get(mobile) : smsCodes.get(mobile + "|" + action);
        return sent != null && sent.equals(code);
    }

    public String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The account as the app's User JSON (LoginRes.data). */
    public JSONObject userJson(User user, String token) {
        JSONObject json = new JSONObject(true);
        json.put("uid", String.valueOf(user.uid));
        json.put("id", String.valueOf(user.uid));
        json.put("token", token);
        json.put("mobile", user.mobile);
        json.put("username", user.username);
        json.put("gender", user.gender);
        json.put("profile_image_url", user.profile_image_url);
        json.put("background_image", user.background_image);
        json.put("cityname", user.cityname);
        json.put("realname", user.realname);
        json.put("identificationCard", user.identificationCard);
        json.put("bindWechat", user.bindWechat);
        json.put("bindQQ", user.bindQQ);
        json.put("bindWeibo", user.bindWeibo);
        json.put("hasPayPassword", user.payPasswordMd5 != null);
        json.put("userPayPassword", user.payPasswordMd5);
        return json;
    }

    /** MD5 as lower-case hex. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
