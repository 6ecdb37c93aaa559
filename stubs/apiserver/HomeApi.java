// Stand-in for the app's own API server: the Home tab (its menus, dynamic posts, search, nearby users, events, ads,
// ranks and invites).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * The start config's menus name the user/info keys of each Home page; the answers are computed from the posts, the
 * users and their reported locations kept here.
 */
final class HomeApi {
    static final int PAGE_SIZE = 10;

    /** A dynamic post: its text, its photos (stored file names) and who liked and commented it. */
    static final class Post {
        final long id;
        final long uid;
        final String content;
        final List<String> photos;
        String video = "";
        String videoCover = "";
        final long time = System.currentTimeMillis();
        final Set<Long> likes = new LinkedHashSet<>();
        final List<JsonObject> comments = new ArrayList<>();

        Post(long id, long uid, String content, List<String> photos) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.photos = photos;
        }
    }

    static ApiServer server;
    static final List<Post> posts = new ArrayList<>();
    /** The last location each user reported (user/locate): latitude, longitude. */
    static final Map<Long, double[]> locations = new HashMap<>();
    static final List<JsonObject> events = new ArrayList<>();
    /** The room contribution prizes claimed, as "room id/uid". */
    static final Set<String> roomPrized = new java.util.HashSet<>();
    private static long nextId;

    private HomeApi() {
    }

    static void register(ApiServer s) {
        server = s;
        posts.clear();
        locations.clear();
        events.clear();
        nextId = 1;
        posts.add(new Post(nextId++, 200001, "今天的晚霞好美，有人一起看吗？", new ArrayList<>()));
        posts.add(new Post(nextId++, 200002, "新歌练好了，晚上房间里唱给大家听", new ArrayList<>()));
        locations.put(200001L, new double[]{31.2304, 121.4737});
        locations.put(200002L, new double[]{31.2200, 121.4500});
        events.add(event("春日歌会", "5月1日-5月7日", 0xFF8BC34A));
        events.add(event("新人主播扶持计划", "长期有效", 0xFFFFB02E));

        s.info("fav_ad", (r, o) -> o.add("fav_ad", ads(ad("ad/invite.png", 0xFFFF506D, "user/invite", 0, null, null),
                ad("ad/event1.png", 0xFF5AA9FF, "url", 0, r.self + "event/view?id=1", "春日歌会"))));
        s.info("event_list_ad", (r, o) -> o.add("event_list_ad", ads(ad("ad/event2.png", 0xFFFF7A45, "url", 0,
                r.self + "event/view?id=2", "新人主播扶持计划"), ad("ad/match.png", 0xFF7E57C2, "rank/match", 1, null, "春日歌会榜单"))));

        Function<ApiServer.Req, JsonObject>[] start = new Function[1];
        start[0] = s.page("start", r -> menus(start[0].apply(r)));

        s.route("dynamic/create", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            List<String> photos = new ArrayList<>();
            for (String name : r.get("photos").split(",")) if (!name.trim().isEmpty()) photos.add(name.trim());
            Post p = new Post(nextId++, r.user.uid, r.get("content").trim(), photos);
            p.video = r.get("video_url");
            p.videoCover = r.get("video_cover");
            if (p.content.isEmpty() && photos.isEmpty() && p.video.isEmpty()) return ApiServer.err("param_error", "请输入内容或添加图片、视频");
            posts.add(p);
            JsonObject o = ApiServer.ok();
            o.addProperty("id", p.id);
            return o;
        });
        s.info("dynamic_new", (r, o) -> o.add("dynamic_new", page(r, posts(p -> true), p -> post(r.user, p))));
        s.info("dynamic_my", (r, o) -> o.add("dynamic_my", page(r, posts(p -> p.uid == r.user.uid), p -> post(r.user, p))));
        s.route("dynamic/like", r -> onPost(r, p -> {
            if (!p.likes.remove(r.user.uid)) p.likes.add(r.user.uid);
            JsonObject o = ApiServer.ok();
            o.addProperty("is_like", p.likes.contains(r.user.uid) ? 1 : 0);
            o.addProperty("like_count", p.likes.size());
            return o;
        }));
        s.route("comment/create", r -> onPost(r, p -> {
            String text = r.get("content").trim();
            if (text.isEmpty()) return ApiServer.err("param_error", "评论内容不能为空");
            JsonObject c = r.user.brief();
            c.addProperty("id", nextId++);
            c.addProperty("content", text);
            p.comments.add(c);
            JsonObject o = ApiServer.ok();
            o.add("comment", c);
            return o;
        }));
        s.route("dynamic/delete", r -> onPost(r, p -> {
            if (p.uid != r.user.uid) return ApiServer.err("no_permission", "只能删除自己的动态");
            posts.remove(p);
            return ApiServer.ok();
        }));

        s.info("search", (r, o) -> {
            String word = r.get("keyword").trim();
            List<User> found = new ArrayList<>();
            for (User u : s.users.values()) {
                if (!word.isEmpty() && u.uid != r.user.uid && (u.nickname.contains(word) || String.valueOf(u.uid).equals(word))) found.add(u);
            }
            o.add("search", page(r, found, u -> ProfileApi.userRow(r.user, u)));
        });

        s.route("user/locate", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            locations.put(r.user.uid, new double[]{num(r.get("x")), num(r.get("y"))});
            return ApiServer.ok();
        });
        s.info("near", (r, o) -> {
            double[] here = {num(r.get("x")), num(r.get("y"))};
            List<User> near = new ArrayList<>();
            for (User u : s.users.values()) if (u.uid != r.user.uid && locations.containsKey(u.uid)) near.add(u);
            near.sort(Comparator.comparingDouble(u -> distance(here, locations.get(u.uid))));
            o.add("near", page(r, near, u -> {
                JsonObject row = ProfileApi.userRow(r.user, u);
                row.addProperty("distance_text", String.format("%.1fkm", distance(here, locations.get(u.uid))));
                row.add("dynamic_pics", dynamicPics(u.uid));
                return row;
            }));
        });

        // The rooms lists: live rooms, and voice rooms someone is in; "hot" by how many are in, "new" newest owner first.
        Comparator<RoomApi.Room> hot = Comparator.comparingInt(room -> -room.members.size());
        Comparator<RoomApi.Room> newest = Comparator.comparingLong(room -> -room.id);
        s.info("live_hot", (r, o) -> o.add("live_hot", page(r, rooms(true, hot), HomeApi::liveCard)));
        s.info("live_new", (r, o) -> o.add("live_new", page(r, rooms(true, newest), HomeApi::liveCard)));
        s.info("room_hot", (r, o) -> o.add("room_hot", page(r, rooms(false, hot), HomeApi::voiceRow)));
        s.info("room_new", (r, o) -> o.add("room_new", page(r, rooms(false, newest), HomeApi::voiceRow)));
        s.info("ann_list", (r, o) -> {
            JsonArray a = new JsonArray();
            for (JsonObject e : events) {
                JsonObject ann = new JsonObject();
                ann.addProperty("content", "活动：" + e.get("title").getAsString() + "  " + e.get("time_text").getAsString());
                a.add(ann);
            }
            o.add("ann_list", a);
        });

        // Invites: a user's inviter is the user/set key "inviter" (its invite code is the inviter's uid), which MeApi's
        // user/set hands to setInviter.
        s.info("inviter_number", (r, o) -> o.addProperty("inviter_number", downlines(r.user).size()));
        s.info("inviter_user", (r, o) -> o.add("inviter_user", page(r, downlines(r.user), u -> ProfileApi.userRow(r.user, u))));
        s.info("share_link", (r, o) -> o.addProperty("share_link", shareInfo(r).get("link").getAsString()));
        s.info("partner_share_info", (r, o) -> o.add("partner_share_info", shareInfo(r)));
        s.route("user/get-partner-money", r -> r.user == null ? ApiServer.err("no_login", "请重新登录") : partner(r));
        s.route("user/del-downline", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            User u = s.users.get(r.num("id"));
            if (u == null || !downlines(r.user).contains(u)) return ApiServer.err("param_error", "TA不是你的徒弟");
            u.settings.remove("inviter");
            return ApiServer.ok();
        });

        // The ranks RankActivity shows (star_rank_menu links): users by the coins they spent, or by the gifts' worth
        // they received; the caller's own entry comes last.
        s.route("rank/wealth", r -> rank(r, "财富榜", "消费", u -> u.wealthExp));
        s.route("rank/charm", r -> rank(r, "魅力榜", "收礼", u -> u.liveExp));
        // The in-room rank dialog (in_room_rank_menu links, id: the room): its members online, and those who gave gifts in
        // it by the coins' worth, whose first three each claim MatchApi's prize of their place once a room.
        roomPrized.clear();
        s.route("room/user-list", r -> RoomApi.member(r, (u, room) -> {
            JsonObject o = RoomApi.userList(room, (int) Math.max(1, r.num("page")));
            for (com.google.gson.JsonElement row : o.getAsJsonArray("user_list"))
                row.getAsJsonObject().addProperty("text", "贡献 " + room.given.getOrDefault(row.getAsJsonObject().get("uid").getAsLong(), 0L));
            return o;
        }));
        s.route("room/rank", r -> RoomApi.member(r, (u, room) -> {
            JsonObject o = rank(r, "贡献榜", "贡献", x -> room.given.getOrDefault(x.uid, 0L));
            JsonArray list = o.getAsJsonArray("list");
            JsonObject me = list.get(list.size() - 1).getAsJsonObject();
            if (roomPlace(room, u) < MatchApi.PRIZES.length) {
                boolean taken = roomPrized.contains(room.id + "/" + u.uid);
                me.addProperty("button_text", taken ? "已领取" : "领取");
                me.addProperty("button_click", taken ? "0" : "1");
            }
            o.addProperty("tips", "本房间贡献前三名可领取奖励");
            o.addProperty("click_link", "room/rank-prize");
            return o;
        }));
        // the claim names no room (RoomRankItemFragment sends the place only): the one the caller is in
        s.route("room/rank-prize", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            RoomApi.Room room = ProfileApi.roomOf(r.user);
            int place = room == null ? MatchApi.PRIZES.length : roomPlace(room, r.user);
            if (place >= MatchApi.PRIZES.length) return ApiServer.err("param_error", "未进入前三名，不能领取");
            if (!roomPrized.add(room.id + "/" + r.user.uid)) return ApiServer.err("param_error", "奖励已领取");
            String[] prize = MatchApi.PRIZES[place];
            GiftApi.addToBag(r.user, prize[0], Integer.parseInt(prize[1]), "房间贡献奖励");
            JsonArray prizes = new JsonArray();
            prizes.add(GiftApi.prize(GiftApi.GIFTS.get(prize[0]), Integer.parseInt(prize[1])));
            JsonObject o = ApiServer.ok();
            o.add("prize", prizes);
            return o;
        });

        s.info("event_list", (r, o) -> o.add("event_list", page(r, events, e -> {
            JsonObject row = e.deepCopy();
            row.addProperty("link", r.self + "event/view?id=" + e.get("id").getAsString());
            return row;
        })));
        s.route("event/view", r -> {
            for (JsonObject e : events) if (e.get("id").getAsString().equals(r.get("id"))) return e;
            return null;
        });
    }

    /** An ad banner (the client's ListAdBean): its picture, stored as a plain [rgb] image the first time, and its action. */
    private static JsonObject ad(String pic, int rgb, String action, long id, String link, String title) {
        synchronized (server.files) {
            server.files.objects.computeIfAbsent(pic, k -> png(rgb));
        }
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        if (link != null) params.addProperty("link", link);
        if (title != null) params.addProperty("title", title);
        JsonObject custom = new JsonObject();
        custom.addProperty("action", action);
        custom.add("params", params);
        JsonObject o = new JsonObject();
        o.addProperty("pic", pic);
        o.add("custom", custom);
        return o;
    }

    /** A plain 750x300 PNG of one colour. */
    private static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static JsonArray ads(JsonObject... ads) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : ads) a.add(ad);
        return a;
    }

    /** The users [u] invited. */
    private static List<User> downlines(User u) {
        List<User> out = new ArrayList<>();
        for (User other : server.users.values()) if (String.valueOf(u.uid).equals(other.settings.get("inviter"))) out.add(other);
        return out;
    }

    /** user/set?key=inviter&value=<invite code>: taken once, from an existing user who is neither oneself nor one's invitee. */
    static JsonObject setInviter(ApiServer.Req r) {
        User inviter = server.users.get(r.num("value"));
        if (inviter == null) return ApiServer.err("param_error", "邀请码不存在");
        if (inviter == r.user || downlines(r.user).contains(inviter)) return ApiServer.err("param_error", "不能拜自己或自己的徒弟为师");
        if (r.user.settings.containsKey("inviter")) return ApiServer.err("param_error", "你已经有师父了");
        r.user.settings.put("inviter", String.valueOf(inviter.uid));
        JsonObject o = ApiServer.ok();
        o.addProperty("ok_msg", "拜师成功");
        return o;
    }

    private static JsonObject shareInfo(ApiServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("link", r.self + "invite?code=" + r.user.uid);
        o.addProperty("title", "一起来玩吧");
        o.addProperty("intro", "我的邀请码：" + r.user.uid);
        o.addProperty("image", "");
        return o;
    }

    /**
     * The invite panel: a tenth of what the invitees spent is the inviter's income (in 花花); the stand-in's state
     * lives one day, so today's income is all of it.
     */
    private static JsonObject partner(ApiServer.Req r) {
        List<User> downs = downlines(r.user);
        long income = 0;
        for (User u : downs) income += u.wealthExp / 10;
        int level = ProfileApi.level(income);
        JsonObject o = ApiServer.ok();
        o.addProperty("invite_code", String.valueOf(r.user.uid));
        o.addProperty("invite_count", downs.size());
        o.addProperty("contribution_level", level);
        o.addProperty("level_percent", ProfileApi.percent(income));
        o.addProperty("next_level_text", "距Lv." + (level + 1) + "还差" + (ProfileApi.need(level + 1) - income) + "花花");
        o.addProperty("cumulative_income", income + "花花");
        o.addProperty("today_income", income + "花花");
        o.addProperty("money", r.user.money + "花花");
        o.addProperty("intro", "好友填写你的邀请码成为你的徒弟后，TA每消费10金币，你获得1花花收益。");
        User up = server.users.get(Long.parseLong(r.user.settings.getOrDefault("inviter", "0")));
        if (up != null) o.add("upline", up.brief());
        o.add("partner_share_info", shareInfo(r));
        return o;
    }

    /** The live rooms (live), or the voice rooms with someone in them, in [order]. */
    private static List<RoomApi.Room> rooms(boolean live, Comparator<RoomApi.Room> order) {
        List<RoomApi.Room> out = new ArrayList<>();
        for (RoomApi.Room room : RoomApi.rooms.values()) if (room.live == live && !room.members.isEmpty()) out.add(room);
        out.sort(order);
        return out;
    }

    /** A live room card (the client's IndexUserData). */
    private static JsonObject liveCard(RoomApi.Room room) {
        JsonObject o = server.users.get(room.id).brief();
        o.addProperty("room_cover", room.cover);
        o.addProperty("online_count", String.valueOf(room.members.size()));
        o.addProperty("list_note", room.title);
        return o;
    }

    /** A voice room row (the client's IndexVoiceData): the room, its owner and who sits on its mics. */
    private static JsonObject voiceRow(RoomApi.Room room) {
        User owner = server.users.get(room.id);
        JsonObject o = owner.brief();
        o.addProperty("room_title", room.title);
        o.addProperty("room_lock", room.password.isEmpty() ? 0 : 1);
        o.addProperty("sign", room.notice);
        o.addProperty("online_count", room.members.size() + "人");
        o.addProperty("live_level", ProfileApi.level(owner.liveExp));
        o.addProperty("wealth_level", ProfileApi.level(owner.wealthExp));
        JsonArray talk = new JsonArray();
        for (int i = 1; i <= 8; i++) {
            User on = server.users.get(room.seats[i].uid);
            if (on != null) talk.add(on.brief());
        }
        o.add("list_talk_user", talk);
        return o;
    }

    /** The start config with the Home tab's menus, and its rank and event entries shown while they have content. */
    private static JsonObject menus(JsonObject o) {
        if (!"ok".equals(o.get("status").getAsString())) return o;
        JsonObject m = new JsonObject();
        m.add("index_menu", menu(1, "label", "关注", "fav", "直播", "live", "语音", "room", "动态", "dynamic", "附近", "near"));
        m.add("live_menu", menu(0, "name", "热门", "live_hot", "新秀", "live_new"));
        m.add("room_menu", menu(0, "name", "热门", "room_hot", "交友", "room_new"));
        m.add("dynamic_menu", menu(0, "name", "最新", "dynamic_new", "我的", "dynamic_my"));
        m.add("star_rank_menu", rankMenu(rankTab("财富榜", "wealth", "总榜", "rank/wealth"), rankTab("魅力榜", "charm", "总榜", "rank/charm")));
        m.add("in_room_rank_menu", rankMenu(rankTab("在线", "in_room_user", "在线用户", "room/user-list"),
                rankTab("贡献榜", "in_room_exp", "总榜", "room/rank")));
        o.add("menu_config", m);
        o.addProperty("show_rank", 1);
        o.addProperty("show_event", events.isEmpty() ? 0 : 1);
        return o;
    }

    /** A rank menu (star_rank_menu, in_room_rank_menu): its tabs, the first shown first. */
    private static JsonObject rankMenu(JsonObject... tabs) {
        JsonObject o = new JsonObject();
        o.addProperty("first", 0);
        JsonArray menu = new JsonArray();
        for (JsonObject tab : tabs) menu.add(tab);
        o.add("menu", menu);
        return o;
    }

    /** A rank menu's tab with its one list, named [list], of [type] at [link]. */
    private static JsonObject rankTab(String label, String type, String list, String link) {
        JsonObject item = new JsonObject();
        item.addProperty("label", list);
        item.addProperty("link", link);
        item.addProperty("type", type);
        JsonArray lists = new JsonArray();
        lists.add(item);
        JsonObject tab = new JsonObject();
        tab.addProperty("first", 0);
        tab.addProperty("label", label);
        tab.addProperty("type", type);
        tab.add("menu", lists);
        return tab;
    }

    /** [u]'s place (0 the first) among those who gave gifts in [room], by the coins' worth, as room/rank shows it. */
    private static int roomPlace(RoomApi.Room room, User u) {
        int place = MatchApi.ranked(server, x -> room.given.getOrDefault(x.uid, 0L)).indexOf(u);
        return place < 0 ? Integer.MAX_VALUE : place;
    }

    /** A rank (RankListBean.RankBean): the users with a [score], highest first, then the caller's own place. */
    private static JsonObject rank(ApiServer.Req r, String name, String what, java.util.function.ToLongFunction<User> score) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        List<User> ranked = new ArrayList<>();
        for (User u : server.users.values()) if (score.applyAsLong(u) > 0) ranked.add(u);
        ranked.sort(Comparator.comparingLong(u -> -score.applyAsLong(u)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(ranked.size(), 50); i++) list.add(rankRow(ranked.get(i), String.valueOf(i + 1), what, score));
        int mine = ranked.indexOf(r.user);
        list.add(rankRow(r.user, mine < 0 ? "未上榜" : String.valueOf(mine + 1), what, score));
        JsonObject o = ApiServer.ok();
        o.addProperty("name", name);
        o.addProperty("intro", "按" + what + "的金币数排名，每日更新。");
        o.addProperty("intro_name", "规则");
        o.add("list", list);
        return o;
    }

    private static JsonObject rankRow(User u, String rank, String what, java.util.function.ToLongFunction<User> score) {
        JsonObject o = u.brief();
        o.addProperty("rank", rank);
        o.addProperty("text", what + " " + score.applyAsLong(u));
        o.addProperty("noble_level", 0);
        o.addProperty("in_club_name", "");
        o.addProperty("in_club_level", "0");
        return o;
    }

    /** A menu: {first, menu: [{nameKey: name, type}, …]} from name, type pairs. */
    private static JsonObject menu(int first, String nameKey, String... pairs) {
        JsonObject o = new JsonObject();
        o.addProperty("first", first);
        JsonArray a = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty(nameKey, pairs[i]);
            item.addProperty("type", pairs[i + 1]);
            a.add(item);
        }
        o.add("menu", a);
        return o;
    }

    static List<Post> posts(Predicate<Post> which) {
        List<Post> out = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) if (which.test(posts.get(i))) out.add(posts.get(i));
        return out;
    }

    /** Runs [f] on the post of &id=, as the signed-in caller. */
    private static JsonObject onPost(ApiServer.Req r, Function<Post, JsonObject> f) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        for (Post p : posts) if (p.id == r.num("id")) return f.apply(p);
        return ApiServer.err("dynamic_404", "动态不存在");
    }

    /** A post as the feed shows it (the client's Dynamic), seen by [viewer]. */
    static JsonObject post(User viewer, Post p) {
        User u = server.users.get(p.uid);
        JsonObject o = u.brief();
        o.addProperty("id", p.id);
        o.addProperty("content", p.content);
        JsonArray pics = new JsonArray();
        for (String photo : p.photos) pics.add(photo(photo));
        o.add("pics", pics);
        o.addProperty("video", p.video);
        o.addProperty("video_cover", p.videoCover);
        o.addProperty("created_at_text", ago(p.time));
        o.addProperty("like_count", p.likes.size());
        o.addProperty("is_like", p.likes.contains(viewer.uid) ? 1 : 0);
        o.addProperty("comment_count", p.comments.size());
        JsonArray comments = new JsonArray();
        p.comments.forEach(comments::add);
        o.add("comments", comments);
        return o;
    }

    /** The photos of a user's posts, newest first, as DynamicPicsBean rows. */
    static JsonArray dynamicPics(long uid) {
        JsonArray pics = new JsonArray();
        for (Post p : posts(p -> p.uid == uid)) for (String photo : p.photos) pics.add(photo(photo));
        return pics;
    }

    private static JsonObject photo(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("photo", name);
        return o;
    }

    private static JsonObject event(String title, String time, int rgb) {
        JsonObject o = new JsonObject();
        String id = String.valueOf(events.size() + 1);
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("pic", "event/" + id + ".png");
        synchronized (server.files) {
            server.files.objects.put("event/" + id + ".png", png(rgb));
        }
        o.addProperty("time_text", time);
        return o;
    }

    /** The page (&page=, from 1) of [all] as JSON rows. */
    static <T> JsonArray page(ApiServer.Req r, List<T> all, Function<T, JsonObject> row) {
        JsonArray a = new JsonArray();
        int from = (int) Math.max(0, (Math.max(r.num("page"), 1) - 1) * PAGE_SIZE);
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) a.add(row.apply(all.get(i)));
        return a;
    }

    private static String ago(long time) {
        long min = (System.currentTimeMillis() - time) / 60000;
        return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min / 60 + "小时前";
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km between two latitude, longitude pairs. */
    private static double distance(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[1] - a[1]) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
