// Stand-in for the app's own API server: a user's card in a room (user/page?name=card) and what the room's owner and
// admins do from it (kick, shut up, set admin, lock), with the messages the server publishes about them.
package apiserver;

import com.google.gson.JsonObject;

import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The card is the user's page (ProfileApi) seen from a room: the target's roles there and what the caller may do to
 * them. The owner manages everyone else in the room; an admin manages the members who are neither owner nor admin.
 * Only the owner sets admins.
 */
final class RoomCardApi {
    /** Users locked (封禁) by a room owner: they may not speak in any room (user/lock, user/unlock). */
    static final Set<Long> locked = new LinkedHashSet<>();
    /** Each room's entertainment room (娱乐房): who asked to join it, and its members, in the order they joined. */
    static final Map<Long, Set<Long>> asked = new HashMap<>(), joy = new HashMap<>();

    private RoomCardApi() {
    }

    static void register(ApiServer s) {
        locked.clear();
        asked.clear();
        joy.clear();
        s.page("card", RoomCardApi::card);
        s.route("room/kick", r -> manage(r, (room, u) -> {
            room.kicked.add(u.uid);
            RoomApi.broadcast(room, "room_kick", RoomApi.said(room, u, " 被踢出了房间"));
            RoomApi.leave(room, u);
            return ApiServer.ok();
        }));
        s.route("room/shut-up", r -> manage(r, (room, u) -> {
            if (!room.shutUp.remove(u.uid)) room.shutUp.add(u.uid);
            return ApiServer.ok();
        }));
        s.route("room/set-admin", r -> manage(r, (room, u) -> {
            if (room.id != r.user.uid) return ApiServer.err("no_permission", "只有房主可以设置管理员");
            if (!room.admins.remove(u.uid)) room.admins.add(u.uid);
            return ApiServer.ok();
        }));
        // the entertainment room: a member asks (the owner's room sees to_join_room), the owner agrees or refuses
        s.route("room/to-join", r -> RoomApi.member(r, (u, room) -> {
            if (room.id == u.uid || joy(room).contains(u.uid)) return ApiServer.err("param_error", "你已在娱乐房中");
            asked.computeIfAbsent(room.id, k -> new LinkedHashSet<>()).add(u.uid);
            JsonObject ask = new JsonObject();
            ask.add("user", u.brief());
            ask.add("to_user", RoomApi.server.user(room.id).brief());
            RoomApi.broadcast(room, "to_join_room", ask);
            return ApiServer.ok();
        }));
        s.route("room/agree-join", r -> joyOwner(r, (room, u) -> {
            if (!asked.getOrDefault(room.id, Set.of()).remove(u.uid)) return ApiServer.err("param_error", "TA没有申请加入");
            joy(room).add(u.uid);
            return ApiServer.ok();
        }));
        s.route("room/refuse-join", r -> joyOwner(r, (room, u) -> {
            asked.getOrDefault(room.id, new LinkedHashSet<>()).remove(u.uid);
            return ApiServer.ok();
        }));
        s.route("room/delete-join", r -> joyOwner(r, (room, u) -> joy(room).remove(u.uid) ? ApiServer.ok() : ApiServer.err("param_error", "TA不在娱乐房中")));
        s.route("room/quit-join", r -> RoomApi.member(r, (u, room) -> {
            joy(room).remove(u.uid);
            return ApiServer.ok();
        }));
        // the lists of the room the caller is in (the app adds room_id)
        s.info("room_join_list", (r, o) -> o.add("room_join_list", rows(r, RoomApi.room(r.num("room_id")), RoomCardApi::joy)));
        s.info("room_admin", (r, o) -> o.add("room_admin", rows(r, RoomApi.room(r.num("room_id")), room -> room.admins)));
        s.route("user/lock", r -> lock(r, true));
        s.route("user/unlock", r -> lock(r, false));
    }

    static Set<Long> joy(RoomApi.Room room) {
        return joy.computeIfAbsent(room.id, k -> new LinkedHashSet<>());
    }

