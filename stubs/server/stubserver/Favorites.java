/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: follows and favorites, a toggle per (uid, kind, id). The kind is the "action" key
 * (COURT, USER) or the "type" key (NEWS). Path: /favorite/submit (login needed).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Favorites {

    /** "uid|KIND|id", oldest first */
    private final Set<String> marks = new LinkedHashSet<>();

    Favorites(Server server) {
        server.route("/favorite/submit", this::submit);
    }

    private Object submit(Req req) {
        User me = req.user();
        String kind = req.str("action", req.str("type"));
        if (kind == null) {
            throw Fail.rule("缺少收藏类型");
        }
        boolean on = toggle(me.uid, kind, req.need("id"));
        req.msg(on ? "关注成功" : "已取消关注");
        JSONObject data = new JSONObject();
        data.put("is_favorite", on);
        return data;
    }

    /** Adds the mark if absent, else removes it; answers whether it is now set. */
    public synchronized boolean toggle(int uid, String kind, String id) {
        String mark = uid + "|" + kind.toUpperCase() + "|" + id;
        if (marks.remove(mark)) {
            return false;
        }
        marks.add(mark);
        return true;
    }

    public synchronized boolean isFavorite(int uid, String kind, String id) {
        return marks.contains(uid + "|" + kind.toUpperCase() + "|" + id);
    }

    /** The ids this user marked with this kind, latest first. */
    public synchronized List<String> ids(int uid, String kind) {
        String prefix = uid + "|" + kind.toUpperCase() + "|";
        List<String> ids = new ArrayList<>();
        for (String mark : marks) {
            if (mark.startsWith(prefix)) {
                ids.add(0, mark.substring(prefix.length()));
            }
        }
        return ids;
    }
}
