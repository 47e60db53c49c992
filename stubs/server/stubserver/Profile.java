/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the profile and the app around it. Paths: /user/modify (avatar, background, city,
 * nickname, real name, ID card, gender, signature; login needed), /user/logout, /index/upgrade
 * (the version sent against the latest one the seed holds), /feedback/submit (text and picture
 * URLs kept), /news/info (whether the user has the article as favourite). City names come from
 * the app's region file (src/main/assets/city.json, the same table the backend holds), else from
 * the seed's cities.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile {

    private final Server server;
    private final Map<String, String> cityNames = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();

    Profile(Server server) throws IOException {
        this.server = server;
        loadCities();
        server.route("/user/modify", this::modify);
        server.route("/user/logout", this::logout);
        server.route("/index/upgrade", this::upgrade);
        server.route("/feedback/submit", this::submitFeedback);
        server.route("/news/info", this::newsInfo);
    }

    private Object modify(Req req) {
        User me = req.user();
        Users users = server.area(Users.class);
        boolean changed = false;
        if (req.str("image") != null) {
            me.profile_image_url = req.str("image");
            changed = true;
        }
        if (req.str("background_image") != null) {
            me.background_image = req.str("background_image");
            changed = true;
        }
        if (req.str("city") != null) {
            String name = cityName(req.str("city"));
            if (name == null) {
                throw Fail.rule("城市不存在");
            }
            me.city_id = req.str("city");
            me.cityname = name;
            changed = true;
        }
        if (req.str("username") != null) {
            me.username = req.str("username");
            changed = true;
        }
        if (req.str("realname") != null) {
            me.realname = req.str("realname");
            changed = true;
        }
        if (req.str("identification_card") != null) {
            me.identificationCard = req.str("identification_card");
            changed = true;
        }
        if (req.str("gender") != null) {
            if (!req.str("gender").equals("男") && !req.str("gender").equals("女")) {
                throw Fail.rule("性别只能是男或女");
            }
            me.gender = req.str("gender");
            changed = true;
        }
        if (req.str("introduce") != null) {
            me.introduce = req.str("introduce");
            changed = true;
        }
        if (!changed) {
            throw Fail.rule("没有要修改的资料");
        }
        req.msg("修改成功");
        return users.userJson(me, req.token);
    }

    private Object logout(Req req) {
        req.user();
        server.area(Users.class).logout(req.token);
        req.msg("已退出登录");
        return null;
    }

    private Object upgrade(Req req) {
        JSONObject latest = server.seed().getJSONObject("app_version");
        boolean upgrade = compareVersions(req.need("version"), latest.getString("versionName")) < 0;
        JSONObject data = new JSONObject(true);
        data.put("upgrade", upgrade);
        if (upgrade) {
            data.put("force", latest.getBooleanValue("force"));
            data.put("appurl", req.link(latest.getString("url")));
            data.put("title", latest.getString("title"));
            data.put("content", latest.getString("content"));
        }
        req.msg(upgrade ? "发现新版本" : "已是最新版本");
        return data;
    }

    /** Compares dotted versions part by part as numbers ("1.0.10" is after "1.0.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            throw Fail.rule("版本号格式错误");
        }
    }

    private Object submitFeedback(Req req) {
        User me = req.user();
        JSONObject entry = new JSONObject(true);
        entry.put("uid", me.uid);
        entry.put("content", req.need("content"));
        entry.put("images", req.arr("images"));
        entry.put("time", System.currentTimeMillis());
        synchronized (feedback) {
            feedback.add(entry);
        }
        req.msg("提交成功");
        return null;
    }

    /** The feedback received, oldest first. */
    public List<JSONObject> feedback() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    private Object newsInfo(Req req) {
        String id = req.need("id");
        User me = req.userOrNull();
        JSONObject data = new JSONObject();
        data.put("isFavorite", me != null && server.area(Favorites.class).isFavorite(me.uid, "NEWS", id));
        return data;
    }

    /** The name of a city id, from the region file, else from the seed. */
    public String cityName(String cityId) {
        String name = cityNames.get(cityId);
        return name != null ? name : server.area(Users.class).cityName(cityId);
    }

    private void loadCities() throws IOException {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "src/main/assets/city.json");
            if (file.isFile()) {
                JSONObject regions = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (JSONObject province : regions.getJSONArray("provinceList").toJavaList(JSONObject.class)) {
                    for (JSONObject city : province.getJSONArray("childList").toJavaList(JSONObject.class)) {
                        cityNames.put(city.getString("region_id"), city.getString("region_name"));
                    }
                }
                return;
            }
        }
    }
}
