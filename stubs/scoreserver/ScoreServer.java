/*
 * Stand-in for the game's score server (www.scores.example), which cannot be had here. It keeps
 * the submitted scores in memory and serves them back, best first, one a line. Run it on its own
 * with `java stubs/scoreserver/ScoreServer.java PORT` and point the emulator at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT; the tests start it in-process.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps submitted scores in memory and serves them over HTTP on the loopback address. A submission
 * request's query is decoded and appended under a lock; a scorecard request gets all entries as
 * name-score lines, highest first, missing or non-numeric scores counting as 0; other paths get
 * 404.
 */
public class ScoreServer {

    /**
     * Each kept submission: name, score, series, email and country, as sent.
     */
    final List<Map<String, String>> entries = new ArrayList<>();
    final HttpServer server;

    ScoreServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String reply;
        int status = 200;
        if (path.endsWith("/backend/scoresubmission.asp")) {
            Map<String, String> entry = query(exchange.getRequestURI().getRawQuery());
            synchronized (entries) {
                entries.add(entry);
            }
            System.out.println("score kept: " + entry);
            reply = "OK\n";
        } else if (path.endsWith("/backend/scorecard.asp")) {
            StringBuilder lines = new StringBuilder();
            synchronized (entries) {
                List<Map<String, String>> best = new ArrayList<>(entries);
                best.sort((a, b) -> Integer.compare(score(b), score(a)));
                for (Map<String, String> entry : best) {
                    lines.append(entry.get("name")).append(' ').append(entry.get("score")).append('\n');
                }
            }
            reply = lines.toString();
        } else {
            status = 404;
            reply = "not found\n";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    static int score(Map<String, String> entry) {
        try {
            return Integer.parseInt(entry.get("score"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    public static void main(String[] args) throws IOException {
        ScoreServer scores = new ScoreServer(Integer.parseInt(args[0]));
        System.out.println("score server stand-in on 127.0.0.1:" + scores.port());
    }
}
