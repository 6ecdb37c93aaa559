package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's monster game (年兽) in a room: rounds of {@link #ROUND_MS}; in a round the members fire at
 * one of eight seats (monster/select, {@link #PRICE} coins a shot); once the round is over (settled by the first call
 * after it) the monster shows at a random seat and those who fired there share the round's pool by their shots.
 * monster/open answers the game and its chat, monster/result a round's outcome, monster/send-msg adds a chat line;
 * each change reaches the room's members as a monster_data message, made for each of them (their coins and shots).
 */
final class MonsterApi {
    static final long ROUND_MS = 15_000;
    static final long PRICE = 10;

    /** A room's game: the running round, its shots per seat and per member, the outcomes (newest first) and the chat. */
    static final class Game {
        int round = 1;
        long endAt = System.currentTimeMillis() + ROUND_MS;
        final int[] shots = new int[9];
        final Map<Long, int[]> mine = new HashMap<>();
        /** Outcomes: round, seat, pool, and what each winner got. */
        final List<Object[]> results = new ArrayList<>();
        final List<JsonObject> msgs = new ArrayList<>();
    }

    static final Map<Long, Game> games = new LinkedHashMap<>();
    static ApiServer server;

    private MonsterApi() {
    }

    static void register(ApiServer s) {
        server = s;
        games.clear();
        RoomApi.inExtras.add((room, u, a) -> a.addProperty("show_monster", 1));
        s.route("monster/open", r -> member(r, (u, room) -> {
            JsonObject o = answer(room, u);
            JsonArray list = new JsonArray();
            game(room).msgs.forEach(list::add);
            o.add("msg_list", list);
            return o;
        }));
        s.route("monster/select", r -> member(r, (u, room) -> {
            Game g = game(room);
            int seat = (int) r.num("seat");
            int number = (int) Math.max(1, r.num("number"));
            if (seat < 1 || seat > 8) return ApiServer.err("param_error", "请选择位置");
            if (r.num("round") != 0 && r.num("round") != g.round) return ApiServer.err("round_over", "本轮已结束，请等下一轮");
            if (u.coins < PRICE * number) return ApiServer.err("no_coin", "金币不足，请充值");
            u.coins -= PRICE * number;
            g.shots[seat] += number;
            g.mine.computeIfAbsent(u.uid, k -> new int[9])[seat] += number;
            changed(room);
            return answer(room, u);
        }));
        s.route("monster/result", r -> member(r, (u, room) -> answer(room, u)));
        s.route("monster/send-msg", r -> RoomApi.speak(r, (u, room) -> {
            JsonObject line = new JsonObject();
            line.addProperty("type", "monster_msg");
            JsonObject said = RoomApi.said(room, u, r.get("content"));
            // the chat line shows the speaker's avatar: one who has none gets the default (a plain disc)
            if (u.avatar == null || u.avatar.isEmpty()) said.getAsJsonObject("user").addProperty("avatar", defaultAvatar(r));
            line.add("data", said);
            List<JsonObject> msgs = game(room).msgs;
            msgs.add(line);
            if (msgs.size() > 50) msgs.remove(0);
            JsonObject d = new JsonObject();
            d.add("msg", line);
            RoomApi.broadcast(room, "monster_data", d);
            return ApiServer.ok();
        }));
    }

    private static String defaultAvatar(ApiServer.Req r) {
        String key = "avatar/default.png";
        if (server.files.get(key) == null) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(72, 72, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0x8C, 0x9E, 0xC8));
            g.fillOval(0, 0, 72, 72);
            g.dispose();
            server.files.objects.put(key, MoneyApi.png(img));
        }
        return r.self + key;
    }

    /** As RoomApi.member, for the room the room params name (room_id), else "id"; the caller must be in it. */
    private static JsonObject member(ApiServer.Req r, RoomApi.InRoom f) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        RoomApi.Room room = RoomApi.rooms.get(r.num("room_id") != 0 ? r.num("room_id") : r.num("id"));
        if (room == null || !room.members.contains(r.user.uid)) return ApiServer.err("not_in_room", "你不在该房间");
        return f.apply(r.user, room);
    }

    /** The room's game, its round settled first when it is over. */
    static Game game(RoomApi.Room room) {
        Game g = games.computeIfAbsent(room.id, k -> new Game());
        if (System.currentTimeMillis() >= g.endAt) {
            int seat = 1 + server.rnd.nextInt(8);
            long pool = 0;
            for (int n : g.shots) pool += n * PRICE;
            Map<Long, Long> won = new HashMap<>();
            for (Map.Entry<Long, int[]> e : g.mine.entrySet()) {
                if (e.getValue()[seat] == 0) continue;
                long coins = pool * e.getValue()[seat] / g.shots[seat];
                server.user(e.getKey()).coins += coins;
                won.put(e.getKey(), coins);
            }
            g.results.add(0, new Object[]{g.round, seat, pool, won, new HashMap<>(g.mine)});
            if (g.results.size() > 20) g.results.remove(g.results.size() - 1);
            g.round++;
            g.endAt = System.currentTimeMillis() + ROUND_MS;
            java.util.Arrays.fill(g.shots, 0);
            g.mine.clear();
            changed(room);
        }
        return g;
    }

    private static void changed(RoomApi.Room room) {
        RoomApi.broadcast(room, "monster_data", u -> answer(room, u));
    }

    /** {monster_data}: the round, the time left, the price, the seats (all shots, [u]'s), the pool, [u]'s coins and records. */
    @SuppressWarnings("unchecked")
    static JsonObject answer(RoomApi.Room room, User u) {
        Game g = game(room);
        JsonObject d = new JsonObject();
        d.addProperty("round", g.round);
        d.addProperty("count_down", Math.max(0, g.endAt - System.currentTimeMillis()));
        d.addProperty("price", String.valueOf(PRICE));
        d.addProperty("coin", String.valueOf(u.coins));
        int[] mine = g.mine.getOrDefault(u.uid, new int[9]);
        JsonArray seats = new JsonArray();
        int total = 0, my = 0;
        for (int i = 1; i <= 8; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("seat", i);
            s.addProperty("number", g.shots[i]);
            s.addProperty("my_number", mine[i]);
            seats.add(s);
            total += g.shots[i];
            my += mine[i];
        }
        d.add("seat_list", seats);
        d.addProperty("total_number", total * PRICE);
        d.addProperty("my_number", my);
        JsonArray records = new JsonArray();
        for (Object[] res : g.results) {
            Map<Long, Long> won = (Map<Long, Long>) res[3];
            boolean played = ((Map<Long, int[]>) res[4]).containsKey(u.uid);
            JsonObject rec = new JsonObject();
            rec.addProperty("round", (int) res[0]);
            rec.addProperty("seat", (int) res[1]);
            rec.addProperty("text", "第" + res[0] + "轮 年兽出现在" + res[1] + "号位，奖池" + res[2] + "金币"
                    + (won.containsKey(u.uid) ? "，你赢得" + won.get(u.uid) + "金币" : played ? "，你未命中" : ""));
            records.add(rec);
            if (records.size() == 1) d.add("result", rec);
        }
        d.add("record_list", records);
        JsonObject o = ApiServer.ok();
        o.add("monster_data", d);
        return o;
    }
}
