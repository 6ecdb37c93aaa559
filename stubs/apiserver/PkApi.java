// Stand-in for the app's own API server: anchor-against-anchor PKs (matching pools, invitations, scores from the gifts
// each anchor receives, the bonus of a won season PK) and the pk_data messages it publishes to both rooms.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * An anchor joins a pool ("season" or "skill"); the next anchor in the same pool is matched with it and their PK
 * runs for {@link #seconds}. An anchor may also invite another (pk/apply), who accepts or refuses. While a PK runs,
 * the value of the gifts each anchor receives is its score; at the end the higher score wins, and the winner of a
 * season PK may take its bonus (pk/get-bonus) into the bag.
 */
public final class PkApi {
    /** How long a PK runs; a test may shorten it. */
    public static long seconds = 180;
    static final String[] BONUS = {"2", "3"}; // the winner's bonus: gift id and count, into the bag

    static final class Pk {
        final String type;
        final long[] uids;
        final long[] scores = new long[2];
        final long endAt;
        int stage = 1; // 1 running, 2 ended

        Pk(String type, long a, long b) {
            this.type = type;
            this.uids = new long[]{a, b};
            this.endAt = System.currentTimeMillis() + seconds * 1000;
        }
    }

    static ApiServer server;
    static final Map<String, List<Long>> pools = new LinkedHashMap<>();   // pool -> anchors waiting
    static final Map<Long, String> skillTexts = new LinkedHashMap<>();    // anchor -> what it offers in a skill PK
    static final Map<Long, Long> invites = new LinkedHashMap<>();         // invited anchor -> who invited it
    static final Map<Long, Pk> running = new LinkedHashMap<>();           // anchor -> its PK (running or last ended)
    static final Map<Long, Integer> bonuses = new LinkedHashMap<>();      // anchor -> season wins not yet taken
    static Timer timer;

    private PkApi() {
    }

    static void register(ApiServer s) {
        server = s;
        pools.clear();
        skillTexts.clear();
        invites.clear();
        running.clear();
        bonuses.clear();
        RoomApi.inExtras.add((room, u, a) -> {
            Pk pk = running.get(room.id);
            if (pk != null && pk.stage == 1) a.add("pk_data", data(pk));
        });
        s.route("pk/join-season", r -> join(r, "season"));
        s.route("pk/join-skill", r -> join(r, "skill"));
        s.route("pk/cancel", r -> anchor(r, () -> {
            for (List<Long> pool : pools.values()) pool.remove(r.user.uid);
            return ApiServer.ok();
        }));
        s.route("pk/apply", r -> anchor(r, () -> {
            long to = r.num("to_uid");
            if (server.user(to) == null || to == r.user.uid) return ApiServer.err("param_error", "参数错误");
            if (busy(to)) return ApiServer.err("pk_busy", "对方正在PK中");
            invites.put(to, r.user.uid);
            RoomApi.broadcast(RoomApi.room(to), "pk_apply", r.user.brief());
            return ApiServer.ok();
        }));
        s.route("pk/accept", r -> anchor(r, () -> {
            Long from = invites.remove(r.user.uid);
            if (from == null || from != r.num("to_uid")) return ApiServer.err("param_error", "邀请已失效");
            if (busy(from)) return ApiServer.err("pk_busy", "对方正在PK中");
            start("friend", from, r.user.uid);
            return ApiServer.ok();
        }));
        s.route("pk/refuse", r -> anchor(r, () -> {
            Long from = invites.remove(r.user.uid);
            if (from == null) return ApiServer.err("param_error", "邀请已失效");
            RoomApi.broadcast(RoomApi.room(from), "pk_refuse", r.user.brief());
            return ApiServer.ok();
        }));
        s.route("pk/get-bonus", r -> anchor(r, () -> {
            int wins = bonuses.getOrDefault(r.user.uid, 0);
            if (wins == 0) return ApiServer.err("no_bonus", "暂无可领取的奖励");
            bonuses.remove(r.user.uid);
            GiftApi.addToBag(r.user, BONUS[0], Integer.parseInt(BONUS[1]) * wins, "PK奖励");
            JsonObject prize = new JsonObject();
            prize.addProperty("name", GiftApi.GIFTS.get(BONUS[0]).name);
            prize.addProperty("pic", GiftApi.pic(BONUS[0]));
            prize.addProperty("number", String.valueOf(Integer.parseInt(BONUS[1]) * wins));
            prize.addProperty("bag_notice", "1");
            JsonArray prizes = new JsonArray();
            prizes.add(prize);
            JsonObject o = ApiServer.ok();
            o.add("prize", prizes);
            return o;
        }));
        s.info("pk_bonus_intro", (r, o) -> o.addProperty("pk_bonus_intro",
                "排位PK每场" + seconds / 60 + "分钟，双方主播收到的礼物价值即为得分，得分高者获胜；每胜一场可领取"
                        + GiftApi.GIFTS.get(BONUS[0]).name + "x" + BONUS[1] + "，放入背包。"));
    }

    interface Answer {
        JsonObject get();
    }

    private static JsonObject anchor(ApiServer.Req r, Answer a) {
        return r.user == null ? ApiServer.err("no_login", "请重新登录") : a.get();
    }

    static boolean busy(long uid) {
        Pk pk = running.get(uid);
        return pk != null && pk.stage == 1;
    }

    /** A followed live anchor's row (fav_list) as the PK list shows it (RoomFavAdapter): the invitation, while it can be made. */
    static JsonObject inviteButton(User viewer, User u, JsonObject row) {
        if (u == viewer || !"1".equals(row.get("is_live").getAsString())) return row;
        row.addProperty("button_text", busy(u.uid) ? "PK中" : "邀请PK");
        row.addProperty("button_click", busy(u.uid) ? "0" : "1");
        return row;
    }

    /** pk/join-season, pk/join-skill (&skill_pk_text=): waits in the pool, or is matched with who waits there. */
    private static JsonObject join(ApiServer.Req r, String pool) {
        return anchor(r, () -> {
            if (busy(r.user.uid)) return ApiServer.err("pk_busy", "正在PK中");
            if (pool.equals("skill")) {
                if (r.get("skill_pk_text").trim().isEmpty()) return ApiServer.err("param_error", "请填写才艺PK内容");
                skillTexts.put(r.user.uid, r.get("skill_pk_text").trim());
            }
            List<Long> waiting = pools.computeIfAbsent(pool, k -> new ArrayList<>());
            waiting.remove(r.user.uid);
            if (waiting.isEmpty()) waiting.add(r.user.uid);
            else start(pool, waiting.remove(0), r.user.uid);
            return ApiServer.ok();
        });
    }

    private static void start(String type, long a, long b) {
        for (List<Long> pool : pools.values()) {
            pool.remove(a);
            pool.remove(b);
        }
        Pk pk = new Pk(type, a, b);
        running.put(a, pk);
        running.put(b, pk);
        publish(pk);
        if (timer == null) timer = new Timer("pk", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    end(pk);
                }
            }
        }, seconds * 1000);
    }

    static void end(Pk pk) {
        if (pk.stage != 1) return;
        pk.stage = 2;
        if (pk.type.equals("season") && pk.scores[0] != pk.scores[1]) {
            bonuses.merge(pk.uids[pk.scores[0] > pk.scores[1] ? 0 : 1], 1, Integer::sum);
        }
        publish(pk);
    }

    /** GiftApi: [to] received gifts worth [value]; in a running PK that is its score. */
    static void giftReceived(User to, long value) {
        Pk pk = running.get(to.uid);
        if (pk == null || pk.stage != 1) return;
        pk.scores[pk.uids[0] == to.uid ? 0 : 1] += value;
        publish(pk);
    }

    /** PkInfoData, with both anchors' scores, the seconds left and, once ended, the winner (0 for a draw). */
    static JsonObject data(Pk pk) {
        JsonObject d = new JsonObject();
        d.addProperty("pk_type", pk.type);
        d.addProperty("pk_stage", pk.stage);
        d.addProperty("end_in", Math.max(0, (pk.endAt - System.currentTimeMillis()) / 1000));
        d.addProperty("winner", pk.stage == 1 || pk.scores[0] == pk.scores[1] ? 0 : pk.uids[pk.scores[0] > pk.scores[1] ? 0 : 1]);
        JsonArray users = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject u = server.user(pk.uids[i]).brief();
            u.addProperty("live_code", "room_" + pk.uids[i]);
            u.addProperty("score", pk.scores[i]);
            u.addProperty("skill_pk_text", pk.type.equals("skill") ? skillTexts.getOrDefault(pk.uids[i], "") : "");
            users.add(u);
        }
        d.add("pk_user_list", users);
        return d;
    }

    private static void publish(Pk pk) {
        JsonObject d = data(pk);
        for (long uid : pk.uids) RoomApi.broadcast(RoomApi.room(uid), "pk_data", d);
    }
}
