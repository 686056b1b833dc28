/* Trade-server stand-in (see TradeServer): the teaching trades 2011, 2912, 2710, 2719, 2502, 2517,
 * 2723, 2403 and 2404. */
package tradeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TeachTrades {

    static void register(final TradeServer server) {
        // 2011 学校课程, paged; ifTeacher when the user teaches the course
        server.trades.put("2011", r -> {
            JsonObject user = r.user();
            JsonArray found = new JsonArray();
            for (JsonElement e : server.list("courses")) {
                JsonObject course = e.getAsJsonObject();
                if (course.get("schoolId").getAsInt() == r.integer("schoolId", 0)) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "classId", "name", "photoUrl", "description", "source", "groupId", "txgroupId"}) {
                        item.add(key, course.get(key));
                    }
                    JsonArray teachers = new JsonArray();
                    for (JsonElement id : course.getAsJsonArray("teacherIds")) {
                        JsonObject teacher = new JsonObject();
                        teacher.add("id", id);
                        teacher.add("name", server.find("users", id.getAsInt()).get("name"));
                        teachers.add(teacher);
                    }
                    item.add("teacherList", teachers);
                    item.addProperty("ifTeacher", course.getAsJsonArray("teacherIds").contains(user.get("id")));
                    found.add(item);
                }
            }
            return TradeServer.page(found, r.integer("pageNo", 1), r.integer("pageSize", 15), "courseList");
        });
        // 2912 建群: a course teacher gets the course's chat group, made on first asking
        server.trades.put("2912", r -> {
            JsonObject course = teachersCourse(server, r, false);
            if (course.get("txgroupId").getAsString().isEmpty()) {
                course.addProperty("groupId", "G" + course.get("id").getAsInt());
                course.addProperty("txgroupId", "TG" + course.get("id").getAsInt());
            }
            JsonObject data = new JsonObject();
            data.add("groupId", course.get("groupId"));
            data.add("txgroupId", course.get("txgroupId"));
            return data;
        });
        // 2710 删除课程: by a teacher of the course or a high-role user
        server.trades.put("2710", r -> {
            server.list("courses").remove(teachersCourse(server, r, true));
            return new JsonObject();
        });
        // 2719 班级成员, paged; asking past the last page is refused
        server.trades.put("2719", r -> {
            r.user();
            JsonArray members = clazz(server, r).getAsJsonArray("members");
            JsonObject page = TradeServer.page(members, r.integer("pageNo", 1), r.integer("pageSize", 15), "memberList");
            if (r.integer("pageNo", 1) > page.get("totalPage").getAsInt()) {
                throw new TradeServer.Refusal("页码超出范围");
            }
            return page;
        });
        // 2502 课程的用户 and 2517 班级的用户
        server.trades.put("2502", r -> {
            r.user();
            JsonObject course = server.find("courses", r.integer("courseId", 0));
            if (course == null) {
                throw new TradeServer.Refusal("课程不存在");
            }
            return users(course.getAsJsonArray("users"));
        });
        server.trades.put("2517", r -> {
            r.user();
            return users(clazz(server, r).getAsJsonArray("members"));
        });
        // 2723 修改云课堂分类: renames by id, adds those without one; a blank name is refused
        server.trades.put("2723", r -> {
            if (!r.user().get("highRole").getAsBoolean()) {
                throw new TradeServer.Refusal("没有权限修改分类");
            }
            JsonArray categories = server.list("cloudCategories");
            for (JsonElement e : r.body.getAsJsonArray("commonDictionaryList")) {
                if (!e.getAsJsonObject().has("showValue") || e.getAsJsonObject().get("showValue").getAsString().trim().isEmpty()) {
                    throw new TradeServer.Refusal("分类名称不能为空");
                }
            }
            for (JsonElement e : r.body.getAsJsonArray("commonDictionaryList")) {
                JsonObject change = e.getAsJsonObject();
                JsonObject category = change.has("id") ? server.find("cloudCategories", change.get("id").getAsInt()) : null;
                if (category == null) {
                    category = new JsonObject();
                    category.addProperty("id", categories.size() == 0 ? 1
                            : categories.get(categories.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
                    categories.add(category);
                }
                category.add("showValue", change.get("showValue"));
            }
            return new JsonObject();
        });
        // 2403 收藏 and 2404 取消收藏 an exam page
        server.trades.put("2403", r -> exam(server, r, true));
        server.trades.put("2404", r -> exam(server, r, false));
    }

    private static JsonObject teachersCourse(TradeServer server, TradeServer.Request r, boolean highRoleToo) throws TradeServer.Refusal {
        JsonObject user = r.user();
        JsonObject course = server.find("courses", r.integer("courseId", 0));
        if (course == null) {
            throw new TradeServer.Refusal("课程不存在");
        }
        if (!course.getAsJsonArray("teacherIds").contains(user.get("id"))
                && !(highRoleToo && user.get("highRole").getAsBoolean())) {
            throw new TradeServer.Refusal("没有权限");
        }
        return course;
    }

    private static JsonObject clazz(TradeServer server, TradeServer.Request r) throws TradeServer.Refusal {
        JsonObject clazz = server.find("classes", r.integer("classId", 0));
        if (clazz == null) {
            throw new TradeServer.Refusal("班级不存在");
        }
        return clazz;
    }

    private static JsonObject users(JsonArray people) {
        JsonArray list = new JsonArray();
        for (JsonElement e : people) {
            JsonObject user = new JsonObject();
            user.add("id", e.getAsJsonObject().get("id"));
            user.add("name", e.getAsJsonObject().get("name"));
            list.add(user);
        }
        JsonObject data = new JsonObject();
        data.add("userList", list);
        return data;
    }

    private static JsonElement exam(TradeServer server, TradeServer.Request r, boolean add) throws TradeServer.Refusal {
        JsonArray exams = r.user().getAsJsonArray("exams");
        JsonObject exam = server.find("exams", r.integer("schoolExaminationInfoId", 0));
        if (exam == null) {
            throw new TradeServer.Refusal("考试不存在");
        }
        if (exams.contains(exam.get("id")) == add) {
            throw new TradeServer.Refusal(add ? "已经收藏过了" : "还没有收藏");
        }
        if (add) {
            exams.add(exam.get("id"));
        } else {
            exams.remove(exam.get("id"));
        }
        return new JsonObject();
    }
}
