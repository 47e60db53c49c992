/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the messages the server writes to a user when something happens to their orders
 * (kind "order": bought, paid, confirmed, done, cancelled, rated), their listings ("release":
 * taken offline, deleted) or their balance ("system": withdrawals). Paths (login needed, the
 * asking user's own messages, newest first, paged): /message/lists (all), /message/order (the
 * order messages), /message/read (marks one read: status 2; unread is 1), /message/count (how
 * many are unread).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Messages extends GolfArea {

    public static final class Message {
        public final long id;
        public final int uid;
        public final String kind;
        public final String title;
        public final String content;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Message(long id, int uid, String kind, String title, String content) {
            this.id = id;
            this.uid = uid;
            this.kind = kind;
            this.title = title;
            this.content = content;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private long nextId = 1;

    Messages(Server server) {
        super(server);
        route("/message/lists", req -> list(req, null));
        route("/message/order", req -> list(req, "order"));
        route("/message/read", this::read);
        route("/message/count", this::count);
    }

    public Message write(int uid, String kind, String title, String content) {
        Message message = new Message(nextId++, uid, kind, title, content);
        messages.add(message);
        return message;
    }

    /** A user's messages (of one kind when given), newest first. */
    public List<Message> of(int uid, String kind) {
        List<Message> found = new ArrayList<>();
        for (Message message : messages) {
            if (message.uid == uid && (kind == null || kind.equals(message.kind))) {
                found.add(0, message);
            }
        }
        return found;
    }

    private Object list(Req req, String kind) {
        User me = req.user();
        List<JSONObject> rows = new ArrayList<>();
        for (Message message : req.page(of(me.uid, kind))) {
            JSONObject row = new JSONObject(true);
            row.put("id", message.id);
            row.put("title", message.title);
            row.put("content", message.content);
            row.put("create_timestamp", time(message.time));
            row.put("status", message.read ? 2 : 1);
            rows.add(row);
        }
        return rows;
    }

    private Object read(Req req) {
        User me = req.user();
        long id = req.number("id", 0);
        for (Message message : messages) {
            if (message.id == id && message.uid == me.uid) {
                message.read = true;
                return null;
            }
        }
        throw Fail.rule("消息不存在");
    }

    private Object count(Req req) {
        User me = req.user();
        int unread = 0;
        for (Message message : of(me.uid, null)) {
            unread += message.read ? 0 : 1;
        }
        JSONObject data = new JSONObject();
        data.put("count", unread);
        return data;
    }
}
