// Stand-in for the app's own API server: the 1:1 chat (messages, the chat list, read marks, the blacklist), publishing
// each message to the receiver over MQTT as the server does. Follows are ProfileApi's.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Messages and conversations in memory; each answer is computed from them for the caller. */
final class ChatApi {
    private static final int PAGE = 20;
    /** The gift panel of the chat: GiftApi's gift pages that a message can carry. */
    private static final String GIFT_MENU = "{\"first\":0,\"menu\":[{\"name\":\"礼物\",\"type\":\"gift_list\"}]}";

    /** One message between two users; id is its chat_text_id. */
    private static final class Msg {
        long id, from, to, at, duration;
        String msgId, type, content, url;
        JsonObject gift;
    }

    /** One user's side of a conversation: what is read, cleared (history) and removed (the list row), and the pin. */
    private static final class Conv {
        long readTo, clearedTo, removedTo, sortedAt;
        int sort;
    }

    private final ApiServer s;
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, Conv> convs = new HashMap<>();
    private long nextId = 1;

    private ChatApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        ChatApi c = new ChatApi(s);
        s.route("msg/text", r -> c.signedIn(r, () -> c.send(r, r.get("gift_id").isEmpty() ? "text" : "gift_msg", r.get("content"), null, 0)));
        s.route("user/send-pic", r -> c.signedIn(r, () -> c.send(r, "picture", null, r.get("url"), 0)));
        s.route("user/send-audio", r -> c.signedIn(r, () -> c.send(r, "audio", null, r.get("url"), r.num("length"))));
        s.route("user/send", r -> c.signedIn(r, () -> c.typing(r)));
        s.route("chat/read", r -> c.signedIn(r, () -> c.read(r.user.uid, r.num("to_uid"), r.num("text_id"))));
        s.route("chat/read-all", r -> c.signedIn(r, () -> c.each(r.user.uid, other -> c.read(r.user.uid, other, 0))));
        s.route("chat/del", r -> c.signedIn(r, () -> c.remove(r.user.uid, r.num("to_uid"), false)));
        s.route("chat/del-all", r -> c.signedIn(r, () -> c.each(r.user.uid, other -> c.remove(r.user.uid, other, false))));
        s.route("chat/del-all-text", r -> c.signedIn(r, () -> c.remove(r.user.uid, r.num("to_uid"), true)));
        s.route("chat/sort", r -> c.signedIn(r, () -> c.sort(r)));
        s.route("user-blacklist/create", r -> c.signedIn(r, () -> c.relation(r.user.blacks, r.num("uid"), true)));
        s.route("user-blacklist/delete", r -> c.signedIn(r, () -> c.relation(r.user.blacks, r.num("uid"), false)));
        s.page("msg", c::msgPage);
        s.info("msg_list", c::msgList);
        s.info("chat_list", c::chatList);
        s.info("msg_gift_menu", (r, o) -> o.addProperty("msg_gift_menu", GIFT_MENU));
        s.info("msg_gift_data", c::giftData);
        s.info("accost_text", (r, o) -> o.addProperty("accost_text", "你好，很高兴认识你"));
        s.info("is_fav", (r, o) -> o.addProperty("is_fav", r.user.favs.contains(r.num("uid")) ? 1 : 0));
        s.info("is_black", (r, o) -> o.addProperty("is_black", r.user.blacks.contains(r.num("uid")) ? 1 : 0));
    }

    private JsonObject signedIn(ApiServer.Req r, java.util.function.Supplier<JsonObject> answer) {
        return r.user == null ? ApiServer.err("no_login", "请重新登录") : answer.get();
    }

    private Conv conv(long owner, long other) {
        return convs.computeIfAbsent(owner + ":" + other, k -> new Conv());
    }

    /** The messages between owner and other that owner still sees, oldest first. */
    private List<Msg> between(long owner, long other) {
        long cleared = conv(owner, other).clearedTo;
        List<Msg> list = new ArrayList<>();
        for (Msg m : msgs) {
            if (m.id > cleared && (m.from == owner && m.to == other || m.from == other && m.to == owner)) list.add(m);
        }
        return list;
    }

    private long lastId(long owner, long other) {
        List<Msg> list = between(owner, other);
        return list.isEmpty() ? 0 : list.get(list.size() - 1).id;
    }

    /** msg/text, user/send-pic, user/send-audio: stores the message, publishes it to the receiver, answers ChatSendSuccessData. */
    private JsonObject send(ApiServer.Req r, String type, String content, String url, long duration) {
        User from = r.user;
        User to = s.user(r.num("to_uid"));
        if (to == null || to == from) return ApiServer.err("param_error", "用户不存在");
        if (from.blacks.contains(to.uid)) return ApiServer.err("black", "你已将对方拉黑");
        if (to.blacks.contains(from.uid)) return ApiServer.err("black", "对方已将你拉黑");
        if (type.equals("text") && content.trim().isEmpty() || !type.equals("text") && !type.equals("gift_msg") && url.isEmpty()) {
            return ApiServer.err("param_error", "内容不能为空");
        }
        GiftApi.Gift gift = type.equals("gift_msg") ? GiftApi.GIFTS.get(r.get("gift_id")) : null;
        int number = (int) Math.max(1, r.num("number"));
        if (type.equals("gift_msg")) {
            if (gift == null || !gift.list.equals("gift_list")) {
                return ApiServer.err("param_error", "礼物不存在");
            }
            JsonObject paid = RoomApi.paid(from, gift.price * number, () -> { });
            if (paid.has("err_code")) return paid;
            GiftApi.receive(from, to, gift, number);
        }
        Msg m = new Msg();
        m.id = nextId++;
        m.msgId = s.randomText(16);
        m.from = from.uid;
        m.to = to.uid;
        m.at = System.currentTimeMillis();
        m.type = type;
        m.content = content;
        m.url = url;
        m.duration = duration;
        if (gift != null) {
            m.gift = new JsonObject();
            m.gift.addProperty("id", Long.parseLong(gift.id));
            m.gift.addProperty("name", gift.name);
            m.gift.addProperty("pic", GiftApi.pic(gift.id));
            m.gift.addProperty("number", number);
            m.gift.addProperty("view_price", gift.price * number);
        }
        msgs.add(m);
        read(from.uid, to.uid, m.id);
        JsonObject push = message(m, to.uid);
        push.addProperty("type", "text");
        push.addProperty("created_at_ms", m.at);
        push.addProperty("nickname", from.nickname);
        push.addProperty("avatar", from.avatar);
        s.publish("user/" + to.uid, to, push);
        JsonObject msg = new JsonObject();
        msg.addProperty("msg_id", m.msgId);
        msg.addProperty("chat_text_id", String.valueOf(m.id));
        msg.addProperty("created_at_ms", m.at);
        msg.add("data", push.get("data"));
        JsonObject o = ApiServer.ok();
        o.addProperty("content", content);
        JsonArray gifts = new JsonArray();
        if (m.gift != null) gifts.add(m.gift);
        o.add("gift_arr", gifts);
        o.add("msg", msg);
        return o;
    }

    /** A message as ChatMessageData reads it, seen by [viewer]: msg_uid is the conversation (the other user). */
    private JsonObject message(Msg m, long viewer) {
        JsonObject data = new JsonObject();
        data.addProperty("data_type", m.type);
        data.addProperty("content", m.content);
        data.addProperty("url", m.url);
        // a picture's address is its filename, as NIMManger keeps it
        if (m.type.equals("picture")) data.addProperty("filename", m.url);
        if (m.type.equals("audio")) data.addProperty("duration", m.duration);
        if (m.gift != null) data.add("gift", m.gift);
        JsonObject o = new JsonObject();
        o.addProperty("msg_id", m.msgId);
        o.addProperty("chat_text_id", String.valueOf(m.id));
        o.addProperty("msg_uid", m.from == viewer ? m.to : m.from);
        o.addProperty("uid", m.from);
        o.addProperty("to_uid", m.to);
        o.addProperty("time", m.at);
        o.addProperty("state", 1);
        o.add("data", data);
        return o;
    }

    /** user/info?keys=msg_gift_data&chat_text_ids=a,b: the text and state (0: given) of the gifts of those messages. */
    private void giftData(ApiServer.Req r, JsonObject out) {
        List<String> ids = java.util.Arrays.asList(r.get("chat_text_ids").split(","));
        JsonArray list = new JsonArray();
        for (Msg m : msgs) {
            if (m.gift == null || !ids.contains(String.valueOf(m.id)) || m.from != r.user.uid && m.to != r.user.uid) continue;
            JsonObject g = new JsonObject();
            g.addProperty("chat_text_id", String.valueOf(m.id));
            g.addProperty("text", "价值" + m.gift.get("view_price").getAsLong() + "金币");
            g.addProperty("state", 0);
            list.add(g);
        }
        out.add("msg_gift_data", list);
    }

    /** user/send?type=typing: tells the receiver that the caller is typing; nothing is stored. */
    private JsonObject typing(ApiServer.Req r) {
        User to = s.user(r.num("to_uid"));
        if (to == null || !r.get("type").equals("typing")) return ApiServer.err("param_error", "参数错误");
        if (!to.blacks.contains(r.user.uid)) {
            JsonObject push = new JsonObject();
            push.addProperty("type", "typing");
            push.addProperty("uid", r.user.uid);
            push.addProperty("to_uid", to.uid);
            s.publish("user/" + to.uid, to, push);
        }
        return ApiServer.ok();
    }

    /** Marks owner's messages from other read up to textId (0: all). */
    private JsonObject read(long owner, long other, long textId) {
        Conv c = conv(owner, other);
        c.readTo = Math.max(c.readTo, textId > 0 ? textId : lastId(owner, other));
        return ApiServer.ok();
    }

    /** chat/del removes owner's list row until a newer message; chat/del-all-text also clears the history. */
    private JsonObject remove(long owner, long other, boolean history) {
        Conv c = conv(owner, other);
        long last = lastId(owner, other);
        c.removedTo = c.readTo = Math.max(c.readTo, last);
        if (history) c.clearedTo = last;
        return ApiServer.ok();
    }

    private JsonObject each(long owner, java.util.function.LongConsumer action) {
        for (long other : partners(owner)) action.accept(other);
        return ApiServer.ok();
    }

    /** chat/sort?to_uid=&sort=1|0: pins (or unpins) a conversation; answers ChatListSortData. */
    private JsonObject sort(ApiServer.Req r) {
        Conv c = conv(r.user.uid, r.num("to_uid"));
        c.sort = r.num("sort") > 0 ? 1 : 0;
        c.sortedAt = System.currentTimeMillis();
        JsonObject o = ApiServer.ok();
        o.addProperty("sort", c.sort);
        o.addProperty("updated_at", c.sortedAt);
        return o;
    }

    private JsonObject relation(java.util.Set<Long> set, long uid, boolean add) {
        if (s.user(uid) == null) return ApiServer.err("param_error", "用户不存在");
        if (add) set.add(uid);
        else set.remove(uid);
        return ApiServer.ok();
    }

    /** The users owner has a visible conversation with. */
    private List<Long> partners(long owner) {
        List<Long> list = new ArrayList<>();
        for (Msg m : msgs) {
            long other = m.from == owner ? m.to : m.to == owner ? m.from : -1;
            if (other >= 0 && !list.contains(other) && lastId(owner, other) > conv(owner, other).removedTo) list.add(other);
        }
        return list;
    }

    /** user/page?name=msg&uid=: the chat partner's header (ChatData): as ProfileApi shows a user, with the chat's fields. */
    private JsonObject msgPage(ApiServer.Req r) {
        User u = s.user(r.num("uid"));
        if (u == null) return ApiServer.err("param_error", "用户不存在");
        JsonObject o = ProfileApi.userRow(r.user, u);
        o.addProperty("status", "ok");
        o.addProperty("state", 0);
        o.addProperty("msg_gift_tips", "");
        JsonObject gift = new JsonObject();
        gift.addProperty("id", "");
        gift.addProperty("pic", "");
        o.add("msg_first_gift", gift);
        o.addProperty("in_msg_intro", "");
        o.addProperty("room_show_check_in", "0");
        o.add("dynamic_pics", HomeApi.dynamicPics(u.uid));
        return o;
    }

    /**
     * user/info?keys=msg_list&uid=[&chat_text_id=]&all=: all=0 is what came after chat_text_id, all=1 the page before it;
     * without chat_text_id the newest page. Oldest first. Reading them marks the conversation read.
     */
    private void msgList(ApiServer.Req r, JsonObject out) {
        long owner = r.user.uid;
        long other = r.num("uid");
        long at = r.num("chat_text_id");
        List<Msg> all = between(owner, other);
        List<Msg> page = new ArrayList<>();
        for (Msg m : all) {
            if (at == 0 || (r.num("all") == 0 ? m.id > at : m.id < at)) page.add(m);
        }
        if (at == 0 || r.num("all") != 0) page = page.subList(Math.max(0, page.size() - PAGE), page.size());
        JsonArray list = new JsonArray();
        for (Msg m : page) list.add(message(m, owner));
        read(owner, other, 0);
        JsonObject o = new JsonObject();
        o.add("list", list);
        out.add("msg_list", o);
    }

    /**
     * user/info?keys=chat_list[&last_time=]: the caller's conversations, pinned first, then newest first; pages of
     * the unpinned ones go on before last_time; over is "1" on the last page.
     */
    private void chatList(ApiServer.Req r, JsonObject out) {
        long owner = r.user.uid;
        long before = r.num("last_time");
        List<JsonObject> rows = new ArrayList<>();
        for (long other : partners(owner)) {
            Conv c = conv(owner, other);
            List<Msg> list = between(owner, other);
            Msg last = list.get(list.size() - 1);
            if (before > 0 && (c.sort > 0 || last.at >= before)) continue;
            int unread = 0;
            for (Msg m : list) if (m.from == other && m.id > c.readTo) unread++;
            User u = s.user(other);
            JsonObject row = u.brief();
            row.addProperty("sort", c.sort);
            row.addProperty("unreads", unread);
            row.addProperty("chat_type", "chat");
            row.addProperty("can_sort", true);
            row.addProperty("last_time", last.at);
            row.addProperty("updated_at", Math.max(last.at, c.sortedAt));
            JsonObject msg = new JsonObject();
            msg.addProperty("content", last.content);
            msg.addProperty("data_type", last.type);
            row.add("last_msg", msg);
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> -o.get("sort").getAsInt())
                .thenComparingLong(o -> -o.get("last_time").getAsLong()));
        JsonArray list = new JsonArray();
        long lastTime = before;
        int unpinned = 0;
        for (JsonObject row : rows) {
            if (row.get("sort").getAsInt() == 0) {
                if (unpinned++ == PAGE) break;
                lastTime = row.get("last_time").getAsLong();
            }
            list.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("last_time", lastTime);
        o.addProperty("over", unpinned <= PAGE ? "1" : "0");
        out.add("chat_list", o);
    }
}
