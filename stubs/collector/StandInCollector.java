// A stand-in for the SDK's collector server (http://collector.example:93), which can't be had here.
// It answers the start-up check (GET /index?...) from the request's own parameters and keeps every
// reported event (POST /v2/<event>) in order of arrival. Plain JDK; run it alone as
//     java stubs/collector/StandInCollector.java PORT
// and point the game's JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInCollector {
    /** Each reported event as {path, JSON body}, in order of arrival. */
    public final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());
    /** Each start-up check's answer, in order of arrival. */
    public final List<String> checks = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public StandInCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // through a proxy the request carries an absolute URI: only its path and query count
        String path = exchange.getRequestURI().getPath();
        String answer;
        int status = 200;
        if (path.equals("/index") && exchange.getRequestMethod().equals("GET")) {
            answer = check(exchange.getRequestURI().getRawQuery());
            checks.add(answer);
            System.out.println("check " + exchange.getRequestURI().getRawQuery() + " -> " + answer);
        } else if (path.startsWith("/v2/") && exchange.getRequestMethod().equals("POST")) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            events.add(new String[]{path, body});
            System.out.println(path + " " + body);
            answer = "received " + path;
        } else {
            status = 404;
            answer = "no such path " + path;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The check's answer: its code stands at characters 6 to 8, where the SDK reads it. */
    static String check(String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        for (String name : new String[]{"game_id", "channel_id", "device_id", "time", "sign"}) {
            if (p.get(name) == null || p.get(name).isEmpty()) return "code: 100 empty " + name;
        }
        String signed = String.format("game_id=%s&device_id=%s&time=%s", p.get("game_id"), p.get("device_id"), p.get("time"));
        if (!md5(signed).equals(p.get("sign"))) return "code: 200 bad sign";
        if (!p.get("time").matches("\\d+")) return "code: 300 bad time";
        return "code: 000 ok";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInCollector collector = new StandInCollector(Integer.parseInt(args[0]));
        System.out.println("stand-in collector on 127.0.0.1:" + collector.port());
    }
}
