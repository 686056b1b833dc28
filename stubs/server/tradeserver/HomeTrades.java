/* Trade-server stand-in (see TradeServer): the home-page trades 1303, 1305, 2802 and 1001. */
package tradeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeTrades {

    static void register(final TradeServer server) {
        // 1303 消息 of one type at the user's school, newest first, paged
        server.trades.put("1303", r -> {
            JsonObject user = r.user();
            JsonArray found = new JsonArray();
            JsonArray messages = server.list("messages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject message = messages.get(i).getAsJsonObject();
                if (message.get("type").getAsString().equals(r.text("type")) && message.get("schoolId").equals(user.get("schoolId"))) {
                    found.add(message);
                }
            }
            return TradeServer.page(found, r.integer("pageNo", 1), r.integer("pageSize", 10), "messageList");
        });
        // 1305 首页: the school's banners, the icons the user's role may see, and the sections
        server.trades.put("1305", r -> {
            JsonObject user = r.user();
            JsonObject school = AccountTrades.school(server, user);
            if (school == null) {
                throw new TradeServer.Refusal("请先绑定学校");
            }
            JsonArray icons = new JsonArray();
            for (JsonElement icon : school.getAsJsonArray("icons")) {
                if (icon.getAsJsonObject().getAsJsonArray("roles").contains(user.get("roleIds"))) {
                    icons.add(icon);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bannerList", school.get("banners"));
            data.add("iconList", icons);
            data.add("choiceList", school.get("choices"));
            return data;
        });
        // 2802 本手机绑定的孩子
        server.trades.put("2802", r -> {
            JsonObject data = new JsonObject();
            data.add("sonList", r.user().get("children"));
            return data;
        });
        // 1001 最新版本 for a client type
        server.trades.put("1001", r -> {
            for (JsonElement version : server.list("appVersions")) {
                if (version.getAsJsonObject().get("type").getAsInt() == r.integer("type", 1)) {
                    return version;
                }
            }
            throw new TradeServer.Refusal("没有这个客户端");
        });
    }
}