    /** Runs [f] on the room "id" and the user "to_uid" for the room's owner. */
    private static JsonObject joyOwner(ApiServer.Req r, Act f) {
        return RoomApi.member(r, (caller, room) -> {
            User u = RoomApi.server.user(r.num("to_uid"));
            if (u == null) return ApiServer.err("param_error", "用户不存在");
            return room.id == caller.uid ? f.apply(room, u) : ApiServer.err("no_permission", "没有权限");
        });
    }

    /** The users of [room] that [list] names, as list rows seen by the caller; none without a room. */
    private static JsonArray rows(ApiServer.Req r, RoomApi.Room room, java.util.function.Function<RoomApi.Room, Set<Long>> list) {
        JsonArray a = new JsonArray();
        if (room != null) for (long uid : list.apply(room)) a.add(ProfileApi.userRow(r.user, RoomApi.server.user(uid)));
        return a;
    }

    /** user/lock|unlock?uid=&room_id=: the owner of the room locks (or unlocks) another user. */
    private static JsonObject lock(ApiServer.Req r, boolean on) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        User u = RoomApi.server.user(r.num("uid"));
        if (u == null || u == r.user || r.num("room_id") != r.user.uid) return ApiServer.err("no_permission", "没有权限");
        if (on) locked.add(u.uid);
        else locked.remove(u.uid);
        return ApiServer.ok();
    }

    interface Act {
        JsonObject apply(RoomApi.Room room, User target);
    }

    /** Whether [caller] may kick or shut up [target] in [room]. */
    static boolean manages(RoomApi.Room room, User caller, User target) {
        if (room == null || target.uid == caller.uid || target.uid == room.id) return false;
        return room.id == caller.uid || room.admins.contains(caller.uid) && !room.admins.contains(target.uid);
    }

    /** Runs [f] on the room "id" and the user "uid" when the caller manages that user there. */
    private static JsonObject manage(ApiServer.Req r, Act f) {
        return RoomApi.member(r, (caller, room) -> {
            User u = RoomApi.server.user(r.num("uid"));
            if (u == null) return ApiServer.err("param_error", "用户不存在");
            return manages(room, caller, u) ? f.apply(room, u) : ApiServer.err("no_permission", "没有权限");
        });
    }

    /** user/page?name=card&uid=&created_in_id=: the user's page, with the roles and rights in the room it is opened in. */
    private static JsonObject card(ApiServer.Req r) {
        User u = RoomApi.server.user(r.num("uid"));
        if (u == null) return ApiServer.err("param_error", "用户不存在");
        JsonObject o = ProfileApi.homepage(RoomApi.server, r);
        RoomApi.Room room = RoomApi.rooms.get(r.num("created_in_id"));
        boolean manages = manages(room, r.user, u), owner = room != null && room.id == r.user.uid;
        o.addProperty("is_admin", room != null && room.admins.contains(u.uid) ? 1 : 0);
        o.addProperty("shut_up_state", room != null && room.shutUp.contains(u.uid) ? 1 : 0);
        for (String right : new String[]{"can_kick", "can_shut_up", "can_invite_talk", "can_mute_seat", "can_close_seat"}) {
            o.addProperty(right, manages);
        }
        boolean anchor = room != null && u.uid == room.id && r.user != u;
        o.addProperty("show_join_room", !anchor ? 0 : joy(room).contains(r.user.uid) ? 2 : 1);
        o.addProperty("join_room_intro", "加入后，你会出现在房主的娱乐成员中");
        o.addProperty("can_lock", owner && u != r.user);
        o.addProperty("state", locked.contains(u.uid) ? -1 : 0);
        o.addProperty("age", String.valueOf(MeApi.age(u)));
        RoomFeatureApi.checkInFlags(r.user, u.uid, o); // 签到: for u's room, or the rank on one's own card
        // the broker: its anchor's point (set from here), an anchor's own point (shown), binding an anchor that has none
        long broker = ProfileApi.setting(u, "broker_uid");
        o.addProperty("show_live_point", broker == 0 ? 0 : broker == r.user.uid ? 2 : u == r.user ? 1 : 0);
        o.addProperty("broker_live_point", ProfileApi.setting(u, "broker_live_point"));
        o.addProperty("can_bind_broker", broker == 0 && u != r.user);
        for (String key : new String[]{"city", "height", "weight", "job", "background"}) o.addProperty(key, u.settings.getOrDefault(key, ""));
        return o;
    }
}
