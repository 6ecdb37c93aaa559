// Stand-in for the app's own API server: voice and live rooms (enter, leave, seats, members) and the messages the
// server publishes on room topics.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Every user owns one room, whose id is the owner's uid (RoomHelper.startBaseRoomActivity reads it so).
 * Room topics: the client opens every MQTT message with its own key (chat_server_data iv/random), so each member
 * gets a topic of its own, {@code room/<room id>/<uid>}, in what room/in answers ({@code room_chat_topic}); a room
 * message is sealed once per member and published on that member's topic ({@link #broadcast}).
 * State is package-visible for the other areas' files (gifts read the rooms and their members).
 */
final class RoomApi {

    /** A numbered mic seat (1..8): who sits on it (0 when empty), closed by the owner, mic muted, video on. */
    static final class Seat {
        final int seat;
        long uid;
        int close;
        int mute;
        int video;

        Seat(int seat) {
            this.seat = seat;
        }
    }

    static final class Room {
        final long id;
        String title;
        String notice = "";
        String password = "";
        String cover = "";
        boolean live;
        /** The owner's video on (master_seat_data.video). */
        boolean video;
        /** Free mic: anyone may take an open seat; else one applies (the queue) and the owner agrees or invites. */
        boolean freeTalk = true;
        /** Who asked for the mic, in order (room/want-talk). */
        final Set<Long> queue = new LinkedHashSet<>();
        /** Who may take a seat though free mic is off: agreed to or invited by the owner or an admin. */
        final Set<Long> allowed = new LinkedHashSet<>();
        final Seat[] seats = new Seat[9];
        /** Who is in the room now, in the order they came in. */
        final Set<Long> members = new LinkedHashSet<>();
        final Set<Long> admins = new LinkedHashSet<>();
        final Set<Long> kicked = new LinkedHashSet<>();
        /** Members who may not speak (room/shut-up). */
        final Set<Long> shutUp = new LinkedHashSet<>();
        /** The coins' worth of the gifts each member gave in the room (GiftApi), its contribution ranking. */
        final Map<Long, Long> given = new LinkedHashMap<>();

        Room(long id, String title) {
            this.id = id;
            this.title = title;
            for (int i = 1; i <= 8; i++) seats[i] = new Seat(i);
        }

        Seat freeSeat() {
            for (int i = 1; i <= 8; i++) if (seats[i].uid == 0 && seats[i].close == 0) return seats[i];
            return null;
        }

        boolean manages(long uid) {
            return uid == id || admins.contains(uid);
        }

        Seat seatOf(long uid) {
            for (int i = 1; i <= 8; i++) if (seats[i].uid == uid) return seats[i];
            return null;
        }
    }

    static final long BULLET_PRICE = 10;     // coins a flying message costs
    static final long SPEAKER_PRICE = 100;   // coins a horn costs

    static ApiServer server;
    static final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** The horns sent lately, newest first (SpeakerListData rows). */
    static final List<JsonObject> speakers = new ArrayList<>();

    /** What other areas add to a room/in answer (the room, the caller, the answer): club name, wish, game, ... */
    interface InExtra {
        void add(Room room, User u, JsonObject answer);
    }

    static final List<InExtra> inExtras = new ArrayList<>();

    private RoomApi() {
    }

