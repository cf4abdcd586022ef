/*
 * Stand-in for the game's gateway, auth (anti-addiction) and monitor servers, which are not available here.
 * 127.0.0.1:443 (HTTPS: gateway.example, auth.example, auth.gamesvc.example, monitor.sdk.example,
 * android.gamesdk.example); stubs/hosts points those names here. Every answer is computed from the request:
 * signs are checked with the app keys in stubs/apps.properties, users, orders and online players are kept
 * in memory.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONException;
import org.json.JSONObject;

public final class StubServers {
    /** Settings tests may change: the channel info us.info.channel answers. */
    public static int sdkChannelID = 1;
    public static String checkAccountPwd = "0";
    /** Accounts us.login.channel accepts: user → password. */
    public static final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** One line per request answered: "host path service-or-fields -> answer". */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static final Object lock = new Object();
    private static final Properties apps = new Properties();
    private static final Map<String, JSONObject> users = new HashMap<>();   // username → {userID, sdkUserID}
    private static final Map<String, JSONObject> orders = new HashMap<>();  // orderID → the order's JSON as sent
    private static final Map<String, JSONObject> roles = new HashMap<>();   // userID/roleID → role data as sent
    private static final Set<String> online = new HashSet<>();              // appid/username
    private static HttpsServer https;

    private StubServers() {}

    public static synchronized void start() throws Exception {
        if (https != null) return;
        try (InputStream in = new FileInputStream("stubs/apps.properties")) {
            apps.load(in);
        }
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore")))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", StubServers::handle);
        https.start();
    }

    public static synchronized void stop() {
        if (https != null) { https.stop(0); https = null; }
    }

    /** Forgets requests, users, orders, roles, online players and accounts, and restores the settings. */
    public static void reset() {
        synchronized (lock) {
            requests.clear(); users.clear(); orders.clear(); roles.clear(); online.clear(); accounts.clear();
            sdkChannelID = 1;
            checkAccountPwd = "0";
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        f.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String what, answer;
        synchronized (lock) {
            if (host.equals("gateway.example") && path.equals("/")) {
                what = f.get("service");
                answer = gateway(f);
            } else if ((host.equals("auth.example") || host.equals("auth.gamesvc.example")) && path.equals("/api/anti_addiction.php")) {
                what = fields(f);
                answer = antiAddiction(f);
            } else if (host.equals("monitor.sdk.example") && path.startsWith("/api/")) {
                what = "app_id=" + f.get("app_id") + (f.containsKey("account_id") ? " account_id=" + f.get("account_id") : "");
                answer = monitor(f);
            } else if (host.equals("android.gamesdk.example") && path.equals("/sdk_turn_url.php")) {
                what = fields(f);
                answer = "<html><head><title>" + html(f.get("type")) + "</title></head><body><h1>" + html(f.get("type"))
                        + "</h1><p>" + html(f.get("username")) + "</p></body></html>";
            } else {
                what = "unknown";
                answer = null;
            }
        }
        requests.add(host + " " + path + " " + what + " -> " + (answer == null ? "404" : answer));
        byte[] b = (answer == null ? "no such page" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", answer == null ? "text/plain; charset=utf-8"
                : answer.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, b.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(b); }
    }

    private static String gateway(Map<String, String> f) {
        String service = f.get("service"), appID = f.get("appID"), channelID = f.get("channelID");
        String extension = f.getOrDefault("extension", "");
        String key = appID == null ? null : apps.getProperty(appID);
        if (key == null) return state(0, "unknown appID " + appID, null);
        String signed = "service=" + service + "appID=" + appID + (channelID == null ? "" : "channelID=" + channelID)
                + "extension=" + extension + key;
        if (!md5(signed).equals(f.get("sign"))) return state(0, "bad sign", null);
        try {
            JSONObject ext = extension.isEmpty() ? new JSONObject() : new JSONObject(extension);
            switch (String.valueOf(service)) {
                case "us.info.channel":
                    return state(1, "channel " + channelID, json("sdkChannelID", sdkChannelID, "isCheckAccountPwd", checkAccountPwd));
                case "us.login.check": {
                    String username = ext.optString("username"), sessionId = ext.optString("sessionId");
                    if (username.isEmpty() || sessionId.isEmpty()) return state(0, "no username or sessionId", null);
                    return state(1, "login ok", user(username, ""));
                }
                case "us.login.channel": {
                    String user = ext.optString("user"), pwd = ext.optString("pwd");
                    if (!accounts.containsKey(user)) return state(0, "no account " + user, null);
                    if (!accounts.get(user).equals(pwd)) return state(0, "wrong password", null);
                    return state(1, "login ok", user(user, json("user", user, "pwd", pwd, "appid", "", "cpLoginKey", "",
                            "cpPayKey", "").toString()));
                }
                case "cp.pay.create": {
                    String orderID = appID + String.format("%08d", orders.size() + 1);
                    orders.put(orderID, ext);
                    return state(1, "order created", json("orderID", orderID, "extension",
                            ext.isNull("extension") ? "" : ext.optString("extension")));
                }
                case "us.info.user":
                    roles.put(ext.optString("userID") + "/" + ext.optString("roleID"), ext);
                    return state(1, "role " + ext.optString("roleName") + " kept", null);
                case "us.pay.checkPay": {
                    String orderId = ext.optString("orderID", ext.optString("orderId"));
                    JSONObject order = orders.get(orderId);
                    if (order == null) return state(0, "no order " + orderId, null);
                    return state(1, "paid", json("orderId", orderId, "payMoney", order.optString("total", order.optString("money")),
                            "payType", "channel"));
                }
                default:
                    return state(0, "unknown service " + service, null);
            }
        } catch (JSONException e) {
            return state(0, "bad extension: " + e.getMessage(), null);
        }
    }

    /** The user's data for a login answer; one username keeps its ids, a new one gets the next ids. */
    private static JSONObject user(String username, String extension) {
        JSONObject ids = users.get(username);
        if (ids == null) {
            int n = users.size() + 1;
            ids = json("userID", String.valueOf(10000 + n), "sdkUserID", String.valueOf(20000 + n));
            users.put(username, ids);
        }
        return json("userID", ids.optString("userID"), "sdkUserID", ids.optString("sdkUserID"), "username", username,
                "sdkUserName", username, "token", UUID.randomUUID().toString().replace("-", ""), "extension", extension);
    }

    private static String antiAddiction(Map<String, String> f) {
        String appid = f.getOrDefault("appid", ""), username = f.getOrDefault("username", ""), type = f.get("type");
        String who = appid + "/" + username;
        if (appid.isEmpty() || username.isEmpty()) return status(0, "appid and username are needed");
        if ("1".equals(type)) {
            online.add(who);
            return status(1, username + " online");
        }
        if ("2".equals(type)) {
            return online.remove(who) ? status(1, username + " offline") : status(0, username + " was not online");
        }
        return status(0, "unknown type " + type);
    }

    private static String monitor(Map<String, String> f) {
        String key = apps.getProperty(String.valueOf(f.get("app_id")));
        if (key == null) return code("403", "unknown app_id");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(f).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(sb + key).equals(f.get("sign"))) return code("403", "bad sign");
        return code("200", "ok");
    }

    private static String state(int code, String msg, JSONObject data) {
        JSONObject s = json("code", code, "msg", msg);
        return (data == null ? json("state", s) : json("state", s, "data", data)).toString();
    }

    private static String status(int status, String msg) {
        return json("status", status, "msg", msg).toString();
    }

    private static String code(String code, String msg) {
        return json("code", code, "msg", msg).toString();
    }

    /** A JSON object of the given key, value pairs, in that order. */
    private static JSONObject json(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The fields without the sign, sorted, as key=value. */
    private static String fields(Map<String, String> f) {
        TreeMap<String, String> t = new TreeMap<>(f);
        t.remove("sign");
        return t.toString();
    }

    private static String html(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
