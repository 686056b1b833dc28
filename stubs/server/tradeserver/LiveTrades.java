/* Trade-server stand-in (see TradeServer): the live trades 2908, 2909 and 2910. */
package tradeserver;

import com.google.gson.JsonObject;

final class LiveTrades {

    static void register(final TradeServer server) {
        // 2908 观看直播: the play address, the broadcaster and the status
        server.trades.put("2908", r -> {
            r.user();
            JsonObject broadcast = broadcast(server, r);
            JsonObject owner = server.find("users", broadcast.get("ownerId").getAsInt());
            JsonObject data = new JsonObject();
            data.addProperty("playUrl", server.url().replaceFirst("^http", "rtmp") + "/live/" + broadcast.get("chatroomId").getAsString());
            data.add("broadcasterName", owner.get("name"));
            data.add("broadcasterPhotoUrl", owner.get("photoUrl"));
            data.add("status", broadcast.get("status"));
            return data;
        });
        // 2909 推流地址, for the broadcaster only
        server.trades.put("2909", r -> {
            JsonObject broadcast = ownBroadcast(server, r);
            JsonObject data = new JsonObject();
            data.addProperty("publishUrl", server.url().replaceFirst("^http", "rtmp") + "/live/" + broadcast.get("chatroomId").getAsString()
                    + "?key=" + Integer.toHexString((r.token + broadcast.get("id")).hashCode()));
            data.add("status", broadcast.get("status"));
            return data;
        });
        // 2910 结束直播
        server.trades.put("2910", r -> {
            ownBroadcast(server, r).addProperty("status", 3);
            return new JsonObject();
        });
    }

    private static JsonObject broadcast(TradeServer server, TradeServer.Request r) throws TradeServer.Refusal {
        JsonObject broadcast = server.find("broadcasts", r.integer("broadcastId", 0));
        if (broadcast == null) {
            throw new TradeServer.Refusal("直播不存在");
        }
        return broadcast;
    }

    private static JsonObject ownBroadcast(TradeServer server, TradeServer.Request r) throws TradeServer.Refusal {
        JsonObject user = r.user();
        JsonObject broadcast = broadcast(server, r);
        if (!broadcast.get("ownerId").equals(user.get("id"))) {
            throw new TradeServer.Refusal("只有主播可以操作");
        }
        return broadcast;
    }
}
