// Stand-in for the app's own API server: the event rankings (an ad's rank/match action, RoomActionActivity).
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.ToLongFunction;

/**
 * An event's ranking (the id is one of HomeApi's events) has two tabs: the users by the gifts' worth they received and
 * by the coins they spent. The first three places each claim their prizes once per event and tab, into the bag.
 */
final class MatchApi {
    /** The tabs: name, link key, what the score counts. */
    static final String[][] TABS = {{"魅力榜", "charm", "收礼"}, {"财富榜", "wealth", "消费"}};
    /** The prizes of places 1 to 3: gift id (GiftApi's catalogue) and number. */
    static final String[][] PRIZES = {{"5", "1"}, {"4", "1"}, {"2", "5"}};
    /** The prizes claimed, as "event id/tab key/uid". */
    static final Set<String> claimed = new HashSet<>();

    private MatchApi() {
    }

    static void register(ApiServer s) {
        claimed.clear();
        s.info("match_menu", (r, o) -> {
            JsonObject m = new JsonObject();
            m.addProperty("title", "活动榜单");
            m.addProperty("first", 0);
            JsonArray menu = new JsonArray();
            for (String[] t : TABS) {
                JsonObject tab = new JsonObject();
                tab.addProperty("name", t[0]);
                tab.addProperty("link", "match/" + t[1]);
                menu.add(tab);
            }
            m.add("menu", menu);
            o.add("match_menu", m);
        });
        for (String[] t : TABS) {
            ToLongFunction<User> score = t[1].equals("charm") ? u -> u.liveExp : u -> u.wealthExp;
            s.route("match/" + t[1], r -> list(s, r, t, score));
            s.route("match/" + t[1] + "-prize", r -> claim(s, r, t, score));
        }
    }

    /** The places (RankMatchListData), the caller's own last, with its claim button while it has prizes to take. */
    private static JsonObject list(ApiServer s, ApiServer.Req r, String[] tab, ToLongFunction<User> score) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        if (!isEvent(r.get("id"))) return ApiServer.err("param_error", "活动不存在");
        List<User> ranked = ranked(s, score);
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(ranked.size(), 50); i++) list.add(row(ranked.get(i), i, tab, score));
        int mine = ranked.indexOf(r.user);
        JsonObject me = row(r.user, mine, tab, score);
        if (mine >= 0 && mine < PRIZES.length) {
            boolean taken = claimed.contains(r.get("id") + "/" + tab[1] + "/" + r.user.uid);
            me.addProperty("button_text", taken ? "已领取" : "领取");
            me.addProperty("button_click", taken ? "0" : "1");
        }
        list.add(me);
        JsonObject o = ApiServer.ok();
        o.addProperty("intro", "按活动期间" + tab[2] + "的金币数排名，前三名可领取奖励，每个榜单领取一次，奖励放入背包。");
        o.addProperty("tips", "前三名可领取奖励");
        o.addProperty("click_link", "match/" + tab[1] + "-prize");
        o.add("list", list);
        return o;
    }

    /** Claims the caller's prizes: only in the first three places, once per event and tab. */
    private static JsonObject claim(ApiServer s, ApiServer.Req r, String[] tab, ToLongFunction<User> score) {
        if (r.user == null) return ApiServer.err("no_login", "请重新登录");
        if (!isEvent(r.get("id"))) return ApiServer.err("param_error", "活动不存在");
        int mine = ranked(s, score).indexOf(r.user);
        if (mine < 0 || mine >= PRIZES.length) return ApiServer.err("param_error", "未进入前三名，不能领取");
        if (!claimed.add(r.get("id") + "/" + tab[1] + "/" + r.user.uid)) return ApiServer.err("param_error", "奖励已领取");
        GiftApi.addToBag(r.user, PRIZES[mine][0], Integer.parseInt(PRIZES[mine][1]), "活动奖励");
        JsonArray prize = new JsonArray();
        prize.add(GiftApi.prize(GiftApi.GIFTS.get(PRIZES[mine][0]), Integer.parseInt(PRIZES[mine][1])));
        JsonObject o = ApiServer.ok();
        o.add("prize", prize);
        return o;
    }

    private static boolean isEvent(String id) {
        for (JsonObject e : HomeApi.events) if (e.get("id").getAsString().equals(id)) return true;
        return false;
    }

    static List<User> ranked(ApiServer s, ToLongFunction<User> score) {
        List<User> ranked = new ArrayList<>();
        for (User u : s.users.values()) if (score.applyAsLong(u) > 0) ranked.add(u);
        ranked.sort(Comparator.comparingLong(u -> -score.applyAsLong(u)));
        return ranked;
    }

    /** A place: the user, its rank (未上榜 when [place] is -1), score and, for the first three, the prizes. */
    private static JsonObject row(User u, int place, String[] tab, ToLongFunction<User> score) {
        JsonObject o = u.brief();
        o.addProperty("rank", place < 0 ? "未上榜" : String.valueOf(place + 1));
        o.addProperty("text", tab[2] + " " + score.applyAsLong(u));
        o.addProperty("in_club_name", "");
        o.addProperty("live_level", ProfileApi.level(u.liveExp));
        o.addProperty("wealth_level", ProfileApi.level(u.wealthExp));
        if (place >= 0 && place < PRIZES.length) {
            JsonArray prizes = new JsonArray();
            prizes.add(GiftApi.prize(GiftApi.GIFTS.get(PRIZES[place][0]), Integer.parseInt(PRIZES[place][1])));
            o.add("prize_list", prizes);
        }
        return o;
    }
}
