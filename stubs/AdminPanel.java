// Stand-in for the admin panel, a sign-in service that this project cannot have here (not a
// rebuild of it): reads its accounts from a file, answers a login, and keeps each account's
// active-device slot in memory. A wrong activation code is refused.
// Run: java stubs/AdminPanel.java PORT stubs/accounts.tsv   (listens on 127.0.0.1 only)
// accounts.tsv lines (tab-separated): username, activation code, full name, Xtream host, Xtream username, Xtream password, expiresAt
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdminPanel {
    static final Map<String, String[]> accounts = new HashMap<>();
    static final Map<String, String> activeDevice = new ConcurrentHashMap<>();

    static String q(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange ex, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] a = line.split("\t", -1);
                accounts.put(a[0], a);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/api/", ex -> {
            Map<String, String> p = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                String[] pair = kv.split("=", 2);
                p.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
            String username = p.getOrDefault("username", "");
            String[] a = accounts.get(username);
            if (a == null || !a[1].equals(p.get("code"))) {
                reply(ex, 403, "{\"message\":\"Invalid username or activation code\"}");
                return;
            }
            switch (ex.getRequestURI().getPath()) {
                case "/api/login" -> reply(ex, 200, "{\"fullName\":" + q(a[2]) + ",\"xtreamHost\":" + q(a[3]) + ",\"xtreamUsername\":" + q(a[4])
                    + ",\"xtreamPassword\":" + q(a[5]) + ",\"expiresAt\":" + Long.parseLong(a[6]) + "}");
                case "/api/device/set" -> {
                    activeDevice.put(username, p.getOrDefault("type", ""));
                    reply(ex, 200, "{\"deviceType\":" + q(activeDevice.get(username)) + "}");
                }
                case "/api/device/clear" -> {
                    activeDevice.remove(username);
                    reply(ex, 200, "{\"deviceType\":null}");
                }
                case "/api/device" -> reply(ex, 200, "{\"deviceType\":" + q(activeDevice.get(username)) + "}");
                default -> reply(ex, 404, "{\"message\":\"Unknown call\"}");
            }
        });
        server.start();
        System.out.println("Admin panel stand-in on http://127.0.0.1:" + args[0]);
    }
}
