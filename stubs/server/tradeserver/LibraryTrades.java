/* Trade-server stand-in (see TradeServer): the resource library trades 1901, 1903, 1916, 2102, 2103
 * and 2704. A resource's file is served under /appServer/files/ with the size the seed gives it. */
package tradeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LibraryTrades {

    static void register(final TradeServer server) {
        // 1901 平台资源: by category (with its sub-categories), type and key, paged
        server.trades.put("1901", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : server.list("resources")) {
                JsonObject resource = e.getAsJsonObject();
                if (matches(server, resource, r.integer("platformCategoryId", 0), r.text("searchKey"))
                        && (r.integer("type", 0) == 0 || resource.get("type").getAsInt() == r.integer("type", 0))) {
                    found.add(resource(server, resource, r.user()));
                }
            }
            return TradeServer.page(found, r.integer("pageNo", 1), r.integer("pageSize", 20), "platformResourceList");
        });
        // 1903 子分类 of a category
        server.trades.put("1903", r -> {
            r.user();
            JsonArray children = new JsonArray();
            for (JsonElement e : server.list("categories")) {
                if (e.getAsJsonObject().get("parentId").getAsInt() == r.integer("categoryId", 0)) {
                    children.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("platformResourceCategoryList", children);
            return data;
        });
        // 1916 资源详情 (a resource, or a course of the school) with the other resources of its category
        server.trades.put("1916", r -> {
            r.user();
            JsonObject resource = server.find("resources", r.integer("id", 0));
            JsonObject course = server.find("courses", r.integer("id", 0));
            if (resource == null && course == null) {
                throw new TradeServer.Refusal("资源不存在");
            }
            JsonObject item = resource != null ? resource : course;
            JsonObject author = server.find("users", item.get("ownerId").getAsInt());
            JsonObject school = AccountTrades.school(server, author);
            JsonObject data = new JsonObject();
            data.add("name", item.get("name"));
            data.add("coverUrl", item.get("photoUrl"));
            data.addProperty("purchases", server.favourites(item.get("id").getAsInt()));
            data.add("sysUserCover", author.get("photoUrl"));
            data.add("sysUserName", author.get("name"));
            data.addProperty("schoolName", school == null ? "" : school.get("name").getAsString());
            data.addProperty("labertype", resource == null ? "课程" : server.find("categories", resource.get("categoryId").getAsInt()).get("name").getAsString());
            data.add("descritpion", item.get("description"));
            JsonArray recommend = new JsonArray();
            for (JsonElement e : server.list("resources")) {
                JsonObject other = e.getAsJsonObject();
                if (resource != null && other != resource && other.get("categoryId").equals(resource.get("categoryId"))) {
                    JsonObject rec = new JsonObject();
                    rec.addProperty("id", other.get("id").getAsString());
                    rec.add("title", other.get("name"));
                    rec.add("photo", other.get("photoUrl"));
                    rec.add("photourl", other.get("photoUrl"));
                    recommend.add(rec);
                }
            }
            data.add("recommend", recommend);
            return data;
        });
        // 2102 收藏 and 2103 取消收藏 a resource
        server.trades.put("2102", r -> favourite(server, r, true));
        server.trades.put("2103", r -> favourite(server, r, false));
        // 2704 课程资源搜索: resources of one source (1 the school's, 2 the cloud's) by key, paged
        server.trades.put("2704", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : server.list("resources")) {
                JsonObject resource = e.getAsJsonObject();
                if (resource.get("source").getAsInt() == r.integer("classSource", 1)
                        && matches(server, resource, r.integer("platformCategoryId", 0), r.text("searchKey"))) {
                    found.add(resource(server, resource, r.user()));
                }
            }
            return TradeServer.page(found, r.integer("pageNo", 1), r.integer("pageSize", 20), "platformResourceList");
        });
    }

    /** In the category or one below it (0: any category), and the name holding the key. */
    private static boolean matches(TradeServer server, JsonObject resource, int categoryId, String key) {
        if (!resource.get("name").getAsString().contains(key)) {
            return false;
        }
        for (JsonObject c = server.find("categories", resource.get("categoryId").getAsInt()); c != null;
             c = server.find("categories", c.get("parentId").getAsInt())) {
            if (categoryId == 0 || c.get("id").getAsInt() == categoryId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject resource(TradeServer server, JsonObject resource, JsonObject user) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "name", "type", "categoryId"}) {
            item.add(key, resource.get(key));
        }
        String file = resource.get("file").getAsString();
        item.addProperty("photoUrl", file.isEmpty() ? "" : server.url() + "/files/" + file);
        item.addProperty("coverUrl", resource.get("photoUrl").getAsString());
        item.add("fileSize", resource.get("size"));
        item.addProperty("isCollection", user.getAsJsonArray("favourites").contains(resource.get("id")) ? 1 : 0);
        return item;
    }

    private static JsonElement favourite(TradeServer server, TradeServer.Request r, boolean add) throws TradeServer.Refusal {
        JsonArray favourites = r.user().getAsJsonArray("favourites");
        JsonObject resource = server.find("resources", r.integer("resourceId", 0));
        if (resource == null) {
            throw new TradeServer.Refusal("资源不存在");
        }
        if (favourites.contains(resource.get("id")) == add) {
            throw new TradeServer.Refusal(add ? "已经收藏过了" : "还没有收藏");
        }
        if (add) {
            favourites.add(resource.get("id"));
        } else {
            favourites.remove(resource.get("id"));
        }
        return new JsonObject();
    }
}
