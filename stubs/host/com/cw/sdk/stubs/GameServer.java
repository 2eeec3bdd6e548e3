// Stands in for the SDK's game server: a small HTTP server on 127.0.0.1 that answers every URL
// dev_props.properties names (paths under /cwserver/...), working its answers out of the data files
// in stubs/data/server/ (on the test classpath as stubs/server/<file>). "{base}" in a data file is
// replaced by this server's base URL, so links in the answers point back here.
package com.cw.sdk.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class GameServer {
    private static HttpServer server;
    private static String baseUrl;
    // data files a test replaced for its run, by file name
    private static final Map<String, String> overrides = new ConcurrentHashMap<>();
    // every request by path, with its query and form parameters
    private static final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
    // "loginType:openid" -> userID, assigned on first sight and by binding
    private static final Map<String, Integer> accounts = new HashMap<>();
    // purchase tokens already verified
    private static final Set<String> verifiedTokens = new HashSet<>();
    private static int lastUserID = 10000;

    /** Starts the server once, on a free loopback port; every call returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", GameServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "game-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    /** "http://127.0.0.1:PORT", null before start(). */
    public static String baseUrl() {
        return baseUrl;
    }

    /** Replaces a data file's content for this run; "" makes the file empty. */
    public static void data(String name, String content) {
        overrides.put(name, content);
    }

    /** Puts the data files back and forgets the requests, accounts and verified purchases. */
    public static synchronized void reset() {
        overrides.clear();
        requests.clear();
        accounts.clear();
        verifiedTokens.clear();
    }

    /** The parameters of every request to a path such as "/cwserver/user/verify", oldest first. */
    public static List<Map<String, String>> requests(String path) {
        return requests.getOrDefault(path, List.of());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        requests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(params);

        // Files (the update APK, pictures, agreement pages) are served as they are; the rest is JSON.
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        int status = 404;
        if (path.startsWith("/cwserver/download/") || path.startsWith("/cwserver/page/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            body = file(name);
            String guessed = URLConnection.guessContentTypeFromName(name);
            type = guessed == null ? "application/octet-stream" : guessed;
        } else {
            try {
                String answer;
                synchronized (GameServer.class) {
                    answer = answer(path, params, exchange.getRemoteAddress().getAddress().getHostAddress());
                }
                body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                e.printStackTrace(); // a data file that is not the JSON expected
                status = 500;
            }
        }

        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** The JSON answer for a path, null for a path this server does not know. */
    private static String answer(String path, Map<String, String> p, String address) throws JSONException {
        switch (path) {
            case "/cwserver/app/checkIp": {
                // A refused address gets state 0, and enterGame from the file decides whether the
                // game may still start; any other address goes on to the update check.
                JSONObject config = new JSONObject(text("checkIp.json"));
                JSONArray refused = config.getJSONArray("refusedAddresses");
                for (int i = 0; i < refused.length(); i++) {
                    if (address.equals(refused.getString(i))) {
                        JSONObject data = new JSONObject().put("enterGame", config.optBoolean("enterGame"));
                        return new JSONObject().put("state", 0).put("data", data).toString();
                    }
                }
                return new JSONObject().put("state", 1).put("data", new JSONObject().put("enterGame", true)).toString();
            }
            case "/cwserver/app/checkVersion": {
                // An update (state 1) is offered only to a client older than the latest version.
                JSONObject config = new JSONObject(text("checkVersion.json"));
                if (number(p.get("clientVersion")) < config.getInt("latestVersion")) {
                    return new JSONObject().put("state", 1).put("data", config.getJSONObject("data")).toString();
                }
                return new JSONObject().put("state", 0).put("msg", "up to date").toString();
            }
            case "/cwserver/user/getLoginType":
                return text("loginType.json");
            case "/cwserver/user/verify":
                return verify(p.get("userResult"));
            case "/cwserver/user/bind":
                return bind(p.get("userID"), p.get("loginType"), p.get("openid"));
            case "/cwserver/notice/first":
                return text("first.json");
            case "/cwserver/notice/second":
                return text("second.json");
            case "/cwserver/firebase/initialize":
                return isEmpty(p.get("firebaseToken")) ? "{\"state\":0,\"msg\":\"no firebaseToken\"}" : "{\"state\":1}";
            case "/cwserver/pay/productMap":
                return text("productMap.json");
            case "/cwserver/pay/google/callback":
                return verifyPurchases(p.get("purchaseJsonData"));
            default:
                return null;
        }
    }

    /**
     * Verifies a login: refused accounts (accounts.json "refused": openid -> message) get state 0;
     * the others get their userID, and an account listed under "links" also gets the link dialog
     * (extension = url, sdkUsername = message, sdkUserID = whether the account center is shown).
     */
    private static String verify(String userResult) throws JSONException {
        JSONObject user;
        try {
            user = new JSONObject(userResult);
        } catch (Exception e) {
            return fail("userResult missing or unparsable");
        }
        String openid = user.optString("openid");
        if (openid.isEmpty()) {
            return fail("userResult has no openid");
        }
        JSONObject config = new JSONObject(text("accounts.json"));
        String refused = config.getJSONObject("refused").optString(openid);
        if (!refused.isEmpty()) {
            return fail(refused);
        }
        int userID = accounts.computeIfAbsent(user.optInt("loginType") + ":" + openid, k -> ++lastUserID);
        String userName = user.optString("userName");
        String loginName = user.optString("loginName");
        JSONObject data = new JSONObject()
                .put("userID", userID)
                .put("sdkUserID", openid)
                .put("username", loginName.isEmpty() ? userName : loginName)
                .put("sdkUsername", userName)
                .put("token", UUID.randomUUID().toString().replace("-", ""))
                .put("extension", "");
        JSONObject link = config.getJSONObject("links").optJSONObject(openid);
        if (link != null) {
            data.put("extension", link.getString("url"))
                    .put("sdkUsername", link.getString("msg"))
                    .put("sdkUserID", String.valueOf(link.optBoolean("bindUI")));
        }
        return new JSONObject().put("state", 1).put("msg", "").put("data", data).toString();
    }

    /** Binds another login (loginType, openid) to a known userID: verifying it then gives that userID. */
    private static String bind(String userID, String loginType, String openid) throws JSONException {
        if (isEmpty(userID) || isEmpty(loginType) || isEmpty(openid)) {
            return fail("userID, loginType and openid are required");
        }
        int id = number(userID);
        if (!accounts.containsValue(id)) {
            return fail("unknown userID");
        }
        Integer bound = accounts.putIfAbsent(loginType + ":" + openid, id);
        if (bound != null && bound != id) {
            return fail("this account is already bound to another user");
        }
        return new JSONObject().put("state", 1).put("msg", "bound").toString();
    }

    /** State 5 when a purchase token is new (now verified), 2 when all were verified before, 0 when malformed. */
    private static String verifyPurchases(String purchaseJsonData) throws JSONException {
        List<String> tokens = new ArrayList<>();
        try {
            JSONArray purchases = new JSONArray(purchaseJsonData);
            for (int i = 0; i < purchases.length(); i++) {
                tokens.add(purchases.getJSONObject(i).getString("purchaseToken"));
            }
        } catch (Exception e) {
            return fail("purchaseJsonData missing or malformed");
        }
        if (tokens.isEmpty() || tokens.contains("")) {
            return fail("no purchase token");
        }
        boolean verified = false;
        for (String token : tokens) {
            verified |= verifiedTokens.add(token);
        }
        return verified ? "{\"state\":5,\"msg\":\"verified\"}" : "{\"state\":2,\"msg\":\"already verified\"}";
    }

    private static String fail(String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", msg).toString();
    }

    /** The number a parameter holds, 0 when it holds none. */
    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A data file as text with "{base}" filled in; "" when it is missing. */
    private static String text(String name) {
        byte[] bytes = file(name);
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).replace("{base}", baseUrl);
    }

    /** A data file's bytes, the test's override first; null when there is no such file. */
    private static byte[] file(String name) {
        String override = overrides.get(name);
        if (override != null) {
            return override.getBytes(StandardCharsets.UTF_8);
        }
        try (InputStream in = GameServer.class.getClassLoader().getResourceAsStream("stubs/server/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (isEmpty(form)) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
