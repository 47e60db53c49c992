/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: what users publish ("listings") at a course. Kinds = the app's action codes:
 * 1 group card, 2 membership card, 3 used card, 4 real-time tee booking, 5 timed tee booking,
 * 6 driving-range booking, 7 real-time playing partner, 8 timed playing partner, 9 tour,
 * 10 course activity (seeded per course: nothing publishes them, their seller is the course).
 * Paths: /court/release (publish: owner from the token, the fields of "param" as sent, money
 * normalised, facility ids kept, validity days and earnest from the server's notes of the kind),
 * /court/info (a course and its listings of one kind: filter "type" for kinds 1-3, order
 * "release_day" = fewest days left first or "money" = cheapest first, else newest first; paging),
 * /travel/lists (tours by destination city, order money or star), /user/release (my listings of a
 * kind), /release/status (the owner takes a listing offline, 0, or deletes it, 4). A course tab
 * shows a listing only while it is online, within its validity days and not sold out; my list
 * shows it with status 1 online, 0 offline, 2 ended (sold out or out of days); deleted ones are
 * gone. Capacity: kinds 4, 5, 9, 10 "people", 6 "basket", a group card's option "room"
 * (cards), others one; orders not cancelled take it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Listings extends GolfArea {

    public static final class Listing {
        public final long id;
        public final int kind;
        /** The publisher's uid; 0 for the seeded course activities (the course sells them). */
        public final int owner;
        /** The course; 0 for tours. */
        public final long court;
        /** The fields as published (money as text with two decimals). */
        public final JSONObject param;
        public final long created = System.currentTimeMillis();
        public final int releaseDay;
        /** The earnest of the kind when published (shown to the seller). */
        public final BigDecimal serverAmount;
        /** 1 online, 0 offline, 4 deleted. */
        public int status = 1;
        /** Group cards: the options, each {group_id, times, room, money, is_registered}. */
        public final List<JSONObject> children = new ArrayList<>();

        Listing(long id, int kind, int owner, long court, JSONObject param, int releaseDay, BigDecimal serverAmount) {
            this.id = id;
            this.kind = kind;
            this.owner = owner;
            this.court = court;
            this.param = param;
            this.releaseDay = releaseDay;
            this.serverAmount = serverAmount;
        }
    }

    private static final Set<String> INT_KEYS = new HashSet<>(Arrays.asList("type", "people", "data_point",
            "basket", "basket_ball", "can_out", "is_today_booking", "vice_card", "times", "groupNumber", "room",
            "is_registered"));
    private static final Set<String> MONEY_KEYS = new HashSet<>(Arrays.asList("money", "workingday_money",
            "weekend_money", "vip_price", "shop_price", "vip_year_price"));
    /** What a publish of each kind must carry in "param" (card_info for group cards apart). */
    private static final String[][] REQUIRED = {{}, {"type", "expiry_date_string"},
            {"type", "vice_card", "vip_price", "shop_price", "vip_year_price"},
            {"type", "expiry_date", "times", "money"},
            {"people", "workingday_money", "weekend_money"}, {"start_time", "people", "data_point", "money"},
            {"basket", "basket_ball", "money"}, {"can_out", "money"},
            {"accompany_date", "delay_time", "can_out", "money"},
            {"objective_court", "people", "groupNumber", "money", "title"}};
    /** The fields of each kind a course tab row carries besides the computed ones. */
    private static final String[][] COURSE_KEYS = {{}, {"type", "expiry_date_string", "money"},
            {"type", "vice_card", "vip_price", "shop_price", "vip_year_price", "money"},
            {"type", "times", "expiry_date", "money"}, {"is_today_booking", "weekend_money", "workingday_money"},
            {"start_time", "data_point", "money"}, {"basket_ball", "money"},
            {"can_out", "accompany_date", "delay_time", "money"}, {"can_out", "accompany_date", "delay_time", "money"},
            {"title", "money", "groupNumber", "plan", "cost_note", "note"}, {"title", "activity_time", "money"}};
    /** The fields of each kind a "my published" row carries besides the computed ones. */
    private static final String[][] MINE_KEYS = {{}, {"type", "expiry_date_string"},
            {"type", "money", "vip_price", "shop_price", "vip_year_price", "vice_card"},
            {"type", "times", "expiry_date", "money"},
            {"is_today_booking", "people", "workingday_money", "weekend_money"},
            {"start_time", "people", "data_point", "money"}, {"basket", "basket_ball", "money"},
            {"can_out", "accompany_date", "delay_time", "money"}, {"can_out", "accompany_date", "delay_time", "money"},
            {"title", "money", "people"}, {}};

    private final Map<Long, Listing> listings = new LinkedHashMap<>();
    /** group_id -> the group card that offers it */
    private final Map<Long, Listing> groups = new LinkedHashMap<>();
    private long nextId = 1;

    Listings(Server server) {
        super(server);
        for (JSONObject seed : server.seed().getJSONArray("activities").toJavaList(JSONObject.class)) {
            JSONObject param = new JSONObject(true);
            param.put("title", seed.getString("title"));
            param.put("activity_time", seed.getString("activity_time"));
            param.put("money", yuan(seed.getBigDecimal("money")));
            param.put("people", seed.getString("people"));
            JSONObject notes = notes(10);
            Listing activity = new Listing(nextId++, 10, 0, seed.getLongValue("court"), param,
                    notes.getIntValue("expiry_day"), notes.getBigDecimal("earnest"));
            listings.put(activity.id, activity);
        }
        route("/court/release", this::release);
        route("/court/info", this::info);
        route("/travel/lists", this::tours);
        route("/user/release", this::mine);
        route("/release/status", this::status);
    }

    public Listing listing(long id) {
        return listings.get(id);
    }

    /** The group card offering this group_id, or null. */
    public Listing groupOf(long groupId) {
        return groups.get(groupId);
    }

    /** A group card's option by group_id, or null. */
    JSONObject child(Listing card, long groupId) {
        for (JSONObject child : card.children) {
            if (child.getLongValue("group_id") == groupId) {
                return child;
            }
        }
        return null;
    }

    /** How many a listing (or a group card option, by group_id) offers. */
    int capacity(Listing listing, long stock) {
        if (listing.kind == 1) {
            JSONObject child = child(listing, stock);
            return child == null ? 0 : child.getIntValue("room");
        }
        if (listing.kind == 4 || listing.kind == 5 || listing.kind == 9 || listing.kind == 10) {
            return listing.param.getIntValue("people");
        }
        return listing.kind == 6 ? listing.param.getIntValue("basket") : 1;
    }

    int left(Listing listing, long stock) {
        return Math.max(0, capacity(listing, stock) - orders().taken(stock));
    }

    boolean soldOut(Listing listing) {
        if (listing.kind != 1) {
            return left(listing, listing.id) == 0;
        }
        for (JSONObject child : listing.children) {
            if (left(listing, child.getLongValue("group_id")) > 0) {
                return false;
            }
        }
        return true;
    }

    /** Validity days left; 0 once they are over. */
    int daysLeft(Listing listing) {
        long days = (System.currentTimeMillis() - listing.created) / 86_400_000L;
        return (int) Math.max(0, listing.releaseDay - days);
    }

    boolean onSale(Listing listing) {
        return listing.status == 1 && daysLeft(listing) > 0 && !soldOut(listing);
    }

    /** The course name a listing shows: its course, or a tour's destination course. */
    String courtName(Listing listing) {
        if (listing.kind != 9) {
            JSONObject course = courts().course(listing.court);
            return course == null ? "" : course.getString("name");
        }
        long target = listing.param.getLongValue("objective_court");
        JSONObject course = courts().course(target);
        if (course != null) {
            return course.getString("name");
        }
        String city = users().cityName(String.valueOf(target));
        return city == null ? String.valueOf(target) : city;
    }

    /** A tour's destination city id: as sent, else its course's city, else the city standing for the course. */
    String destinationCity(Listing listing) {
        String city = listing.param.getString("objective_city");
        if (city != null && !city.isEmpty()) {
            return city;
        }
        JSONObject course = courts().course(listing.param.getLongValue("objective_court"));
        return course == null ? listing.param.getString("objective_court") : course.getString("city_id");
    }

    private JSONObject notes(int kind) {
        return courts().notes(String.valueOf(kind));
    }

    private Object release(Req req) {
        User me = req.user();
        int kind = req.integer("action", 0);
        if (kind < 1 || kind > 9) {
            throw Fail.rule("发布类型不正确");
        }
        long court = 0;
        if (kind != 9) {
            court = req.number("court", 0);
            courts().needCourse(court);
        }
        JSONObject sent = req.obj("param");
        for (String key : REQUIRED[kind]) {
            need(sent, key);
        }
        JSONObject param = new JSONObject(true);
        for (Map.Entry<String, Object> entry : sent.entrySet()) {
            String key = entry.getKey();
            if (MONEY_KEYS.contains(key)) {
                param.put(key, yuan(money(entry.getValue(), "金额")));
            } else if (INT_KEYS.contains(key)) {
                if (whole(entry.getValue(), -1) < 0) {
                    throw Fail.rule("参数格式错误: " + key);
                }
                param.put(key, whole(entry.getValue(), 0));
            } else if (!key.equals("card_info") && !key.equals("release_day")) {
                param.put(key, entry.getValue());
            }
        }
        for (String key : new String[]{"people", "basket", "times", "groupNumber"}) {
            if (param.containsKey(key) && param.getIntValue(key) < 1) {
                throw Fail.rule("数量必须大于0");
            }
        }
        if (kind == 9 && param.getIntValue("groupNumber") > param.getIntValue("people")) {
            throw Fail.rule("成团人数不能大于报名人数上限");
        }
        if (kind == 2) {
            param.put("money", yuan(courts().deposit(new BigDecimal(param.getString("shop_price")))));
        }
        JSONObject notes = notes(kind);
        Listing listing = new Listing(nextId++, kind, me.uid, court, param, notes.getIntValue("expiry_day"),
                notes.getBigDecimal("earnest"));
        if (kind == 1) {
            JSONArray options = sent.getJSONArray("card_info");
            if (options == null || options.isEmpty()) {
                throw Fail.rule("请至少填写一种团购卡");
            }
            BigDecimal cheapest = null;
            for (JSONObject option : options.toJavaList(JSONObject.class)) {
                JSONObject child = new JSONObject(true);
                child.put("group_id", nextId++);
                child.put("money", yuan(money(need(option, "money"), "金额")));
                child.put("room", whole(need(option, "room"), 0));
                child.put("times", whole(need(option, "times"), 0));
                child.put("is_registered", whole(option.getString("is_registered"), 0));
                if (child.getIntValue("room") < 1 || child.getIntValue("times") < 1) {
                    throw Fail.rule("数量必须大于0");
                }
                BigDecimal price = child.getBigDecimal("money");
                cheapest = cheapest == null || price.compareTo(cheapest) < 0 ? price : cheapest;
                listing.children.add(child);
            }
            param.put("money", yuan(cheapest));
            for (JSONObject child : listing.children) {
                groups.put(child.getLongValue("group_id"), listing);
            }
        }
        listings.put(listing.id, listing);
        req.msg("发布成功");
        JSONObject data = new JSONObject();
        data.put("card_id", listing.id);
        return data;
    }

    private Object info(Req req) {
        long court = req.number("id", 0);
        JSONObject courtInfo = courts().courtInfo(req, court);
        int kind = req.integer("action", 0);
        String type = req.str("type");
        List<Listing> found = new ArrayList<>();
        for (Listing listing : listings.values()) {
            if (listing.court == court && listing.kind == kind && onSale(listing)
                    && (type == null || kind > 3 || type.equals(listing.param.getString("type")))) {
                found.add(listing);
            }
        }
        sort(found, req.str("order"));
        List<JSONObject> rows = new ArrayList<>();
        for (Listing listing : req.page(found)) {
            rows.add(courseRow(req, listing));
        }
        JSONObject data = new JSONObject(true);
        data.put("courtInfo", courtInfo);
        data.put("cardList", rows);
        return data;
    }

    private Object tours(Req req) {
        String city = req.str("objective_city");
        List<Listing> found = new ArrayList<>();
        for (Listing listing : listings.values()) {
            if (listing.kind == 9 && onSale(listing) && (city == null || city.equals(destinationCity(listing)))) {
                found.add(listing);
            }
        }
        sort(found, req.str("order"));
        List<JSONObject> rows = new ArrayList<>();
        for (Listing listing : req.page(found)) {
            rows.add(courseRow(req, listing));
        }
        JSONObject data = new JSONObject(true);
        data.put("cardList", rows);
        return data;
    }

    private Object mine(Req req) {
        User me = req.user();
        int kind = req.integer("action", 0);
        List<Listing> found = new ArrayList<>();
        for (Listing listing : listings.values()) {
            if (listing.owner == me.uid && listing.kind == kind && listing.status != 4) {
                found.add(0, listing);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Listing listing : req.page(found)) {
            rows.add(mineRow(listing));
        }
        return rows;
    }

    private Object status(Req req) {
        User me = req.user();
        Listing listing = listings.get(req.number("card_id", 0));
        if (listing == null || listing.status == 4 || listing.kind != req.integer("action", listing.kind)) {
            throw Fail.rule("信息不存在");
        }
        if (listing.owner != me.uid) {
            throw Fail.rule("只能修改自己发布的信息");
        }
        int status = req.integer("status", -1);
        if (status != 0 && status != 4) {
            throw Fail.rule("状态不正确");
        }
        listing.status = status;
        String what = notes(listing.kind).getString("name");
        messages().write(me.uid, "release", status == 0 ? "发布已下架" : "发布已删除",
                "您在" + courtName(listing) + "发布的" + what + (status == 0 ? "已下架，不再展示。" : "已删除。"));
        req.msg(status == 0 ? "下架成功" : "删除成功");
        return null;
    }

    /** Newest first, or by days left, or by price (a booking's weekday price). */
    private void sort(List<Listing> found, String order) {
        found.sort(Comparator.comparingLong((Listing listing) -> listing.id).reversed());
        if ("release_day".equals(order)) {
            found.sort(Comparator.comparingInt(this::daysLeft));
        } else if ("money".equals(order)) {
            found.sort(Comparator.comparing(listing -> new BigDecimal(listing.param.getString(
                    listing.kind == 4 ? "workingday_money" : "money"))));
        } else if ("star".equals(order)) {
            found.sort(Comparator.comparingInt((Listing listing) -> scores().star(listing.owner)).reversed());
        }
    }

    private void copy(JSONObject row, Listing listing, String[] keys) {
        for (String key : keys) {
            JSONObject param = listing.param;
            row.put(key, INT_KEYS.contains(key) ? (Object) param.getIntValue(key) : param.getString(key));
        }
    }

    /** A course tab row (Court*Bean of the kind), or a TourBean. */
    JSONObject courseRow(Req req, Listing listing) {
        int kind = listing.kind;
        JSONObject card = new JSONObject(true);
        card.put("card_id", listing.id);
        copy(card, listing, COURSE_KEYS[kind]);
        if (kind != 10) {
            card.put("release_day", daysLeft(listing));
        }
        if (kind <= 6) {
            card.put("facilities", courts().facilityNames(listing.court, listing.param.getString("facilities")));
        }
        if (kind == 4 || kind == 5) {
            card.put("people", left(listing, listing.id));
        } else if (kind == 6) {
            card.put("basket", left(listing, listing.id));
        } else if (kind == 10) {
            card.put("people", capacity(listing, listing.id));
            card.put("enroll_people", orders().taken(listing.id));
        } else if (kind == 1) {
            JSONArray children = new JSONArray();
            for (JSONObject child : listing.children) {
                if (left(listing, child.getLongValue("group_id")) > 0) {
                    children.add(child);
                }
            }
            card.put("childCard", children);
        } else if (kind == 9) {
            User owner = users().byUid(listing.owner);
            JSONArray images = new JSONArray();
            for (Object image : listing.param.getJSONArray("images") == null ? new JSONArray()
                    : listing.param.getJSONArray("images")) {
                images.add(req.link(String.valueOf(image)));
            }
            String city = users().cityName(destinationCity(listing));
            card.put("images", images);
            card.put("objective_city", city == null ? destinationCity(listing) : city);
            card.put("objective_court", courtName(listing));
            card.put("people", left(listing, listing.id));
            card.put("create_timestamp", time(listing.created));
            card.putAll(person(owner));
            return card;
        }
        if (kind >= 4 && kind <= 6) {
            JSONObject notes = notes(kind);
            card.put("service_money", yuan(notes.getBigDecimal("service_money")));
            card.put("service_note", notes.getString("service_note"));
        }
        if (kind < 4 || kind == 10) {
            return card;
        }
        JSONObject row = new JSONObject(true);
        row.put("cardInfo", card);
        row.put("userInfo", userInfo(listing.owner));
        return row;
    }

    /** A seller as the booking and partner rows show them. */
    JSONObject userInfo(int uid) {
        User user = users().byUid(uid);
        JSONObject info = new JSONObject(true);
        info.put("uid", (long) uid);
        info.putAll(person(user));
        info.put("star", scores().star(uid));
        info.put("number", scores().number(uid));
        info.put("appointments", orders().appointments(uid));
        return info;
    }

    /** A "my published" row (Mydeploy*Res of the kind). */
    private JSONObject mineRow(Listing listing) {
        JSONObject row = new JSONObject(true);
        row.put("card_id", listing.id);
        row.put(listing.kind == 9 ? "objective_court" : "court", courtName(listing));
        copy(row, listing, MINE_KEYS[listing.kind]);
        row.put("release_day", listing.releaseDay);
        row.put("status", listing.status == 1 && (daysLeft(listing) == 0 || soldOut(listing)) ? 2 : listing.status);
        row.put("create_timestamp", time(listing.created));
        row.put("server_amount", yuan(listing.serverAmount));
        if (listing.kind <= 6) {
            row.put("facilities", courts().facilityNames(listing.court, listing.param.getString("facilities")));
        }
        if (listing.kind == 1) {
            JSONArray children = new JSONArray();
            for (JSONObject option : listing.children) {
                JSONObject child = new JSONObject(true);
                child.put("money", option.getString("money"));
                child.put("status", orders().formed(option.getLongValue("group_id")) ? 2 : 1);
                child.put("is_registered", option.getIntValue("is_registered"));
                child.put("room", option.getIntValue("room"));
                child.put("times", option.getIntValue("times"));
                children.add(child);
            }
            row.put("childCard", children);
        }
        return row;
    }
}
