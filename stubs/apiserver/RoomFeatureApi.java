// Stand-in for the app's own API server: the room features (the anchor's fan club, and the others that sit on a room)
// and the messages the server publishes about them on the room topics.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Blind box (砸金蛋): three boxes of rising price, each drawing one gift of its pool into the bag (GiftApi's bags),
 * the pools renewed each day (open_at).
 * Clubs: an anchor's fan club (one per anchor, keyed by the anchor's uid), created and renamed by the anchor, joined
 * by a month's fee in coins. Membership gains experience (the club tasks below), which makes its level.
 */
final class RoomFeatureApi {
    static final long CLUB_COIN = 100;          // a month in the club
    static final long FIRST_CLUB_COIN = 10;     // the first month ever in that club
    static final long RENAME_COIN = 500;
    static final long MONTH_MS = 30L * 24 * 3600 * 1000;
    static final String[] WARD_NAMES = {"青铜守护", "白银守护", "黄金守护"};
    static final int[] WARD_COLORS = {0xCD7F32, 0xB0BEC5, 0xFFC107};  // bronze, silver, gold
    /** The club tasks: title, experience each gives once done. */
    static final String[][] CLUB_TASKS = {{"进入主播的房间", "10"}, {"关注主播", "20"}, {"佩戴主播的粉丝牌", "30"}};

    static final class Member {
        long exp;
        long endAt;
        int badge;
        int notify = 1;
        int ward;
        /** The club tasks this member has done (and got their experience for). */
        final boolean[] tasks = new boolean[CLUB_TASKS.length];
    }

    static final class Club {
        String name;
        /** Who is in the club, in the order they joined; a member whose month ran out stays with its experience. */
        final Map<Long, Member> members = new LinkedHashMap<>();

        Member active(long uid) {
            Member m = members.get(uid);
            return m != null && m.endAt > System.currentTimeMillis() ? m : null;
        }
    }

    /** The boxes: price in coins, then the pool as gift id and weight pairs (GiftApi's catalogue). */
    static final long[][] BOXES = {{20, 1, 70, 2, 25, 4, 5}, {100, 2, 70, 4, 25, 5, 5}, {500, 4, 60, 5, 40}};
    /** The rare gifts the boxes hold, shown apart (pool_gift_list). */
    static final String[] HIDDEN = {"4", "5"};

    /** Wish boards: each anchor's room wishes for every wish gift WISH_TOTAL times a day. */
    static final int WISH_TOTAL = 10;
    /** anchor uid -> day (yyyy-MM-dd, oldest first) -> wish gift id -> number received that day. */
    static final Map<Long, Map<String, Map<String, Integer>>> wishDays = new LinkedHashMap<>();

    /** Performances (skills): each anchor's, asked for by sending their gift; how many were asked, per anchor and day. */
    static final int MAX_SKILLS = 5;
    static final Map<Long, List<JsonObject>> skills = new LinkedHashMap<>();
    static final Map<String, Integer> asked = new LinkedHashMap<>();     // "uid@yyyy-MM-dd" -> performances asked
    static long nextSkillId = 1;

    /** Daily sign-in (签到): a user signs a room (its owner's uid) once a day, once more for each extra sign-in its owner
     * bought that day (room/make-check-in, CHECK_IN_COIN coins). */
    static final long CHECK_IN_COIN = 100;
    static final Map<String, Map<Long, Integer>> signedToday = new LinkedHashMap<>(); // "room@yyyy-MM-dd" -> uid -> sign-ins
    static final Map<String, Integer> extraSignIns = new LinkedHashMap<>();           // "room@yyyy-MM-dd" -> bought
    static final Map<Long, Map<Long, Integer>> signTotals = new LinkedHashMap<>();    // room -> uid -> sign-ins ever

    static ApiServer server;
    static final Map<Long, Club> clubs = new LinkedHashMap<>();
    static final Map<Long, List<JsonObject>> draws = new LinkedHashMap<>(); // uid -> blind box draws, newest first

