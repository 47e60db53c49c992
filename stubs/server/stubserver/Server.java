/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the HTTP server core. It routes by path (the host is ignored), hands each JSON
 * path a Req and answers {"code":"0","msg":...,"data":...}, or another code when a handler throws
 * a Fail. The areas (Users, Favorites, Files, ...) hold the state in memory, one set per Server,
 * and register their paths in their constructors. Seed data comes from seed.json.
 * Run alone: java -cp <classes>:<fastjson.jar> stubserver.Server 8765
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Server {

    /** A JSON path: returns the answer's data (JSONObject, list, bean, null...) or throws a Fail. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final JSONObject seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, HttpHandler> prefixes = new LinkedHashMap<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();

    private Server(int port) throws IOException {
        seed = loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        // one line per area
        areas.put(Users.class, new Users(this));
        areas.put(Favorites.class, new Favorites(this));
        areas.put(Files.class, new Files(this));
        areas.put(Accounts.class, new Accounts(this));
        areas.put(Courts.class, new Courts(this));
        areas.put(Listings.class, new Listings(this));
        areas.put(Orders.class, new Orders(this));
        areas.put(Wallet.class, new Wallet(this));
        areas.put(Scores.class, new Scores(this));
        areas.put(Social.class, new Social(this));
        areas.put(Messages.class, new Messages(this));
        areas.put(Profile.class, new Profile(this));
    }

    public static Server start(int port) throws IOException {
        Server server = new Server(port);
        server.http.start();
        server.log("listening at " + server.url());
        return server;
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it (setting golf.server). */
    public static Server startInProcess() throws IOException {
        Server server = start(0);
        System.setProperty("golf.server", server.url());
        return server;
    }

    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty("golf.server"))) {
            System.clearProperty("golf.server");
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    /** Registers a JSON path, e.g. route("/user/login", req -> ...). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Registers a raw handler for every path under the prefix (used for the file store). */
    public void prefix(String prefix, HttpHandler handler) {
        prefixes.put(prefix, handler);
    }

    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** What the backend already holds (seed.json); areas copy what they change. */
    public JSONObject seed() {
        return seed;
    }

    public void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<String, HttpHandler> entry : prefixes.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    entry.getValue().handle(exchange);
                    return;
                }
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                log(exchange.getRequestMethod() + " " + path + " -> 404");
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            answer(exchange, path, handler);
        } finally {
            exchange.close();
        }
    }

    private void answer(HttpExchange exchange, String path, Handler handler) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject answer = new JSONObject(true);
        Req req = null;
        try {
            req = new Req(this, exchange, body);
            Object data = handler.handle(req);
            answer.put("code", "0");
            answer.put("msg", req.msg);
            answer.put("data", data);
            answer.putAll(req.extra);
        } catch (Fail fail) {
            answer.put("code", fail.code);
            answer.put("msg", fail.getMessage());
        } catch (Exception e) {
            log(path + " " + (req != null ? req.json : body) + " -> 500");
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            return;
        }
        log(path + " " + (req != null ? req.json : body) + " -> " + answer.get("code") + " " + answer.get("msg"));
        byte[] bytes = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** seed.json from the class path, else stubs/server/seed.json above the working directory. */
    private static JSONObject loadSeed() throws IOException {
        try (InputStream in = Server.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/server/seed.json");
            if (file.isFile()) {
                byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
                return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
            }
        }
        throw new IOException("seed.json not found on the class path or under stubs/server");
    }
}
