/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: people and follows. Paths: /user/search (users whose name holds the keyword or
 * whose mobile is it; paged), /his/center (a user's page: whether the asking user follows them,
 * mean strokes and stars, their place at the course and in the city of their latest card and
 * overall among their gender, the rating tags received), /favorite/lists (the asking user's
 * follows of courses, action COURT, or people, action USER, latest first; the marks are the
 * Favorites area's), /complaint/submit (a report: the reporter from the token, the reported user
 * "uid", the reason "content"; kept with both sides).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.Scores.Card;

import java.util.ArrayList;
import java.util.List;

public class Social extends GolfArea {

    public static final class Report {
        public final int reporter;
        public final int reported;
        public final String reason;
        public final long time = System.currentTimeMillis();

        Report(int reporter, int reported, String reason) {
            this.reporter = reporter;
            this.reported = reported;
            this.reason = reason;
        }
    }

    private final List<Report> reports = new ArrayList<>();

    Social(Server server) {
        super(server);
        route("/user/search", this::search);
        route("/his/center", this::center);
        route("/favorite/lists", this::follows);
        route("/complaint/submit", this::complaint);
    }

    public List<Report> reports() {
        return new ArrayList<>(reports);
    }

    private User needUser(int uid) {
        User user = users().byUid(uid);
        if (user == null) {
            throw Fail.rule("用户不存在");
        }
        return user;
    }

    private Object search(Req req) {
        String keyword = req.need("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (User user : users().all()) {
            if ((user.username != null && user.username.contains(keyword)) || keyword.equals(user.mobile)) {
                rows.add(scores().userBean(user));
            }
        }
        return req.page(rows);
    }

    private Object center(Req req) {
        User user = needUser(req.integer("uid", 0));
        User me = req.userOrNull();
        int gender = genderCode(user);
        List<Card> own = scores().cardsOf(user.uid);
        int courtRank = 0;
        int cityRank = 0;
        if (!own.isEmpty() && own.get(0).court > 0) {
            long court = own.get(0).court;
            courtRank = Scores.place(scores().ranking(gender, court, null), user.uid);
            String city = courts().course(court).getString("city_id");
            cityRank = Scores.place(scores().ranking(gender, 0, city), user.uid);
        }
        JSONArray tags = new JSONArray();
        for (Integer tag : scores().tags().keySet()) {
            JSONObject row = new JSONObject(true);
            row.put("id", tag);
            row.put("name", scores().tags().get(tag));
            row.put("number", scores().tagCount(user.uid, tag));
            tags.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("is_favorite", me != null
                && server.area(Favorites.class).isFavorite(me.uid, "USER", String.valueOf(user.uid)));
        data.put("profile_image_url", user.profile_image_url);
        data.put("background_image", user.background_image);
        data.put("username", user.username);
        data.put("gender", user.gender);
        data.put("number", scores().number(user.uid));
        data.put("star", scores().star(user.uid));
        data.put("court_rank", courtRank);
        data.put("city_rank", cityRank);
        data.put("all_rank", Scores.place(scores().ranking(gender, 0, null), user.uid));
        data.put("tags", tags);
        return data;
    }

    private Object follows(Req req) {
        User me = req.user();
        String kind = req.need("action").toUpperCase();
        List<JSONObject> rows = new ArrayList<>();
        for (String id : server.area(Favorites.class).ids(me.uid, kind)) {
            if (kind.equals("COURT")) {
                JSONObject course = courts().course(whole(id, 0));
                if (course != null) {
                    JSONObject row = Courts.homeBean(course);
                    row.remove("lat");
                    row.remove("lng");
                    row.put("image", req.link(course.getJSONArray("banners").getString(0)));
                    row.put("court_type", course.getIntValue("court_type"));
                    rows.add(row);
                }
            } else if (kind.equals("USER")) {
                User user = users().byUid(whole(id, 0));
                if (user != null) {
                    JSONObject row = scores().userBean(user);
                    row.put("star", scores().star(user.uid));
                    rows.add(row);
                }
            }
        }
        return req.page(rows);
    }

    private Object complaint(Req req) {
        User me = req.user();
        User reported = needUser(req.integer("uid", 0));
        if (reported.uid == me.uid) {
            throw Fail.rule("不能举报自己");
        }
        reports.add(new Report(me.uid, reported.uid, req.need("content")));
        req.msg("举报成功，我们会尽快处理");
        return null;
    }
}