    private RoomFeatureApi() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static JsonArray skillList(long anchor) {
        JsonArray a = new JsonArray();
        for (JsonObject k : skills.getOrDefault(anchor, new ArrayList<>())) a.add(k.deepCopy());
        return a;
    }

    /** The anchor's performances changed: the answer and its room (skill_list) carry the new list. */
    private static JsonObject skillsChanged(User anchor) {
        JsonObject data = new JsonObject();
        data.add("skill_list", skillList(anchor.uid));
        RoomApi.broadcast(RoomApi.room(anchor.uid), "skill_list", data);
        JsonObject o = ApiServer.ok();
        o.add("skill_list", skillList(anchor.uid));
        return o;
    }

    /** A listener sent [anchor] the gift of its performance [skillId]: one more asked of it today. */
    static void skillAsked(User anchor, String skillId) {
        for (JsonObject k : skills.getOrDefault(anchor.uid, new ArrayList<>())) {
            if (k.get("id").getAsString().equals(skillId)) asked.merge(anchor.uid + "@" + today(), 1, Integer::sum);
        }
    }

    /** [to] received [number] of the wish gift [giftId]: the day's board of its room moves, and the room sees it (wish_data). */
    static void wishGiftReceived(User to, String giftId, int number) {
        Map<String, Integer> day = wishDays.computeIfAbsent(to.uid, k -> new LinkedHashMap<>())
                .computeIfAbsent(today(), k -> new LinkedHashMap<>());
        day.merge(giftId, number, Integer::sum);
        RoomApi.broadcast(RoomApi.room(to.uid), "wish_data", wishBoard(day));
    }

    /** A day's board: each wish gift of the catalogue, with the number received that day of the number wished. */
    static JsonArray wishBoard(Map<String, Integer> day) {
        JsonArray board = new JsonArray();
        for (GiftApi.Gift g : GiftApi.GIFTS.values()) {
            if (!g.list.equals("wish_gift_list")) continue;
            JsonObject w = new JsonObject();
            w.addProperty("gift_id", Integer.parseInt(g.id));
            w.addProperty("name", g.name);
            w.addProperty("pic", GiftApi.pic(g.id));
            w.addProperty("number", day.getOrDefault(g.id, 0));
            w.addProperty("total", WISH_TOTAL);
            board.add(w);
        }
        return board;
    }

