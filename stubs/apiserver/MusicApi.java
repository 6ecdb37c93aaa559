// Stand-in for the app's own API server: room music. The song library (small tones made here, each with its .lrc
// lyrics, served as files), the users' collected songs, the songs each room played, and paid song requests.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * music/list (the library, each song with the caller's is_collect; collect=1: the caller's collected songs),
 * music/add-collect|del-collect?id=, music/play?room_id=&id= (the owner plays a song, or stops with no id: the
 * room's members see it in user_list_data's room_music; anyone else requests it for its price in coins, and the
 * owner gets music_pay), music/history?created_in_id= (the room's songs played, newest first).
 */
final class MusicApi {
    /** id, name, singer, seconds, price in coins, tone in Hz. */
    private static final Object[][] SONGS = {
            {1, "晚风", "小美", 30, 10, 440},
            {2, "星河", "阿杰", 30, 20, 523},
            {3, "夏天的海", "小美", 30, 30, 659},
    };
    private static final Map<Long, Set<Integer>> collects = new HashMap<>();  // uid -> collected song ids
    private static final Map<Long, List<Integer>> history = new HashMap<>();  // room id -> songs played, newest first
    static final Map<Long, Integer> playing = new HashMap<>();                // room id -> song playing
    private static ApiServer server;

    private MusicApi() {
    }

    static void register(ApiServer s) {
        server = s;
        collects.clear();
        history.clear();
        playing.clear();
        for (Object[] song : SONGS) {
            s.files.objects.put("music/" + song[0] + ".wav", tone((int) song[5], (int) song[3]));
            s.files.objects.put("music/" + song[0] + ".lrc", lyrics(song).getBytes(StandardCharsets.UTF_8));
        }
        RoomApi.inExtras.add((room, u, a) -> {
            a.addProperty("show_music_pay", true);
            if (room.id == u.uid) a.getAsJsonObject("user").addProperty("show_music", 1);
        });
        s.route("music/list", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            List<JsonObject> all = new ArrayList<>();
            for (Object[] song : SONGS) {
                JsonObject o = song(r, (int) song[0]);
                if (!r.get("collect").equals("1") || o.get("is_collect").getAsInt() == 1) all.add(o);
            }
            JsonObject o = ApiServer.ok();
            o.add("list", ProfileApi.page(r, all, x -> x));
            return o;
        });
        s.route("music/add-collect", r -> collect(r, true));
        s.route("music/del-collect", r -> collect(r, false));
        s.route("music/play", MusicApi::play);
        s.route("music/history", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            JsonObject o = ApiServer.ok();
            o.add("list", ProfileApi.page(r, history.getOrDefault(r.num("created_in_id"), new ArrayList<>()), id -> song(r, id)));
            return o;
        });
    }

    /** What user_list_data's room_music names: "song-singer" of the song [room] plays, "" when none. */
    static String playing(long room) {
        Integer id = playing.get(room);
        return id == null ? "" : SONGS[id - 1][1] + "-" + SONGS[id - 1][2];
    }

    private static JsonObject song(ApiServer.Req r, int id) {
        Object[] song = SONGS[id - 1];
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", (String) song[1]);
        o.addProperty("singer", (String) song[2]);
        o.addProperty("duration", (int) song[3]);
        o.addProperty("price", (int) song[4]);
        o.addProperty("url", r.self + "music/" + id + ".wav");
        o.addProperty("lrc", r.self + "music/" + id + ".lrc");
        o.addProperty("is_collect", r.user != null && collects.getOrDefault(r.user.uid, Set.of()).contains(id) ? 1 : 0);
        return o;
    }

    private static int id(ApiServer.Req r) {
        long id = r.num("id");
        return id >= 1 && id <= SONGS.length ? (int) id : 0;
    }

    private static JsonObject collect(ApiServer.Req r, boolean add) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        int id = id(r);
        if (id == 0) return ApiServer.err("param_error", "歌曲不存在");
        Set<Integer> mine = collects.computeIfAbsent(r.user.uid, k -> new LinkedHashSet<>());
        if (add ? !mine.add(id) : !mine.remove(id)) return ApiServer.err("param_error", add ? "已收藏" : "未收藏");
        return song(r, id);
    }

    private static JsonObject play(ApiServer.Req r) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        RoomApi.Room room = RoomApi.room(r.num("room_id"));
        if (room == null) return ApiServer.err("room_404", "房间不存在");
        int id = id(r);
        if (room.id == r.user.uid) {
            if (id == 0) playing.remove(room.id);
            else {
                playing.put(room.id, id);
                List<Integer> played = history.computeIfAbsent(room.id, k -> new ArrayList<>());
                played.remove((Integer) id);
                played.add(0, id);
            }
            RoomApi.onlineChanged(room);
            return ApiServer.ok();
        }
        if (id == 0) return ApiServer.err("param_error", "歌曲不存在");
        if (!room.members.contains(room.id)) return ApiServer.err("param_error", "主播不在房间");
        int price = (int) SONGS[id - 1][4];
        if (r.user.coins < price) return ApiServer.err("no_coin", "金币不足，请充值");
        r.user.coins -= price;
        MoneyApi.log(r.user, "coin", "out", price, "点歌《" + SONGS[id - 1][1] + "》", server.user(room.id));
        JsonObject data = song(r, id);
        data.addProperty("uid", r.user.uid);
        data.addProperty("nickname", r.user.nickname);
        JsonObject m = new JsonObject();
        m.addProperty("type", "music_pay");
        m.addProperty("room_id", String.valueOf(room.id));
        m.addProperty("data", data.toString());
        server.publish(RoomApi.topic(room, server.user(room.id)), server.user(room.id), m);
        JsonObject o = ApiServer.ok();
        o.addProperty("coin", r.user.coins);
        return o;
    }

    /** A WAV file (8 kHz, 8-bit mono) of a [hz] tone, [seconds] long. */
    private static byte[] tone(int hz, int seconds) {
        int n = 8000 * seconds;
        ByteArrayOutputStream b = new ByteArrayOutputStream(44 + n);
        b.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(b, 36 + n, 4);
        b.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(b, 16, 4);
        le(b, 1, 2);
        le(b, 1, 2);
        le(b, 8000, 4);
        le(b, 8000, 4);
        le(b, 1, 2);
        le(b, 8, 2);
        b.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(b, n, 4);
        for (int i = 0; i < n; i++) b.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
        return b.toByteArray();
    }

    private static void le(ByteArrayOutputStream b, int v, int bytes) {
        for (int i = 0; i < bytes; i++) b.write(v >> (8 * i));
    }

    /** The song's .lrc: a line every five seconds. */
    private static String lyrics(Object[] song) {
        StringBuilder s = new StringBuilder("[ti:" + song[1] + "]\n[ar:" + song[2] + "]\n");
        for (int t = 0; t < (int) song[3]; t += 5) {
            s.append(String.format("[00:%02d.00]%s 第%d句\n", t, song[1], t / 5 + 1));
        }
        return s.toString();
    }
}
