// Stand-in for the app's own API server: the Me tab's paths (the "my" page, settings, profile, account, phone binding,
// blacklist) and the user/info keys they read.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * user/set keeps any key but the nickname, avatar and gender in {@link User#settings}, as user-setting/create does; the
 * "my" page reads from there the flags of other areas (is_broker, show_rate_panel, noble_level); real-name auth and
 * the bank card are MoneyApi's, on {@link User#isAuth} and {@link User#hasBank}.
 */
final class MeApi {
    private static final int PAGE = 20;
    /** What the voice-signature screen offers to read aloud. */
    private static final String[] SIGN_TEXTS = {
        "你好，很高兴在这里遇见你，希望我们能成为好朋友。",
        "喜欢唱歌，也喜欢听别人讲故事，来找我聊聊吧。",
        "生活不止眼前的忙碌，还有晚风和你的声音。",
    };

    /** The kinds of problem and of report a ticket may be (customer/type): id, name. */
    private static final String[][] PROBLEMS = {{"1", "账号问题"}, {"2", "充值提现"}, {"3", "功能建议"}, {"4", "其他"}};
    private static final String[][] REPORTS = {{"11", "色情低俗"}, {"12", "诈骗"}, {"13", "辱骂骚扰"}, {"14", "其他"}};
    private static final String STAFF_ANSWER = "您好，已收到您的反馈，我们会尽快核实处理。";

    /** A ticket (work order): its first message and the replies after it, each "staff" or the user's. */
    private static final class Ticket {
        final long id;
        final long uid;
        final String type;
        final String kind;
        final long toUid;
        final String contact;
        final List<JsonObject> messages = new ArrayList<>();
        boolean unread; // a staff reply the user has not opened yet

        Ticket(long id, long uid, String type, String kind, long toUid, String contact) {
            this.id = id;
            this.uid = uid;
            this.type = type;
            this.kind = kind;
            this.toUid = toUid;
            this.contact = contact;
        }
    }

    private final List<Ticket> tickets = new ArrayList<>();
    private final ApiServer s;
    private int signTexts; // sign_audio_text answers so far: each asks for the next text
    private final Set<Long> phoneChecked = new HashSet<>(); // users whose old phone passed check-code, free to bind another

