// Stand-in for the app's own API server: the start/login endpoints ApiUtils builds on DomainHelper.host, as plain JSON on 127.0.0.1.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers are plain JSON (no _sign/_random), which MySingleton.decodeJson/decodeRealJson pass through.
 * Errors use the shape MySingleton.showErrorCode reads: status != "ok" plus err_code and err_msg.
 * The signed common params (_sign) are not opened; the caller is the _uid they carry.
 */
public final class ApiServer {
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final class User {
        final long uid;
        final String nickname;
        final String publicKey; // server public key handed to the client for its crypto_box calls
        final String iv;        // MQTT cipher nonce (12 bytes) and key (32 bytes), see EncryptionHelper.decodeMqttApi
        final String random;
        String token;           // session; null until the user logs in

        User(long uid, String nickname, String publicKey, String iv, String random) {
            this.uid = uid;
            this.nickname = nickname;
            this.publicKey = publicKey;
            this.iv = iv;
            this.random = random;
        }
    }

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final String mqttServer;
    private final SecureRandom rnd = new SecureRandom();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, User> accounts = new HashMap<>();   // "phone:<n>", "qq:<openid>", ... -> user
    private final Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    private final Map<String, Long> codeTimes = new HashMap<>();  // phone -> issue time
    private long nextUid = 100001;

