/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: one JSON request as a handler sees it. The app posts a form with the field
 * "request" (a JSON object; absent = {}) and the login token in the "token" header.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class Req {

    public final Server server;
    public final JSONObject json;
    public final String token;
    private final HttpExchange exchange;
    String msg = "成功";
    final JSONObject extra = new JSONObject(true);

    Req(Server server, HttpExchange exchange, String body) {
        this.server = server;
        this.exchange = exchange;
        String request = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("request")) {
                request = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        try {
            Object parsed = request == null || request.trim().isEmpty()
                    ? new JSONObject() : JSON.parse(request, Feature.OrderedField);
            if (!(parsed instanceof JSONObject)) {
                throw new Fail("1001", "请求格式错误");
            }
            json = (JSONObject) parsed;
        } catch (JSONException e) {
            throw new Fail("1001", "请求格式错误");
        }
        String header = exchange.getRequestHeaders().getFirst("token");
        token = header == null || header.isEmpty() ? null : header;
    }

    /** The value as text, or null when absent or empty. */
    public String str(String key) {
        String value = json.getString(key);
        return value == null || value.isEmpty() ? null : value;
    }

    public String str(String key, String fallback) {
        String value = str(key);
        return value == null ? fallback : value;
    }

    /** A value the path cannot do without: absent -> code 1001. */
    public String need(String key) {
        String value = str(key);
        if (value == null) {
            throw new Fail("1001", "缺少参数: " + key);
        }
        return value;
    }

    public int integer(String key, int fallback) {
        return (int) number(key, fallback);
    }

    public long number(String key, long fallback) {
        String value = str(key);
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail("1001", "参数格式错误: " + key);
        }
    }

    /** A nested object, sent as an object or as JSON text; empty when absent. */
    public JSONObject obj(String key) {
        JSONObject value = json.getJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public JSONArray arr(String key) {
        JSONArray value = json.getJSONArray(key);
        return value == null ? new JSONArray() : value;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The logged-in user; unknown or missing token -> code 6007. */
    public User user() {
        User user = userOrNull();
        if (user == null) {
            throw new Fail("6007", "登录已失效");
        }
        return user;
    }

    /** For paths that answer everyone but tell the logged-in user more (e.g. is_favorite). */
    public User userOrNull() {
        return server.area(Users.class).byToken(token);
    }

    public int page() {
        return Math.max(1, integer("page", 1));
    }

    public int pageSize() {
        return Math.max(1, integer("pageSize", 20));
    }

    /** The part of all that the requested page shows. */
    public <T> List<T> page(List<T> all) {
        int from = (page() - 1) * pageSize();
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + pageSize()));
    }

    /** A full URL on this server for a path such as "/golfoss/seed/a.png", as the client reached it. */
    public String link(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        String host = header("Host");
        return (host == null ? server.url() : "http://" + host) + path;
    }

    /** The answer's msg (default "成功"). */
    public void msg(String msg) {
        this.msg = msg;
    }

    /** A key beside code/msg/data at the top of the answer. */
    public void extra(String key, Object value) {
        extra.put(key, value);
    }
}
