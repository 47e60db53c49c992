/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: what follows a done order (status 3) on each side: one rating of the other side
 * and one score card. Paths: /orders/comment (the other side and the seed's rating tags; the
 * given stars and tags once rated), /comment/submit (1-5 stars and at least one tag, to the other
 * side of the order, once per order and side), /score/info (the course, the play time and the
 * player names for the card; the stored card once there is one), /score/submit (one row a
 * player, row 0 the submitter: strokes 56-138, the five counters together at most 18; once per
 * order and side), /score/like (toggles a like), /score/user (who liked a card), /his/score/ (a
 * user's cards), /his/comment/ (the ratings a user received), /rank/user (the submitters' strokes,
 * lower first, one best card a user, by gender 1 男 / 2 女, optionally at one course or in one
 * city; user_rank = the asking user's place), /rank/occupation (the seed's professional ranking).
 * A user's star is the mean of the stars received, number the mean of their strokes (0 if none).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import stubserver.Orders.Order;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Scores extends GolfArea {

    public static final class Card {
        public final long id;
        public final Order order;
        public final int uid;
        /** The course played (0 when a tour went to a city, not a course). */
        public final long court;
        public final String startTime;
        /** The rows as sent, one a player; row 0 is the submitter's. */
        public final List<JSONObject> rows;
        public final long created = System.currentTimeMillis();
        public final Set<Integer> likes = new LinkedHashSet<>();

        Card(long id, Order order, int uid, long court, String startTime, List<JSONObject> rows) {
            this.id = id;
            this.order = order;
            this.uid = uid;
            this.court = court;
            this.startTime = startTime;
            this.rows = rows;
        }

        public int score() {
            return rows.get(0).getIntValue("score");
        }
    }

    public static final class Comment {
        public final Order order;
        public final int from;
        public final int to;
        public final int star;
        public final List<Integer> tags;
        public final long created = System.currentTimeMillis();

        Comment(Order order, int from, int to, int star, List<Integer> tags) {
            this.order = order;
            this.from = from;
            this.to = to;
            this.star = star;
            this.tags = tags;
        }
    }

    private final Map<Long, Card> cards = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, String> tags = new LinkedHashMap<>();
    private long nextId = 1;

    Scores(Server server) {
        super(server);
        for (JSONObject tag : server.seed().getJSONArray("comment_tags").toJavaList(JSONObject.class)) {
            tags.put(tag.getIntValue("id"), tag.getString("name"));
        }
        route("/orders/comment", this::commentInfo);
        route("/comment/submit", this::submitComment);
        route("/score/info", this::scoreInfo);
        route("/score/submit", this::submitScore);
        route("/score/like", this::like);
        route("/score/user", this::likers);
        route("/his/score/", this::userCards);
        route("/his/comment/", this::userComments);
        route("/rank/user", this::rankUser);
        route("/rank/occupation", this::rankOccupation);
    }

    /** The rating given on this order by this side, or null. */
    public Comment comment(Order order, int uid) {
        for (Comment comment : comments) {
            if (comment.order == order && comment.from == uid) {
                return comment;
            }
        }
        return null;
    }

    /** The score card of this order's side, or null. */
    public Card card(Order order, int uid) {
        for (Card card : cards.values()) {
            if (card.order == order && card.uid == uid) {
                return card;
            }
        }
        return null;
    }

    public List<Comment> received(int uid) {
        List<Comment> found = new ArrayList<>();
        for (Comment comment : comments) {
            if (comment.to == uid) {
                found.add(0, comment);
            }
        }
        return found;
    }

    public List<Card> cardsOf(int uid) {
        List<Card> found = new ArrayList<>();
        for (Card card : cards.values()) {
            if (card.uid == uid) {
                found.add(0, card);
            }
        }
        return found;
    }

    /** The mean of the stars a user received, rounded; 0 without any. */
    public int star(int uid) {
        List<Comment> received = received(uid);
        int sum = 0;
        for (Comment comment : received) {
            sum += comment.star;
        }
        return received.isEmpty() ? 0 : Math.round((float) sum / received.size());
    }

    /** The mean of a user's strokes, rounded; 0 without a card. */
    public int number(int uid) {
        List<Card> own = cardsOf(uid);
        int sum = 0;
        for (Card card : own) {
            sum += card.score();
        }
        return own.isEmpty() ? 0 : Math.round((float) sum / own.size());
    }

    /** How many ratings with this tag a user received. */
    public int tagCount(int uid, int tag) {
        int count = 0;
        for (Comment comment : received(uid)) {
            if (comment.tags.contains(tag)) {
                count++;
            }
        }
        return count;
    }

    public Map<Integer, String> tags() {
        return tags;
    }

    /** The best card of each user of this gender (1 男, 2 女), at the court or in the city when given, best first. */
    public List<Card> ranking(int gender, long court, String city) {
        Map<Integer, Card> best = new LinkedHashMap<>();
        for (Card card : cards.values()) {
            User user = users().byUid(card.uid);
            JSONObject course = courts().course(card.court);
            if (genderCode(user) != gender || (court > 0 && card.court != court)
                    || (city != null && (course == null || !city.equals(course.getString("city_id"))))) {
                continue;
            }
            Card known = best.get(card.uid);
            if (known == null || card.score() < known.score()) {
                best.put(card.uid, card);
            }
        }
        List<Card> ranked = new ArrayList<>(best.values());
        ranked.sort(Comparator.comparingInt(Card::score).thenComparingLong(card -> card.id));
        return ranked;
    }

    /** A user's place (1 up) in a ranking; 0 when not in it. */
    public static int place(List<Card> ranking, int uid) {
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).uid == uid) {
                return i + 1;
            }
        }
        return 0;
    }

    /** An order of which the user is a side and which is done. */
    private Order doneOrder(Req req, User me, String what) {
        Order order = orders().sideOf(req, me);
        if (order.status != 3) {
            throw Fail.rule("订单完成后才能" + what);
        }
        return order;
    }

    private Object commentInfo(Req req) {
        User me = req.user();
        Order order = doneOrder(req, me, "评价");
        User other = users().byUid(order.other(me.uid));
        if (other == null) {
            throw Fail.rule("该订单没有可评价的用户");
        }
        Comment given = comment(order, me.uid);
        JSONObject userinfo = new JSONObject(true);
        userinfo.put("uid", String.valueOf(other.uid));
        userinfo.putAll(person(other));
        userinfo.put("star", given == null ? 0 : given.star);
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> tag : tags.entrySet()) {
            if (given == null || given.tags.contains(tag.getKey())) {
                JSONObject row = new JSONObject(true);
                row.put("id", tag.getKey());
                row.put("name", tag.getValue());
                list.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("userinfo", userinfo);
        data.put("tags", list);
        return data;
    }

    private Object submitComment(Req req) {
        User me = req.user();
        Order order = doneOrder(req, me, "评价");
        int other = order.other(me.uid);
        if (other == 0 || req.integer("to_uid", -1) != other) {
            throw Fail.rule("评价对象不正确");
        }
        if (comment(order, me.uid) != null) {
            throw Fail.rule("您已评价过该订单");
        }
        int star = req.integer("star", 0);
        if (star < 1 || star > 5) {
            throw Fail.rule("请选择评分");
        }
        List<Integer> given = new ArrayList<>();
        for (String id : req.str("content", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int tag = whole(id, -1);
            if (!tags.containsKey(tag)) {
                throw Fail.rule("标签不存在");
            }
            given.add(tag);
        }
        if (given.isEmpty()) {
            throw Fail.rule("请选择标签");
        }
        comments.add(new Comment(order, me.uid, other, star, given));
        messages().write(other, "order", "您收到一条评价", me.username + "对订单" + order.sn + "给了您" + star + "星评价。");
        req.msg("评价成功");
        return null;
    }

    private Object scoreInfo(Req req) {
        User me = req.user();
        Order order = orders().sideOf(req, me);
        JSONObject court = new JSONObject(true);
        court.put("name", listings().courtName(order.listing));
        court.put("confirm_time", orders().startTime(order));
        JSONArray players = new JSONArray();
        players.add(me.username);
        if (order.kind() == 7 || order.kind() == 8) {
            players.add(users().byUid(order.other(me.uid)).username);
        } else if (order.buyer == me.uid) {
            players.addAll(order.names.subList(Math.min(1, order.names.size()), order.names.size()));
        }
        JSONObject data = new JSONObject(true);
        data.put("court", court);
        data.put("user", players);
        Card card = card(order, me.uid);
        if (card != null) {
            data.putAll(cardView(req, card));
            data.remove("images");
        }
        return data;
    }

    private Object submitScore(Req req) {
        User me = req.user();
        Order order = doneOrder(req, me, "记分");
        if (card(order, me.uid) != null) {
            throw Fail.rule("您已提交过该订单的成绩");
        }
        JSONArray info = req.arr("info");
        if (info.isEmpty()) {
            throw Fail.rule("请填写成绩");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject sent : info.toJavaList(JSONObject.class)) {
            int score = whole(sent.getString("score"), 0);
            if (score < 56 || score > 138) {
                throw Fail.rule("请正确输入您的打球成绩");
            }
            JSONObject row = new JSONObject(true);
            row.put("username", sent.getString("username"));
            row.put("mobile", sent.getString("mobile"));
            row.put("score", score);
            int counters = 0;
            for (int i = 1; i <= 5; i++) {
                int count = whole(sent.getString("score_" + i), 0);
                if (count < 0) {
                    throw Fail.rule("请正确输入您的打球成绩");
                }
                counters += count;
                row.put("score_" + i, count);
            }
            if (counters > 18) {
                throw Fail.rule("综合累计数应≤18次");
            }
            JSONArray images = sent.getJSONArray("images");
            row.put("images", images == null ? new JSONArray() : images);
            rows.add(row);
        }
        long court = order.listing.court;
        if (order.kind() == 9) {
            court = order.listing.param.getLongValue("objective_court");
            court = courts().course(court) == null ? 0 : court;
        }
        Card card = new Card(nextId++, order, me.uid, court, req.str("start_time", orders().startTime(order)), rows);
        cards.put(card.id, card);
        req.msg("成绩提交成功");
        JSONObject data = new JSONObject(true);
        data.put("score_id", card.id);
        return data;
    }

    private Card needCard(Req req) {
        Card card = cards.get(req.number("id", 0));
        if (card == null) {
            throw Fail.rule("成绩不存在");
        }
        return card;
    }

    private Object like(Req req) {
        User me = req.user();
        Card card = needCard(req);
        boolean liked = card.likes.remove(me.uid) ? false : card.likes.add(me.uid);
        req.msg(liked ? "点赞成功" : "已取消点赞");
        JSONObject data = new JSONObject(true);
        data.put("is_like", liked);
        data.put("number", card.likes.size());
        return data;
    }

    private Object likers(Req req) {
        Card card = needCard(req);
        List<JSONObject> rows = new ArrayList<>();
        for (int uid : card.likes) {
            rows.add(userBean(users().byUid(uid)));
        }
        return req.page(rows);
    }

    private Object userCards(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Card card : cardsOf(req.integer("uid", 0))) {
            rows.add(cardView(req, card));
        }
        return req.page(rows);
    }

    private Object userComments(Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Comment comment : received(req.integer("uid", 0))) {
            User from = users().byUid(comment.from);
            JSONObject row = new JSONObject(true);
            row.put("uid", from.uid);
            row.putAll(person(from));
            row.put("star", comment.star);
            row.put("create_timestamp", time(comment.created));
            JSONArray given = new JSONArray();
            for (int tag : comment.tags) {
                JSONObject name = new JSONObject();
                name.put("name", tags.get(tag));
                given.add(name);
            }
            row.put("tag", given);
            rows.add(row);
        }
        return req.page(rows);
    }

    private Object rankUser(Req req) {
        int gender = req.integer("gender", 1);
        List<Card> ranking = ranking(gender, req.number("court", 0), req.str("city"));
        List<JSONObject> rows = new ArrayList<>();
        for (Card card : req.page(ranking)) {
            User user = users().byUid(card.uid);
            JSONObject row = new JSONObject(true);
            row.put("uid", user.uid);
            row.putAll(person(user));
            row.remove("gender");
            row.put("court_name", listings().courtName(card.order.listing));
            row.put("score", card.score());
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("all_rank", rows);
        User me = req.userOrNull();
        int place = me == null ? 0 : place(ranking, me.uid);
        if (place > 0) {
            Card card = ranking.get(place - 1);
            JSONObject mine = new JSONObject(true);
            mine.put("rank", place);
            mine.put("profile_image_url", me.profile_image_url);
            mine.put("username", me.username);
            mine.put("court_name", listings().courtName(card.order.listing));
            mine.put("score", card.score());
            mine.put("score_id", card.id);
            data.put("user_rank", mine);
        }
        return data;
    }

    private Object rankOccupation(Req req) {
        JSONObject ranking = server.seed().getJSONObject("professional_ranking");
        int gender = req.integer("gender", 1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject player : ranking.getJSONArray("players").toJavaList(JSONObject.class)) {
            if (player.getIntValue("gender") == gender) {
                JSONObject row = new JSONObject(true);
                row.put("rank", player.getIntValue("rank"));
                row.put("username", player.getString("name"));
                row.put("profile_image_url", player.getString("image"));
                row.put("score", player.getString("points"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingInt(row -> row.getIntValue("rank")));
        JSONObject data = new JSONObject(true);
        data.put("update_timestamp", ranking.getString("update_timestamp"));
        data.put("user_rank", req.page(rows));
        return data;
    }

    /** A user as the user lists show them (UserBean). */
    JSONObject userBean(User user) {
        JSONObject row = new JSONObject(true);
        row.put("uid", user.uid);
        row.putAll(person(user));
        row.put("number", number(user.uid));
        return row;
    }

    /** A card as JifenInfoViewItem / OrderJifenInfoRes.data: images, score_info, user_info, share_info. */
    private JSONObject cardView(Req req, Card card) {
        User user = users().byUid(card.uid);
        JSONObject own = card.rows.get(0);
        JSONArray images = new JSONArray();
        for (Object image : own.getJSONArray("images")) {
            images.add(req.link(String.valueOf(image)));
        }
        String court = listings().courtName(card.order.listing);
        JSONObject score = new JSONObject(true);
        score.put("court", court);
        score.put("start_time", card.startTime);
        score.put("username", user.username);
        score.put("score", card.score());
        for (int i = 1; i <= 5; i++) {
            score.put("score_" + i, own.getIntValue("score_" + i));
        }
        score.put("images", images);
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("uid", user.uid);
        userInfo.put("username", user.username);
        userInfo.put("profile_image_url", user.profile_image_url);
        JSONObject share = new JSONObject(true);
        share.put("title", user.username + "在" + court + "打出" + card.score() + "杆");
        share.put("description", "开球时间：" + card.startTime);
        share.put("url", req.link("/his/score/?request=" + URLEncoder.encode("{\"uid\":\"" + user.uid + "\"}",
                StandardCharsets.UTF_8)));
        share.put("image", images.isEmpty() ? null : images.get(0));
        JSONObject view = new JSONObject(true);
        view.put("images", images);
        view.put("score_info", score);
        view.put("user_info", userInfo);
        view.put("share_info", share);
        return view;
    }
}