    /**
     * A bare HTTP/1.1 loop on a ServerSocket rather than com.sun.net.httpserver: OkHttp sends '|' raw in
     * queries (user/info?keys=domain|file_domain) and HttpServer refuses such request lines with 400.
     */
    private ApiServer(int port, String mqttServer) throws IOException {
        this.mqttServer = mqttServer;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apiserver");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    pool.execute(() -> serve(c));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    /** Starts on 127.0.0.1:port (0 = any free port); the MQTT broker named in chat_server_data is the system property apiserver.mqtt ("host:port"), else 127.0.0.1:1883. */
    public static ApiServer start(int port) throws IOException {
        return start(port, System.getProperty("apiserver.mqtt", "127.0.0.1:1883"));
    }

    public static ApiServer start(int port, String mqttServer) throws IOException {
        return new ApiServer(port, mqttServer);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** The code last sent to this phone by user/sms (what the user would read in the SMS), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = args.length > 1 ? start(Integer.parseInt(args[0]), args[1]) : start(Integer.parseInt(args[0]));
        System.out.println("ApiServer on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    /** One GET per connection (answered with Connection: close); the request body, if any, is not read. */
    private void serve(Socket c) {
        try (c) {
            c.setSoTimeout(10_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            String host = null;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                if (h.regionMatches(true, 0, "Host:", 0, 5)) host = h.substring(5).trim();
            }
            String target = line.length > 1 ? line[1] : "/";
            int qi = target.indexOf('?');
            // loginQuick builds "host + /user/login-phone-fast", so repeated slashes are folded.
            String path = (qi < 0 ? target : target.substring(0, qi)).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> q = query(qi < 0 ? null : target.substring(qi + 1));
            String self = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            JsonObject out;
            synchronized (this) {
                out = route(path, q, self);
            }
            byte[] body = (out != null ? out.toString() : "{}").getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.1 " + (out != null ? "200 OK" : "404 Not Found")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nCache-Control: no-cache\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n";
            OutputStream os = c.getOutputStream();
            os.write(head.getBytes(StandardCharsets.ISO_8859_1));
            os.write(body);
            os.flush();
        } catch (IOException e) {
            // client went away
        }
    }

    private JsonObject route(String path, Map<String, String> q, String self) {
        switch (path) {
            case "user/sms": return sms(q);
            case "user/login-phone": return loginPhone(q);
            case "user/login-phone-fast": return loginBound("fast", q.get("phone_token"));
            case "user/login-qq": return loginBound("qq", empty(q.get("access_token")) ? null : q.get("open_id"));
            case "user/login-wx": return loginBound("wx", q.get("code"));
            case "user/login-google": return loginBound("google", q.get("id_token"));
            case "user/page": return page(q, self);
            case "user/info": return info(q, self);
            case "test.json": return ok(); // HttpDns domain check (UserHelper.requestIpInfo): only "status" is looked at
            default: return null;
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch = in.read(); ch != '\n'; ch = in.read()) {
            if (ch < 0) throw new EOFException();
            if (ch != '\r') b.append((char) ch);
        }
        return b.toString();
    }

    private JsonObject sms(Map<String, String> q) {
        String phone = q.get("phone");
        if (!"login".equals(q.get("type"))) return err("param_error", "不支持的验证码类型");
        if (phone == null || !phone.matches("1\\d{10}")) return err("phone_error", "手机号格式错误");
        codes.put(phone, String.format("%06d", rnd.nextInt(1_000_000)));
        codeTimes.put(phone, System.currentTimeMillis());
        return ok();
    }

    private JsonObject loginPhone(Map<String, String> q) {
        String phone = q.get("phone");
        String code = q.get("code");
        Long at = codeTimes.get(phone);
        if (empty(code) || !code.equals(codes.get(phone)) || at == null || System.currentTimeMillis() - at > CODE_TTL_MS) {
            return err("code_error", "验证码错误或已过期");
        }
        codes.remove(phone);
        codeTimes.remove(phone);
        return loginBound("phone", phone);
    }

    /** Creates or fetches the user bound to kind:id (phone, carrier token, QQ openid, WeChat code, Google id token) and opens a session. */
    private JsonObject loginBound(String kind, String id) {
        if (empty(id)) return err("param_error", "登录参数缺失");
        User u = accounts.get(kind + ":" + id);
        if (u == null) {
            long uid = nextUid++;
            u = new User(uid, "用户" + uid, newPublicKey(), randomText(12), randomText(32));
            users.put(uid, u);
            accounts.put(kind + ":" + id, u);
        }
        u.token = randomText(32);
        JsonObject o = ok();
        o.addProperty("uid", u.uid);
        o.addProperty("public_key", u.publicKey);
        return o;
    }

    /** user/page: only name=start (the UserStartData start config) is asked for by the login jobs. */
    private JsonObject page(Map<String, String> q, String self) {
        User u = session(q);
        if (u == null) return err("no_login", "请重新登录");
        if (!"start".equals(q.get("name"))) return err("param_error", "页面不存在");
        JsonObject o = ok();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", "");
        o.addProperty("gender", "0");
        o.addProperty("domain", self);
        o.addProperty("file_domain", self);
        o.addProperty("noble_server_domain", "");
        o.addProperty("first_room", "");
        o.addProperty("room_ann", "");
        o.addProperty("tls_sign", u.token);
        o.addProperty("tls_app_id", 0);
        o.addProperty("tls_biz_id", 0);
        o.addProperty("tls_sdk_app_id", 0);
        o.addProperty("live_bitrate", 0);
        o.addProperty("min_live_bitrate", 0);
        o.addProperty("live_resolution", 0);
        o.addProperty("live_fps", 0);
        o.addProperty("show_rank", 0);
        o.addProperty("show_event", 0);
        return o;
    }

    /** user/info?keys=a|b: app_notice (before login), domain, file_domain, chat_server_data (signed in). */
    private JsonObject info(Map<String, String> q, String self) {
        String[] keys = q.getOrDefault("keys", "").split("\\|");
        User u = session(q);
        if (u == null && !Arrays.asList(keys).equals(Arrays.asList("app_notice"))) return err("no_login", "请重新登录");
        JsonObject o = ok();
        for (String key : keys) {
            switch (key) {
                case "app_notice": {
                    JsonObject n = new JsonObject();
                    n.addProperty("privacy_checked", 0);
                    JsonArray docs = new JsonArray();
                    docs.add(doc("用户协议", self + "user/agreement?type=service"));
                    docs.add(doc("隐私政策", self + "user/agreement?type=privacy"));
                    n.add("notice", docs);
                    o.add("app_notice", n);
                    break;
                }
                case "domain": o.addProperty("domain", self); break;
                case "file_domain": o.addProperty("file_domain", self); break;
                case "chat_server_data": {
                    JsonObject c = new JsonObject();
                    c.addProperty("type", "tcp");
                    c.addProperty("server", mqttServer);
                    c.addProperty("client_id", "u" + u.uid + "-" + randomText(8));
                    c.addProperty("username", String.valueOf(u.uid));
                    c.addProperty("password", u.token);
                    JsonArray topics = new JsonArray();
                    topics.add("user/" + u.uid);
                    c.add("topic", topics);
                    c.addProperty("iv", u.iv);
                    c.addProperty("random", u.random);
                    o.add("chat_server_data", c);
                    break;
                }
                default: break;
            }
        }
        return o;
    }

    private User session(Map<String, String> q) {
        try {
            User u = users.get(Long.parseLong(q.getOrDefault("_uid", "0")));
            return u != null && u.token != null ? u : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject doc(String name, String url) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("url", url);
        return d;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return o;
    }

    private static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("err_code", code);
        o.addProperty("err_msg", msg);
        return o;
    }

    /** A fresh X25519 public key, raw 32 bytes in Base64, as the client's Sodium.crypto_box_easy expects. */
    private static String newPublicKey() {
        try {
            byte[] enc = KeyPairGenerator.getInstance("X25519").generateKeyPair().getPublic().getEncoded();
            return Base64.getEncoder().encodeToString(Arrays.copyOfRange(enc, enc.length - 32, enc.length));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomText(int n) {
        StringBuilder b = new StringBuilder(n);
        for (int i = 0; i < n; i++) b.append(ALNUM.charAt(rnd.nextInt(ALNUM.length())));
        return b.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** The client joins raw values into the URL, so only %XX escapes are undone ('+' stays '+'); the first of a repeated key wins. */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) m.putIfAbsent(decode(part.substring(0, i)), decode(part.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