    static void register(ApiServer s) {
        server = s;
        clubs.clear();
        wishDays.clear();
        skills.clear();
        asked.clear();
        draws.clear();
        signedToday.clear();
        extraSignIns.clear();
        signTotals.clear();
        // each guard level's badge and name pictures (AssetUrl.protectLevel, protectTextLevel): a plain disc and bar
        for (int i = 0; i < WARD_COLORS.length; i++) {
            java.awt.Color color = new java.awt.Color(WARD_COLORS[i]);
            java.awt.image.BufferedImage bar = new java.awt.image.BufferedImage(96, 36, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = bar.createGraphics();
            g.setColor(color);
            g.fillRoundRect(0, 0, 96, 36, 36, 36);
            g.dispose();
            s.files.objects.put("app/protect_level_" + (i + 1) + ".png", MoneyApi.disc(color));
            s.files.objects.put("app/protect_text_level_" + (i + 1) + ".png", MoneyApi.png(bar));
        }
        RoomApi.inExtras.add((room, u, a) -> {
            Club c = clubs.get(room.id);
            a.addProperty("club_name", c != null ? c.name : "");
            a.addProperty("show_wheel", 1);
            a.add("skill_list", skillList(room.id));
        });
        s.route("game/wheel", r -> r.user == null ? ApiServer.err("no_login", "请重新登录") : wheel(r.user));
        s.route("game/wheel-result", RoomFeatureApi::wheelResult);
        s.route("game/wheel-history", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            JsonObject o = ApiServer.ok();
            o.add("list", ProfileApi.page(r, draws.getOrDefault(r.user.uid, new ArrayList<>()), d -> d));
            return o;
        });
        s.route("user/create-skill", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            String name = r.get("name").trim();
            GiftApi.Gift g = GiftApi.GIFTS.get(r.get("gift_id"));
            if (name.isEmpty() || name.length() > 10 || g == null) return ApiServer.err("param_error", "请填写表演名称（1-10个字）并选择礼物");
            List<JsonObject> mine = skills.computeIfAbsent(r.user.uid, k -> new ArrayList<>());
            if (mine.size() >= MAX_SKILLS) return ApiServer.err("skill_full", "最多设置" + MAX_SKILLS + "个表演");
            JsonObject skill = new JsonObject();
            skill.addProperty("id", String.valueOf(nextSkillId++));
            skill.addProperty("name", name);
            skill.addProperty("gift_id", g.id);
            skill.addProperty("price", String.valueOf(g.price));
            mine.add(skill);
            return skillsChanged(r.user);
        });
        s.route("user/delete-skill", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            skills.getOrDefault(r.user.uid, new ArrayList<>()).removeIf(k -> k.get("id").getAsString().equals(r.get("id")));
            return skillsChanged(r.user);
        });
        s.info("skill_list", (r, o) -> o.add("skill_list", skillList(r.num("uid") != 0 ? r.num("uid") : r.user.uid)));
        s.info("day_user_skill", (r, o) -> o.addProperty("day_user_skill",
                String.valueOf(asked.getOrDefault((r.num("uid") != 0 ? r.num("uid") : r.user.uid) + "@" + today(), 0))));
        s.route("wish/wish-log", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            List<JsonObject> days = new ArrayList<>();
            wishDays.getOrDefault(r.num("room_id"), new LinkedHashMap<>()).forEach((date, day) -> {
                JsonObject d = new JsonObject();
                d.addProperty("date", date);
                d.addProperty("wish_pic", GiftApi.pic(day.keySet().iterator().next()));
                JsonArray gifts = new JsonArray();
                for (JsonElement w : wishBoard(day)) {
                    JsonObject g = w.getAsJsonObject();
                    g.addProperty("state", g.get("number").getAsInt() >= WISH_TOTAL ? 1 : 0);
                    gifts.add(g);
                }
                d.add("send_gift_List", gifts);
                days.add(0, d);
            });
            JsonObject o = ApiServer.ok();
            o.add("list", ProfileApi.page(r, days, d -> d));
            return o;
        });
        s.route("club/create", r -> clubOwner(r, false));
        s.route("club/rename", r -> clubOwner(r, true));
        s.route("club/join", RoomFeatureApi::joinClub);
        s.route("club/set-badge", r -> inClub(r, m -> {
            if (m.badge == 0) for (Club other : clubs.values()) for (Member o : other.members.values()) if (o != m) o.badge = 0;
            m.badge = 1 - m.badge;
        }));
        s.route("club/open-notify", r -> inClub(r, m -> m.notify = 1));
        s.route("club/close-notify", r -> inClub(r, m -> m.notify = 0));
        s.info("club_panel", (r, o) -> o.add("club_panel", clubPanel(r.user, r.num("uid"))));
        s.info("is_join_club", (r, o) -> {
            Club c = clubs.get(r.num("uid"));
            o.addProperty("is_join_club", c != null && c.active(r.user.uid) != null ? 1 : 0);
        });
        s.info("to_user_club_panel", (r, o) -> {
            Club c = clubs.get(r.num("uid"));
            Member m = c != null ? c.members.get(r.user.uid) : null;
            if (m != null) o.add("to_user_club_panel", toUserPanel(r.user, c, m));
        });
        s.info("club_ward_list", (r, o) -> { // the guard levels of an anchor's club (ProfileApi's club/ward buys them)
            JsonArray levels = new JsonArray();
            for (int i = 0; i < ProfileApi.WARD_COIN.length; i++) {
                JsonObject l = new JsonObject();
                l.addProperty("ward_level", i + 1);
                l.addProperty("name", WARD_NAMES[i]);
                l.addProperty("view_coin", ProfileApi.WARD_COIN[i] + "金币/月");
                l.addProperty("button_action", "club/ward");
                levels.add(l);
            }
            o.add("club_ward_list", levels);
        });
        s.info("club_member_list", (r, o) -> {
            Club c = clubs.get(r.num("uid"));
            List<Long> ids = new ArrayList<>();
            if (c != null) for (Map.Entry<Long, Member> e : c.members.entrySet()) if (c.active(e.getKey()) != null) ids.add(e.getKey());
            ids.sort((a, b) -> Long.compare(c.members.get(b).exp, c.members.get(a).exp));
            o.add("club_member_list", ProfileApi.page(r, ids, id -> memberRow(c, id)));
        });
        s.info("club_task_list", (r, o) -> o.add("club_task_list", clubTasks(r.user, r.num("uid"))));
        RoomApi.inExtras.add((room, u, a) -> checkInFlags(u, room.id, a));
        s.route("room/check-in", RoomFeatureApi::checkIn);
        s.route("room/make-check-in", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            if (r.num("room_id") != r.user.uid) return ApiServer.err("no_permission", "只有房主可以增加签到");
            return RoomApi.paid(r.user, CHECK_IN_COIN, () -> extraSignIns.merge(r.user.uid + "@" + today(), 1, Integer::sum));
        });
        s.route("room/check-in-list", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            Map<Long, Integer> totals = signTotals.getOrDefault(r.num("room_id"), new LinkedHashMap<>());
            List<Long> ids = new ArrayList<>(totals.keySet());
            ids.sort((a, b) -> totals.get(b) - totals.get(a));
            JsonObject o = ApiServer.ok();
            o.add("list", ProfileApi.page(r, ids, id -> {
                JsonObject row = server.user(id).brief();
                row.addProperty("number", totals.get(id));
                return row;
            }));
            if (r.num("room_id") == r.user.uid) o.addProperty("make_check_in_coin", CHECK_IN_COIN);
            return o;
        });
        s.info("make_check_in_intro", (r, o) -> o.addProperty("make_check_in_intro",
                "每人每天可为每个房间签到一次；房主每花" + CHECK_IN_COIN + "金币增加一次签到，当天每人可再签到一次。签到榜按累计签到次数排列。"));
    }

    /** Whether [u] may still sign the room [room] today (never its own). */
    static boolean maySign(User u, long room) {
        String day = room + "@" + today();
        return u.uid != room && signedToday.getOrDefault(day, Map.of()).getOrDefault(u.uid, 0) <= extraSignIns.getOrDefault(day, 0);
    }

    /** room_show_check_in and check_in_tips, as room/in and the user card carry them: the room's own owner sees its sign rank. */
    static void checkInFlags(User u, long room, JsonObject o) {
        o.addProperty("room_show_check_in", u.uid == room || maySign(u, room) ? "1" : "0");
        o.addProperty("check_in_tips", "每天可为每个房间签到一次");
    }

    /** room/check-in?id=: the caller signs the room [id] (SignSuccessBean), refused once today's sign-ins are used. */
    private static JsonObject checkIn(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User owner = server.user(r.num("id"));
        if (owner == null || owner == r.user) return ApiServer.err("param_error", "不能给自己签到");
        if (!maySign(r.user, owner.uid)) return ApiServer.err("checked_in", "今天已经签到过了");
        signedToday.computeIfAbsent(owner.uid + "@" + today(), k -> new LinkedHashMap<>()).merge(r.user.uid, 1, Integer::sum);
        int total = signTotals.computeIfAbsent(owner.uid, k -> new LinkedHashMap<>()).merge(r.user.uid, 1, Integer::sum);
        JsonObject o = ApiServer.ok();
        o.addProperty("title", "签到成功");
        o.addProperty("text", "你已为" + owner.nickname + "签到，累计" + total + "次");
        o.add("prize", new JsonArray());
        return o;
    }

    static int clubLevel(long exp) {
        return ProfileApi.level(exp) + 1;
    }

    /** club/create?club_name= (the caller's own club, once) and club/rename?club_name= (at RENAME_COIN coins). */
    private static JsonObject clubOwner(ApiServer.Req r, boolean rename) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        String name = r.get("club_name").trim();
        if (name.isEmpty() || name.length() > 8) return ApiServer.err("param_error", "粉丝团名称为1-8个字");
        Club c = clubs.get(r.user.uid);
        if (rename) {
            if (c == null) return ApiServer.err("param_error", "你还没有粉丝团");
            JsonObject paid = RoomApi.paid(r.user, RENAME_COIN, () -> { });
            if (paid.has("err_code")) return paid;
        } else {
            if (c != null) return ApiServer.err("param_error", "你已创建粉丝团");
            c = new Club();
            clubs.put(r.user.uid, c);
        }
        c.name = name;
        JsonObject data = new JsonObject();
        data.addProperty("club_name", name);
        RoomApi.broadcast(RoomApi.room(r.user.uid), "club_name", data);
        return ApiServer.ok();
    }

    /** club/join?to_uid=: a month more in to_uid's club, paid in coins (less for the first month ever). */
    private static JsonObject joinClub(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        Club c = clubs.get(r.num("to_uid"));
        if (c == null) return ApiServer.err("param_error", "该主播还没有粉丝团");
        if (r.num("to_uid") == r.user.uid) return ApiServer.err("param_error", "不能加入自己的粉丝团");
        Member m = c.members.get(r.user.uid);
        long fee = m == null ? FIRST_CLUB_COIN : CLUB_COIN;
        JsonObject paid = RoomApi.paid(r.user, fee, () -> { });
        if (paid.has("err_code")) return paid;
        if (m == null) c.members.put(r.user.uid, m = new Member());
        m.endAt = Math.max(m.endAt, System.currentTimeMillis()) + MONTH_MS;
        JsonObject data = r.user.brief();
        data.addProperty("club_name", c.name);
        RoomApi.broadcast(RoomApi.room(r.num("to_uid")), "join_club", data);
        return ApiServer.ok();
    }

    interface MemberChange {
        void apply(Member m);
    }

    private static JsonObject inClub(ApiServer.Req r, MemberChange f) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        Club c = clubs.get(r.num("to_uid"));
        Member m = c != null ? c.active(r.user.uid) : null;
        if (m == null) return ApiServer.err("param_error", "你还不是粉丝团成员");
        f.apply(m);
        return ApiServer.ok();
    }

    /** ClubPanelData.ClubPanel: the anchor [uid] and its club, as [viewer] sees it (club_state -1: none yet). */
    private static JsonObject clubPanel(User viewer, long uid) {
        User a = server.user(uid);
        Club c = clubs.get(uid);
        JsonObject p = new JsonObject();
        if (a == null) return p;
        Member m = c != null ? c.members.get(viewer.uid) : null;
        long exp = 0;
        int count = 0;
        if (c != null) for (Map.Entry<Long, Member> e : c.members.entrySet()) if (c.active(e.getKey()) != null) {
            exp += e.getValue().exp;
            count++;
        }
        p.addProperty("is_join_club", c != null && c.active(viewer.uid) != null ? 1 : 0);
        p.addProperty("is_new_join_club", m == null ? 1 : 0);
        p.addProperty("view_first_club_coin", String.valueOf(FIRST_CLUB_COIN));
        p.addProperty("view_club_coin", String.valueOf(CLUB_COIN));
        p.addProperty("view_club_rename_coin", "修改粉丝团名称需要" + RENAME_COIN + "金币");
        p.addProperty("club_intro", "加入主播的粉丝团，每月" + CLUB_COIN + "金币（首月" + FIRST_CLUB_COIN + "金币）；完成粉丝团任务得经验，经验升粉丝团等级。");
        p.addProperty("in_club_ward", m != null ? m.ward : 0);
        p.addProperty("club_state", c == null ? -1 : 1);
        p.addProperty("avatar", a.avatar);
        p.addProperty("nickname", a.nickname);
        p.addProperty("gender", a.gender);
        p.addProperty("age", "");
        p.addProperty("sign", "");
        p.addProperty("live_level", ProfileApi.level(a.liveExp));
        p.addProperty("wealth_level", ProfileApi.level(a.wealthExp));
        p.addProperty("club_member_count", String.valueOf(count));
        p.addProperty("club_level", String.valueOf(clubLevel(exp)));
        p.addProperty("club_name", c != null ? c.name : "");
        p.addProperty("next_club_level_percent", String.valueOf(percent(exp)));
        return p;
    }

    /** The share of the way from this level to the next, 0..100. */
    static long percent(long exp) {
        int lv = ProfileApi.level(exp);
        long from = 100L * lv * lv, to = 100L * (lv + 1) * (lv + 1);
        return (exp - from) * 100 / (to - from);
    }

    /** ToUserClubPanelData.ToUserClubPanel: [u]'s membership in club [c]. */
    static JsonObject toUserPanel(User u, Club c, Member m) {
        JsonObject p = new JsonObject();
        p.addProperty("to_user_club_ward", m.ward);
        p.addProperty("to_user_club_notify", m.notify);
        p.addProperty("to_user_club_badge", m.badge);
        p.addProperty("to_user_club_level", String.valueOf(clubLevel(m.exp)));
        p.addProperty("to_user_club_name", c.name);
        p.addProperty("to_user_club_end_at_text", c.active(u.uid) != null
                ? "有效期至" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(m.endAt)) : "已过期");
        p.addProperty("to_user_club_exp_text", "经验 " + m.exp);
        p.addProperty("to_user_club_next_level_percent", String.valueOf(percent(m.exp)));
        p.addProperty("avatar", u.avatar);
        p.addProperty("nickname", u.nickname);
        p.addProperty("gender", u.gender);
        p.addProperty("age", "");
        return p;
    }

    private static JsonObject memberRow(Club c, long uid) {
        Member m = c.members.get(uid);
        JsonObject o = server.user(uid).brief();
        o.addProperty("club_name", c.name);
        o.addProperty("club_level", String.valueOf(clubLevel(m.exp)));
        o.addProperty("club_ward", m.ward);
        o.addProperty("exp_text", "经验 " + m.exp);
        return o;
    }

    /**
     * The club tasks of [u] in [uid]'s club: a member's task is done once what it asks holds, and its experience is
     * added to the membership then.
     */
    private static JsonArray clubTasks(User u, long uid) {
        JsonArray a = new JsonArray();
        Club c = clubs.get(uid);
        Member m = c != null ? c.active(u.uid) : null;
        RoomApi.Room room = RoomApi.rooms.get(uid);
        boolean[] now = {room != null && room.members.contains(u.uid), u.favs.contains(uid), m != null && m.badge == 1};
        for (int i = 0; i < CLUB_TASKS.length; i++) {
            if (m != null && now[i] && !m.tasks[i]) {
                m.tasks[i] = true;
                m.exp += Long.parseLong(CLUB_TASKS[i][1]);
            }
            JsonObject t = new JsonObject();
            t.addProperty("title", CLUB_TASKS[i][0]);
            t.addProperty("prize_text", "+" + CLUB_TASKS[i][1] + "经验");
            t.addProperty("done", m != null && m.tasks[i] ? 1 : 0);
            a.add(t);
        }
        return a;
    }

    /** The start of today (seconds): the boxes' pools are the day's. */
    static long openAt() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    private static JsonObject giftRow(String id) {
        GiftApi.Gift g = GiftApi.GIFTS.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("name", g.name);
        o.addProperty("pic", GiftApi.pic(id));
        return o;
    }

    private static JsonArray hidden() {
        JsonArray a = new JsonArray();
        for (String id : HIDDEN) a.add(giftRow(id));
        return a;
    }

    /** game/wheel: BlindBoxData, the three boxes with today's pools and chances. */
    private static JsonObject wheel(User u) {
        JsonObject o = ApiServer.ok();
        o.addProperty("rule", "每次砸蛋消耗对应金币，随机获得奖池中的一个礼物，礼物放入背包；奖池每日更新。");
        o.addProperty("view_coin", String.valueOf(u.coins));
        o.addProperty("open_at", openAt());
        JsonArray boxes = new JsonArray();
        for (int level = 1; level <= BOXES.length; level++) {
            long[] box = BOXES[level - 1];
            long total = 0;
            for (int i = 2; i < box.length; i += 2) total += box[i];
            JsonObject b = new JsonObject();
            b.addProperty("level", level);
            b.addProperty("price", String.valueOf(box[0]));
            JsonArray items = new JsonArray();
            for (int i = 1; i < box.length; i += 2) {
                GiftApi.Gift g = GiftApi.GIFTS.get(String.valueOf(box[i]));
                JsonObject item = new JsonObject();
                item.addProperty("pic", GiftApi.pic(g.id));
                item.addProperty("is_end", 0);
                item.addProperty("rate_text", box[i + 1] * 100 / total + "%");
                item.addProperty("name", g.name);
                item.addProperty("view_price", String.valueOf(g.price));
                items.add(item);
            }
            b.add("item", items);
            boxes.add(b);
        }
        o.add("data", boxes);
        o.add("pool_gift_list", hidden());
        return o;
    }

    /** game/wheel-result?level=&open_at=: one draw from that box, for its price; the gift goes into the bag. */
    private static JsonObject wheelResult(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        int level = (int) r.num("level");
        if (level < 1 || level > BOXES.length) return ApiServer.err("param_error", "参数错误");
        if (r.num("open_at") != openAt()) return ApiServer.err("param_error", "奖池已更新，请重新打开");
        long[] box = BOXES[level - 1];
        JsonObject paid = RoomApi.paid(r.user, box[0], () -> { });
        if (paid.has("err_code")) return paid;
        long total = 0;
        for (int i = 2; i < box.length; i += 2) total += box[i];
        long roll = server.rnd.nextInt((int) total);
        String id = String.valueOf(box[1]);
        for (int i = 1; i < box.length; i += 2) {
            if (roll < box[i + 1]) {
                id = String.valueOf(box[i]);
                break;
            }
            roll -= box[i + 1];
        }
        GiftApi.addToBag(r.user, id, 1, "砸金蛋");
        GiftApi.Gift g = GiftApi.GIFTS.get(id);
        JsonObject prize = giftRow(id);
        prize.addProperty("price", String.valueOf(g.price));
        prize.addProperty("number", 1);
        prize.addProperty("bag_notice", "1");
        JsonObject log = prize.deepCopy();
        log.addProperty("level", level);
        log.addProperty("cost", String.valueOf(box[0]));
        log.addProperty("created_at_text", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()));
        draws.computeIfAbsent(r.user.uid, k -> new ArrayList<>()).add(0, log);
        JsonObject o = ApiServer.ok();
        JsonArray prizes = new JsonArray();
        prizes.add(prize);
        o.add("prize", prizes);
        o.add("pool_gift_list", hidden());
        o.addProperty("view_coin", String.valueOf(r.user.coins));
        return o;
    }
}
