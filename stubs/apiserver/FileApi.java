// Stand-in for the app's own API server: file/get-token (STS tokens for uploads) and the object storage
// (Aliyun OSS) the token names: PutObject stores a file, the file domain serves it back by its key.
package apiserver;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

/** Uploads: a token allows puts under one prefix (`<dir>/<uid>/`) for an hour; objects are served at file_domain + key. */
final class FileApi {
    static final String BUCKET = "files";
    private static final long TOKEN_TTL_MS = 60 * 60 * 1000;

    private static final class Token {
        final String prefix;
        final long expires;

        Token(String prefix, long expires) {
            this.prefix = prefix;
            this.expires = expires;
        }
    }

    private final Map<String, Token> tokens = new HashMap<>();  // security token -> what it may write
    final Map<String, byte[]> objects = new HashMap<>();        // object key -> content

    static FileApi register(ApiServer s) {
        FileApi f = new FileApi();
        s.route("file/get-token", r -> {
            if (r.user == null) return ApiServer.err("no_login", "请重新登录");
            String dir = r.get("dir");
            if (!dir.matches("[a-z_]+")) return ApiServer.err("param_error", "目录错误");
            String security = s.randomText(40);
            f.tokens.put(security, new Token(dir + "/" + r.user.uid + "/", System.currentTimeMillis() + TOKEN_TTL_MS));
            JsonObject o = ApiServer.ok();
            o.addProperty("access_key_id", "STS." + s.randomText(16));
            o.addProperty("access_key_secret", s.randomText(30));
            o.addProperty("security_token", security);
            o.addProperty("expiration", System.currentTimeMillis() / 1000 + TOKEN_TTL_MS / 1000);
            o.addProperty("bucket", BUCKET);
            o.addProperty("endpoint", r.self);
            o.addProperty("dir", f.tokens.get(security).prefix);
            return o;
        });
        return f;
    }

    /**
     * PutObject (path-style or on the endpoint itself): stored when the request carries a live security token
     * whose prefix the key is under; answers the HTTP status and the ETag.
     */
    synchronized String[] put(String path, String securityToken, byte[] body) {
        String key = path.startsWith(BUCKET + "/") ? path.substring(BUCKET.length() + 1) : path;
        Token t = tokens.get(securityToken);
        if (t == null || t.expires < System.currentTimeMillis() || !key.startsWith(t.prefix) || key.contains("..")) {
            return new String[]{"403 Forbidden", null};
        }
        objects.put(key, body);
        try {
            return new String[]{"200 OK", "\"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(body)) + "\""};
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized byte[] get(String key) {
        return objects.get(key);
    }

    static String type(String key) {
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "mp3": return "audio/mpeg";
            case "mp4": return "video/mp4";
            case "wav": return "audio/wav";
            case "lrc": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
