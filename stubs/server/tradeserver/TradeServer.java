/*
 * Stand-in for the school's app server ("the trade server"), which can't be had here. An HTTP server
 * on loopback that speaks the app's trade protocol: a form POST to /appServer/app/trade with
 * tradeCode, token and data (the JSON request, AES-encrypted, Base64 in the URL-safe alphabet); the
 * answer {"code","message","data"} goes back encrypted the same way. Code 0 is success, -1 a refusal
 * with its message, 4 a token that is missing or stale. Its state starts from seed.json beside it and
 * every answer is computed from the request and that state. It also serves the resource files that
 * downloads fetch, under /appServer/files/.
 */
package tradeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class TradeServer {
    /** The key both sides hold (the app's MyHttpUtils has the same). */
    private static final byte[] KEY = "Zhjy@Trade#2017!".getBytes(StandardCharsets.UTF_8);

    /** One trade: computes the data of a success, or throws a Refusal. */
    interface Trade {
        JsonElement answer(Request request) throws Refusal;
    }

    /** A decoded request: its JSON body and the user its token names (null when none). */
    static final class Request {
        final JsonObject body;
        final JsonObject user;
        final String token;

        Request(JsonObject body, JsonObject user, String token) {
            this.body = body;
            this.user = user;
            this.token = token;
        }

        JsonObject user() throws Refusal {
            if (user == null) {
                throw new Refusal(4, "登录已失效，请重新登录");
            }
            return user;
        }

        int integer(String key, int defaultValue) {
            return body.has(key) && !body.get(key).getAsString().isEmpty() ? body.get(key).getAsInt() : defaultValue;
        }

        String text(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
        }
    }

    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }

        Refusal(String message) {
            this(-1, message);
        }
    }

    final JsonObject state;
    final Map<String, Trade> trades = new HashMap<>();
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** The text messages the server has sent, last one per phone (the SMS gateway's outbox). */
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final HttpServer http;

    private TradeServer(int port) throws IOException {
        try (InputStream in = TradeServer.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        AccountTrades.register(this);
        LibraryTrades.register(this);
        TeachTrades.register(this);
        HomeTrades.register(this);
        LiveTrades.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/appServer/app/trade", this::trade);
        http.createContext("/appServer/files/", this::file);
        http.start();
    }

    /** Starts a server with the seed's state on a free loopback port. */
    public static TradeServer start() throws IOException {
        return start(0);
    }

    public static TradeServer start(int port) throws IOException {
        return new TradeServer(port);
    }

    /** The base address the app's AppInterface.url takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/appServer";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last text message sent to this phone, or null. */
    public String smsTo(String mobile) {
        return sms.get(mobile);
    }

    void sendSms(String mobile, String text) {
        sms.put(mobile, text);
        System.out.println("[trade server] SMS to " + mobile + ": " + text);
    }

    private void trade(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        try {
            Trade trade = trades.get(form.get("tradeCode"));
            if (trade == null) {
                throw new Refusal("未知的交易码 " + form.get("tradeCode"));
            }
            JsonObject request = JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, form.get("data"))).getAsJsonObject();
            String token = form.getOrDefault("token", "");
            Integer userId = tokens.get(token);
            JsonElement data;
            synchronized (state) {
                data = trade.answer(new Request(request, userId == null ? null : find("users", userId), token));
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", "成功");
            answer.add("data", data);
        } catch (Refusal refusal) {
            answer.addProperty("code", refusal.code);
            answer.addProperty("message", refusal.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", -1);
            answer.addProperty("message", "请求有误: " + e.getMessage());
        }
        send(exchange, 200, "text/plain", crypt(Cipher.ENCRYPT_MODE, answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a resource's file: as many bytes as the seed's size, filled with its name. */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/appServer/files/".length());
        for (JsonElement e : list("resources")) {
            JsonObject resource = e.getAsJsonObject();
            if (!name.isEmpty() && resource.get("file").getAsString().equals(name)) {
                byte[] pattern = (name + "\n").getBytes(StandardCharsets.UTF_8);
                byte[] content = new byte[resource.get("size").getAsInt()];
                for (int i = 0; i < content.length; i++) {
                    content[i] = pattern[i % pattern.length];
                }
                send(exchange, 200, "application/octet-stream", content);
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getUrlEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad envelope", e);
        }
    }

    /** The element of the state's list with this id, or null. */
    JsonObject find(String list, int id) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many users keep this resource among their favourites. */
    int favourites(int resourceId) {
        int count = 0;
        for (JsonElement user : list("users")) {
            count += user.getAsJsonObject().getAsJsonArray("favourites").contains(new com.google.gson.JsonPrimitive(resourceId)) ? 1 : 0;
        }
        return count;
    }

    JsonArray list(String name) {
        return state.getAsJsonArray(name);
    }

    /** Items pageNo (from 1) of pageSize of a list, with the paging fields the app reads. */
    static JsonObject page(JsonArray all, int pageNo, int pageSize, String listName) {
        JsonArray items = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            items.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalCount", all.size());
        page.addProperty("totalPage", Math.max(1, (all.size() + pageSize - 1) / pageSize));
        page.add(listName, items);
        return page;
    }

    static JsonElement json(Object value) {
        return new Gson().toJsonTree(value);
    }
}
