// Stand-in for the app's own API server: gifts, bags, wishes, gift synthesis, avatar frames and pets (the gift panel's
// paths and user/info keys), kept in memory per user.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The gift catalogue, and per user: the bag (gift id -> count), wish progress, owned frames and pets, and the bag's
 * and the synthesis' records (coins, wealth and live levels are on User). Each sent gift is answered as the
 * gift log (GiftLogData) the panel shows, and published to the room's other members.
 */
public final class GiftApi {
    /** A gift of the catalogue; [list] is the user/info key of the panel page that offers it. */
    static final class Gift {
        final String id, name, list;
        final long price;
        final int paint;
        final String effect; // full-screen effect file of a luxury gift, else ""
        String sticker = "";  // a sticker gift's file, put on the anchor's camera picture

        Gift(String id, String name, String list, long price, int paint, String effect) {
            this.id = id;
            this.name = name;
            this.list = list;
            this.price = price;
            this.paint = paint;
            this.effect = effect;
        }
    }

    /** A dress-up item for sale (avatar frame or pet), with its prices per number of days. */
    static final class Decked {
        final String id, name, kind;
        final long[][] prices; // {days, coins}

        Decked(String id, String name, String kind, long[][] prices) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.prices = prices;
        }
    }

    static final int WISH_TARGET = 3;        // wish gifts sent before the wish's reward can be opened
    static final int MIX_MAX = 5;            // materials per synthesis
    static final long MIX_FEE = 10;          // coins per material, doubled under protection
    static final String LUCKY = "幸运星";      // every LUCKY_EVERY-th one a user sends wins LUCKY_TIMES its price
    static final int LUCKY_EVERY = 5;
    static final int LUCKY_TIMES = 5;
    static final long WELCOME_COINS = 1000;  // the newcomer pack's coins (its gifts: 5 roses, 2 lollipops)

    static final Map<String, Gift> GIFTS = new LinkedHashMap<>();
    static final Map<String, Decked> DECKED = new LinkedHashMap<>();

    static {
        for (Gift g : new Gift[]{
                new Gift("1", "玫瑰", "gift_list", 10, 0, ""),
                new Gift("2", "棒棒糖", "gift_list", 52, 0, ""),
                new Gift("3", "涂鸦之星", "gift_list", 20, 1, ""),
                new Gift("4", "跑车", "gift_list", 1314, 0, "effect/car.mp4"),
                new Gift("5", "城堡", "gift_list", 5200, 0, "effect/castle.mp4"),
                new Gift("6", LUCKY, "gift_list", 50, 0, ""),
                new Gift("7", "魔法面具", "gift_list", 99, 0, ""),
                new Gift("11", "白羊座", "series_gift_list", 66, 0, ""),
                new Gift("12", "金牛座", "series_gift_list", 66, 0, ""),
                new Gift("13", "双子座", "series_gift_list", 66, 0, ""),
                new Gift("14", "巨蟹座", "series_gift_list", 66, 0, ""),
                new Gift("21", "许愿星", "wish_gift_list", 100, 0, "")}) {
            GIFTS.put(g.id, g);
        }
        GIFTS.get("7").sticker = "sticker/mask.bundle";
        DECKED.put("31", new Decked("31", "星光头像框", "avatar_frame", new long[][]{{7, 300}, {30, 1000}}));
        DECKED.put("32", new Decked("32", "花环头像框", "avatar_frame", new long[][]{{7, 200}, {30, 700}}));
        DECKED.put("41", new Decked("41", "小飞龙", "pet", new long[][]{{7, 500}, {30, 1800}}));
    }

    /** What a wish (wish id = its gift id) gives once fulfilled: gift id and count, into the bag. */
    static final String[] WISH_PRIZE = {"1", "5"};

    static final Map<Long, Map<String, Integer>> bags = new HashMap<>();
    static final Map<Long, Map<String, Integer>> wishes = new HashMap<>();
    static final Map<Long, Map<String, Long>> owned = new HashMap<>(); // uid -> decked id -> end time (ms)
    static final Map<Long, String[]> worn = new HashMap<>();           // uid -> {frame id, pet id}
    static final Map<Long, List<JsonObject>> bagLogs = new HashMap<>();
    static final List<JsonObject> mixLogs = new ArrayList<>();
    static final Map<Long, long[]> combos = new HashMap<>();           // sender -> {gift id, to uid, count, time}
    static final Map<Long, Integer> lucky = new HashMap<>();           // sender -> lucky gifts sent
    static final Set<Long> welcomed = new HashSet<>();                 // accounts that got the newcomer pack
    static long nextLogId = 1;
    static final long ROAD_MS = 5000;                                  // how long the runway shows a luxury gift
    static JsonObject road;                                            // the last one, sent at roadAt
    static long roadAt;

    private GiftApi() {
    }

    static void register(ApiServer s) {
        road = null;
        // each gift's and dress-up item's picture (pic(id)): a plain disc in a colour of its own
        Set<String> ids = new LinkedHashSet<>(GIFTS.keySet());
        ids.addAll(DECKED.keySet());
        int n = 0;
        for (String id : ids) s.files.objects.put(pic(id), MoneyApi.disc(java.awt.Color.getHSBColor(n++ / (float) ids.size(), 0.7f, 0.95f)));
        RoomApi.inExtras.add((room, u, a) -> {
            a.addProperty("show_gift_up", 1); // the bag offers synthesis (gift-up/*)
            // big gifts are announced site-wide unless the user set the panel's low-key mode (user-setting msg_broadcast 0)
            a.getAsJsonObject("user").addProperty("msg_broadcast", !"0".equals(u.settings.get("msg_broadcast")));
            if (road != null && System.currentTimeMillis() - roadAt < ROAD_MS) a.addProperty("room_road", road.toString());
        });
        s.info("gift_menu", (r, o) -> {
            welcome(r.user);
            o.addProperty("gift_menu", giftMenu().toString());
        });
        for (String list : new String[]{"gift_list", "series_gift_list", "wish_gift_list"}) {
            s.info(list, (r, o) -> o.add(list, giftList(list, r.user)));
        }
        s.info("avatar_frame_list", (r, o) -> o.add("avatar_frame_list", deckedList("avatar_frame")));
        s.info("decked_menu", (r, o) -> o.addProperty("decked_menu", deckedMenu().toString()));
        s.info("my_avatar_frame_list", (r, o) -> o.add("my_avatar_frame_list", mine(r.user, "avatar_frame")));
        s.info("my_pet_list", (r, o) -> o.add("my_pet_list", mine(r.user, "pet")));
        s.info("bag_item_list", (r, o) -> o.add("bag_item_list", bagList(r.user)));
        s.info("bag_item_price", (r, o) -> {
            long value = bagValue(r.user);
            o.addProperty("bag_item_price", value == 0 ? "" : String.valueOf(value));
        });
        s.info("bag_log_list", (r, o) -> o.add("bag_log_list", page(bagLogs.getOrDefault(r.user.uid, new ArrayList<>()), r)));
        s.info("view_coin", (r, o) -> o.addProperty("view_coin", String.valueOf(r.user.coins)));
        s.info("gift_menu_red", (r, o) -> {
            JsonObject red = new JsonObject();
            for (String type : r.get("value").split(",")) {
                if (!type.isEmpty()) red.addProperty(type, type.equals("bag_item_list") && !bag(r.user).isEmpty() ? "1" : "0");
            }
            o.add("gift_menu_red", red);
        });
        s.route("gift-log/create", r -> signedIn(r, () -> r.get("created_from").equals("bag") ? sendBag(s, r, "gift_log") : send(s, r, "gift_log")));
        s.route("gift-log/group", r -> signedIn(r, () -> r.get("created_from").equals("bag") ? sendBag(s, r, "group_gift_log") : send(s, r, "group_gift_log")));
        s.route("gift-log/pack", r -> signedIn(r, () -> send(s, r, "pack_gift_log")));
        s.route("wish/open", r -> signedIn(r, () -> openWish(r)));
        s.route("mall/buy-avatar-frame", r -> signedIn(r, () -> buy(s, r, "avatar_frame", r.get("avatar_frame_id"))));
        s.route("mall/buy-pet", r -> signedIn(r, () -> buy(s, r, "pet", r.get("pet_id"))));
        s.route("mall/pet-list", r -> signedIn(r, () -> {
            JsonObject o = ApiServer.ok();
            o.add("pet_list", deckedList("pet"));
            return o;
        }));
        s.route("user/set-avatar-frame", r -> signedIn(r, () -> wear(r, 0, r.get("avatar_frame_id"))));
        s.route("user/set-pet", r -> signedIn(r, () -> wear(r, 1, r.get("pet_id"))));
        s.route("gift-up/data", r -> signedIn(r, () -> {
            JsonObject o = ApiServer.ok();
            o.addProperty("view_coin", String.valueOf(r.user.coins));
            o.addProperty("max_select", MIX_MAX);
            o.addProperty("rule", "选择1-" + MIX_MAX + "个背包礼物合成更高价值的礼物，材料价值越高成功率越高；每个材料收取" + MIX_FEE + "金币。");
            o.addProperty("tips", "开启守护神后手续费翻倍，合成失败时材料不消耗。");
            return o;
        }));
        s.route("gift-up/compute", r -> signedIn(r, () -> mixCompute(r)));
        s.route("gift-up/result", r -> signedIn(r, () -> mixResult(s, r)));
        s.route("gift-up/history", r -> signedIn(r, () -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject log : mixLogs) {
                if (!r.get("type").equals("me") || log.get("uid").getAsLong() == r.user.uid) list.add(0, log);
            }
            JsonObject o = ApiServer.ok();
            o.add("list", page(list, r));
            return o;
        }));
    }

    /** A new account's first gift panel brings it the newcomer pack, once: coins, and gifts in its bag. */
    static void welcome(User u) {
        if (!welcomed.add(u.uid)) return;
        u.coins += WELCOME_COINS;
        addToBag(u, "1", 5, "新人礼包");
        addToBag(u, "2", 2, "新人礼包");
    }

    private interface Answer {
        JsonObject get();
    }

    private static JsonObject signedIn(ApiServer.Req r, Answer a) {
        return r.user == null ? ApiServer.err("no_login", "请重新登录") : a.get();
    }

    /** The bag of [u]: gift id -> count. */
    public static Map<String, Integer> bag(User u) {
        return bags.computeIfAbsent(u.uid, k -> new LinkedHashMap<>());
    }

    /** How far [exp] is from its level to the next (ProfileApi.level), in percent. */
    static String percent(long exp) {
        return String.valueOf(ProfileApi.percent(exp));
    }

    static String pic(String id) {
        return "gift/" + id + ".png";
    }

    private static JsonObject giftMenu() {
        JsonObject m = new JsonObject();
        m.addProperty("first", 0);
        JsonArray menu = new JsonArray();
        menu.add(menuEntry("礼物", "gift_list"));
        menu.add(menuEntry("星座", "series_gift_list"));
        menu.add(menuEntry("许愿", "wish_gift_list"));
        menu.add(menuEntry("头像框", "avatar_frame_list"));
        menu.add(menuEntry("背包", "bag_item_list"));
        m.add("menu", menu);
        return m;
    }

    private static JsonObject menuEntry(String name, String type) {
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.addProperty("type", type);
        return e;
    }

    private static JsonArray giftList(String list, User u) {
        JsonArray a = new JsonArray();
        for (Gift g : GIFTS.values()) {
            if (!g.list.equals(list)) continue;
            JsonObject o = giftBean(g);
            if (list.equals("wish_gift_list")) {
                int done = u == null ? 0 : wishes.computeIfAbsent(u.uid, k -> new HashMap<>()).getOrDefault(g.id, 0);
                o.addProperty("wish_id", g.id);
                o.addProperty("wish_number", Math.min(done, WISH_TARGET));
                o.addProperty("wish_total", WISH_TARGET);
                o.addProperty("wish_pic", pic(WISH_PRIZE[0]));
                o.addProperty("is_award", done >= WISH_TARGET ? 1 : 0);
            }
            a.add(o);
        }
        return a;
    }

    private static JsonObject giftBean(Gift g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("name", g.name);
        o.addProperty("pic", pic(g.id));
        o.addProperty("view_price", String.valueOf(g.price));
        o.addProperty("paint", g.paint);
        o.add("tips", new JsonArray());
        return o;
    }

    private static JsonArray deckedList(String kind) {
        JsonArray a = new JsonArray();
        for (Decked d : DECKED.values()) if (d.kind.equals(kind)) a.add(deckedItem(d));
        return a;
    }

    private static JsonObject deckedItem(Decked d) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("name", d.name);
        o.addProperty("pic", pic(d.id));
        o.addProperty("webp", "");
        o.addProperty("no_sale_text", "");
        o.add("price_list", priceList(d));
        return o;
    }

    private static JsonObject priceList(Decked d) {
        JsonObject p = new JsonObject();
        p.addProperty("first", 0);
        JsonArray list = new JsonArray();
        for (long[] price : d.prices) {
            JsonObject e = new JsonObject();
            e.addProperty("day", String.valueOf(price[0]));
            e.addProperty("price", price[1]);
            e.addProperty("text", price[0] + "天/" + price[1] + "金币");
            list.add(e);
        }
        p.add("list", list);
        return p;
    }

    private static JsonObject deckedMenu() {
        JsonObject m = new JsonObject();
        m.addProperty("first", 0);
        JsonArray menu = new JsonArray();
        for (String kind : new String[]{"avatar_frame", "pet"}) {
            JsonObject e = menuEntry(kind.equals("pet") ? "座驾" : "头像框", kind + "_list");
            e.add("gift", deckedList(kind));
            menu.add(e);
        }
        m.add("menu", menu);
        return m;
    }

    private static JsonArray bagList(User u) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : bag(u).entrySet()) {
            Gift g = GIFTS.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("type", "gift");
            o.addProperty("type_id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("pic", pic(g.id));
            o.addProperty("number", e.getValue());
            o.addProperty("view_price", String.valueOf(g.price));
            a.add(o);
        }
        return a;
    }

    /** The frames or pets [u] owns, each with its end and whether it is worn. */
    private static JsonArray mine(User u, String kind) {
        JsonArray a = new JsonArray();
        String[] w = worn.computeIfAbsent(u.uid, k -> new String[2]);
        for (Map.Entry<String, Long> e : owned.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).entrySet()) {
            Decked d = DECKED.get(e.getKey());
            if (!d.kind.equals(kind) || e.getValue() < System.currentTimeMillis()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("is_default", d.id.equals(w[kind.equals("pet") ? 1 : 0]) ? 1 : 0);
            o.addProperty("end_at_text", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(e.getValue())) + " 到期");
            o.add(kind.equals("pet") ? "pet" : "avatar_frame", deckedItem(d));
            a.add(o);
        }
        return a;
    }

    /** True while [u] owns the frame or pet [id]. */
    public static boolean owns(User u, String id) {
        Long end = owned.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).get(id);
        return end != null && end > System.currentTimeMillis();
    }

    static long bagValue(User u) {
        long v = 0;
        for (Map.Entry<String, Integer> e : bag(u).entrySet()) v += GIFTS.get(e.getKey()).price * e.getValue();
        return v;
    }

    /** Adds [n] (negative: removes) of gift [id] to the bag of [u], with a line in its bag records. */
    static void addToBag(User u, String id, int n, String reason) {
        Map<String, Integer> bag = bag(u);
        int left = bag.getOrDefault(id, 0) + n;
        if (left > 0) bag.put(id, left);
        else bag.remove(id);
        Gift g = GIFTS.get(id);
        JsonObject log = new JsonObject();
        log.addProperty("pic", pic(id));
        log.addProperty("created_at_text", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()));
        log.addProperty("num", (n > 0 ? "+" : "") + n);
        log.addProperty("status_text", n > 0 ? "获得" : "使用");
        log.addProperty("has_text", "剩余" + Math.max(left, 0));
        JsonObject text = new JsonObject();
        text.addProperty("text", reason + " " + g.name);
        text.add("custom", new JsonArray());
        log.add("custom_text", text);
        bagLogs.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(0, log);
    }

    /** Page [page] (from 1) of 20 of [list]. */
    private static JsonArray page(List<JsonObject> list, ApiServer.Req r) {
        int page = (int) Math.max(1, r.num("page"));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) a.add(list.get(i));
        return a;
    }

    /** The receivers named by to_uid (comma separated), each a known user. */
    private static List<User> receivers(ApiServer s, ApiServer.Req r) {
        List<User> to = new ArrayList<>();
        for (String id : r.get("to_uid").split(",")) {
            try {
                User u = s.users.get(Long.parseLong(id.trim()));
                if (u != null && !to.contains(u)) to.add(u);
            } catch (NumberFormatException ignored) {
            }
        }
        return to;
    }

    /** A store gift (gift_log), the same to all on mic (group_gift_log) or a set of star gifts (pack_gift_log), paid in coins. */
    private static JsonObject send(ApiServer s, ApiServer.Req r, String type) {
        List<User> to = receivers(s, r);
        int number = (int) r.num("number");
        List<Gift> gifts = new ArrayList<>();
        for (String id : r.get("gift_id").split(",")) {
            Gift g = GIFTS.get(id.trim());
            if (g != null && !gifts.contains(g)) gifts.add(g);
        }
        if (to.isEmpty() || gifts.isEmpty() || number <= 0 || (!type.equals("pack_gift_log") && gifts.size() > 1)) {
            return ApiServer.err("param_error", "参数错误");
        }
        long cost = 0;
        for (Gift g : gifts) cost += g.price * number * to.size();
        JsonObject paid = RoomApi.paid(r.user, cost, () -> { });
        if (paid.has("err_code")) return paid;
        MoneyApi.log(r.user, "coin", "out", cost, "送出礼物", null);
        for (User u : to) for (Gift g : gifts) receive(r.user, u, g, number);
        if (type.equals("gift_log") && gifts.get(0).list.equals("wish_gift_list")) {
            wishes.computeIfAbsent(r.user.uid, k -> new HashMap<>()).merge(gifts.get(0).id, number, Integer::sum);
        }
        long prize = 0;
        if (gifts.get(0).name.equals(LUCKY)) {
            int before = lucky.getOrDefault(r.user.uid, 0), after = before + number * to.size();
            lucky.put(r.user.uid, after);
            prize = (after / LUCKY_EVERY - before / LUCKY_EVERY) * gifts.get(0).price * LUCKY_TIMES;
            r.user.coins += prize;
        }
        if (!r.get("skill_id").isEmpty()) RoomFeatureApi.skillAsked(to.get(0), r.get("skill_id"));
        JsonObject o = answer(s, r, type, gifts, to, number);
        if (prize > 0) publishPrize(s, o.getAsJsonObject("msg"), prize);
        return o;
    }

    /** A gift from the bag (to one, or the same to all on mic): no coins, the bag loses them. */
    private static JsonObject sendBag(ApiServer s, ApiServer.Req r, String type) {
        List<User> to = receivers(s, r);
        int number = (int) r.num("number");
        Gift g = GIFTS.get(r.get("gift_id"));
        if (to.isEmpty() || g == null || number <= 0) return ApiServer.err("param_error", "参数错误");
        if (bag(r.user).getOrDefault(g.id, 0) < number * to.size()) return ApiServer.err("bag_not_enough", "背包礼物数量不足");
        addToBag(r.user, g.id, -number * to.size(), "赠送");
        for (User u : to) receive(r.user, u, g, number);
        r.user.wealthExp -= g.price * number * to.size(); // a bag gift costs the sender nothing
        List<Gift> gifts = new ArrayList<>();
        gifts.add(g);
        return answer(s, r, type, gifts, to, number);
    }

    /** [to] gets [number] of [g] from [from]: its income, gift wall and live level, [from]'s wealth level. */
    static void receive(User from, User to, Gift g, int number) {
        to.money += g.price * number;
        MoneyApi.log(to, "money", "in", g.price * number, "收到[##]的" + g.name + "×" + number, from);
        PkApi.giftReceived(to, g.price * number);
        if (g.list.equals("wish_gift_list")) RoomFeatureApi.wishGiftReceived(to, g.id, number);
        ProfileApi.receiveGift(to, from, Long.parseLong(g.id), g.name, pic(g.id), g.price, number);
    }

    /** The gift log of a send (the answer's msg and the room's message), published to the room it was sent in. */
    private static JsonObject answer(ApiServer s, ApiServer.Req r, String type, List<Gift> gifts, List<User> to, int number) {
        long now = System.currentTimeMillis();
        long roomId = r.num("room_id") != 0 ? r.num("room_id") : r.num("created_in_id");
        RoomApi.Room here = roomId == 0 ? ProfileApi.roomOf(r.user) : null; // an all-mic send names no room: the sender's
        if (here != null) roomId = here.id;
        Gift first = gifts.get(0);
        long[] combo = combos.get(r.user.uid);
        boolean again = combo != null && combo[0] == Long.parseLong(first.id) && combo[1] == to.get(0).uid && now - combo[3] < 5000;
        combo = again ? new long[]{combo[0], combo[1], combo[2] + number, now} : new long[]{Long.parseLong(first.id), to.get(0).uid, number, now};
        combos.put(r.user.uid, combo);

        JsonObject data = new JsonObject();
        JsonObject log = giftLog(first, number, to.get(0), roomId);
        log.addProperty("combo", again ? 1 : 0);
        log.addProperty("combo_number", combo[2]);
        if (!r.get("doodle").isEmpty()) log.add("doodle", JsonParser.parseString(r.get("doodle")));
        data.add("gift_log", log);
        if (type.equals("pack_gift_log")) {
            JsonArray logs = new JsonArray();
            for (Gift g : gifts) logs.add(giftLog(g, number, to.get(0), roomId));
            data.add("gift_logs", logs);
        }
        if (type.equals("group_gift_log")) {
            JsonArray group = new JsonArray();
            for (User u : to) {
                JsonObject g = new JsonObject();
                g.addProperty("uid", u.uid);
                g.addProperty("nickname", u.nickname);
                group.add(g);
            }
            data.add("group", group);
        }
        JsonObject user = r.user.brief();
        user.addProperty("view_coin", String.valueOf(r.user.coins));
        user.addProperty("wealth_level", ProfileApi.level(r.user.wealthExp));
        user.addProperty("next_wealth_level_percent", percent(r.user.wealthExp));
        data.add("user", user);
        JsonObject toUser = to.get(0).brief();
        toUser.addProperty("live_level", ProfileApi.level(to.get(0).liveExp));
        toUser.addProperty("next_live_level_percent", percent(to.get(0).liveExp));
        data.add("to_user", toUser);
        JsonObject room = new JsonObject();
        room.addProperty("room_id", roomId);
        data.add("room", room);
        if (!first.effect.isEmpty()) {
            JsonObject effect = new JsonObject();
            effect.addProperty("full_effect", first.effect);
            effect.addProperty("action_text", r.user.nickname + " 送给 " + to.get(0).nickname + " " + first.name + "x" + number);
            data.add("effect", effect);
            if (!"0".equals(r.user.settings.get("msg_broadcast"))) road(r.user, to.get(0), first, number * to.size(), roomId);
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.addProperty("room_id", String.valueOf(roomId));
        msg.addProperty("created_at_ms", now);
        msg.addProperty("msg_id", "gift-" + nextLogId++);
        msg.add("data", data);
        RoomApi.Room in = RoomApi.rooms.get(roomId);
        if (in != null) {
            long each = gifts.stream().mapToLong(g -> g.price).sum() * number; // what each receiver got
            RoomSetApi.giftReceived(in, to, each);
            in.given.merge(r.user.uid, each * to.size(), Long::sum);
            // the other members see it from the room's message; the sender's panel shows it from this answer
            for (long uid : new ArrayList<>(in.members)) {
                User u = s.user(uid);
                if (u != null && u != r.user) s.publish(RoomApi.topic(in, u), u, msg);
            }
        }
        JsonObject o = ApiServer.ok();
        o.add("msg", msg);
        return o;
    }

    /**
     * A luxury gift (one with a full-screen effect) sent with site-wide announcements on: every room's runway shows it
     * (room_road, RoadMsgData), and room/in carries it while it runs.
     */
    private static void road(User from, User to, Gift g, int number, long roomId) {
        JsonObject d = new JsonObject();
        d.addProperty("room_id", String.valueOf(roomId));
        d.addProperty("content", "[##] 送给 [##] " + g.name + "x" + number);
        JsonArray custom = new JsonArray();
        for (String name : new String[]{from.nickname, to.nickname}) {
            JsonObject c = new JsonObject(), params = new JsonObject();
            c.addProperty("action", "text");
            c.addProperty("title", name);
            params.addProperty("style", "focus");
            c.add("params", params);
            custom.add(c);
        }
        d.add("custom", custom);
        d.addProperty("background", "");
        d.addProperty("coin", g.price * number);
        d.addProperty("length", ROAD_MS);
        road = d;
        roadAt = System.currentTimeMillis();
        for (RoomApi.Room room : RoomApi.rooms.values()) RoomApi.broadcast(room, "room_road", d);
    }

    /** A lucky gift won [prize] coins: the room's members, the winner too, get it as a custom_prize. */
    private static void publishPrize(ApiServer s, JsonObject giftMsg, long prize) {
        JsonObject msg = giftMsg.deepCopy();
        msg.addProperty("type", "custom_prize");
        msg.addProperty("msg_id", "prize-" + nextLogId++);
        JsonObject effect = new JsonObject();
        effect.addProperty("action_text", "送出" + LUCKY + "中奖");
        effect.addProperty("prize_text", prize + "金币");
        msg.getAsJsonObject("data").add("effect", effect);
        RoomApi.Room in = RoomApi.rooms.get(msg.get("room_id").getAsLong());
        if (in == null) return;
        for (long uid : new ArrayList<>(in.members)) {
            User u = s.user(uid);
            if (u != null) s.publish(RoomApi.topic(in, u), u, msg);
        }
    }

    private static JsonObject giftLog(Gift g, int number, User to, long roomId) {
        JsonObject log = new JsonObject();
        log.addProperty("id", nextLogId++);
        log.addProperty("gift_id", g.id);
        log.addProperty("name", g.name);
        log.addProperty("pic", pic(g.id));
        log.addProperty("number", number);
        log.addProperty("price", g.price);
        log.addProperty("view_price", g.price * number);
        log.addProperty("to_uid", to.uid);
        log.addProperty("room_id", roomId);
        log.addProperty("type", "1");
        if (!g.effect.isEmpty()) {
            log.addProperty("video", g.effect);
            log.addProperty("audio", g.effect.replace(".mp4", ".mp3"));
        }
        if (!g.sticker.isEmpty()) log.addProperty("sticker_file", g.sticker);
        return log;
    }

    /** Opens a fulfilled wish: its reward goes into the bag. */
    private static JsonObject openWish(ApiServer.Req r) {
        String id = r.get("wish_id");
        Map<String, Integer> progress = wishes.computeIfAbsent(r.user.uid, k -> new HashMap<>());
        if (!GIFTS.containsKey(id) || progress.getOrDefault(id, 0) < WISH_TARGET) return ApiServer.err("wish_error", "心愿还未达成");
        progress.merge(id, -WISH_TARGET, Integer::sum);
        addToBag(r.user, WISH_PRIZE[0], Integer.parseInt(WISH_PRIZE[1]), "心愿奖励");
        JsonObject o = ApiServer.ok();
        JsonArray prize = new JsonArray();
        prize.add(prize(GIFTS.get(WISH_PRIZE[0]), Integer.parseInt(WISH_PRIZE[1])));
        o.add("prize", prize);
        o.addProperty("view_coin", String.valueOf(r.user.coins));
        return o;
    }

    static JsonObject prize(Gift g, int number) {
        JsonObject p = new JsonObject();
        p.addProperty("id", Integer.parseInt(g.id));
        p.addProperty("name", g.name);
        p.addProperty("pic", pic(g.id));
        p.addProperty("number", String.valueOf(number));
        p.addProperty("view_price", g.price);
        p.addProperty("bag_notice", "1");
        return p;
    }

    /** Buys [days] of a frame or pet for to_uid (the buyer when absent): from the panel it is a gift and answers its gift log. */
    private static JsonObject buy(ApiServer s, ApiServer.Req r, String kind, String id) {
        Decked d = DECKED.get(id);
        long days = r.num("day");
        long price = -1;
        if (d != null && d.kind.equals(kind)) for (long[] p : d.prices) if (p[0] == days) price = p[1];
        if (price < 0) return ApiServer.err("param_error", "参数错误");
        User to = r.get("to_uid").isEmpty() ? r.user : s.users.get(r.num("to_uid"));
        if (to == null) return ApiServer.err("param_error", "参数错误");
        JsonObject paid = RoomApi.paid(r.user, price, () -> { });
        if (paid.has("err_code")) return paid;
        r.user.wealthExp += price;
        Map<String, Long> mine = owned.computeIfAbsent(to.uid, k -> new LinkedHashMap<>());
        long now = System.currentTimeMillis();
        mine.put(id, Math.max(mine.getOrDefault(id, now), now) + days * 86_400_000L);
        if (!r.get("created_in").equals("room")) {
            JsonObject o = ApiServer.ok();
            o.addProperty("view_coin", String.valueOf(r.user.coins));
            return o;
        }
        Gift asGift = new Gift(d.id, d.name, kind, price, 0, "");
        GIFTS.putIfAbsent(d.id, asGift);
        List<Gift> gifts = new ArrayList<>();
        gifts.add(asGift);
        List<User> list = new ArrayList<>();
        list.add(to);
        return answer(s, r, "gift_log", gifts, list, 1);
    }

    /** Wears an owned frame (slot 0) or pet (slot 1); wearing the one worn takes it off. */
    private static JsonObject wear(ApiServer.Req r, int slot, String id) {
        if (!owns(r.user, id)) return ApiServer.err("param_error", "未拥有或已过期");
        String[] w = worn.computeIfAbsent(r.user.uid, k -> new String[2]);
        w[slot] = id.equals(w[slot]) ? null : id;
        return ApiServer.ok();
    }

    /** The bag gifts named by select_gift_ids (one id per piece), or null when the bag lacks them. */
    private static List<Gift> materials(ApiServer.Req r) {
        List<Gift> list = new ArrayList<>();
        Map<String, Integer> need = new HashMap<>();
        for (String id : r.get("select_gift_ids").split(",")) {
            Gift g = GIFTS.get(id.trim());
            if (g == null) return null;
            list.add(g);
            need.merge(g.id, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : need.entrySet()) if (bag(r.user).getOrDefault(e.getKey(), 0) < e.getValue()) return null;
        return list.isEmpty() || list.size() > MIX_MAX ? null : list;
    }

    private static long fee(ApiServer.Req r, int count) {
        return MIX_FEE * count * (r.get("is_safe").equals("1") ? 2 : 1);
    }

    private static long value(List<Gift> list) {
        long v = 0;
        for (Gift g : list) v += g.price;
        return v;
    }

    /** The gift a synthesis of [value] aims at: the cheapest store gift worth more. */
    private static Gift target(long value) {
        Gift best = null;
        for (Gift g : GIFTS.values()) {
            if (g.list.equals("gift_list") && g.price > value && (best == null || g.price < best.price)) best = g;
        }
        return best != null ? best : GIFTS.get("5");
    }

    private static JsonObject mixCompute(ApiServer.Req r) {
        List<Gift> list = materials(r);
        if (list == null) return ApiServer.err("param_error", "材料不足");
        JsonObject o = ApiServer.ok();
        o.addProperty("view_price", String.valueOf(fee(r, list.size())));
        o.addProperty("select_price", String.valueOf(value(list)));
        JsonArray select = new JsonArray();
        for (Gift g : list) {
            JsonObject e = new JsonObject();
            e.addProperty("id", g.id);
            e.addProperty("name", g.name);
            e.addProperty("pic", pic(g.id));
            select.add(e);
        }
        o.add("select_gift", select);
        return o;
    }

    /** Succeeds with the chance material value / target value; a failure under protection keeps the materials. */
    private static JsonObject mixResult(ApiServer s, ApiServer.Req r) {
        List<Gift> list = materials(r);
        if (list == null) return ApiServer.err("param_error", "材料不足");
        long fee = fee(r, list.size());
        JsonObject paid = RoomApi.paid(r.user, fee, () -> { });
        if (paid.has("err_code")) return paid;
        Gift target = target(value(list));
        boolean up = s.rnd.nextDouble() * target.price < value(list);
        if (up || !r.get("is_safe").equals("1")) for (Gift g : list) addToBag(r.user, g.id, -1, "合成");
        JsonObject o = ApiServer.ok();
        o.addProperty("view_coin", String.valueOf(r.user.coins));
        o.addProperty("is_up", up ? 1 : 0);
        JsonArray prize = new JsonArray();
        if (up) {
            addToBag(r.user, target.id, 1, "合成获得");
            prize.add(prize(target, 1));
        }
        o.add("prize", prize);
        o.addProperty("text", up ? "合成成功，获得" + target.name : "合成失败");
        JsonObject log = new JsonObject();
        log.addProperty("uid", r.user.uid);
        log.addProperty("nickname", r.user.nickname);
        log.addProperty("text", (up ? "合成获得 " + target.name : "合成失败") + "（" + list.size() + "个材料）");
        log.addProperty("created_at_text", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()));
        mixLogs.add(log);
        return o;
    }
}
