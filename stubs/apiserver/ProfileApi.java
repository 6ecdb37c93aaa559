// Stand-in for the app's own API server: the profile area (a user's page, follows and fans, remarks, intimate seats,
// the gift wall).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class ProfileApi {
    static final int PAGE_SIZE = 20;
    /** The highest level of both tables; level n needs 100 * n * n experience. */
    static final int MAX_LEVEL = 60;

    private ProfileApi() {
    }

    static void register(ApiServer s) {
        // 阿杰 has given 小美 a few gifts: her gift wall and charm level have something to show from the start.
        User mei = s.user(200001), jie = s.user(200002);
        receiveGift(mei, jie, 1, "玫瑰", "", 10, 9);
        receiveGift(mei, jie, 2, "棒棒糖", "", 100, 2);
        s.page("homepage", r -> homepage(s, r));
        s.route("user-fav/create", r -> follow(s, r, true));
        s.route("user-fav/delete", r -> follow(s, r, false));
        s.info("fav_count", (r, o) -> o.addProperty("fav_count", r.user.favs.size()));
        s.info("fav_list", (r, o) -> o.add("fav_list", page(r, follows(s, r.user), u -> userRow(r.user, u))));
        s.info("fans_count", (r, o) -> o.addProperty("fans_count", fans(s, r.user).size()));
        s.info("fans_list", (r, o) -> o.add("fans_list", page(r, fans(s, r.user), u -> userRow(r.user, u))));
        for (String kind : new String[]{"wealth", "live"}) levelKeys(s, kind);
        s.info("task_panel", (r, o) -> o.add("task_panel", taskPanel(s, r.user)));
        s.route("task-log/create", r -> claimTask(s, r));
        s.info("rate_task_list", (r, o) -> o.add("rate_task_list", rateTasks(s, r.user)));
        s.info("dynamic_user", (r, o) -> o.add("dynamic_user",
                HomeApi.page(r, HomeApi.posts(p -> p.uid == r.num("uid")), p -> HomeApi.post(r.user, p))));
        s.route("user/homepage-gift", r -> giftWall(s, r));
        s.route("user-intimate/create", r -> intimate(s, r));
        s.route("user-intimate/remove", r -> removeIntimate(s, r));
    }

    /** Records [number] gifts of one kind that [from] gave [to]: [to]'s gift wall and live level, [from]'s wealth level. */
    static void receiveGift(User to, User from, long giftId, String name, String image, long price, int number) {
        JsonObject g = new JsonObject();
        g.addProperty("gift_id", giftId);
        g.addProperty("name", name);
        g.addProperty("image", image);
        g.addProperty("price", price);
        g.addProperty("number", number);
        g.addProperty("from_uid", from.uid);
        to.giftsReceived.add(g);
        to.liveExp += price * number;
        from.wealthExp += price * number;
    }

    /** The level [exp] reaches: level n needs 100 * n * n. */
    static int level(long exp) {
        int n = 0;
        while (n < MAX_LEVEL && exp >= need(n + 1)) n++;
        return n;
    }

    /** How far [exp] has come from its level to the next, in percent (100 at the top level). */
    static long percent(long exp) {
        int n = level(exp);
        return n == MAX_LEVEL ? 100 : 100 * (exp - need(n)) / (need(n + 1) - need(n));
    }

    /** Experience level [n] needs. */
    static long need(int n) {
        return 100L * n * n;
    }

    /** The rights each level table brings: name, then the level that unlocks it. */
    private static final Object[][] WEALTH_RIGHTS = {{"专属等级标识", 1}, {"进场特效", 10}, {"专属礼物", 20}, {"房间防踢", 40}};
    private static final Object[][] LIVE_RIGHTS = {{"主播等级标识", 1}, {"首页推荐", 10}, {"专属开播特效", 20}, {"更高分成", 30}};

    /**
     * The level keys of one table, [kind] wealth (coins spent) or live (gifts received): the level, the percent and
     * text to the next, the whole table (each level's need and rate: a rebate, or the anchor's share) and the rights.
     */
    private static void levelKeys(ApiServer s, String kind) {
        boolean live = kind.equals("live");
        String unit = live ? "魅力值" : "金币";
        Function<User, Long> exp = u -> live ? u.liveExp : u.wealthExp;
        s.info(kind + "_level", (r, o) -> o.addProperty(kind + "_level", level(exp.apply(r.user))));
        s.info("next_" + kind + "_level_percent", (r, o) -> o.addProperty("next_" + kind + "_level_percent", percent(exp.apply(r.user))));
        s.info("next_" + kind + "_level_text", (r, o) -> {
            long e = exp.apply(r.user);
            int n = level(e);
            o.addProperty("next_" + kind + "_level_text", n == MAX_LEVEL ? "已满级" : "距离Lv." + (n + 1) + "还需" + (need(n + 1) - e) + unit);
        });
        s.info(kind + "_level_list", (r, o) -> {
            JsonArray a = new JsonArray();
            for (int n = 1; n <= MAX_LEVEL; n++) {
                JsonObject row = new JsonObject();
                row.addProperty("code", n);
                row.addProperty("number_text", need(n) + unit);
                row.addProperty("rate_text", live ? "分成" + (40 + n / 2) + "%" : "返利" + n / 5.0 + "%");
                a.add(row);
            }
            o.add(kind + "_level_list", a);
        });
        s.info(kind + "_rights_list", (r, o) -> {
            int n = level(exp.apply(r.user));
            JsonArray a = new JsonArray();
            for (Object[] right : live ? LIVE_RIGHTS : WEALTH_RIGHTS) {
                JsonObject row = new JsonObject();
                row.addProperty("title", (String) right[0]);
                row.addProperty("content", "Lv." + right[1] + "解锁" + (n >= (int) right[1] ? "（已解锁）" : ""));
                a.add(row);
            }
            o.add(kind + "_rights_list", a);
        });
    }

    static List<User> follows(ApiServer s, User u) {
        List<User> out = new ArrayList<>();
        for (long id : u.favs) if (s.users.containsKey(id)) out.add(s.users.get(id));
        return out;
    }

    static List<User> fans(ApiServer s, User u) {
        List<User> out = new ArrayList<>();
        for (User other : s.users.values()) if (other.favs.contains(u.uid)) out.add(other);
        return out;
    }

    /** The page (&page=, from 1) of [all] as JSON rows. */
    static <T> JsonArray page(ApiServer.Req r, List<T> all, Function<T, JsonObject> row) {
        JsonArray a = new JsonArray();
        int from = (int) Math.max(0, (Math.max(r.num("page"), 1) - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) a.add(row.apply(all.get(i)));
        return a;
    }

    /** A user as list rows carry one (FavListData.FavListBean and the like), seen by [viewer]. */
    static JsonObject userRow(User viewer, User u) {
        JsonObject o = u.brief();
        String remark = viewer.settings.get("remark_name:" + u.uid);
        if (remark != null && !remark.isEmpty()) o.addProperty("nickname", remark);
        o.addProperty("sign", u.settings.getOrDefault("sign", ""));
        o.addProperty("live_level", level(u.liveExp));
        o.addProperty("wealth_level", level(u.wealthExp));
        o.addProperty("noble_level", 0);
        RoomApi.Room room = roomOf(u);
        o.addProperty("in_room", String.valueOf(room != null ? room.id : 0));
        o.addProperty("is_live", room != null && room.id == u.uid && room.live ? "1" : "0");
        o.addProperty("in_club_name", "");
        o.addProperty("in_club_level", "0");
        o.addProperty("in_club_ward", 0);
        o.addProperty("last_online_at_text", u.token != null ? "在线" : "离线");
        return o;
    }

    /** The room [u] is in now (RoomApi's members), or null. */
    static RoomApi.Room roomOf(User u) {
        for (RoomApi.Room room : RoomApi.rooms.values()) if (room.members.contains(u.uid)) return room;
        return null;
    }

    private static User target(ApiServer s, ApiServer.Req r, String name) {
        return s.users.get(r.num(name));
    }

    /** user/page?name=homepage&uid=: a user's page (HomepageData). */
    private static JsonObject homepage(ApiServer s, ApiServer.Req r) {
        User u = target(s, r, "uid");
        if (u == null) return ApiServer.err("user_not_found", "用户不存在");
        JsonObject o = ApiServer.ok();
        userRow(r.user, u).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        o.addProperty("nickname", u.nickname);
        o.addProperty("remark_name", r.user.settings.getOrDefault("remark_name:" + u.uid, ""));
        o.addProperty("in_room", o.get("in_room").getAsLong());
        o.addProperty("is_fav", r.user.favs.contains(u.uid));
        o.addProperty("fav_count", String.valueOf(u.favs.size()));
        o.addProperty("fans_count", String.valueOf(fans(s, u).size()));
        JsonArray seats = new JsonArray();
        for (long id : u.intimate) {
            User on = s.users.get(id);
            JsonObject seat = new JsonObject();
            seat.addProperty("uid", on != null ? id : 0);
            seat.addProperty("avatar", on != null ? on.avatar : "");
            seat.addProperty("comment", on != null ? on.nickname : "");
            seats.add(seat);
        }
        o.add("user_intimate_list", seats);
        o.add("dynamic_pics", HomeApi.dynamicPics(u.uid));
        o.addProperty("dynamic_count", HomeApi.posts(p -> p.uid == u.uid).size());
        return o;
    }

    /** user-fav/create|delete?to_uid=: follow or stop following a user. */
    private static JsonObject follow(ApiServer s, ApiServer.Req r, boolean on) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User to = target(s, r, "to_uid");
        if (to == null) return ApiServer.err("user_not_found", "用户不存在");
        if (to == r.user) return ApiServer.err("param_error", "不能关注自己");
        if (on ? !r.user.favs.add(to.uid) : !r.user.favs.remove(to.uid)) {
            return ApiServer.err("fav_state", on ? "已关注" : "未关注");
        }
        return ApiServer.ok();
    }

    /** The tasks: id, title, what it asks, the prize in coins. */
    private static final String[][] TASKS = {
            {"follow", "关注一位用户", "去个人主页点关注", "10"},
            {"intimate", "邀请好友上亲密位", "在自己的主页点空的亲密位", "20"},
            {"gift", "送出一份礼物", "在房间里给主播送礼", "50"},
            {"fans", "拥有3位粉丝", "让更多人关注你", "30"}};
    /** The tasks whose prize each user has claimed. */
    private static final Map<Long, Set<String>> claimed = new HashMap<>();

    /** How far [u] is in task [id], in percent. */
    private static long taskPercent(ApiServer s, User u, String id) {
        switch (id) {
            case "follow": return u.favs.isEmpty() ? 0 : 100;
            case "intimate": return Arrays.stream(u.intimate).anyMatch(x -> x != 0) ? 100 : 0;
            case "gift": return u.wealthExp > 0 ? 100 : 0;
            default: return Math.min(100, fans(s, u).size() * 100L / 3);
        }
    }

    /** task_panel: each task's progress; its prize can be claimed once it is done. */
    private static JsonObject taskPanel(ApiServer s, User u) {
        JsonArray list = new JsonArray();
        Set<String> done = claimed.getOrDefault(u.uid, Set.of());
        for (String[] t : TASKS) {
            long percent = taskPercent(s, u, t[0]);
            boolean got = done.contains(t[0]);
            JsonObject o = new JsonObject();
            o.addProperty("task_id", t[0]);
            o.addProperty("title", t[1]);
            o.addProperty("intro", t[2]);
            o.addProperty("percent", String.valueOf(percent));
            o.addProperty("prize_text", "+" + t[3] + "金币");
            o.addProperty("button_text", got ? "已领取" : percent == 100 ? "领取" : "去完成");
            o.addProperty("button_click", !got && percent == 100 ? "1" : "0");
            o.addProperty("button_state", got ? 1 : 0);
            list.add(o);
        }
        JsonObject panel = new JsonObject();
        panel.add("list", list);
        return panel;
    }

    /** task-log/create?task_id=: claims a done task's prize, once. */
    private static JsonObject claimTask(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        for (String[] t : TASKS) {
            if (!t[0].equals(r.get("task_id"))) continue;
            if (taskPercent(s, r.user, t[0]) < 100) return ApiServer.err("task_undone", "任务还没完成");
            if (!claimed.computeIfAbsent(r.user.uid, k -> new HashSet<>()).add(t[0])) return ApiServer.err("task_claimed", "奖励已领取");
            r.user.coins += Long.parseLong(t[3]);
            JsonObject o = ApiServer.ok();
            o.addProperty("prize_text", "领取成功，获得" + t[3] + "金币");
            return o;
        }
        return ApiServer.err("param_error", "任务不存在");
    }

    /** rate_task_list: what raises an anchor's split rate, with how far the user is. */
    private static JsonArray rateTasks(ApiServer s, User u) {
        Object[][] rows = {
                {"主播等级达到Lv.5", "分成+5%", level(u.liveExp) * 100.0 / 5},
                {"累计收到礼物价值10000", "分成+5%", u.liveExp * 100.0 / 10000},
                {"粉丝达到10人", "分成+2%", fans(s, u).size() * 100.0 / 10}};
        JsonArray a = new JsonArray();
        for (Object[] row : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("title", (String) row[0]);
            o.addProperty("rate_text", (String) row[1]);
            o.addProperty("percent", String.valueOf(Math.min(100.0, (double) row[2])));
            a.add(o);
        }
        return a;
    }

    /** user/homepage-gift?uid=: the gifts a user received, one row per gift with the number summed (HomepageGiftData). */
    private static JsonObject giftWall(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User u = r.num("uid") != 0 ? target(s, r, "uid") : r.user;
        if (u == null) return ApiServer.err("user_not_found", "用户不存在");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        long total = 0;
        for (JsonObject g : u.giftsReceived) {
            JsonObject row = rows.computeIfAbsent(g.get("gift_id").getAsString(), k -> {
                JsonObject n = g.deepCopy();
                n.remove("from_uid");
                n.addProperty("number", 0);
                return n;
            });
            row.addProperty("number", row.get("number").getAsLong() + g.get("number").getAsLong());
            total += g.get("number").getAsLong();
        }
        JsonObject o = ApiServer.ok();
        JsonArray list = new JsonArray();
        rows.values().forEach(list::add);
        o.add("gift_list", list);
        o.addProperty("gift_count", total);
        return o;
    }

    /** user-intimate/create?to_uid=&seat=: puts a user the caller follows on one of its empty intimate seats (1-4). */
    private static JsonObject intimate(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User to = target(s, r, "to_uid");
        int seat = (int) r.num("seat");
        if (to == null || seat < 1 || seat > 4) return ApiServer.err("param_error", "参数错误");
        if (!r.user.favs.contains(to.uid)) return ApiServer.err("not_fav", "只能邀请你关注的人");
        if (r.user.intimate[seat - 1] != 0) return ApiServer.err("seat_taken", "该亲密位已有人");
        for (long id : r.user.intimate) if (id == to.uid) return ApiServer.err("seat_taken", "TA已在你的亲密位上");
        r.user.intimate[seat - 1] = to.uid;
        return ApiServer.ok();
    }

    /** user-intimate/remove?to_uid=: takes a user off the caller's intimate seats. */
    private static JsonObject removeIntimate(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        for (int i = 0; i < 4; i++) {
            if (r.user.intimate[i] == r.num("to_uid")) {
                r.user.intimate[i] = 0;
                return ApiServer.ok();
            }
        }
        return ApiServer.err("param_error", "TA不在你的亲密位上");
    }
}