    private MeApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        MeApi me = new MeApi(s);
        s.page("my", me::myPage);
        s.info("video_online", (r, o) -> o.addProperty("video_online", num(r.user, "video_online")));
        s.info("phone", (r, o) -> o.addProperty("phone", r.user.phone));
        s.info("black_list", me::blackList);
        // A user's public fields, of the uid asked for (else the caller): "avatar|nickname&uid=…"
        s.info("uid", (r, o) -> target(s, r, u -> o.addProperty("uid", u.uid)));
        s.info("nickname", (r, o) -> target(s, r, u -> o.addProperty("nickname", u.nickname)));
        s.info("avatar", (r, o) -> target(s, r, u -> o.addProperty("avatar", u.avatar)));
        s.info("gender", (r, o) -> target(s, r, u -> o.addProperty("gender", u.gender)));
        s.info("noble_level", (r, o) -> target(s, r, u -> o.addProperty("noble_level", num(u, "noble_level"))));
        // The profile the edit screen shows: what user/set stored, and the voice signature last uploaded.
        for (String key : new String[]{"sign", "birthday", "city", "height", "weight", "job", "label", "background"}) {
            s.info(key, (r, o) -> o.addProperty(key, r.user.settings.getOrDefault(key, "")));
        }
        s.info("sign_audio", me::signAudio);
        s.info("sign_audio_text", (r, o) -> o.addProperty("sign_audio_text", SIGN_TEXTS[me.signTexts++ % SIGN_TEXTS.length]));
        s.route("user/del-sign-audio", r -> signedIn(r, me::deleteSignAudio));
        s.route("user/set", r -> signedIn(r, me::set));
        s.route("user/close", r -> signedIn(r, me::close));
        s.route("customer/type", r -> signedIn(r, x -> {
            JsonObject o = ApiServer.ok();
            o.add("problem", types(PROBLEMS));
            o.add("report", types(REPORTS));
            return o;
        }));
        s.route("customer/create", r -> signedIn(r, me::createTicket));
        s.route("customer/reply", r -> signedIn(r, me::replyTicket));
        s.route("customer/list", r -> signedIn(r, me::tickets));
        s.route("customer/view", r -> signedIn(r, me::viewTicket));
        s.route("customer/red", r -> signedIn(r, x -> {
            JsonObject o = ApiServer.ok();
            o.addProperty("red", me.mine(x.user).stream().filter(t -> t.unread).count());
            return o;
        }));
        s.route("user/bind-phone", r -> signedIn(r, me::bindPhone));
        s.route("user/check-code", r -> signedIn(r, me::checkCode));
        s.route("user/del-phone", r -> signedIn(r, me::delPhone));
    }

    private static JsonObject signedIn(ApiServer.Req r, java.util.function.Function<ApiServer.Req, JsonObject> h) {
        return r.user == null ? ApiServer.err("no_login", "请重新登录") : h.apply(r);
    }

    private static void target(ApiServer s, ApiServer.Req r, java.util.function.Consumer<User> add) {
        User u = r.get("uid").isEmpty() ? r.user : s.users.get(r.num("uid"));
        if (u != null) add.accept(u);
    }

    private static int num(User u, String key) {
        try {
            return Integer.parseInt(u.settings.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whole years since the stored birthday (yyyy-MM-dd), 0 without one. */
    static int age(User u) {
        try {
            return Period.between(LocalDate.parse(u.settings.getOrDefault("birthday", "")), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /** The Me tab's summary (MeData). */
    private JsonObject myPage(ApiServer.Req r) {
        User u = r.user;
        JsonObject o = ApiServer.ok();
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("age", age(u));
        for (String key : new String[]{"sign", "city", "height", "weight", "background", "avatar_frame", "staff_uid"}) {
            o.addProperty(key, u.settings.getOrDefault(key, ""));
        }
        o.addProperty("view_coin", String.valueOf(u.coins));
        o.addProperty("view_money", String.valueOf(u.money));
        o.addProperty("coin_rule", "金币可用于赠送礼物");
        o.addProperty("money_rule", "收到礼物获得收益，可提现");
        o.addProperty("fav_count", String.valueOf(u.favs.size()));
        o.addProperty("follow_count", String.valueOf(ProfileApi.fans(s, u).size()));
        o.addProperty("show_withdraw", 1);
        o.addProperty("is_ticket", 1);
        for (String key : new String[]{"show_rate_panel", "is_broker", "noble_level"}) {
            o.addProperty(key, num(u, key));
        }
        o.addProperty("is_auth", u.isAuth);
        o.addProperty("has_bank", u.hasBank ? 1 : 0);
        o.addProperty("wealth_level", ProfileApi.level(u.wealthExp));
        o.addProperty("live_level", ProfileApi.level(u.liveExp));
        o.addProperty("exp_stage", u.expStage);
        o.addProperty("income_stage", u.incomeStage);
        o.addProperty("income_name", "魅力等级");
        o.addProperty("rate_tips", "");
        o.addProperty("task_tips", "");
        o.addProperty("auth_tips", u.isAuth == 0 ? "提现前请先认证" : "");
        o.addProperty("bank_tips", u.hasBank ? "" : "提现前请先设置");
        o.addProperty("has_phone", u.phone.isEmpty() ? 0 : 1);
        o.add("my_ad", new JsonArray());
        return o;
    }

    /** key=value: the nickname, avatar and gender on the user, every other key in its settings. */
    private JsonObject set(ApiServer.Req r) {
        User u = r.user;
        String key = r.get("key");
        String value = r.get("value").trim();
        if (key.isEmpty()) return ApiServer.err("param_error", "参数错误");
        switch (key) {
            case "inviter":
                return HomeApi.setInviter(r);
            case "room_title":
            case "room_notice":
            case "room_notice_content":
            case "room_cover":
            case "room_background":
            case "day_live_start_at":
                return RoomSetApi.set(r, key, value);
            case "nickname":
                if (value.isEmpty() || value.length() > 16) return ApiServer.err("param_error", "昵称为1-16个字");
                u.nickname = value;
                break;
            case "avatar":
                u.avatar = value;
                break;
            case "gender":
                u.gender = (int) r.num("value");
                break;
            default:
                u.settings.put(key, value);
        }
        return ApiServer.ok();
    }

    /** The voice signatures are the files uploaded under sign_audio/<uid>/ (the file/get-token dir the app names). */
    private List<String> signAudios(User u) {
        List<String> keys = new ArrayList<>();
        synchronized (s.files) {
            for (String key : s.files.objects.keySet()) if (key.startsWith("sign_audio/" + u.uid + "/")) keys.add(key);
        }
        java.util.Collections.sort(keys);
        return keys;
    }

    /** sign_audio: the newest one's key ("" without one) and its length in seconds from its MP4 header. */
    private void signAudio(ApiServer.Req r, JsonObject o) {
        List<String> keys = signAudios(r.user);
        String key = keys.isEmpty() ? "" : keys.get(keys.size() - 1);
        o.addProperty("sign_audio", key);
        byte[] data;
        synchronized (s.files) {
            data = s.files.objects.get(key);
        }
        o.addProperty("sign_audio_duration", data == null ? 0 : mp4Seconds(data));
    }

    /** The length of an MP4 (m4a) recording: the movie header's duration over its time scale; 0 when there is none. */
    static long mp4Seconds(byte[] d) {
        for (int i = 4; i + 24 <= d.length; i++) {
            if (d[i] == 'm' && d[i + 1] == 'v' && d[i + 2] == 'h' && d[i + 3] == 'd') {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(d, i + 4, d.length - i - 4);
                boolean wide = b.get() == 1;
                b.position(b.position() + 3 + (wide ? 16 : 8));
                long scale = b.getInt() & 0xFFFFFFFFL;
                long duration = wide ? b.getLong() : b.getInt() & 0xFFFFFFFFL;
                return scale == 0 ? 0 : Math.round((double) duration / scale);
            }
        }
        return 0;
    }

    private JsonObject deleteSignAudio(ApiServer.Req r) {
        List<String> keys = signAudios(r.user);
        if (keys.isEmpty()) return ApiServer.err("param_error", "还没有语音签名");
        synchronized (s.files) {
            keys.forEach(s.files.objects::remove);
        }
        return ApiServer.ok();
    }

    private static JsonArray types(String[][] kinds) {
        JsonArray a = new JsonArray();
        for (String[] k : kinds) {
            JsonObject o = new JsonObject();
            o.addProperty("id", k[0]);
            o.addProperty("name", k[1]);
            a.add(o);
        }
        return a;
    }

    private static String kindName(String id) {
        for (String[][] kinds : new String[][][]{PROBLEMS, REPORTS}) for (String[] k : kinds) if (k[0].equals(id)) return k[1];
        return "";
    }

    private List<Ticket> mine(User u) {
        List<Ticket> list = new ArrayList<>();
        for (Ticket t : tickets) if (t.uid == u.uid) list.add(0, t);
        return list;
    }

    /** A message of a ticket: its text, its pictures (stored names, "a,b,") or video, from the user or staff. */
    private static JsonObject message(ApiServer.Req r, boolean staff) {
        JsonObject m = new JsonObject();
        m.addProperty("is_staff", staff ? 1 : 0);
        m.addProperty("title", staff ? STAFF_ANSWER : r.get("title"));
        JsonArray photos = new JsonArray();
        if (!staff) for (String p : r.get("photos").split(",")) if (!p.isEmpty()) photos.add(p);
        m.add("photos", photos);
        m.addProperty("video_url", staff ? "" : r.get("video_url"));
        m.addProperty("video_cover", staff ? "" : r.get("video_cover"));
        m.addProperty("created_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return m;
    }

    private static boolean empty(ApiServer.Req r) {
        return r.get("title").trim().isEmpty() && r.get("photos").replace(",", "").isEmpty() && r.get("video_url").isEmpty();
    }

    /** customer/create (form): a problem, or a report of to_uid; text, pictures or a video; staff answers at once. */
    private JsonObject createTicket(ApiServer.Req r) {
        String type = r.get("type");
        if (!type.equals("problem") && !type.equals("report")) return ApiServer.err("param_error", "参数错误");
        if (empty(r)) return ApiServer.err("param_error", "图片或文字不能都为空");
        if (kindName(r.get("work_order_type")).isEmpty()) return ApiServer.err("param_error", "请选择类型");
        long to = r.num("to_uid");
        if (type.equals("report") && (s.users.get(to) == null || to == r.user.uid)) return ApiServer.err("param_error", "被举报的用户不存在");
        Ticket t = new Ticket(tickets.size() + 1, r.user.uid, type, r.get("work_order_type"), to, r.get("contact_content"));
        t.messages.add(message(r, false));
        t.messages.add(message(r, true));
        t.unread = true;
        tickets.add(t);
        JsonObject o = ApiServer.ok();
        o.addProperty("id", t.id);
        return o;
    }

    private Ticket ticket(ApiServer.Req r) {
        for (Ticket t : tickets) if (t.id == r.num("id") && t.uid == r.user.uid) return t;
        return null;
    }

    private JsonObject replyTicket(ApiServer.Req r) {
        Ticket t = ticket(r);
        if (t == null) return ApiServer.err("param_error", "工单不存在");
        if (empty(r)) return ApiServer.err("param_error", "图片或文字不能都为空");
        t.messages.add(message(r, false));
        return ApiServer.ok();
    }

    private JsonObject brief(Ticket t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("title", t.messages.get(0).get("title").getAsString());
        o.addProperty("type_name", (t.type.equals("report") ? "举报·" : "") + kindName(t.kind));
        o.addProperty("created_at", t.messages.get(0).get("created_at").getAsString());
        o.addProperty("red", t.unread ? 1 : 0);
        User to = s.users.get(t.toUid);
        o.addProperty("to_nickname", to == null ? "" : to.nickname);
        return o;
    }

    /** customer/list&page: the user's tickets, newest first. */
    private JsonObject tickets(ApiServer.Req r) {
        List<Ticket> all = mine(r.user);
        JsonArray a = new JsonArray();
        int from = (int) Math.max(0, (Math.max(1, r.num("page")) - 1) * PAGE);
        for (Ticket t : all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))) a.add(brief(t));
        JsonObject o = ApiServer.ok();
        o.add("customer_list", a);
        return o;
    }

    /** customer/view&id: one ticket with its messages; opening it reads the staff's answer. */
    private JsonObject viewTicket(ApiServer.Req r) {
        Ticket t = ticket(r);
        if (t == null) return ApiServer.err("param_error", "工单不存在");
        t.unread = false;
        JsonObject d = brief(t);
        JsonArray messages = new JsonArray();
        t.messages.forEach(messages::add);
        d.add("replies", messages);
        JsonObject o = ApiServer.ok();
        o.add("detail", d);
        return o;
    }

    /** Closing an account asks for a bound phone (the server's no_phone error), then ends it for good. */
    private JsonObject close(ApiServer.Req r) {
        if (r.user.phone.isEmpty()) return ApiServer.err("no_phone", "注销账号前请先绑定手机号");
        s.close(r.user);
        return ApiServer.ok();
    }

    /** black_list&page=n: the blacklisted users, newest first, PAGE a page. */
    private void blackList(ApiServer.Req r, JsonObject o) {
        List<Long> uids = new ArrayList<>(r.user.blacks);
        java.util.Collections.reverse(uids);
        int from = (int) Math.max(0, (Math.max(1, r.num("page")) - 1) * PAGE);
        JsonArray list = new JsonArray();
        for (Long uid : uids.subList(Math.min(from, uids.size()), Math.min(from + PAGE, uids.size()))) {
            User b = s.users.get(uid);
            if (b != null) list.add(b.brief());
        }
        o.add("black_list", list);
    }

    /** type=phone&code&phone: binds the phone whose code this is; a user with a phone first passes check-code. */
    private JsonObject bindPhone(ApiServer.Req r) {
        User u = r.user;
        String phone = r.get("phone");
        if (!u.phone.isEmpty() && !phoneChecked.contains(u.uid)) return ApiServer.err("param_error", "请先验证原手机号");
        if (!s.takeCode(phone, r.get("code"))) return ApiServer.err("code_error", "验证码错误或已过期");
        if (!s.bind("phone:" + phone, u)) return ApiServer.err("phone_error", "该手机号已绑定其他账号");
        if (!u.phone.isEmpty() && !u.phone.equals(phone)) s.bind("phone:" + u.phone, null);
        u.phone = phone;
        phoneChecked.remove(u.uid);
        return ApiServer.ok();
    }

    /** type=check&code: the code sent to the user's own phone, before binding another. */
    private JsonObject checkCode(ApiServer.Req r) {
        if (r.user.phone.isEmpty()) return ApiServer.err("no_phone", "请先绑定手机号");
        if (!s.takeCode(r.user.phone, r.get("code"))) return ApiServer.err("code_error", "验证码错误或已过期");
        phoneChecked.add(r.user.uid);
        return ApiServer.ok();
    }

    /** code: the code sent to the user's own phone; the phone is then unbound. */
    private JsonObject delPhone(ApiServer.Req r) {
        User u = r.user;
        if (u.phone.isEmpty()) return ApiServer.err("no_phone", "请先绑定手机号");
        if (!s.takeCode(u.phone, r.get("code"))) return ApiServer.err("code_error", "验证码错误或已过期");
        s.bind("phone:" + u.phone, null);
        u.phone = "";
        return ApiServer.ok();
    }
}
