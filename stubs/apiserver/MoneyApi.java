// Stand-in for the app's own API server: recharge orders, the coin and money (收益) balances and their logs,
// withdrawals, exchanges, real-name auth with its face check, ID-card photos and the bank card.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Money only moves on the server: a recharge makes an unpaid order (nothing here ever pays it), a withdrawal takes
 * the whole money balance once the user is verified and has a card, an exchange turns money into coins for the
 * caller or another user. Each change is a row of the user's log ({@link #log}), which the detail pages list.
 */
final class MoneyApi {
    /** Coin packs: price in yuan, coins. */
    private static final long[][] PACKS = {{6, 60}, {30, 300}, {98, 980}, {298, 2980}, {648, 6480}};
    /** Exchange options: money (花花), coins. */
    private static final long[][] EXCHANGES = {{10, 10}, {50, 50}, {100, 100}, {500, 500}};
    private static final int PAGE = 20;

    /** A user's real-name and payout details. */
    private static final class Account {
        String cardName = "";
        String cardId = "";
        String bankId = "";
        String aliId = "";
        String cardFront = "";
        String cardBack = "";
        boolean faceChecked;   // a face check passed since the last withdrawal
    }

    private final ApiServer s;
    private final Map<Long, Account> accounts = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();   // order id -> unpaid recharge order
    private final Map<String, String[]> faceOrders = new HashMap<>(); // face order id -> uid, card name, card id

