/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the account paths. SMS codes (Users.sendSms) are sent per mobile and action; a
 * code is good once: register, quick log-in and the log-in check use it, and /index/verification
 * leaves a pass that forgot-password, mobile binding and the pay password (Wallet) use. A
 * password log-in from a device the account has not used yet answers 1002 and sends a code for
 * the second step. Accounts from a WeChat, QQ or Weibo log-in have no mobile until one is bound.
 * Every answer that the app stores as its login info is the whole user (Users.userJson).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Accounts {

    /** The answer of /user/login when the device is new: an SMS code was sent for the second step. */
    static final String CODE_NEED_CONFIRM = "1002";

    private final Server server;
    /** "mobile|action|code" of the codes used up */
    private final Set<String> usedCodes = new HashSet<>();
    /** "mobile|action" -> code checked by /index/verification, not used yet */
    private final Map<String, String> passes = new HashMap<>();
    /** uid -> device ids (header deviceid) the account logged in from */
    private final Map<Integer, Set<String>> devices = new HashMap<>();
    /** "wechat|openid" (or qq, weibo) -> uid */
    private final Map<String, Integer> socialAccounts = new HashMap<>();

    Accounts(Server server) {
        this.server = server;
        server.route("/index/verifycode", this::verifycode);
        server.route("/index/verification", this::verification);
        server.route("/user/register", this::register);
        server.route("/user/login", this::login);
        server.route("/user/quickly", this::quickly);
        server.route("/user/forgetpassword", this::forgetpassword);
        server.route("/user/otherlogin", this::otherlogin);
        server.route("/user/bind", this::bind);
        server.route("/user/modifymobile", this::modifymobile);
        server.route("/user/modifypassword", this::modifypassword);
    }

    private Users users() {
        return server.area(Users.class);
    }

    /** Sends a code; register, bind and replace need a new mobile, reset and login a known one. */
    private synchronized Object verifycode(Req req) {
        String mobile = req.need("mobile");
        String action = req.need("action");
        boolean known = users().byMobile(mobile) != null;
        if (known && (action.equals("register") || action.equals("bind") || action.equals("replace"))) {
            throw Fail.rule("该手机号已注册");
        }
        if (!known && (action.equals("reset") || action.equals("login"))) {
            throw Fail.rule("该手机号未注册");
        }
        users().sendSms(mobile, action);
        req.msg("验证码已发送");
        return null;
    }

    private synchronized Object verification(Req req) {
        String mobile = req.need("mobile");
        String action = req.need("action");
        String code = req.need("verify_code");
        if (!codeGood(mobile, action, code)) {
            throw Fail.rule("验证码错误");
        }
        passes.put(mobile + "|" + action, code);
        return null;
    }

    private synchronized Object register(Req req) {
        String mobile = req.need("mobile");
        String password = req.need("password");
        if (users().byMobile(mobile) != null) {
            throw Fail.rule("该手机号已注册");
        }
        useCode(mobile, "register", req.need("verify_code"));
        User user = users().createUser(mobile, password);
        user.gender = req.str("gender", user.gender);
        req.msg("注册成功");
        return logIn(req, user);
    }

    private synchronized Object login(Req req) {
        User user = userWithPassword(req.need("mobile"), req.need("password"));
        String code = req.str("verify_code");
        if (code != null) {
            useCode(user.mobile, "login", code);
        } else if (!devices(user).contains(device(req))) {
            users().sendSms(user.mobile, "login");
            throw new Fail(CODE_NEED_CONFIRM, "您在新设备上登录，验证码已发送到您的手机");
        }
        req.msg("登录成功");
        return logIn(req, user);
    }

    private synchronized Object quickly(Req req) {
        String mobile = req.need("mobile");
        User user = users().byMobile(mobile);
        if (user == null) {
            throw Fail.rule("该手机号未注册");
        }
        useCode(mobile, "login", req.need("verify_code"));
        req.msg("登录成功");
        return logIn(req, user);
    }

    private synchronized Object forgetpassword(Req req) {
        String mobile = req.need("mobile");
        User user = users().byMobile(mobile);
        if (user == null) {
            throw Fail.rule("该手机号未注册");
        }
        usePass(mobile, "reset");
        user.password = req.need("password");
        req.msg("密码已重置");
        return users().userJson(user, null);
    }

    /** Logs in the account of a WeChat, QQ or Weibo identity; a new identity gets an account without a mobile. */
    private synchronized Object otherlogin(Req req) {
        String type = req.need("bind_account_type");
        String value = req.need("bind_account_value");
        Integer uid = socialAccounts.get(type + "|" + value);
        User user;
        if (uid != null) {
            user = users().byUid(uid);
        } else {
            user = users().createUser(type + "|" + value, null);
            user.mobile = null;
            user.username = "用户" + user.uid;
            bindSocial(user, type, value);
        }
        req.msg("登录成功");
        return logIn(req, user);
    }

    /** bind_type mobile: a new mobile (checked by /index/verification) and a password; else a social account. */
    private synchronized Object bind(Req req) {
        User me = req.user();
        String type = req.need("bind_type");
        if (type.equals("mobile")) {
            if (me.mobile != null) {
                throw Fail.rule("已绑定手机号");
            }
            String mobile = req.need("mobile");
            if (users().byMobile(mobile) != null) {
                throw Fail.rule("该手机号已注册");
            }
            usePass(mobile, "bind");
            me.mobile = mobile;
            me.password = req.need("password");
            me.gender = req.str("gender", me.gender);
            devices(me).add(device(req));
        } else {
            bindSocial(me, type, req.need("connect_id"));
        }
        req.msg("绑定成功");
        return users().userJson(me, req.token);
    }

    private synchronized Object modifymobile(Req req) {
        User me = req.user();
        if (!req.need("password").equals(me.password)) {
            throw Fail.rule("密码错误");
        }
        String mobile = req.need("mobile");
        if (users().byMobile(mobile) != null) {
            throw Fail.rule("该手机号已注册");
        }
        me.mobile = mobile;
        req.msg("手机号已更换");
        return users().userJson(me, req.token);
    }

    private synchronized Object modifypassword(Req req) {
        User me = req.user();
        if (!req.need("old_password").equals(me.password)) {
            throw Fail.rule("原密码错误");
        }
        me.password = req.need("new_password");
        req.msg("密码已修改");
        return null;
    }

    private User userWithPassword(String mobile, String password) {
        User user = users().byMobile(mobile);
        if (user == null) {
            throw Fail.rule("该手机号未注册");
        }
        if (!password.equals(user.password)) {
            throw Fail.rule("密码错误");
        }
        return user;
    }

    private void bindSocial(User user, String type, String value) {
        Integer owner = socialAccounts.get(type + "|" + value);
        if (owner != null && owner != user.uid) {
            throw Fail.rule("该账号已绑定其他用户");
        }
        if (type.equals("wechat")) {
            user.bindWechat = true;
        } else if (type.equals("qq")) {
            user.bindQQ = true;
        } else if (type.equals("weibo")) {
            user.bindWeibo = true;
        } else {
            throw Fail.rule("不支持的账号类型");
        }
        socialAccounts.put(type + "|" + value, user.uid);
    }

    /** A new token from this device: the whole user as the app stores it. */
    private JSONObject logIn(Req req, User user) {
        devices(user).add(device(req));
        return users().userJson(user, users().newToken(user));
    }

    private boolean codeGood(String mobile, String action, String code) {
        return users().smsMatches(mobile, action, code) && !usedCodes.contains(mobile + "|" + action + "|" + code);
    }

    private void useCode(String mobile, String action, String code) {
        if (!codeGood(mobile, action, code)) {
            throw Fail.rule("验证码错误");
        }
        usedCodes.add(mobile + "|" + action + "|" + code);
        passes.remove(mobile + "|" + action);
    }

    /** Uses the code that /index/verification accepted for this mobile and action. */
    void usePass(String mobile, String action) {
        String code = passes.get(mobile + "|" + action);
        if (code == null || !codeGood(mobile, action, code)) {
            throw Fail.rule("请先验证手机号");
        }
        useCode(mobile, action, code);
    }

    private Set<String> devices(User user) {
        return devices.computeIfAbsent(user.uid, uid -> new HashSet<>());
    }

    private static String device(Req req) {
        String id = req.header("deviceid");
        return id == null ? "" : id;
    }
}
