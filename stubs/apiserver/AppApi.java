// Stand-in for the app's own API server: the app release it offers (user/info app_version) and the oldest build it
// still serves (older builds are answered err_code "update", which MySingleton turns into the update check).
package apiserver;

import com.google.gson.JsonObject;

/** The newest release (version code and download page); both settings start at this build (1), so nothing is offered. */
public final class AppApi {
    public static int newestVersionCode = 1;
    public static int oldestServedVersionCode = 1;

    static void register(ApiServer s) {
        s.info("app_version", (r, o) -> {
            JsonObject v = new JsonObject();
            v.addProperty("version_code", newestVersionCode);
            v.addProperty("url", r.self + "download/app-" + newestVersionCode + ".apk");
            o.add("app_version", v);
        });
    }

    /**
     * The "update" refusal for a build older than the oldest served one, by the v of the common params; else null.
     * Asking for the newest release is always answered, so that an old build can learn where to get it.
     */
    static JsonObject refuseOldBuild(ApiServer.Req r) {
        boolean asksRelease = r.path.equals("user/info") && r.get("keys").equals("app_version");
        return !asksRelease && r.q.containsKey("v") && r.num("v") < oldestServedVersionCode ? ApiServer.err("update", "当前版本过低，请更新") : null;
    }
}
