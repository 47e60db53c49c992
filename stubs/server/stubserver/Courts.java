/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the courses of the seed and what is asked about them. Paths: /court/lists (a
 * city's courses, by court_type or keyword; the "accompany" map tab shows full courses only, as
 * partners play there), /index/search (course names holding the keyword), /court/facilities (a
 * course's facilities of one kind: 1 course, 2 driving range), /court/infomation (per listing type
 * the notes, the earnest and the validity days from the seed, the asking user's balance and the
 * service phone).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Courts extends GolfArea {

    private final Map<Long, JSONObject> courses = new LinkedHashMap<>();

    Courts(Server server) {
        super(server);
        for (JSONObject course : server.seed().getJSONArray("courses").toJavaList(JSONObject.class)) {
            courses.put(course.getLong("id"), course);
        }
        route("/court/lists", this::lists);
        route("/index/search", this::search);
        route("/court/facilities", this::facilities);
        route("/court/infomation", this::infomation);
    }

    /** The seed's course, or null. */
    public JSONObject course(long id) {
        return courses.get(id);
    }

    /** The seed's course; unknown -> refused. */
    JSONObject needCourse(long id) {
        JSONObject course = courses.get(id);
        if (course == null) {
            throw Fail.rule("球场不存在");
        }
        return course;
    }

    /** The names of the facility ids ("11,14") of a course, joined by ","; unknown ids stay as sent. */
    String facilityNames(long courseId, String ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        JSONObject course = courses.get(courseId);
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            String name = id.trim();
            if (course != null) {
                for (JSONObject facility : course.getJSONArray("facilities").toJavaList(JSONObject.class)) {
                    if (facility.getString("id").equals(id.trim())) {
                        name = facility.getString("title");
                    }
                }
            }
            names.add(name);
        }
        return String.join(",", names);
    }

    /** CourtInfo: the course as its detail page shows it; is_favorite for the asking user. */
    JSONObject courtInfo(Req req, long id) {
        JSONObject course = needCourse(id);
        User me = req.userOrNull();
        JSONArray banners = new JSONArray();
        for (Object banner : course.getJSONArray("banners")) {
            banners.add(req.link((String) banner));
        }
        List<String> facilities = new ArrayList<>();
        for (JSONObject facility : course.getJSONArray("facilities").toJavaList(JSONObject.class)) {
            facilities.add(facility.getString("title"));
        }
        JSONObject info = new JSONObject(true);
        info.put("name", course.getString("name"));
        info.put("address", course.getString("address"));
        info.put("tel", course.getString("tel"));
        info.put("lat", course.getDoubleValue("lat"));
        info.put("lng", course.getDoubleValue("lng"));
        info.put("is_favorite", me != null
                && server.area(Favorites.class).isFavorite(me.uid, "COURT", String.valueOf(id)));
        info.put("courtBanner", banners);
        info.put("court_image", banners.isEmpty() ? null : banners.get(0));
        info.put("model", course.getString("model"));
        info.put("create_timestamp", course.getString("built"));
        info.put("acreage", course.getString("acreage"));
        info.put("grass", course.getString("grass"));
        info.put("data", course.getString("data"));
        info.put("designer", course.getString("designer"));
        info.put("fairway", course.getString("fairway"));
        info.put("fairway_grass", course.getString("fairway_grass"));
        info.put("description", course.getString("description"));
        info.put("facilities", String.join(",", facilities));
        return info;
    }

    /** The seed's notes of a listing type (1..10), over the defaults. */
    JSONObject notes(String type) {
        JSONObject all = server.seed().getJSONObject("infomation");
        JSONObject notes = new JSONObject(true);
        notes.putAll(all.getJSONObject("default"));
        JSONObject own = type == null ? null : all.getJSONObject(type);
        if (own != null) {
            notes.putAll(own);
            notes.put("note", "发布" + own.getString("name") + "须知：" + notes.getString("note"));
            notes.put("buy_note", "购买" + own.getString("name") + "须知：" + notes.getString("buy_note"));
        }
        return notes;
    }

    private Object lists(Req req) {
        String city = req.str("city");
        String courtType = req.str("court_type");
        String keyword = req.str("keyword");
        boolean fullCoursesOnly = "accompany".equals(req.str("action"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : courses.values()) {
            if ((city == null || city.equals(course.getString("city_id")))
                    && (courtType == null || courtType.equals(course.getString("court_type")))
                    && (!fullCoursesOnly || course.getIntValue("court_type") == 1)
                    && (keyword == null || course.getString("name").contains(keyword)
                        || course.getString("address").contains(keyword))) {
                found.add(homeBean(course));
            }
        }
        return req.page(found);
    }

    private Object search(Req req) {
        String keyword = req.need("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : courses.values()) {
            if (course.getString("name").contains(keyword)) {
                JSONObject row = new JSONObject(true);
                row.put("id", course.getLongValue("id"));
                row.put("name", course.getString("name"));
                found.add(row);
            }
        }
        return req.page(found);
    }

    private Object facilities(Req req) {
        JSONObject course = needCourse(req.number("court_id", 0));
        int type = req.integer("type", 1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject facility : course.getJSONArray("facilities").toJavaList(JSONObject.class)) {
            if (facility.getIntValue("type") == type) {
                JSONObject row = new JSONObject(true);
                row.put("id", facility.getLongValue("id"));
                row.put("title", facility.getString("title"));
                found.add(row);
            }
        }
        return req.page(found);
    }

    private Object infomation(Req req) {
        User me = req.userOrNull();
        JSONObject notes = notes(req.str("type"));
        JSONObject earnest = new JSONObject(true);
        earnest.put("money", notes.getString("earnest") == null ? "0.00" : yuan(notes.getBigDecimal("earnest")));
        earnest.put("expiry_day", notes.getIntValue("expiry_day"));
        earnest.put("description", notes.getString("earnest_note"));
        JSONObject repay = new JSONObject(true);
        JSONObject rule = notes.getJSONObject("repay");
        repay.put("data_type", rule == null ? 1 : rule.getIntValue("data_type"));
        repay.put("value", rule == null ? 0.0 : rule.getDoubleValue("value"));
        repay.put("max", rule == null ? 0.0 : rule.getDoubleValue("max"));
        JSONObject service = new JSONObject();
        service.put("service", server.seed().getString("service_phone"));
        JSONArray services = new JSONArray();
        services.add(service);
        JSONObject data = new JSONObject(true);
        data.put("balance", me == null ? 0.0 : me.balance.doubleValue());
        data.put("note", notes.getString("note"));
        data.put("buy_note", notes.getString("buy_note"));
        data.put("earnest", earnest);
        data.put("repay", repay);
        data.put("service", services);
        return data;
    }

    /** A membership card's deposit from the type 2 rule: a fixed value, or a share of the shop price up to max. */
    BigDecimal deposit(BigDecimal shopPrice) {
        JSONObject rule = notes("2").getJSONObject("repay");
        if (rule == null) {
            return shopPrice;
        }
        if (rule.getIntValue("data_type") == 1) {
            return rule.getBigDecimal("value");
        }
        return shopPrice.multiply(rule.getBigDecimal("value")).min(rule.getBigDecimal("max"));
    }

    static JSONObject homeBean(JSONObject course) {
        JSONObject row = new JSONObject(true);
        row.put("id", course.getLongValue("id"));
        row.put("name", course.getString("name"));
        row.put("address", course.getString("address"));
        row.put("lat", course.getDoubleValue("lat"));
        row.put("lng", course.getDoubleValue("lng"));
        return row;
    }
}
