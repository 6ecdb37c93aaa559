// Stand-in for the app's own API server: one-to-one video calls (msg/chat-*) and the messages the server publishes
// about them on the users' topics. The media itself would go through TRTC, which is not rebuilt here.
package apiserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A call: the caller invites (chat-to, published to the callee as chat_to), the callee agrees (chat-start, to the
 * caller as chat_start) or refuses (chat-refuse, chat_refuse), the caller may cancel while it rings (chat-cancel,
 * chat_cancel), either ends it (chat-end, chat_end to the other). The caller pays PRICE coins for each started minute
 * of an established call; the callee gets them as income.
 */
final class CallApi {
    static final long PRICE = 10;

    static final class Call {
        final User caller, callee;
        long startedAt;     // 0 while it rings

        Call(User caller, User callee) {
            this.caller = caller;
            this.callee = callee;
        }

        User other(User u) {
            return u == caller ? callee : caller;
        }
    }

    /** Each user's call, under both sides' uids. */
    static final Map<Long, Call> calls = new HashMap<>();
    static ApiServer server;

    private CallApi() {
    }

    static void register(ApiServer s) {
        server = s;
        calls.clear();
        s.route("msg/chat-to", CallApi::invite);
        s.route("msg/chat-cancel", r -> close(r, true, false, "chat_cancel"));
        s.route("msg/chat-refuse", r -> close(r, false, false, "chat_refuse"));
        s.route("msg/chat-start", r -> {
            Call c = r.user == null ? null : calls.get(r.user.uid);
            if (c == null || c.callee != r.user || c.startedAt != 0) return ApiServer.err("chat_error", "通话已结束");
            c.startedAt = System.currentTimeMillis();
            publish(c.caller, "chat_start", c.callee, 0);
            return state(c, r.user);
        });
        s.route("msg/chat-in", r -> {
            Call c = r.user == null ? null : calls.get(r.user.uid);
            return c == null ? ApiServer.err("chat_error", "通话已结束") : state(c, r.user);
        });
        s.route("msg/chat-end", r -> close(r, true, true, "chat_end"));
    }

    private static JsonObject invite(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User to = server.users.get(r.num("to_uid"));
        if (to == null || to == r.user) return ApiServer.err("param_error", "用户不存在");
        if (calls.containsKey(r.user.uid) || calls.containsKey(to.uid)) return ApiServer.err("busy", "对方正忙，请稍后再拨");
        if (r.user.coins < PRICE) return ApiServer.err("no_coin", "金币不足，请先充值");
        Call c = new Call(r.user, to);
        calls.put(r.user.uid, c);
        calls.put(to.uid, c);
        publish(to, "chat_to", r.user, 0);
        return state(c, r.user);
    }

    /** Ends the caller's call ([byCaller]: only the caller may, else only the callee), telling the other side. */
    private static JsonObject close(ApiServer.Req r, boolean byCaller, boolean established, String type) {
        Call c = r.user == null ? null : calls.get(r.user.uid);
        if (c == null) return ApiServer.err("chat_error", "通话已结束");
        if (!established && (c.startedAt != 0 || (c.caller == r.user) != byCaller)) return ApiServer.err("chat_error", "通话已接通");
        calls.remove(c.caller.uid);
        calls.remove(c.callee.uid);
        long seconds = c.startedAt == 0 ? 0 : (System.currentTimeMillis() - c.startedAt) / 1000;
        long coin = c.startedAt == 0 ? 0 : Math.min(c.caller.coins, (seconds / 60 + 1) * PRICE);
        if (coin > 0) {
            c.caller.coins -= coin;
            c.callee.money += coin;
            MoneyApi.log(c.caller, "coin", "out", coin, "和[##]视频通话", c.callee);
            MoneyApi.log(c.callee, "money", "in", coin, "和[##]视频通话", c.caller);
        }
        publish(c.other(r.user), type, r.user, seconds);
        JsonObject o = ApiServer.ok();
        o.addProperty("seconds", seconds);
        o.addProperty("coin", coin);
        return o;
    }

    /** The other side of [c] for [u], as ChatToData reads it, with the call's state. */
    private static JsonObject state(Call c, User u) {
        User other = c.other(u);
        JsonObject d = other.brief();
        d.addProperty("status", c.startedAt == 0 ? (c.caller == u ? "calling" : "coming") : "establish");
        d.addProperty("video_chat_price_text", PRICE + "金币/分钟");
        d.addProperty("is_fav", u.favs.contains(other.uid) ? 1 : 0);
        d.addProperty("seconds", c.startedAt == 0 ? 0 : (System.currentTimeMillis() - c.startedAt) / 1000);
        JsonObject o = ApiServer.ok();
        o.add("data", d);
        return o;
    }

    private static void publish(User to, String type, User from, long seconds) {
        JsonObject data = from.brief();
        data.addProperty("video_chat_price_text", PRICE + "金币/分钟");
        data.addProperty("seconds", seconds);
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("msg_id", server.randomText(16));
        m.add("data", data);
        server.publish("user/" + to.uid, to, m);
    }
}
