// Stand-in for the app's own API server: the endpoints ApiUtils builds on DomainHelper.host, as plain JSON on 127.0.0.1,
// and the MQTT messages the server publishes.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Answers are plain JSON (no _sign/_random), which MySingleton.decodeJson/decodeRealJson pass through.
 * Errors use the shape MySingleton.showErrorCode reads: status != "ok" plus err_code and err_msg.
 * The signed common params (_sign) are not opened; the caller is the _uid they carry.
 * Each area of the app adds its paths, user/page names and user/info keys through {@link #route}, {@link #page}
 * and {@link #info}; all run under this server's lock.
 */
public final class ApiServer {
    private static final long CODE_TTL_MS = 5 * 60 * 1000;
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** One request: its path, its parameters (query, then form fields; a repeated name keeps its last value), its uploaded files and its caller. */
    public static final class Req {
        public final String path;
        public final Map<String, String> q;
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The signed-in caller (the _uid the common params carry), or null. */
        public User user;
        /** This server's base URL as the client reached it, ending in '/'. */
        public final String self;

        Req(String path, Map<String, String> q, String self) {
            this.path = path;
            this.q = q;
            this.self = self;
        }

        public String get(String name) {
            return q.getOrDefault(name, "");
        }

        public long num(String name) {
            try {
                return Long.parseLong(get(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final ServerSocket socket;
    private final ExecutorService pool;
    private final String mqttServer;
    final SecureRandom rnd = new SecureRandom();
    public final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> accounts = new HashMap<>();   // "phone:<n>", "qq:<openid>", ... -> user
    private final Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    private final Map<String, Long> codeTimes = new HashMap<>();  // phone -> issue time
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final Map<String, Function<Req, JsonObject>> pages = new HashMap<>();
    private final Map<String, BiConsumer<Req, JsonObject>> infoKeys = new HashMap<>();
    private long nextUid = 100001;
    private MqttClient mqtt;
    final FileApi files;

    /**
     * A bare HTTP/1.1 loop on a ServerSocket rather than com.sun.net.httpserver: OkHttp sends '|' raw in
     * queries (user/info?keys=domain|file_domain) and HttpServer refuses such request lines with 400.
     */
    private ApiServer(int port, String mqttServer) throws IOException {
        this.mqttServer = mqttServer;
        // The people on the other side of chats, follows, gifts and rooms: signed in on their own devices.
        addUser(200001, "小美", 2).token = randomText(32);
        addUser(200002, "阿杰", 1).token = randomText(32);
        route("user/sms", this::sms);
        route("user/login-phone", this::loginPhone);
        route("user/login-phone-fast", r -> loginBound("fast", r.get("phone_token")));
        route("user/login-qq", r -> loginBound("qq", r.get("access_token").isEmpty() ? null : r.get("open_id")));
        route("user/login-wx", r -> loginBound("wx", r.get("code")));
        route("user/login-google", r -> loginBound("google", r.get("id_token")));
        route("user/page", this::page);
        route("user/info", this::info);
        route("test.json", r -> ok()); // HttpDns domain check (UserHelper.requestIpInfo): only "status" is looked at
        page("start", this::startPage);
        info("domain", (r, o) -> o.addProperty("domain", r.self));
        info("file_domain", (r, o) -> o.addProperty("file_domain", r.self));
        info("chat_server_data", this::chatServerData);
        route("user-setting/create", this::setting);
        files = FileApi.register(this);
        AppApi.register(this);
        // Each area of the app adds its own paths below (XxxApi.register(this)), in a file of its own here.
        ProfileApi.register(this);
        RoomApi.register(this);
        RoomSetApi.register(this);
        BeautyApi.register(this);
        ChatApi.register(this);
        GiftApi.register(this);
        RoomFeatureApi.register(this);
        RoomCardApi.register(this);
        CallApi.register(this);
        PkApi.register(this);
        MatchApi.register(this);
        MonsterApi.register(this);
        HomeApi.register(this);
        MeApi.register(this);
        MoneyApi.register(this);
        MusicApi.register(this);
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
                    pool.execute(() -> serve(c, "http"));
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
        synchronized (this) {
            try {
                if (mqtt != null) mqtt.disconnectForcibly(1000);
            } catch (MqttException ignored) {
            }
        }
    }

    /** Adds a handler for a path ("room/in"). */
    public void route(String path, Function<Req, JsonObject> handler) {
        routes.put(path, handler);
    }

    /** Adds a user/page?name= page; the caller is signed in. Returns the handler it replaces, or null. */
    public Function<Req, JsonObject> page(String name, Function<Req, JsonObject> handler) {
        return pages.put(name, handler);
    }

    /** Adds a user/info key: the handler puts that key's fields into the answer; the caller is signed in. */
    public void info(String key, BiConsumer<Req, JsonObject> handler) {
        infoKeys.put(key, handler);
    }

    /** The code last sent to this phone by user/sms (what the user would read in the SMS), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized User user(long uid) {
        return users.get(uid);
    }

    /**
     * Answers [pathAndQuery] ("msg/text?to_uid=1&content=hi") as if user [uid] had called it from its own device:
     * how a test or a step file makes the other side act.
     */
    public synchronized JsonObject call(long uid, String pathAndQuery) {
        int qi = pathAndQuery.indexOf('?');
        Map<String, String> q = query(qi < 0 ? null : pathAndQuery.substring(qi + 1));
        q.put("_uid", String.valueOf(uid));
        return handle(new Req(qi < 0 ? pathAndQuery : pathAndQuery.substring(0, qi), q, "http://127.0.0.1:" + port() + "/"));
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = args.length > 1 ? start(Integer.parseInt(args[0]), args[1]) : start(Integer.parseInt(args[0]));
        System.out.println("ApiServer on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    /**
     * One request per connection (answered with Connection: close); a form or multipart body is read into the request.
     * PUT is the object storage's PutObject; a GET of a stored object's key is that file, as the file domain serves it.
     * CONNECT is this server taken as the JVM's HTTPS proxy (https.proxyHost/Port): the tunnelled TLS is answered here
     * under the JVM's key store (javax.net.ssl.keyStore, for the app's fixed host name), and its requests served alike.
     */
    private void serve(Socket c, String scheme) {
        try (c) {
            c.setSoTimeout(10_000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            if (line[0].equals("CONNECT")) {
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket tls = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(c, null, c.getPort(), true);
                tls.setUseClientMode(false);
                serve(tls, "https");
                return;
            }
            String target = line.length > 1 ? line[1] : "/";
            int qi = target.indexOf('?');
            // loginQuick builds "host + /user/login-phone-fast", so repeated slashes are folded.
            String path = (qi < 0 ? target : target.substring(0, qi)).replaceAll("/+", "/").replaceFirst("^/", "");
            OutputStream os = c.getOutputStream();
            if (line[0].equals("PUT")) {
                String[] put = files.put(decode(path), headers.get("x-oss-security-token"), body);
                respond(os, put[0], "application/xml", put[1] == null ? "" : "ETag: " + put[1] + "\r\n", new byte[0]);
                return;
            }
            byte[] stored = files.get(decode(path));
            if (stored != null) {
                respond(os, "200 OK", FileApi.type(path), "", stored);
                return;
            }
            String host = headers.get("host");
            Req r = new Req(path, query(qi < 0 ? null : target.substring(qi + 1)), scheme + "://" + (host != null ? host : "127.0.0.1:" + port()) + "/");
            readBody(r, headers.getOrDefault("content-type", ""), body);
            JsonObject out;
            synchronized (this) {
                out = handle(r);
            }
            respond(os, out != null ? "200 OK" : "404 Not Found", "application/json; charset=utf-8", "",
                    (out != null ? out.toString() : "{}").getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // client went away, or a malformed request
        }
    }

    private static void respond(OutputStream os, String status, String type, String headers, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nCache-Control: no-cache\r\n" + headers
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        os.write(head.getBytes(StandardCharsets.ISO_8859_1));
        os.write(body);
        os.flush();
    }

    private JsonObject handle(Req r) {
        r.user = session(r.q);
        Function<Req, JsonObject> h = routes.get(r.path);
        if (h == null) return null;
        JsonObject refused = AppApi.refuseOldBuild(r);
        return refused != null ? refused : h.apply(r);
    }

    /** Form fields (application/x-www-form-urlencoded) and multipart parts: text parts join the parameters, file parts the files. */
    private static void readBody(Req r, String type, byte[] body) {
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String part : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = part.indexOf('=');
                if (i > 0) r.q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        } else if (type.startsWith("multipart/")) {
            byte[] boundary = ("--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, boundary, 0);
            while (at >= 0) {
                int headStart = at + boundary.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, boundary, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // less the CRLF before the boundary
                String name = head.replaceFirst("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) r.files.put(name, content);
                else r.q.put(name, new String(content, StandardCharsets.UTF_8));
                at = next;
            }
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int ch = in.read(); ch != '\n'; ch = in.read()) {
            if (ch < 0) throw new EOFException();
            if (ch != '\r') b.append((char) ch);
        }
        return b.toString();
    }

    /** A code for login or bind (to the phone given), or for check / del_phone (to the caller's bound phone). */
    private JsonObject sms(Req r) {
        String type = r.get("type");
        boolean own = type.equals("check") || type.equals("del_phone");
        if (!own && !type.equals("login") && !type.equals("bind")) return err("param_error", "不支持的验证码类型");
        if ((own || type.equals("bind")) && r.user == null) return err("no_login", "请重新登录");
        if (own && r.user.phone.isEmpty()) return err("no_phone", "请先绑定手机号");
        String phone = own ? r.user.phone : r.get("phone");
        if (!phone.matches("1\\d{10}")) return err("phone_error", "手机号格式错误");
        codes.put(phone, String.format("%06d", rnd.nextInt(1_000_000)));
        codeTimes.put(phone, System.currentTimeMillis());
        return ok();
    }

    private JsonObject loginPhone(Req r) {
        String phone = r.get("phone");
        if (!takeCode(phone, r.get("code"))) return err("code_error", "验证码错误或已过期");
        JsonObject o = loginBound("phone", phone);
        users.get(o.get("uid").getAsLong()).phone = phone;
        return o;
    }

    /** True (and the code is used up) when [code] is the live code last sent to [phone]. */
    public synchronized boolean takeCode(String phone, String code) {
        Long at = codeTimes.get(phone);
        if (code.isEmpty() || !code.equals(codes.get(phone)) || at == null || System.currentTimeMillis() - at > CODE_TTL_MS) return false;
        codes.remove(phone);
        codeTimes.remove(phone);
        return true;
    }

    /** Makes the sign-in way kind:id ("phone:138…") lead to [u], or to no one when u is null; false when it leads to another user. */
    public synchronized boolean bind(String key, User u) {
        User now = accounts.get(key);
        if (now != null && u != null && now != u) return false;
        if (u == null) accounts.remove(key);
        else accounts.put(key, u);
        return true;
    }

    /** Closes [u]'s account (user/close): its session ends and no sign-in way leads to it any more. */
    public synchronized void close(User u) {
        accounts.values().removeIf(x -> x == u);
        users.remove(u.uid);
        u.token = null;
    }

    /** Creates or fetches the user bound to kind:id (phone, carrier token, QQ openid, WeChat code, Google id token) and opens a session. */
    private JsonObject loginBound(String kind, String id) {
        if (id == null || id.isEmpty()) return err("param_error", "登录参数缺失");
        User u = accounts.get(kind + ":" + id);
        if (u == null) {
            u = addUser(nextUid++, null, 0);
            accounts.put(kind + ":" + id, u);
        }
        u.login = kind;
        u.token = randomText(32);
        JsonObject o = ok();
        o.addProperty("uid", u.uid);
        o.addProperty("public_key", u.publicKey);
        return o;
    }

    private User addUser(long uid, String nickname, int gender) {
        User u = new User(uid, nickname != null ? nickname : "用户" + uid, newPublicKey(), randomText(12), randomText(32));
        u.gender = gender;
        users.put(uid, u);
        return u;
    }

    /** user/page?name=…: the signed-in caller's page of that name. */
    private JsonObject page(Req r) {
        if (r.user == null) return err("no_login", "请重新登录");
        Function<Req, JsonObject> h = pages.get(r.get("name"));
        return h == null ? err("param_error", "页面不存在") : h.apply(r);
    }

    /** The start config (UserStartData). */
    private JsonObject startPage(Req r) {
        User u = r.user;
        JsonObject o = ok();
        o.addProperty("uid", String.valueOf(u.uid));
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("gender", String.valueOf(u.gender));
        o.addProperty("domain", r.self);
        o.addProperty("file_domain", r.self);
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

    /** user/info?keys=a|b: app_notice before login, the keys the areas add once signed in; an unknown key adds nothing. */
    private JsonObject info(Req r) {
        String[] keys = r.get("keys").split("\\|");
        if (r.user == null && !Arrays.asList(keys).equals(Arrays.asList("app_notice"))) return err("no_login", "请重新登录");
        JsonObject o = ok();
        for (String key : keys) {
            if (key.equals("app_notice")) {
                JsonObject n = new JsonObject();
                n.addProperty("privacy_checked", 0);
                n.addProperty("title", "用户协议与隐私政策");
                n.addProperty("content", "欢迎使用！请您阅读并同意《用户协议》与《隐私政策》：它们说明我们如何收集、使用和保存您的个人信息，"
                        + "以及您享有的权利。点击“同意”开始使用；点击“不同意”将退出应用。");
                JsonArray docs = new JsonArray();
                docs.add(doc("用户协议", r.self + "user/agreement?type=service"));
                docs.add(doc("隐私政策", r.self + "user/agreement?type=privacy"));
                n.add("notice", docs);
                o.add("app_notice", n);
            } else if (infoKeys.containsKey(key)) {
                infoKeys.get(key).accept(r, o);
            }
        }
        return o;
    }

    /** user-setting/create?key=&value= (&to_uid= when the setting concerns another user, as a remark does). */
    private JsonObject setting(Req r) {
        if (r.user == null) return err("no_login", "请重新登录");
        if (r.get("key").isEmpty()) return err("param_error", "参数错误");
        r.user.settings.put(r.get("key") + (r.num("to_uid") != 0 ? ":" + r.num("to_uid") : ""), r.get("value"));
        JsonObject o = ok();
        o.addProperty("value", r.get("value")); // the value now kept, which the gift panel's low-key switch reads back
        return o;
    }

    private void chatServerData(Req r, JsonObject o) {
        User u = r.user;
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
    }

    /**
     * Publishes [message] on [topic] to the broker of chat_server_data, as Base64 of ChaCha20-Poly1305-IETF under the
     * receiver's key and nonce (what MqttHelper opens with EncryptionHelper.decodeMqttApi). Without a broker it logs and
     * drops the message, as a server whose broker is down would.
     */
    public synchronized void publish(String topic, User to, JsonObject message) {
        try {
            Cipher cipher = Cipher.getInstance("ChaCha20-Poly1305");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(to.random.getBytes(StandardCharsets.US_ASCII), "ChaCha20"),
                    new IvParameterSpec(to.iv.getBytes(StandardCharsets.US_ASCII)));
            byte[] sealed = cipher.doFinal(message.toString().getBytes(StandardCharsets.UTF_8));
            if (mqtt == null || !mqtt.isConnected()) {
                mqtt = new MqttClient("tcp://" + mqttServer, "apiserver-" + randomText(8), new MemoryPersistence());
                MqttConnectOptions options = new MqttConnectOptions();
                options.setConnectionTimeout(3);
                mqtt.connect(options);
            }
            mqtt.publish(topic, Base64.getEncoder().encode(sealed), 1, false);
        } catch (GeneralSecurityException | MqttException e) {
            System.err.println("apiserver: not published on " + topic + ": " + e);
        }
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

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return o;
    }

    public static JsonObject err(String code, String msg) {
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

    String randomText(int n) {
        StringBuilder b = new StringBuilder(n);
        for (int i = 0; i < n; i++) b.append(ALNUM.charAt(rnd.nextInt(ALNUM.length())));
        return b.toString();
    }

    /**
     * The client joins raw values into the URL, so only %XX escapes are undone ('+' stays '+'); a repeated key keeps its
     * last value, as a PHP-style server reads `&keys=&keys=a|b`.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) m.put(decode(part.substring(0, i)), decode(part.substring(i + 1)));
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