    static void register(ApiServer s) {
        server = s;
        rooms.clear();
        inExtras.clear();
        speakers.clear();
        s.route("room/in", RoomApi::in);
        s.route("room/out", r -> member(r, (u, room) -> {
            leave(room, u);
            return ApiServer.ok();
        }));
        s.route("room/voice-check-pwd", r -> {
            Room room = room(r.num("id"));
            if (room == null) return ApiServer.err("room_404", "房间不存在");
            return room.password.isEmpty() || room.password.equals(r.get("password"))
                    ? ApiServer.ok() : ApiServer.err("password_error", "密码错误");
        });
        s.route("room/next", RoomApi::next);
        s.route("room/start-live", r -> live(r, true));
        s.route("room/end-live", r -> live(r, false));
        s.route("room/set-password", r -> owner(r, (u, room) -> {
            if (!r.get("password").matches("\\d{4}")) return ApiServer.err("param_error", "请输入4位数字密码");
            room.password = r.get("password");
            broadcast(room, "room_lock", "1");
            return ApiServer.ok();
        }));
        s.route("room/remove-password", r -> owner(r, (u, room) -> {
            room.password = "";
            broadcast(room, "room_lock", "0");
            return ApiServer.ok();
        }));
        s.route("room/seat-list-data", r -> member(r, (u, room) -> seatList(room, u)));
        s.route("room/user-list-data", r -> member(r, (u, room) -> userList(room, (int) Math.max(1, r.num("page")))));
        s.route("room/send", r -> speak(r, (u, room) -> {
            JsonObject said = said(room, u, r.get("content"));
            if (r.num("to_uid") != 0) said.addProperty("to_uid", r.num("to_uid"));
            broadcast(room, "room_text", said);
            return ApiServer.ok();
        }));
        s.info("motion_list", (r, o) -> o.add("motion_list", motions()));
        s.route("room/motion", r -> member(r, (u, room) -> {
            JsonObject motion = null;
            for (JsonElement m : motions()) if (m.getAsJsonObject().get("id").getAsString().equals(r.get("motion_id"))) motion = m.getAsJsonObject();
            if (motion == null || !room.members.contains(u.uid)) return ApiServer.err("param_error", "表情不存在");
            motion.addProperty("created_by", String.valueOf(u.uid));
            motion.addProperty("text", "");
            broadcast(room, "motion", motion);
            return ApiServer.ok();
        }));
        s.route("room/send-bullet", r -> speak(r, (u, room) -> paid(u, BULLET_PRICE, () -> {
            JsonObject said = said(room, u, r.get("content"));
            if ("broadcast".equals(r.get("type"))) for (Room other : rooms.values()) broadcast(other, "bullet", said);
            else broadcast(room, "bullet", said);
        })));
        s.route("room/send-speaker", r -> speak(r, (u, room) -> paid(u, SPEAKER_PRICE, () -> {
            JsonObject said = said(room, u, r.get("content"));
            said.addProperty("in_room", String.valueOf(room.id));
            for (Room other : rooms.values()) broadcast(other, "room_speaker", said);
            JsonObject row = u.brief();
            row.addProperty("content", r.get("content"));
            row.addProperty("created_at_text", new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()));
            speakers.add(0, row);
        })));
        s.info("bullet_price_text", (r, o) -> o.addProperty("bullet_price_text", "飞屏 " + BULLET_PRICE + "金币/条"));
        s.info("speaker_price_text", (r, o) -> o.addProperty("speaker_price_text", "喇叭 " + SPEAKER_PRICE + "金币/条"));
        s.info("speaker_list", (r, o) -> {
            JsonArray list = new JsonArray();
            int page = (int) Math.max(1, r.num("page"));
            for (int i = (page - 1) * 20; i < Math.min(speakers.size(), page * 20); i++) list.add(speakers.get(i));
            o.add("speaker_list", list);
        });
        s.route("room/start-talk", RoomApi::startTalk);
        s.route("room/end-talk", RoomApi::endTalk);
        // the owner opens their own mic in their room (the room params carry no id: the caller's own room)
        s.route("room/open-talk", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            return room(r.user.uid).members.contains(r.user.uid) ? ApiServer.ok() : ApiServer.err("not_in_room", "你不在该房间");
        });
        s.route("room/close-seat", r -> seatOp(r, seat -> {
            seat.close = 1;
            if (seat.uid != 0) takenDown(rooms.get(r.num("id")), seat.uid, "该麦位已被封禁");
        }));
        s.route("room/open-seat", r -> seatOp(r, seat -> seat.close = 0));
        s.route("room/close-mic", r -> seatOp(r, seat -> seat.mute = 1));
        s.route("room/open-mic", r -> seatOp(r, seat -> seat.mute = 0));
        s.route("room/open-free-talk", r -> freeTalk(r, true));
        s.route("room/close-free-talk", r -> freeTalk(r, false));
        s.route("room/want-talk", r -> member(r, (u, room) -> {
            if (room.freeTalk) return ApiServer.err("no_talk", "自由上麦中，点击空麦位即可上麦");
            if (room.seatOf(u.uid) != null) return ApiServer.err("in_talk", "你已在麦上");
            if (!room.queue.add(u.uid)) return ApiServer.err("wait", "你已在排麦中，请耐心等待");
            return ApiServer.ok();
        }));
        s.route("room/end-want-talk", r -> member(r, (u, room) -> {
            long uid = r.num("uid") != 0 ? r.num("uid") : u.uid;
            if (uid != u.uid && !room.manages(u.uid)) return ApiServer.err("no_permission", "没有权限");
            room.queue.remove(uid);
            User who = server.user(uid);
            if (who != null && uid != u.uid) broadcast(room, "end_want_talk", said(room, who, "房主拒绝了你的上麦申请"));
            return seatList(room, u);
        }));
        s.route("room/want-talk-user-list", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            Room room = r.num("id") != 0 ? room(r.num("id")) : room(r.user.uid);
            JsonArray list = new JsonArray();
            for (long uid : room.queue) list.add(server.user(uid).brief());
            JsonObject o = ApiServer.ok();
            o.add("want_talk_user_list", list);
            return o;
        });
        s.route("room/invite-talk", r -> member(r, (u, room) -> {
            if (!room.manages(u.uid)) return ApiServer.err("no_permission", "没有权限");
            if (!room.members.contains(r.num("uid"))) return ApiServer.err("not_in_room", "该用户不在房间");
            Seat seat = room.freeSeat();
            if (seat == null) return ApiServer.err("no_seat", "麦位已满");
            room.allowed.add(r.num("uid"));
            JsonObject d = new JsonObject();
            d.addProperty("uid", r.num("uid"));
            d.addProperty("seat", seat.seat);
            broadcast(room, "room_invite_mic", d);
            return ApiServer.ok();
        }));
        // video on a seat: the seated member (or the owner, seat -1) opens or ends theirs; every member sees it in the seats
        s.route("room/start-video", r -> video(r, 1));
        s.route("room/end-video", r -> video(r, 0));
        // watching another's video: only while that member's video is on in the caller's room
        s.route("room/open-video", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            for (Room room : rooms.values()) {
                if (!room.members.contains(r.user.uid)) continue;
                Seat seat = room.seatOf(r.num("to_uid"));
                if (seat != null ? seat.video == 1 : room.id == r.num("to_uid") && room.video) return ApiServer.ok();
            }
            return ApiServer.err("no_video", "对方未开视频");
        });
        s.info("is_admin", (r, o) -> {
            Room room = room(r.num("created_in_id"));
            o.addProperty("is_admin", room != null && room.manages(r.user.uid) ? 1 : 0);
        });
        s.page("heart_beat", r -> {
            // a member the room no longer holds (left from another device, kicked, the room closed) is told to stop;
            // the heartbeat reads its refusal as status "err"
            Room in = "room".equals(r.get("created_in")) ? rooms.get(r.num("created_in_id")) : null;
            if (r.user != null && in != null && !in.members.contains(r.user.uid)) {
                JsonObject stop = ApiServer.err("chat_stop", "你已不在该房间");
                stop.addProperty("status", "err");
                return stop;
            }
            JsonObject o = ApiServer.ok();
            o.addProperty("created_at_ms", System.currentTimeMillis());
            return o;
        });
        s.info("room_password", (r, o) -> {
            Room room = room(r.num("uid"));
            // only the owner reads the password back
            o.addProperty("room_password", room != null && room.id == r.user.uid ? room.password : "");
        });
        s.info("room_lock", (r, o) -> {
            Room room = room(r.num("uid"));
            o.addProperty("room_lock", room != null && !room.password.isEmpty() ? "1" : "0");
        });
    }

    /** The room of [id] (its owner's uid), made on first use for an existing user; null when no such user. */
    static Room room(long id) {
        Room room = rooms.get(id);
        User owner = server.user(id);
        if (room == null && owner != null) {
            room = new Room(id, owner.nickname + "的房间");
            rooms.put(id, room);
        }
        return room;
    }

    interface InRoom {
        JsonObject apply(User u, Room room);
    }

    /** Runs [f] for the signed-in caller and the room named by "id"; errors when either is missing. */
    static JsonObject member(ApiServer.Req r, InRoom f) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        Room room = room(r.num("id"));
        if (room == null) return ApiServer.err("room_404", "房间不存在");
        return f.apply(r.user, room);
    }

    /**
     * room/start-talk: the caller takes a seat (the one named, else the first open one) when mic is free, or the
     * owner or an admin agreed or invited; created_from=agree is the owner or an admin agreeing to [uid]'s request,
     * who is told (room_mic_agree) the seat to take.
     */
    static JsonObject startTalk(ApiServer.Req r) {
        return member(r, (u, room) -> {
            if ("agree".equals(r.get("created_from"))) {
                long uid = r.num("uid");
                if (!room.manages(u.uid)) return ApiServer.err("no_permission", "没有权限");
                if (!room.queue.remove(uid)) return ApiServer.err("param_error", "该用户未申请上麦");
                Seat seat = room.freeSeat();
                if (seat == null) return ApiServer.err("no_seat", "麦位已满");
                room.allowed.add(uid);
                JsonObject d = new JsonObject();
                d.addProperty("uid", uid);
                d.addProperty("seat", seat.seat);
                broadcast(room, "room_mic_agree", d);
                return ApiServer.ok();
            }
            if (!room.members.contains(u.uid)) return ApiServer.err("not_in_room", "你不在该房间");
            if (room.seatOf(u.uid) != null) return seatList(room, u);
            if (!room.freeTalk && !room.manages(u.uid) && !room.allowed.contains(u.uid)) return ApiServer.err("no_talk", "请先申请上麦");
            long n = r.num("seat");
            Seat seat = n >= 1 && n <= 8 ? room.seats[(int) n] : room.freeSeat();
            if (seat == null) return ApiServer.err("no_seat", "麦位已满");
            if (seat.close == 1) return ApiServer.err("seat_close", "该麦位已被封禁");
            if (seat.uid != 0) return ApiServer.err("seat_taken", "该麦位已有人");
            seat.uid = u.uid;
            room.queue.remove(u.uid);
            room.allowed.remove(u.uid);
            seatsChanged(room);
            return seatList(room, u);
        });
    }

    /** room/end-talk: the caller leaves their seat, or the owner or an admin takes [uid] off theirs. */
    static JsonObject endTalk(ApiServer.Req r) {
        return member(r, (u, room) -> {
            long uid = r.num("uid") != 0 ? r.num("uid") : u.uid;
            if (uid != u.uid && !room.manages(u.uid)) return ApiServer.err("no_permission", "没有权限");
            // oneself off no seat is already down (the heartbeat's stop asks so for any member); another user is refused
            if (room.seatOf(uid) == null) return uid == u.uid ? seatList(room, u) : ApiServer.err("not_in_talk", "该用户不在麦上");
            if (uid != u.uid) takenDown(room, uid, "你已被抱下麦");
            else free(room, uid);
            return seatList(room, u);
        });
    }

    /** room/start-video (on 1) and end-video (0): the caller's video on its seat, or the owner's (seat -1). */
    static JsonObject video(ApiServer.Req r, int on) {
        return member(r, (u, room) -> {
            Seat seat = room.seatOf(u.uid);
            if (room.id == u.uid && r.num("seat") == -1) room.video = on == 1;
            else if (seat != null && seat.seat == r.num("seat")) seat.video = on;
            else return ApiServer.err("not_in_talk", "请先上麦");
            seatsChanged(room);
            return ApiServer.ok();
        });
    }

    /** Frees [uid]'s seat and tells the room. */
    static void free(Room room, long uid) {
        Seat seat = room.seatOf(uid);
        if (seat == null) return;
        seat.uid = 0;
        seat.video = 0;
        seatsChanged(room);
    }

    /** [uid] is taken off the mic by the room (end_talk tells them why), and the seats change. */
    static void takenDown(Room room, long uid, String why) {
        free(room, uid);
        JsonObject d = new JsonObject();
        d.addProperty("to_id", uid);
        d.addProperty("title", "提示");
        d.addProperty("to_user_msg", why);
        broadcast(room, "end_talk", d);
    }

    /** Every member gets the new seats (seat_list_data, with their own stream id). */
    static void seatsChanged(Room room) {
        broadcast(room, "seat_list_data", u -> seatList(room, u));
    }

    /** A seat management step (room/close-seat, open-seat, close-mic, open-mic) by the owner or an admin. */
    static JsonObject seatOp(ApiServer.Req r, java.util.function.Consumer<Seat> op) {
        return owner(r, (u, room) -> {
            long n = r.num("seat");
            if (n < 1 || n > 8) return ApiServer.err("param_error", "麦位不存在");
            op.accept(room.seats[(int) n]);
            seatsChanged(room);
            return seatList(room, u);
        });
    }

    /** room/open-free-talk and close-free-talk: whether anyone may take an open seat. */
    static JsonObject freeTalk(ApiServer.Req r, boolean on) {
        return owner(r, (u, room) -> {
            room.freeTalk = on;
            if (on) room.queue.clear();
            broadcast(room, "free_talk", on ? "1" : "0");
            seatsChanged(room);
            return ApiServer.ok();
        });
    }

    /** As {@link #member}, for the room's owner or one of its admins only. */
    static JsonObject owner(ApiServer.Req r, InRoom f) {
        return member(r, (u, room) -> room.manages(u.uid) ? f.apply(u, room) : ApiServer.err("no_permission", "没有权限"));
    }

    /** As {@link #member}, for a member who may speak and a message that is not empty. */
    static JsonObject speak(ApiServer.Req r, InRoom f) {
        return member(r, (u, room) -> {
            if (!room.members.contains(u.uid)) return ApiServer.err("not_in_room", "你不在该房间");
            if (room.shutUp.contains(u.uid)) return ApiServer.err("shut_up", "你已被禁言");
            if (RoomCardApi.locked.contains(u.uid)) return ApiServer.err("locked", "你的账号已被封禁");
            if (r.get("content").trim().isEmpty()) return ApiServer.err("param_error", "内容不能为空");
            return f.apply(u, room);
        });
    }

    /** Takes [price] coins from [u] and runs [then]; answers the coins left (has_coins), or no_coin. */
    static JsonObject paid(User u, long price, Runnable then) {
        if (u.coins < price) return ApiServer.err("no_coin", "金币不足，请充值");
        u.coins -= price;
        then.run();
        JsonObject o = ApiServer.ok();
        o.addProperty("has_coins", String.valueOf(u.coins));
        return o;
    }

    /** [u] as room messages carry a member (CommonChatEntity's user): brief, and the room roles. */
    static JsonObject sender(Room room, User u) {
        JsonObject o = u.brief();
        JsonArray role = new JsonArray();
        if (room.admins.contains(u.uid)) role.add("room_admin");
        o.add("role", role);
        return o;
    }

    /** A line [u] says in [room]: {user, content}. */
    static JsonObject said(Room room, User u, String content) {
        JsonObject o = new JsonObject();
        o.add("user", sender(room, u));
        o.addProperty("content", content);
        return o;
    }

    /** The motions a member may play on its seat (MotionListData rows). */
    static JsonArray motions() {
        JsonArray list = new JsonArray();
        String[] names = {"大笑", "鼓掌", "比心", "害羞"};
        int[] colors = {0xFFC107, 0x4CAF50, 0xE91E63, 0xFF7043};
        for (int i = 0; i < names.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(i + 1));
            m.addProperty("name", names[i]);
            m.addProperty("cover", "motion/" + (i + 1) + ".png");
            java.awt.Color color = new java.awt.Color(colors[i]);
            synchronized (server.files) {
                server.files.objects.computeIfAbsent("motion/" + (i + 1) + ".png", k -> MoneyApi.disc(color));
            }
            list.add(m);
        }
        return list;
    }

    static String topic(Room room, User u) {
        return "room/" + room.id + "/" + u.uid;
    }

    /** Publishes {type, room_id, data, msg_id, created_at_ms} to every member of [room], each on its own topic. */
    static void broadcast(Room room, String type, Object data) {
        broadcast(room, type, u -> data);
    }

    /** As above, with the data made for each member (e.g. naming that member's own topic). */
    static void broadcast(Room room, String type, Function<User, Object> data) {
        String id = server.randomText(16);
        for (long uid : new ArrayList<>(room.members)) {
            User u = server.user(uid);
            if (u == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("type", type);
            m.addProperty("room_id", String.valueOf(room.id));
            Object d = data.apply(u);
            if (d instanceof JsonObject) m.add("data", (JsonObject) d);
            else m.addProperty("data", String.valueOf(d));
            // a room switch is read from the whole message too (RoomMsgHelper parses it as Msg.MsgBean)
            if (type.endsWith("_live") && d instanceof JsonObject) m.add("user", ((JsonObject) d).get("user"));
            m.addProperty("msg_id", id);
            m.addProperty("created_at_ms", System.currentTimeMillis());
            server.publish(topic(room, u), u, m);
        }
    }

    /** The room switch of start-live / end-live (Msg.MsgBean): the room, its owner, and [to]'s topics there. */
    static JsonObject roomSwitch(Room room, User to) {
        JsonObject m = new JsonObject();
        m.addProperty("room_id", String.valueOf(room.id));
        JsonObject owner = server.user(room.id).brief();
        JsonArray topics = new JsonArray();
        topics.add(topic(room, to));
        owner.add("room_chat_topic", topics);
        m.add("user", owner);
        return m;
    }

    /** room/start-live (the caller's own room becomes a live room) and room/end-live (back to a voice room). */
    static JsonObject live(ApiServer.Req r, boolean start) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        if (start && r.user.isAuth != 1) return ApiServer.err("no_auth", "开播前请先完成实名认证");
        Room room = room(r.user.uid);
        if (start) room.members.add(r.user.uid);
        if (start) ProfileApi.liveStarted(r.user);
        room.live = start;
        broadcast(room, start ? "start_live" : "room_end_live", u -> roomSwitch(room, u));
        JsonObject o = ApiServer.ok();
        o.add("msg", roomSwitch(room, r.user));
        return o;
    }

    private static JsonObject in(ApiServer.Req r) {
        return member(r, (u, room) -> {
            boolean owner = room.id == u.uid;
            if (!owner && room.kicked.contains(u.uid)) return ApiServer.err("kicked", "你已被踢出该房间");
            if (!owner && !room.password.isEmpty() && !room.members.contains(u.uid)) {
                if (r.get("password").isEmpty()) return ApiServer.err("need_password", "该房间已上锁，请输入密码");
                if (!room.password.equals(r.get("password"))) return ApiServer.err("password_error", "密码错误，请重新输入");
            }
            // one room at a time: entering this one leaves any other
            for (Room other : rooms.values()) if (other != room && other.members.contains(u.uid)) leave(other, u);
            boolean isNew = room.members.add(u.uid);
            User o = server.user(room.id);
            JsonObject a = ApiServer.ok();
            a.addProperty("id", String.valueOf(room.id));
            a.addProperty("nickname", o.nickname);
            a.addProperty("avatar", o.avatar);
            a.addProperty("room_title", room.title);
            a.addProperty("room_cover", room.cover);
            a.addProperty("room_lock", room.password.isEmpty() ? "0" : "1");
            a.addProperty("room_notice", room.notice);
            a.addProperty("room_stream_id", "room_" + room.id);
            a.addProperty("live_play_prefix", "trtc://cloud.tencent.com/play");
            a.addProperty("live_play_suffix", "");
            a.addProperty("is_live", room.live ? 1 : 0);
            a.addProperty("ball_percent", "0");
            a.addProperty("ball_pic", "");
            a.addProperty("like_count", "0");
            a.addProperty("free_talk", room.freeTalk ? "1" : "0");
            a.addProperty("is_fav", u.favs.contains(room.id));
            a.addProperty("show_speaker", true); // the input's horn tab (room/send-speaker)
            JsonObject me = u.brief();
            JsonArray role = new JsonArray();
            if (owner) role.add("owner");
            if (room.admins.contains(u.uid)) role.add("admin");
            me.add("role", role);
            a.add("user", me);
            JsonArray topics = new JsonArray();
            topics.add(topic(room, u));
            a.add("room_chat_topic", topics);
            for (InExtra x : inExtras) x.add(room, u, a);
            if (isNew) {
                JsonObject entry = said(room, u, " 进入了房间");
                RoomSetApi.entering(u, entry.getAsJsonObject("user"));
                broadcast(room, "room_in", entry);
                onlineChanged(room);
            }
            return a;
        });
    }

    /** The caller leaves [room]: off any seat, out of the members; the others see the new online list and seats. */
    static void leave(Room room, User u) {
        if (room.id == u.uid) {
            room.live = room.video = false;
            MusicApi.playing.remove(room.id);   // the owner's device played it: leaving ends it (room/out carries no stop)
        }
        room.queue.remove(u.uid);
        if (room.members.remove(u.uid)) onlineChanged(room);
        free(room, u.uid);
    }

    static void onlineChanged(Room room) {
        broadcast(room, "user_list_data", userList(room, 1));
    }

    /** room/user-list-data: the members, the owner first when present, 20 a page (UserListData). */
    static JsonObject userList(Room room, int page) {
        List<Long> ids = new ArrayList<>(room.members);
        if (ids.remove(room.id)) ids.add(0, room.id);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(ids.size(), page * 20); i++) list.add(server.user(ids.get(i)).brief());
        JsonObject o = ApiServer.ok();
        o.addProperty("online_count", room.members.size());
        o.addProperty("room_music", MusicApi.playing(room.id));
        o.add("user_list", list);
        return o;
    }

    /** room/seat-list-data (TalkUserList): the owner's seat, seats 1..8, and the caller's stream id. */
    static JsonObject seatList(Room room, User caller) {
        JsonObject o = ApiServer.ok();
        if (caller != null) o.addProperty("stream_id", "room_" + room.id + "_" + caller.uid);
        o.addProperty("free_talk", room.freeTalk ? "1" : "0");
        JsonObject master = new JsonObject();
        master.addProperty("uid", room.id);
        master.addProperty("online", room.members.contains(room.id) ? 1 : 0);
        master.addProperty("video", room.video ? 1 : 0);
        master.add("user", server.user(room.id).brief());
        o.add("master_seat_data", master);
        JsonArray seats = new JsonArray();
        for (int i = 1; i <= 8; i++) {
            Seat s = room.seats[i];
            JsonObject j = new JsonObject();
            j.addProperty("seat", i);
            j.addProperty("uid", s.uid);
            j.addProperty("close", s.close);
            j.addProperty("mute", s.mute);
            j.addProperty("video", s.video);
            j.addProperty("stream_id", s.uid == 0 ? "" : "room_" + room.id + "_" + s.uid);
            if (s.uid != 0) {
                JsonObject user = server.user(s.uid).brief();
                user.addProperty("seat_score", RoomSetApi.scoreOf(room, s.uid));
                j.add("user", user);
            }
            seats.add(j);
        }
        o.add("seat_list", seats);
        return o;
    }

    /** room/next: the next room of the same kind (live or voice) after [id] with someone in it, round the list. */
    private static JsonObject next(ApiServer.Req r) {
        boolean live = "live".equals(r.get("room_type"));
        List<Room> open = new ArrayList<>();
        for (Room room : rooms.values()) if (room.live == live && (!room.members.isEmpty() || room.id == r.num("id"))) open.add(room);
        Room here = rooms.get(r.num("id"));
        int at = open.indexOf(here);
        JsonObject o = ApiServer.ok();
        if (open.isEmpty()) return o;
        Room next = open.get((at + 1) % open.size());
        o.addProperty("id", String.valueOf(next.id));
        o.addProperty("room_cover", next.cover);
        return o;
    }
}
