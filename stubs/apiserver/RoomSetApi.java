// Stand-in for the app's own API server: room settings (title, notice, cover, heart-signal seat scores, the room
// admins) and the More sheet's switches.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Room settings, kept on RoomApi's rooms and published to their members as the server would. */
final class RoomSetApi {
    /** The rooms whose seats show heart-signal scores (room/open-seat-score). */
    static final Set<Long> seatScore = new LinkedHashSet<>();
    /** The seat scores while they are shown: room id, then uid, then the value of the gifts received on a seat. */
    static final Map<Long, Map<Long, Long>> scores = new HashMap<>();
    /** Each room's background picture (the key of its upload), by room id. */
    static final Map<Long, String> background = new HashMap<>();

    private RoomSetApi() {
    }

    static void register(ApiServer s) {
        seatScore.clear();
        scores.clear();
        background.clear();
        RoomApi.inExtras.add((room, u, a) -> {
            a.addProperty("room_show_seat_score", seatScore.contains(room.id) ? 1 : 0);
            a.addProperty("room_background", background.getOrDefault(room.id, ""));
        });
        s.page("start_live", RoomSetApi::startLive);
        s.info("share_info", (r, o) -> o.add("share_info", share(r, room(r))));
        s.route("room/open-seat-score", r -> seatScore(r, true));
        s.route("room/close-seat-score", r -> seatScore(r, false));
        s.route("room/remove-seat-score", r -> RoomApi.owner(r, (u, room) -> {
            scores.remove(room.id);
            RoomApi.seatsChanged(room);
            return ApiServer.ok();
        }));
        s.info("seat_score_intro", (r, o) -> o.addProperty("seat_score_intro",
                "开启后，麦上用户收到的礼物价值将计入麦位分数并显示在麦位上，关闭后分数清零。"));
        // a user's own display switches, on until switched off (user-setting/create)
        for (String key : new String[]{"show_rich_level", "show_stage"})
            s.info(key, (r, o) -> o.addProperty(key, Integer.parseInt(r.user.settings.getOrDefault(key, "1"))));
        for (String key : new String[]{"day_live_start_at_str", "day_live_start_at_text"}) s.info(key, (r, o) -> startAt(r.user, o));
        s.info("room_notice", (r, o) -> o.addProperty("room_notice", room(r).notice));
        s.info("room_notice_content", (r, o) -> o.addProperty("room_notice_content",
                owner(room(r)).settings.getOrDefault("room_notice_content", "")));
    }

    /** The room of &uid= (else &id=, else the caller's own). */
    private static RoomApi.Room room(ApiServer.Req r) {
        long id = r.num("uid") != 0 ? r.num("uid") : r.num("id") != 0 ? r.num("id") : r.user.uid;
        RoomApi.Room room = RoomApi.room(id);
        return room != null ? room : RoomApi.room(r.user.uid);
    }

    private static User owner(RoomApi.Room room) {
        return RoomApi.server.user(room.id);
    }

    /** MeApi's user/set for the room keys: the caller's room (or &id=, where it is an admin) takes the value. */
    static JsonObject set(ApiServer.Req r, String key, String value) {
        RoomApi.Room room = room(r);
        if (room.id != r.user.uid && !room.admins.contains(r.user.uid)) return ApiServer.err("no_permission", "没有权限");
        switch (key) {
            case "room_title":
                if (value.isEmpty() || value.length() > 20) return ApiServer.err("param_error", "房间名为1-20个字");
                room.title = value;
                RoomApi.broadcast(room, "room_title", value);
                break;
            case "room_notice":
                room.notice = value;
                RoomApi.broadcast(room, "room_notice", value);
                break;
            case "room_cover":
                room.cover = value;
                break;
            case "room_background":
                background.put(room.id, value);
                RoomApi.broadcast(room, "room_background", value);
                break;
            case "day_live_start_at": // seconds into the day
                if (!value.matches("\\d{1,5}") || Integer.parseInt(value) >= 86400) return ApiServer.err("param_error", "时间错误");
            default:
                owner(room).settings.put(key, value);
        }
        return ApiServer.ok();
    }

    /** user/page?name=start_live (StartLiveData and its share_info): the caller's room before it goes live. */
    private static JsonObject startLive(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        RoomApi.Room room = RoomApi.room(r.user.uid);
        JsonObject o = ApiServer.ok();
        o.addProperty("show_rate_panel", 1);
        o.addProperty("room_cover", room.cover);
        o.addProperty("start_live_ann", "开播前请设置封面；直播内容须文明健康");
        startAt(r.user, o);
        o.addProperty("day_live_start_at_tips", "设置后，每天到点提醒关注你的粉丝来看直播");
        JsonObject notice = new JsonObject();
        notice.addProperty("privacy_checked", 0);
        JsonArray docs = new JsonArray();
        JsonObject doc = new JsonObject();
        doc.addProperty("name", "主播协议");
        doc.addProperty("url", r.self + "user/agreement?type=host");
        docs.add(doc);
        notice.add("notice", docs);
        o.add("live_notice", notice);
        o.add("action_sticker_list", new JsonArray());
        o.add("share_info", share(r, room));
        return o;
    }

