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
        s.info("fav_list", (r, o) -> o.add("fav_list", page(r, follows(s, r.user), u -> PkApi.inviteButton(r.user, u, userRow(r.user, u)))));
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
        s.info("ward_list", (r, o) -> o.add("ward_list", wards(s, r.user, true)));
        s.info("to_ward_list", (r, o) -> o.add("to_ward_list", wards(s, r.user, false)));
        s.route("club/ward", r -> ward(s, r));
        s.info("noble_list", (r, o) -> o.add("noble_list", nobleList(r.user)));
        s.route("noble/renew", r -> nobleRenew(r));
        s.route("noble/get-prize", r -> noblePrize(r));
        s.route("broker/bind-v2", r -> bindAnchor(s, r));
        s.route("user/get-broker-money", r -> brokerMoney(s, r));
        s.route("user/get-broker-fee", r -> brokerFee(s, r));
        s.route("broker/set-broker-point", r -> brokerPoint(s, r));
        s.info("broker_host_list", (r, o) -> o.add("broker_host_list", page(r, anchors(s, r.user), a -> anchorRow(r.user, a))));
        s.info("first_live_at_text", (r, o) -> {
            long at = setting(asked(s, r), "first_live_at");
            o.addProperty("first_live_at_text", at == 0 ? "未开播" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(at)));
        });
        s.info("day_live_length_text", (r, o) -> o.addProperty("day_live_length_text", liveDays(asked(s, r))));
        s.info("broker_live_point", (r, o) -> o.addProperty("broker_live_point", setting(asked(s, r), "broker_live_point")));
        s.info("my_club_list", (r, o) -> {
            JsonArray a = new JsonArray();
            RoomFeatureApi.clubs.forEach((anchor, c) -> {
                RoomFeatureApi.Member m = c.members.get(r.user.uid);
                if (m == null) return;
                JsonObject row = RoomFeatureApi.toUserPanel(r.user, c, m);
                userRow(r.user, s.users.get(anchor)).entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                a.add(row);
            });
            o.add("my_club_list", a);
        });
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
        int live = level(to.liveExp), wealth = level(from.wealthExp);
        to.liveExp += price * number;
        from.wealthExp += price * number;
        if (level(to.liveExp) > live) RoomSetApi.levelUp(to, true, level(to.liveExp));
        if (level(from.wealthExp) > wealth) RoomSetApi.levelUp(from, false, level(from.wealthExp));
        if (setting(to, "broker_uid") != 0) to.settings.put("broker_fee", String.valueOf(setting(to, "broker_fee") + price * number * BROKER_SHARE / 100));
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
        o.addProperty("noble_level", nobleLevel(u));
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
    static JsonObject homepage(ApiServer s, ApiServer.Req r) {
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

    /** A month of guard level 1, 2 or 3 in an anchor's club, in coins. */
    static final long[] WARD_COIN = {100, 300, 1000};

    /**
     * ward_list (mine: the members of [u]'s club who guard it) or to_ward_list (the anchors whose club [u] guards), the
     * highest guard level first, each row with its rank, level and end; [u]'s own guards can be renewed.
     */
    private static JsonArray wards(ApiServer s, User u, boolean mine) {
        List<long[]> rows = new ArrayList<>(); // the row's user, the guard's level, its end, the member's experience
        for (Map.Entry<Long, RoomFeatureApi.Club> c : RoomFeatureApi.clubs.entrySet()) {
            for (Map.Entry<Long, RoomFeatureApi.Member> m : c.getValue().members.entrySet()) {
                boolean match = mine ? c.getKey() == u.uid : m.getKey() == u.uid;
                if (match && m.getValue().ward > 0 && c.getValue().active(m.getKey()) != null) {
                    rows.add(new long[]{mine ? m.getKey() : c.getKey(), m.getValue().ward, m.getValue().endAt, m.getValue().exp});
                }
            }
        }
        rows.sort((a, b) -> a[1] != b[1] ? Long.compare(b[1], a[1]) : Long.compare(b[3], a[3]));
        JsonArray a = new JsonArray();
        for (long[] row : rows) {
            JsonObject o = userRow(u, s.users.get(row[0]));
            o.addProperty("rank", String.valueOf(a.size() + 1));
            o.addProperty("ward_level", row[1]);
            o.addProperty("text", "守护至" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(row[2])));
            if (!mine) {
                o.addProperty("button_text", "续费");
                o.addProperty("button_click", "1");
                o.addProperty("button_action", "club/ward");
            }
            a.add(o);
        }
        return a;
    }

    /** club/ward?to_uid=&ward_level=: a month more as to_uid's guard at that level (in its club, joined if need be). */
    private static JsonObject ward(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        RoomFeatureApi.Club c = RoomFeatureApi.clubs.get(r.num("to_uid"));
        int level = (int) r.num("ward_level");
        if (c == null) return ApiServer.err("param_error", "该主播还没有粉丝团");
        if (r.num("to_uid") == r.user.uid) return ApiServer.err("param_error", "不能守护自己");
        if (level < 1 || level > WARD_COIN.length) return ApiServer.err("param_error", "参数错误");
        JsonObject paid = RoomApi.paid(r.user, WARD_COIN[level - 1], () -> { });
        if (paid.has("err_code")) return paid;
        RoomFeatureApi.Member m = c.members.computeIfAbsent(r.user.uid, k -> new RoomFeatureApi.Member());
        m.ward = level;
        m.endAt = Math.max(m.endAt, System.currentTimeMillis()) + RoomFeatureApi.MONTH_MS;
        JsonObject o = ApiServer.ok();
        o.addProperty("text", "守护成功，花费" + WARD_COIN[level - 1] + "金币");
        return o;
    }

    /** The noble levels: name, a month's price in coins; a noble claims a twentieth of the price each day. */
    static final Object[][] NOBLES = {{"骑士", 600L}, {"子爵", 1500L}, {"伯爵", 5000L}, {"侯爵", 15000L}, {"公爵", 50000L}};
    /** [u]'s noble level now (the my page reads the setting), 0 if none or ended. */
    static int nobleLevel(User u) {
        return setting(u, "noble_end") > System.currentTimeMillis() ? (int) setting(u, "noble_level") : 0;
    }

    static long setting(User u, String key) {
        return Long.parseLong(u.settings.getOrDefault(key, "0"));
    }

    private static long today() {
        return System.currentTimeMillis() / (24 * 3600 * 1000L);
    }

    /** noble_list: each level with its price and prize; the user's own level with its end and today's prize. */
    private static JsonArray nobleList(User u) {
        JsonArray a = new JsonArray();
        int mine = nobleLevel(u);
        for (int i = 0; i < NOBLES.length; i++) {
            long price = (long) NOBLES[i][1];
            JsonObject o = new JsonObject();
            o.addProperty("noble_level", i + 1);
            o.addProperty("name", (String) NOBLES[i][0]);
            String intro = price + "金币/月，每日可领" + price / 20 + "金币";
            if (mine == i + 1) intro += "，有效期至" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(setting(u, "noble_end")));
            o.addProperty("intro", intro);
            o.addProperty("button_text", mine == i + 1 ? "续费" : "开通");
            o.addProperty("is_prize", mine == i + 1 && setting(u, "noble_prize_day") != today() ? 1 : 0);
            a.add(o);
        }
        return a;
    }

    /** noble/renew?noble_level=: a month more at that level (not below the one the user holds), paid in coins. */
    private static JsonObject nobleRenew(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        int level = (int) r.num("noble_level"), mine = nobleLevel(r.user);
        if (level < 1 || level > NOBLES.length) return ApiServer.err("param_error", "参数错误");
        if (level < mine) return ApiServer.err("param_error", "不能开通比当前更低的贵族");
        long price = (long) NOBLES[level - 1][1];
        JsonObject paid = RoomApi.paid(r.user, price, () -> { });
        if (paid.has("err_code")) return paid;
        long end = (level == mine ? setting(r.user, "noble_end") : System.currentTimeMillis()) + RoomFeatureApi.MONTH_MS;
        r.user.settings.put("noble_end", String.valueOf(end));
        r.user.settings.put("noble_level", String.valueOf(level));
        if (level != mine) RoomSetApi.nobleOpened(r.user, (String) NOBLES[level - 1][0]);
        JsonObject o = ApiServer.ok();
        o.addProperty("text", (mine == level ? "续费" : "开通") + NOBLES[level - 1][0] + "成功");
        return o;
    }

    /** noble/get-prize: the noble's coins of the day, once a day. */
    private static JsonObject noblePrize(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        int mine = nobleLevel(r.user);
        if (mine == 0) return ApiServer.err("param_error", "开通贵族后才能领取");
        if (setting(r.user, "noble_prize_day") == today()) return ApiServer.err("param_error", "今日奖励已领取");
        r.user.settings.put("noble_prize_day", String.valueOf(today()));
        long prize = (long) NOBLES[mine - 1][1] / 20;
        r.user.coins += prize;
        JsonObject o = ApiServer.ok();
        o.addProperty("text", "领取成功，获得" + prize + "金币");
        return o;
    }

    /** The user a user/info key asks about: &uid=, else the caller. */
    private static User asked(ApiServer s, ApiServer.Req r) {
        User u = s.users.get(r.num("uid"));
        return u != null ? u : r.user;
    }

    /** Called when [u] starts a live: its first live, and the days it went live on (epoch days, comma-separated). */
    static void liveStarted(User u) {
        u.settings.putIfAbsent("first_live_at", String.valueOf(System.currentTimeMillis()));
        String days = u.settings.getOrDefault("live_days", "");
        if (!("," + days + ",").contains("," + today() + ",")) u.settings.put("live_days", days.isEmpty() ? "" + today() : days + "," + today());
    }

    /** How many days in a row, up to today or yesterday, [u] went live. */
    static String liveDays(User u) {
        Set<String> days = new HashSet<>(Arrays.asList(u.settings.getOrDefault("live_days", "").split(",")));
        long day = days.contains(String.valueOf(today())) ? today() : today() - 1;
        int n = 0;
        while (days.contains(String.valueOf(day - n))) n++;
        return "连续开播" + n + "天";
    }

    /** The broker's share of the gifts its anchors receive, in percent. */
    static final long BROKER_SHARE = 10;
    /** Each broker's claimed shares: when, how much. */
    private static final Map<Long, List<long[]>> brokerIncome = new HashMap<>();

    static List<User> anchors(ApiServer s, User broker) {
        List<User> out = new ArrayList<>();
        for (User u : s.users.values()) if (setting(u, "broker_uid") == broker.uid) out.add(u);
        return out;
    }

    /** BrokerHostListData.BrokerHostListBean: an anchor as its broker sees it. */
    private static JsonObject anchorRow(User broker, User a) {
        JsonObject o = userRow(broker, a);
        o.addProperty("avatar_frame", "");
        o.addProperty("avatar_frame_pro", "");
        o.addProperty("live_point", setting(a, "broker_live_point"));
        o.addProperty("day_live_length_text", liveDays(a));
        o.addProperty("broker_fee_money_text", "待领取分成：");
        o.addProperty("broker_fee_money_sum", String.valueOf(setting(a, "broker_fee")));
        return o;
    }

    /** broker/bind-v2 (POST): the caller becomes the broker of to_uid, which has none yet; the screenshots are required. */
    private static JsonObject bindAnchor(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User a = target(s, r, "to_uid");
        if (a == null || a == r.user) return ApiServer.err("param_error", "参数错误");
        if (r.get("intro").isEmpty() || r.get("wx_photo").isEmpty() || r.get("room_photo").isEmpty()) {
            return ApiServer.err("param_error", "请填写主播情况并添加截图");
        }
        if (setting(a, "broker_uid") != 0) return ApiServer.err("has_broker", "该主播已有经纪人");
        a.settings.put("broker_uid", String.valueOf(r.user.uid));
        r.user.settings.put("is_broker", "1");
        r.user.settings.putIfAbsent("broker_since", String.valueOf(System.currentTimeMillis()));
        return ApiServer.ok();
    }

    /** user/get-broker-money: the broker panel, from the broker's anchors and claimed shares. */
    private static JsonObject brokerMoney(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        if (setting(r.user, "is_broker") != 1) return ApiServer.err("not_broker", "你还不是经纪人");
        int count = anchors(s, r.user).size(), level = Math.min(5, 1 + count / 3);
        long now = System.currentTimeMillis(), today = 0, month = 0, all = 0;
        String thisMonth = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(now));
        for (long[] in : brokerIncome.getOrDefault(r.user.uid, List.of())) {
            all += in[1];
            if (in[0] / (24 * 3600 * 1000L) == today()) today += in[1];
            if (new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(in[0])).equals(thisMonth)) month += in[1];
        }
        long months = 1 + (now - setting(r.user, "broker_since")) / RoomFeatureApi.MONTH_MS;
        JsonObject o = ApiServer.ok();
        o.addProperty("money", String.valueOf(r.user.money));
        o.addProperty("broker_level", "Lv." + level);
        o.addProperty("broker_level_text", level == 5 ? "已满级" : "再绑定" + (3 - count % 3) + "位主播升到Lv." + (level + 1));
        o.addProperty("level_percent", level == 5 ? 100 : count % 3 * 100 / 3);
        o.addProperty("today_income", String.valueOf(today));
        o.addProperty("this_month_income", String.valueOf(month));
        o.addProperty("cumulative_income", String.valueOf(all));
        o.addProperty("average_month_income", String.valueOf(all / months));
        o.addProperty("work_month", months + "个月");
        o.addProperty("anchor_count", String.valueOf(count));
        o.addProperty("intro", "旗下主播收到的礼物，经纪人得" + BROKER_SHARE + "%分成，在我的主播中领取后计入收益；每绑定3位主播升一级。");
        return o;
    }

    /** user/get-broker-fee?to_uid=: the broker takes its share of that anchor's income so far. */
    private static JsonObject brokerFee(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User a = target(s, r, "to_uid");
        if (a == null || setting(a, "broker_uid") != r.user.uid) return ApiServer.err("param_error", "TA不是你的主播");
        long fee = setting(a, "broker_fee");
        if (fee == 0) return ApiServer.err("no_fee", "暂无可领取的分成");
        a.settings.put("broker_fee", "0");
        r.user.money += fee;
        MoneyApi.log(r.user, "money", "in", fee, "[##]的经纪人分成", a);
        brokerIncome.computeIfAbsent(r.user.uid, k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis(), fee});
        JsonObject o = ApiServer.ok();
        o.addProperty("text", "领取成功，获得" + fee + "花花");
        return o;
    }

    /** broker/set-broker-point?to_uid=&live_point=: the broker sets its anchor's point (0-100). */
    private static JsonObject brokerPoint(ApiServer s, ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User a = target(s, r, "to_uid");
        if (a == null || setting(a, "broker_uid") != r.user.uid) return ApiServer.err("param_error", "TA不是你的主播");
        long point = r.num("live_point");
        if (point < 0 || point > 100 || r.get("live_point").isEmpty()) return ApiServer.err("param_error", "权重为0-100");
        a.settings.put("broker_live_point", String.valueOf(point));
        return ApiServer.ok();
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
