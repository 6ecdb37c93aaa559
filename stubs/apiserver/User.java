// Stand-in for the app's own API server: one user account as the server keeps it in memory.
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A user of the API stand-in; the fields the answers of every area read and change. */
public final class User {
    public final long uid;
    public String nickname;
    public String avatar = "";
    public int gender;             // 1 man, 2 woman, 0 unknown
    public String phone = "";
    public String login = "";      // the way in: phone, fast, qq, wx or google (the Google build, which pays through Google Play)
    public long coins;             // 金币 balance, spent on gifts
    public long money;             // 收益 (income) balance, in 花花 (10 花花 = 1 元)
    public final List<JsonObject> log = new ArrayList<>();  // coin and money changes, newest first (MoneyApi.log adds)
    public int isAuth;             // 1 once real-name auth passed (MoneyApi); the Me page shows it and opens 银行卡 on it
    public boolean hasBank;        // a bank card is bound (MoneyApi); the Me page shows it
    public int expStage;           // 转生 stage of the wealth level: one more at each rebirth at its top (MoneyApi user/reborn)
    public int incomeStage;        // the same for the live level (an anchor's)
    public long wealthExp;         // coins spent on gifts: the wealth level (ProfileApi.level)
    public long liveExp;           // value of the gifts received: the live (charm) level
    public final Set<Long> favs = new LinkedHashSet<>();            // the users this one follows
    public final Set<Long> blacks = new LinkedHashSet<>();          // the users on this one's blacklist
    public final Map<String, String> settings = new HashMap<>();    // user-setting/create: key, or key:to_uid, -> value
    public final long[] intimate = new long[4];                     // the users on its four intimate seats, 0 = empty
    public final List<JsonObject> giftsReceived = new ArrayList<>(); // ProfileApi.receiveGift: gift_id, name, image, price, number, from_uid
    final String publicKey;        // server public key handed to the client for its crypto_box calls
    final String iv;               // MQTT cipher nonce (12 bytes) and key (32 bytes), see EncryptionHelper.decodeMqttApi
    final String random;
    String token;                  // session; null until the user logs in

    User(long uid, String nickname, String publicKey, String iv, String random) {
        this.uid = uid;
        this.nickname = nickname;
        this.publicKey = publicKey;
        this.iv = iv;
        this.random = random;
    }

    /** uid, nickname, avatar and gender, as most list rows carry a user. */
    public JsonObject brief() {
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("nickname", nickname);
        o.addProperty("avatar", avatar);
        o.addProperty("gender", gender);
        return o;
    }
}
