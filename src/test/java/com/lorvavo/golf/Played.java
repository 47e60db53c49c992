package com.lorvavo.golf;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.Server;

/** Rounds played, made through the server's own paths as the order screens would: publish, buy, confirm, score. */
final class Played {

    private Played() {
    }

    /** Posts the request as the app does (form field request, token header); the answer must be code 0. */
    static JSONObject call(Server server, String token, String path, String request) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("request=" + URLEncoder.encode(request, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer = JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.toJSONString(), "0", answer.getString("code"));
        return answer;
    }

    /** The seller publishes a timed booking at the course, the buyer pays it from the balance and confirms it done. */
    static long round(Server server, long court, String seller, String buyer, String payPassword) throws Exception {
        long card = call(server, seller, "/court/release", "{\"action\":\"5\",\"court\":\"" + court + "\",\"param\":"
                + "{\"start_time\":\"2025-05-01 08:00\",\"people\":\"2\",\"data_point\":\"1\",\"money\":\"100\"}}")
                .getJSONObject("data").getLongValue("card_id");
        long order = call(server, buyer, "/court/buy", "{\"action\":\"5\",\"card_id\":\"" + card
                + "\",\"number\":\"1\",\"pay_type\":\"BALANCE\",\"password\":\"" + payPassword + "\"}")
                .getJSONObject("data").getLongValue("order_id");
        call(server, buyer, "/orders/confirm", "{\"order_id\":\"" + order + "\"}");
        return order;
    }

    /** One side's score card of a done order: its own row only. */
    static void score(Server server, String token, long order, String name, int strokes) throws Exception {
        JSONObject row = new JSONObject(true);
        row.put("username", name);
        row.put("images", new JSONArray());
        row.put("score", String.valueOf(strokes));
        for (int i = 1; i <= 5; i++) {
            row.put("score_" + i, "1");
        }
        JSONObject request = new JSONObject(true);
        request.put("order_id", String.valueOf(order));
        request.put("info", new JSONArray(java.util.Collections.singletonList(row)));
        call(server, token, "/score/submit", request.toJSONString());
    }
}
