/*
 * Backend replacement for the app's servers (api.golf.example / api.service.example), written for
 * this project: the file store that stands in for the Aliyun OSS bucket "golfoss". The OSS SDK,
 * given this server (an IP address) as endpoint, uses path-style URLs /golfoss/<key> (also in
 * presignPublicObjectURL): PUT stores the bytes and answers 200, which the SDK takes as success;
 * GET serves them. The ETag and x-oss-request-id headers go out as "Etag" / "X-oss-request-id"
 * (com.sun.net.httpserver rewrites header names), so the SDK's case-sensitive lookup leaves
 * PutObjectResult's ETag and request id null; the app reads neither. Every
 * "/golfoss/..." path named in seed.json gets a plain placeholder at start: a one-colour PNG for
 * images, a small zip (an APK is one) for the app download.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Files {

    public static final String PREFIX = "/golfoss/";

    private final Server server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();

    Files(Server server) throws IOException {
        this.server = server;
        server.prefix(PREFIX, this::handle);
        placeholders(server.seed());
    }

    /** The bytes stored under key (the part after /golfoss/), or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    public void put(String key, byte[] bytes, String type) {
        files.put(key, bytes);
        types.put(key, type == null ? "application/octet-stream" : type);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(PREFIX.length());
        String method = exchange.getRequestMethod();
        String requestId = UUID.randomUUID().toString().replace("-", "");
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        String stored = "";
        byte[] body = new byte[0];
        int status;
        if (method.equals("PUT")) {
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            put(key, body, exchange.getRequestHeaders().getFirst("Content-Type"));
            exchange.getResponseHeaders().set("ETag", etag(body));
            stored = " (" + body.length + " bytes)";
            body = new byte[0];
            status = 200;
        } else if (method.equals("GET") || method.equals("HEAD")) {
            body = files.getOrDefault(key, body);
            status = files.containsKey(key) ? 200 : 404;
            if (status == 200) {
                exchange.getResponseHeaders().set("Content-Type", types.get(key));
                exchange.getResponseHeaders().set("ETag", etag(body));
            }
        } else {
            status = 405;
        }
        server.log(method + " " + PREFIX + key + stored + " -> " + status);
        boolean empty = body.length == 0 || method.equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a placeholder for every "/golfoss/..." text found in the seed. */
    private void placeholders(Object node) throws IOException {
        if (node instanceof JSONObject) {
            for (Object value : ((JSONObject) node).values()) {
                placeholders(value);
            }
        } else if (node instanceof JSONArray) {
            for (Object value : (JSONArray) node) {
                placeholders(value);
            }
        } else if (node instanceof String && ((String) node).startsWith(PREFIX)) {
            String key = ((String) node).substring(PREFIX.length());
            if (key.endsWith(".png")) {
                put(key, png(0x2e7d32 + (key.hashCode() & 0x3f3f3f)), "image/png");
            } else {
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    out.putNextEntry(new ZipEntry("placeholder.txt"));
                    out.write(("placeholder for " + key).getBytes(StandardCharsets.UTF_8));
                }
                put(key, zip.toByteArray(), "application/vnd.android.package-archive");
            }
        }
    }

    /** A 64x64 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                out.write(0);
                for (int x = 0; x < size; x++) {
                    out.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array();
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
