// Stand-in for the app's own API server: the beauty panel's lists (user/info?keys=sticker_list|filter_list|makeup_list)
// and the asset files they name, held here and served by the file domain.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The beauty assets: each list item carries the fields the panel's ItemInfo reads. A sticker's URL is relative to the
 * file domain (the app puts the domain before a "bundle" URL), a filter's and a make-up's are whole. The files are a
 * few bytes each (no renderer reads them here), stored in the file domain's objects under beauty/.
 */
final class BeautyApi {
    static final int PAGE_SIZE = 20;

    private BeautyApi() {
    }

    static void register(ApiServer s) {
        JsonArray stickers = new JsonArray();
        stickers.add(item(20301, "无"));
        stickers.add(sticker(s, 20302, "兔耳朵", "beauty/sticker/rabbit_ears.bundle"));
        stickers.add(sticker(s, 20303, "猫胡须", "beauty/sticker/cat_whiskers.bundle"));
        JsonArray filters = new JsonArray();
        filters.add(item(20219, "自然"));
        filters.add(asset(s, item(20202, "白皙"), "item_filter_url", "beauty/filter/baixi.bundle"));
        filters.add(asset(s, item(20203, "粉嫩"), "item_filter_url", "beauty/filter/fennen.bundle"));
        JsonArray makeUps = new JsonArray();
        makeUps.add(item(20401, "无"));
        JsonObject yuanQi = asset(s, item(20402, "元气"), "item_system_makeup_json_url", "beauty/makeup/yuanqi.json");
        makeUps.add(asset(s, yuanQi, "item_system_makeup_bundle_url", "beauty/makeup/yuanqi.bundle"));
        s.info("sticker_list", (r, o) -> o.add("sticker_list", page(r, stickers)));
        s.info("filter_list", (r, o) -> o.add("filter_list", page(r, filters)));
        s.info("makeup_list", (r, o) -> o.add("makeup_list", absolute(r, makeUps)));
    }

    private static JsonObject item(int type, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("itemType", type);
        o.addProperty("item_name", name);
        o.addProperty("itemLevel", 0.4);
        return o;
    }

    private static JsonObject sticker(ApiServer s, int type, String name, String key) {
        store(s, key);
        JsonObject o = item(type, name);
        o.addProperty("item_sticker_url", key);
        return o;
    }

    /** Adds [key] as [field]; the answer makes it a whole URL on the caller's file domain. */
    private static JsonObject asset(ApiServer s, JsonObject o, String field, String key) {
        store(s, key);
        o.addProperty(field, key);
        return o;
    }

    private static void store(ApiServer s, String key) {
        s.files.objects.put(key, ("beauty asset " + key).getBytes(StandardCharsets.UTF_8));
    }

    /** The [page]th (from 1) slice of [all], with filter and make-up URLs made whole. */
    private static JsonArray page(ApiServer.Req r, JsonArray all) {
        int page = (int) Math.max(1, r.num("page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) out.add(all.get(i));
        return absolute(r, out);
    }

    private static JsonArray absolute(ApiServer.Req r, JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject o = list.get(i).getAsJsonObject().deepCopy();
            for (String field : new String[]{"item_filter_url", "item_system_makeup_json_url", "item_system_makeup_bundle_url"}) {
                if (o.has(field)) o.addProperty(field, r.self + o.get(field).getAsString());
            }
            out.add(o);
        }
        return out;
    }
}