    /** What a share of [room] carries (ShareInfoBean): its link, title, its owner's line and its cover. */
    private static JsonObject share(ApiServer.Req r, RoomApi.Room room) {
        JsonObject share = new JsonObject();
        share.addProperty("link", r.self + "room?id=" + room.id);
        share.addProperty("title", room.title);
        share.addProperty("intro", owner(room).nickname + (room.live ? "正在直播" : "的房间，快来一起玩"));
        share.addProperty("image", room.cover);
        return share;
    }

    private static JsonObject seatScore(ApiServer.Req r, boolean on) {
        return RoomApi.owner(r, (u, room) -> {
            if (on) seatScore.add(room.id);
            else seatScore.remove(room.id);
            scores.remove(room.id);
            RoomApi.broadcast(room, "room_show_seat_score", on ? "1" : "0");
            return ApiServer.ok();
        });
    }

    /** A seat's score in [room]: the gifts' value its user received there while scores were shown. */
    static String scoreOf(RoomApi.Room room, long uid) {
        return String.valueOf(scores.getOrDefault(room.id, Map.of()).getOrDefault(uid, 0L));
    }

    /** Gifts worth [value] each reached [to] in [room]: those on a seat score it, and the members see the seats. */
    static void giftReceived(RoomApi.Room room, java.util.List<User> to, long value) {
        if (!seatScore.contains(room.id)) return;
        for (User u : to)
            if (room.seatOf(u.uid) != null) scores.computeIfAbsent(room.id, k -> new HashMap<>()).merge(u.uid, value, Long::sum);
        RoomApi.seatsChanged(room);
    }

    /** What the room_in message tells of a user entering: levels, noble and the worn mount's video (the entry car). */
    static void entering(User u, JsonObject user) {
        user.addProperty("wealth_level", ProfileApi.level(u.wealthExp));
        user.addProperty("noble_level", ProfileApi.nobleLevel(u));
        String[] worn = GiftApi.worn.get(u.uid);
        if (worn != null && worn[1] != null && GiftApi.owns(u, worn[1])) {
            String key = "pet/" + worn[1] + ".mp4";
            if (RoomApi.server.files.get(key) == null) RoomApi.server.files.objects.put(key, new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
            user.addProperty("pet_video", key);
        }
    }

    /** [u] opened noble [level]: every room is told (`noble`), so its banner shows wherever people are. */
    static void nobleOpened(User u, String name) {
        JsonObject data = new JsonObject();
        JsonObject user = u.brief();
        entering(u, user);
        data.add("user", user);
        data.addProperty("content", "开通了" + name);
        for (RoomApi.Room room : RoomApi.rooms.values()) RoomApi.broadcast(room, "noble", data);
    }

    /** [u]'s live or wealth level went up to [level]: the rooms [u] is in are told (live_level_up / wealth_level_up). */
    static void levelUp(User u, boolean live, int level) {
        JsonObject data = new JsonObject();
        JsonObject user = u.brief();
        user.addProperty(live ? "live_level" : "wealth_level", level);
        data.add("user", user);
        data.addProperty("content", u.nickname + (live ? "的主播等级" : "的财富等级") + "升到了" + level + "级");
        // (ProfileApi's seed gifts run before RoomApi.register clears the last server's rooms, whose users are others)
        if (RoomApi.server == null || RoomApi.server.user(u.uid) != u) return;
        for (RoomApi.Room room : RoomApi.rooms.values()) {
            if (room.members.contains(u.uid)) RoomApi.broadcast(room, live ? "live_level_up" : "wealth_level_up", data);
        }
    }

    /** The anchor's daily live start (user/set day_live_start_at, seconds into the day): the seconds and the text shown. */
    private static void startAt(User u, JsonObject o) {
        String at = u.settings.get("day_live_start_at");
        int seconds = at == null ? 0 : Integer.parseInt(at);
        o.addProperty("day_live_start_at_str", seconds);
        o.addProperty("day_live_start_at_text", at == null ? "设置每日开播时间"
                : String.format("每日开播 %02d:%02d", seconds / 3600, seconds % 3600 / 60));
    }
}
