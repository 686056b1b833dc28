/* Trade-server stand-in (see TradeServer): the account trades 1102, 1201, 1203, 1302 and 1304. */
package tradeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountTrades {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final TradeServer server) {
        final Map<String, String> codes = new ConcurrentHashMap<>();
        // 1102 发送验证码: a six-digit code texted to a registered phone
        server.trades.put("1102", r -> {
            JsonObject user = byMobile(server, r.text("mobile"));
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(user.get("mobile").getAsString(), code);
            server.sendSms(user.get("mobile").getAsString(), "您的验证码是" + code);
            return new JsonObject();
        });
        // 1201 找回密码: the code last texted to that phone sets the new password (an MD5) once
        server.trades.put("1201", r -> {
            JsonObject user = byMobile(server, r.text("mobile"));
            String code = codes.get(user.get("mobile").getAsString());
            if (code == null || !code.equals(r.text("verificationCode"))) {
                throw new TradeServer.Refusal("验证码错误");
            }
            codes.remove(user.get("mobile").getAsString());
            user.addProperty("password", r.text("password"));
            return new JsonObject();
        });
        // 1203 登录: phone and password MD5; issues a new token
        server.trades.put("1203", r -> {
            JsonObject user = byMobile(server, r.text("mobile"));
            if (!user.get("password").getAsString().equalsIgnoreCase(r.text("password"))) {
                throw new TradeServer.Refusal("密码错误");
            }
            String token = UUID.randomUUID().toString();
            server.tokens.put(token, user.get("id").getAsInt());
            return login(server, user, token);
        });
        // 1302 绑定学校: binds the token's user to the school with this code
        server.trades.put("1302", r -> {
            JsonObject user = r.user();
            for (JsonElement school : server.list("schools")) {
                if (school.getAsJsonObject().get("code").getAsString().equals(r.text("schoolCode"))) {
                    user.addProperty("schoolId", school.getAsJsonObject().get("id").getAsInt());
                    return new JsonObject();
                }
            }
            throw new TradeServer.Refusal("学校编码不存在");
        });
        // 1304 token 登录: the same answer as 1203 for the token's user
        server.trades.put("1304", r -> login(server, r.user(), r.token));
    }

    static JsonObject byMobile(TradeServer server, String mobile) throws TradeServer.Refusal {
        for (JsonElement user : server.list("users")) {
            if (user.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return user.getAsJsonObject();
            }
        }
        throw new TradeServer.Refusal("该手机号未注册");
    }

    /** The user's school, or null when the user is bound to none. */
    static JsonObject school(TradeServer server, JsonObject user) {
        return user.has("schoolId") ? server.find("schools", user.get("schoolId").getAsInt()) : null;
    }

    /** The login answer: token, chat identity, user, school and the school's home-page lists. */
    private static JsonObject login(TradeServer server, JsonObject user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("identifier", user.get("mobile").getAsString());
        data.addProperty("usersig", signature(user.get("mobile").getAsString()));
        data.addProperty("ifHighRole", user.get("highRole").getAsBoolean());
        JsonObject u = new JsonObject();
        for (String key : new String[]{"id", "name", "photoUrl", "mobile", "roleType", "roleIds"}) {
            u.add(key, user.get(key));
        }
        data.add("user", u);
        JsonObject school = school(server, user);
        JsonObject s = new JsonObject();
        s.addProperty("id", school == null ? 0 : school.get("id").getAsInt());
        s.addProperty("name", school == null ? "" : school.get("name").getAsString());
        s.addProperty("photoUrl", school == null ? "" : school.get("photoUrl").getAsString());
        data.add("school", s);
        data.add("bannerList", school == null ? new JsonArray() : school.get("banners"));
        data.add("icoList", school == null ? new JsonArray() : school.get("icons"));
        data.add("schoolDetailList", school == null ? new JsonArray() : school.get("details"));
        if (school != null) {
            data.add("payParam", school.get("payParam"));
        }
        return data;
    }

    /** The chat user signature: an HMAC of the identifier under the server's chat secret. */
    private static String signature(String identifier) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("chat-secret-1400075795".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(identifier.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