    private MoneyApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        MoneyApi m = new MoneyApi(s);
        s.page("pay_panel", m::payPanel);
        s.page("withdraw_panel", m::withdrawPanel);
        s.route("pay/create", m::createOrder);
        s.route("withdraw/create", r -> m.signedIn(r, m::withdraw));
        s.route("pay/exchange", r -> m.signedIn(r, m::exchange));
        s.route("auth/check-card", r -> m.signedIn(r, m::checkCard));
        s.route("auth/face-start", r -> m.signedIn(r, m::faceStart));
        s.route("auth/create-card", r -> m.signedIn(r, m::createCard));
        s.route("auth/face-auth", r -> m.signedIn(r, m::faceAuth));
        s.route("auth/true-face-auth", r -> m.signedIn(r, m::trueFaceAuth));
        s.route("auth/create-bank", r -> m.signedIn(r, m::createBank));
        s.route("auth/create-card-img", r -> m.signedIn(r, m::createCardImg));
        s.route("user/reborn", r -> m.signedIn(r, m::reborn));
        s.user(200001).isAuth = 1; // the users on the other side go live: they passed real-name auth
        s.user(200002).isAuth = 1;
        // A room shows its rebirth buttons (gift panel: the wealth level; the owner's room: the live level) and stages.
        RoomApi.inExtras.add((room, u, a) -> {
            a.addProperty("show_exp_stage", 1);
            a.addProperty("show_income_stage", 1);
            a.getAsJsonObject("user").addProperty("exp_stage", u.expStage);
            a.getAsJsonObject("user").addProperty("income_stage", u.incomeStage);
        });
        s.info("exp_stage", (r, o) -> o.addProperty("exp_stage", r.user.expStage));
        s.info("income_stage", (r, o) -> o.addProperty("income_stage", r.user.incomeStage));
        // The user named by uid= (the one recharged for), else the caller; MeApi answers their avatar and nickname.
        s.info("pay_config", (r, o) -> o.add("pay_config", m.payConfig(r, m.target(r))));
        s.info("day_pay_text", (r, o) -> o.addProperty("day_pay_text", "充值到账用户ID:" + m.target(r).uid));
        s.info("show_pay_exchange", (r, o) -> o.addProperty("show_pay_exchange", 1));
        s.info("exchange_config", (r, o) -> o.add("exchange_config", exchangeConfig()));
        s.info("view_money", (r, o) -> o.addProperty("view_money", String.valueOf(r.user.money)));
        s.info("coin_log_list", (r, o) -> o.add("money_list", page(r, r.get("type"), r.get("flow"))));
        s.info("money_list", (r, o) -> o.add("money_list", page(r, "money", "out")));
        s.info("is_auth", (r, o) -> o.addProperty("is_auth", r.user.isAuth));
        s.info("card_name", (r, o) -> o.addProperty("card_name", m.account(r.user).cardName));
        s.info("card_id", (r, o) -> o.addProperty("card_id", m.account(r.user).cardId));
        s.info("bank_id", (r, o) -> o.addProperty("bank_id", m.account(r.user).bankId));
        s.info("ali_id", (r, o) -> o.addProperty("ali_id", m.account(r.user).aliId));
        s.info("is_replenish", (r, o) -> o.addProperty("is_replenish", m.account(r.user).cardBack.isEmpty() ? 0 : 1));
        s.info("auth", (r, o) -> {
            JsonObject a = new JsonObject();
            a.addProperty("card_front", m.account(r.user).cardFront);
            a.addProperty("card_back", m.account(r.user).cardBack);
            o.add("auth", a);
        });
    }

    /**
     * Adds a row to [u]'s log: [type] "coin" or "money", [flow] "in" or "out", [change] the amount (positive), [text]
     * the reason, where "[##]" stands for [other]'s name, which links to their page.
     */
    static void log(User u, String type, String flow, long change, String text, User other) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("flow", flow);
        row.addProperty("change_text", (flow.equals("in") ? "+" : "-") + change);
        row.addProperty("has_text", "余额 " + (type.equals("coin") ? u.coins : u.money));
        row.addProperty("created_at_text", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        JsonObject custom = new JsonObject();
        custom.addProperty("text", text);
        JsonArray parts = new JsonArray();
        if (other != null) {
            JsonObject part = new JsonObject();
            part.addProperty("action", "user/homepage");
            part.addProperty("title", "(" + other.nickname + ")");
            JsonObject params = new JsonObject();
            params.addProperty("id", other.uid);
            part.add("params", params);
            parts.add(part);
        }
        custom.add("custom", parts);
        row.add("custom_text", custom);
        u.log.add(0, row);
    }

    private JsonObject signedIn(ApiServer.Req r, java.util.function.Function<ApiServer.Req, JsonObject> h) {
        return r.user == null ? ApiServer.err("no_login", "请重新登录") : h.apply(r);
    }

    private Account account(User u) {
        return accounts.computeIfAbsent(u.uid, k -> new Account());
    }

    private User target(ApiServer.Req r) {
        User u = s.users.get(r.num("uid"));
        return u != null ? u : r.user;
    }

    /** The recharge page for oneself (PayConfigData). */
    private JsonObject payPanel(ApiServer.Req r) {
        JsonObject o = ApiServer.ok();
        o.addProperty("avatar", r.user.avatar);
        o.addProperty("nickname", r.user.nickname);
        o.addProperty("view_coin", String.valueOf(r.user.coins));
        o.addProperty("day_pay_text", "1元=10金币");
        o.addProperty("show_pay_exchange", 1);
        o.add("pay_ad", new JsonArray());
        o.add("pay_config", payConfig(r, r.user));
        return o;
    }

    /** Packs and channels; each channel's url makes an order for [to] (the caller when it is [to]). */
    private JsonObject payConfig(ApiServer.Req r, User to) {
        JsonObject c = new JsonObject();
        c.addProperty("agree", "0");
        c.addProperty("audio", "");
        JsonArray packs = new JsonArray();
        for (long[] p : PACKS) {
            JsonObject pack = new JsonObject();
            pack.addProperty("id", String.valueOf(p[0]));
            pack.addProperty("rmb", String.valueOf(p[0]));
            pack.addProperty("coin", String.valueOf(p[1]));
            pack.addProperty("product_id", "coin_" + p[1]);
            packs.add(pack);
        }
        c.add("coin", list(packs));
        JsonArray channels = new JsonArray();
        // The Google build (the one way in is Google sign-in) pays through Google Play, the others in China.
        String[][] names = r.user.login.equals("google") ? new String[][]{{"google_app", "Google Play"}}
                : new String[][]{{"ali_app", "支付宝"}, {"wx_app", "微信支付"}, {"h5", "网页支付"}};
        for (String[] n : names) {
            JsonObject ch = new JsonObject();
            ch.addProperty("client", n[0]);
            ch.addProperty("name", n[1]);
            ch.addProperty("icon", "");
            ch.addProperty("type", n[0]);
            // Web pages get no signed params from the app, so the page's address names the payer.
            ch.addProperty("url", r.self + "pay/create?client=" + n[0] + "&uid=" + r.user.uid);
            channels.add(ch);
        }
        c.add("channel", list(channels));
        JsonObject web = new JsonObject();
        web.addProperty("name", "");
        web.addProperty("url", "");
        c.add("web_pay", web);
        return c;
    }

    private static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("first", 0);
        o.add("list", items);
        return o;
    }

    /**
     * pay/create?client&rmb[&to_uid]: an unpaid order for one pack. Google Play gets the product to buy as "oid",
     * WeChat the fields of its pay request, a web page the order itself. Nothing pays it here.
     */
    private JsonObject createOrder(ApiServer.Req r) {
        User payer = r.user != null ? r.user : s.users.get(r.num("uid"));
        if (payer == null) return ApiServer.err("no_login", "请重新登录");
        long[] pack = null;
        for (long[] p : PACKS) if (String.valueOf(p[0]).equals(r.get("rmb"))) pack = p;
        if (pack == null) return ApiServer.err("param_error", "充值金额错误");
        User to = r.q.containsKey("to_uid") ? s.users.get(r.num("to_uid")) : payer;
        if (to == null) return ApiServer.err("param_error", "用户不存在");
        String id = "P" + System.currentTimeMillis() + s.randomText(6);
        JsonObject order = ApiServer.ok();
        order.addProperty("order_id", id);
        order.addProperty("uid", payer.uid);
        order.addProperty("to_uid", to.uid);
        order.addProperty("rmb", pack[0]);
        order.addProperty("coin", pack[1]);
        order.addProperty("paid", 0);
        orders.put(id, order);
        switch (r.get("client")) {
            case "google_app": {
                JsonObject o = ApiServer.ok();
                o.addProperty("oid", "coin_" + pack[1]);
                return o;
            }
            case "wx_app": {
                JsonObject o = ApiServer.ok();
                o.addProperty("appid", "YOUR_WX_APP_ID");
                o.addProperty("partnerid", "1900000109");
                o.addProperty("prepayid", "wx" + id);
                o.addProperty("package", "Sign=WXPay");
                o.addProperty("noncestr", s.randomText(16));
                o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                o.addProperty("sign", s.randomText(32));
                return o;
            }
            default:
                return order.deepCopy();
        }
    }

    /** The withdraw page (WithdrawPanel): the whole money balance in yuan, the fee, the rules and the agreement. */
    private JsonObject withdrawPanel(ApiServer.Req r) {
        JsonObject o = ApiServer.ok();
        o.addProperty("name", "提现");
        o.addProperty("rmb", String.format(Locale.ROOT, "%.2f", r.user.money / 10.0));
        o.addProperty("withdraw_title", "可提现金额(元) 10花花=1元");
        o.addProperty("withdraw_fee_rate", "10%");
        o.addProperty("withdraw_intro", "1. 提现前需完成实名认证、补充身份证照并绑定银行卡;\n2. 每次提现全部收益,扣除手续费后到账;\n3. 每次提现前需通过人脸比对。");
        o.addProperty("show_pay_exchange", 1);
        o.add("withdraw_task_list", new JsonArray());
        JsonObject notice = new JsonObject();
        notice.addProperty("privacy_checked", 0);
        JsonArray docs = new JsonArray();
        JsonObject doc = new JsonObject();
        doc.addProperty("name", "《提现协议》");
        doc.addProperty("url", r.self + "user/agreement?type=withdraw");
        docs.add(doc);
        notice.add("notice", docs);
        o.add("withdraw_notice", notice);
        return o;
    }

    /** withdraw/create: the whole money balance, once verified, with ID photos, a bank card and a fresh face check. */
    private JsonObject withdraw(ApiServer.Req r) {
        User u = r.user;
        Account a = account(u);
        if (u.isAuth != 1) return ApiServer.err("no_auth", "提现前请先完成实名认证");
        if (a.cardBack.isEmpty()) return ApiServer.err("no_id_card", "提现前请先补充身份证照");
        if (a.bankId.isEmpty()) return ApiServer.err("no_bank", "提现前请先绑定银行卡");
        if (!a.faceChecked) return ApiServer.err("no_face_auth", "提现前请先进行人脸比对");
        if (u.money <= 0) return ApiServer.err("money_error", "没有可提现的收益");
        long money = u.money;
        u.money = 0;
        a.faceChecked = false;
        log(u, "money", "out", money, "提现到银行卡", null);
        JsonObject o = ApiServer.ok();
        o.addProperty("ok_msg", String.format(Locale.ROOT, "已提交提现%d花花,扣除手续费后预计到账%.2f元", money, money * 0.9 / 10));
        return o;
    }

    private static JsonObject exchangeConfig() {
        JsonArray items = new JsonArray();
        for (long[] e : EXCHANGES) {
            JsonObject item = new JsonObject();
            item.addProperty("money", String.valueOf(e[0]));
            item.addProperty("coin", String.valueOf(e[1]));
            item.addProperty("view_money", String.valueOf(e[0]));
            item.addProperty("intro", "");
            items.add(item);
        }
        JsonObject c = new JsonObject();
        c.addProperty("audio", "");
        c.add("coin", list(items));
        return c;
    }

    /** pay/exchange?money[&to_uid]: money (花花) of the caller becomes as many coins, for the caller or to_uid. */
    private JsonObject exchange(ApiServer.Req r) {
        User u = r.user;
        long money = r.num("money");
        long coins = 0;
        for (long[] e : EXCHANGES) if (e[0] == money) coins = e[1];
        if (coins == 0) return ApiServer.err("param_error", "请选择兑换金额");
        if (money > u.money) return ApiServer.err("money_error", "收益余额不足");
        User to = r.q.containsKey("to_uid") ? s.users.get(r.num("to_uid")) : u;
        if (to == null) return ApiServer.err("param_error", "用户不存在");
        u.money -= money;
        to.coins += coins;
        boolean self = to == u;
        log(u, "money", "out", money, self ? "兑换金币" : "为[##]兑换金币", self ? null : to);
        log(to, "coin", "in", coins, self ? "收益兑换金币" : "[##]为你兑换金币", self ? null : u);
        JsonObject o = ApiServer.ok();
        o.addProperty("view_money", String.valueOf(u.money));
        o.addProperty("ok_msg", "兑换成功," + to.nickname + "获得" + coins + "金币");
        return o;
    }

    /** One page of [r.user]'s log rows of [type] and [flow]. */
    private static JsonArray page(ApiServer.Req r, String type, String flow) {
        JsonArray rows = new JsonArray();
        long skip = (Math.max(r.num("page"), 1) - 1) * PAGE;
        for (JsonObject row : r.user.log) {
            if (!row.get("type").getAsString().equals(type) || !row.get("flow").getAsString().equals(flow)) continue;
            if (skip-- > 0) continue;
            if (rows.size() == PAGE) break;
            rows.add(row);
        }
        return rows;
    }

    /**
     * user/reborn?type=exp|income: at the top wealth (exp) or live (income) level the level starts again from 0, one
     * stage up; the answer names the new stage's badge, a picture the stand-in serves on the file domain.
     */
    private JsonObject reborn(ApiServer.Req r) {
        User u = r.user;
        boolean income = r.get("type").equals("income");
        if (ProfileApi.level(income ? u.liveExp : u.wealthExp) < ProfileApi.MAX_LEVEL) {
            return ApiServer.err("reborn_error", "等级达到Lv." + ProfileApi.MAX_LEVEL + "才能转生");
        }
        int stage;
        if (income) {
            u.liveExp = 0;
            stage = ++u.incomeStage;
        } else {
            u.wealthExp = 0;
            stage = ++u.expStage;
        }
        String key = "reborn/" + (income ? "income" : "exp") + stage + ".png";
        if (s.files.get(key) == null) s.files.objects.put(key, badge(stage, income));
        JsonObject o = ApiServer.ok();
        o.addProperty("pic", r.self + key);
        o.addProperty("stage", stage);
        return o;
    }

    /** A stage's badge: a disc, gold for wealth and rose for live levels, darker at each stage. */
    private static byte[] badge(int stage, boolean income) {
        float shade = Math.max(0.4f, 1f - stage * 0.1f);
        return disc(income ? new java.awt.Color(shade, 0.2f * shade, 0.4f * shade) : new java.awt.Color(shade, 0.75f * shade, 0.1f));
    }

    /** A plain disc of [color] on a clear 96 px square, as PNG bytes (a picture the stand-in has no art for). */
    static byte[] disc(java.awt.Color color) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillOval(4, 4, 88, 88);
        g.dispose();
        return png(img);
    }

    /** [img] as PNG bytes (a picture the stand-in stores and serves). */
    static byte[] png(java.awt.image.BufferedImage img) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A mainland ID number: 18 characters whose last is the ISO 7064 MOD 11-2 check of the other 17. */
    private static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * (1 << (17 - i)) % 11;
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Refuses a card that can't be verified: null when name and number may go on to a face check. */
    private JsonObject cardRefused(ApiServer.Req r) {
        if (r.user.isAuth == 1) return ApiServer.err("auth_error", "您已完成实名认证");
        String name = r.get("card_name").trim();
        String id = r.get("card_id").trim().toUpperCase(Locale.ROOT);
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) return ApiServer.err("card_error", "请输入正确的真实姓名");
        if (!validId(id)) return ApiServer.err("card_error", "身份证号码有误");
        for (Map.Entry<Long, Account> e : accounts.entrySet()) {
            if (e.getKey() != r.user.uid && e.getValue().cardId.equals(id)) return ApiServer.err("card_error", "该身份证已认证其他账号");
        }
        return null;
    }

    private JsonObject checkCard(ApiServer.Req r) {
        JsonObject refused = cardRefused(r);
        return refused != null ? refused : ApiServer.ok();
    }

    /** The values the face-verification SDK starts with (FaceStartData), for one order of [u]. */
    private JsonObject faceOrder(User u, String name, String id) {
        String order = "F" + System.currentTimeMillis() + s.randomText(6);
        faceOrders.put(order, new String[]{String.valueOf(u.uid), name, id});
        JsonObject o = ApiServer.ok();
        o.addProperty("app_id", "IDA0000000");
        o.addProperty("face_id", s.randomText(24));
        o.addProperty("order_id", order);
        o.addProperty("version", "1.0.0");
        o.addProperty("nonce", s.randomText(32));
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("sign", s.randomText(40));
        o.addProperty("licence", s.randomText(40));
        return o;
    }

    private JsonObject faceStart(ApiServer.Req r) {
        JsonObject refused = cardRefused(r);
        return refused != null ? refused
                : faceOrder(r.user, r.get("card_name").trim(), r.get("card_id").trim().toUpperCase(Locale.ROOT));
    }

    /** The face order [r] names, when it is the caller's: uid, card name, card id; else null. */
    private String[] faceOrderOf(ApiServer.Req r) {
        String[] f = faceOrders.remove(r.get("order_id"));
        return f != null && f[0].equals(String.valueOf(r.user.uid)) ? f : null;
    }

    /** auth/create-card?card_id&card_name&order_id: verified once the face order for that name and number is named. */
    private JsonObject createCard(ApiServer.Req r) {
        String[] f = faceOrderOf(r);
        if (f == null || !f[1].equals(r.get("card_name").trim()) || !f[2].equals(r.get("card_id").trim().toUpperCase(Locale.ROOT))) {
            return ApiServer.err("face_error", "人脸校验未通过");
        }
        Account a = account(r.user);
        a.cardName = f[1];
        a.cardId = f[2];
        a.faceChecked = true;
        r.user.isAuth = 1;
        return ApiServer.ok();
    }

    /** auth/face-auth: a face check against the verified card. */
    private JsonObject faceAuth(ApiServer.Req r) {
        if (r.user.isAuth != 1) return ApiServer.err("no_auth", "请先完成实名认证");
        Account a = account(r.user);
        return faceOrder(r.user, a.cardName, a.cardId);
    }

    private JsonObject trueFaceAuth(ApiServer.Req r) {
        if (faceOrderOf(r) == null) return ApiServer.err("face_error", "人脸比对未通过");
        account(r.user).faceChecked = true;
        JsonObject o = ApiServer.ok();
        o.addProperty("is_auth", "1");
        return o;
    }

    /** auth/create-bank?bank_id[&ali_id]: a card number of 12 to 19 digits, for a verified user. */
    private JsonObject createBank(ApiServer.Req r) {
        if (r.user.isAuth != 1) return ApiServer.err("no_auth", "请先完成实名认证");
        String bank = r.get("bank_id").replace(" ", "");
        if (!bank.matches("\\d{12,19}")) return ApiServer.err("bank_error", "请输入正确的银行卡号");
        Account a = account(r.user);
        a.bankId = bank;
        a.aliId = r.get("ali_id").trim();
        r.user.hasBank = true;
        return ApiServer.ok();
    }

    /** auth/create-card-img?card_front&card_back: both sides, files the user uploaded under card_pic. */
    private JsonObject createCardImg(ApiServer.Req r) {
        if (r.user.isAuth != 1) return ApiServer.err("no_auth", "请先完成实名认证");
        for (String key : new String[]{r.get("card_front"), r.get("card_back")}) {
            if (!key.startsWith("card_pic/" + r.user.uid + "/") || s.files.get(key) == null) {
                return ApiServer.err("param_error", "请上传身份证正反面");
            }
        }
        Account a = account(r.user);
        a.cardFront = r.get("card_front");
        a.cardBack = r.get("card_back");
        return ApiServer.ok();
    }
}
