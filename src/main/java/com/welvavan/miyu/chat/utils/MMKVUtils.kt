/*
 * Persists the app's settings, session identity, key material, server domains and menu
 * configuration in the default MMKV store, with a save function and a get function built around
 * each key constant. Every call fetches MMKV.defaultMMKV() again, so nothing is cached here and a
 * write is visible to the very next read. Getters fill in a default when a key is absent, and the
 * default varies by key: true for many sound and dialog switches, 50 for music volumes, 0 or an
 * empty string elsewhere. A few getters return null instead. Several keys get the uid from
 * getUid() or an app name appended, so saveUid must run before those per-user calls for values to
 * land under the right user.
 */
package com.welvavan.miyu.chat.utils

import android.os.Parcelable
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.welvavan.miyu.chat.model.UserStartData

/**
 * A singleton with no fields that hold data. MMKV.defaultMMKV() throws if MMKV.initialize has not
 * run, so no member here may be used before start-up has initialized MMKV.
 */
object MMKVUtils {
    /**
     * These are the key strings in the default MMKV store; renaming one leaves values written
     * under the old string unreachable. CHAT_LIST_NOTICE, BAG_RED, CHAT_LIST_LOAD_ERROR,
     * RECENT_USED_MOTION, MUTABLE_USER_SERVER_PUBLIC_KEY and USER_COIN are only used as prefixes
     * with a uid appended, and the two CHANGE_LAUNCHER_ICON keys are prefixes for an app name.
     */
    private const val ONLINE = "online"
    private const val GOOGLE = "is_google"
    private const val DOMAIN = "domain"
    private const val WHITE_DOMAIN = "white_domain"
    private const val FILE_DOMAIN = "file_domain"
    private const val NOBLE_DOMAIN = "noble_domain"
    private const val PUBLIC_KEY = "encryption_public_key"
    private const val PRIVATE_KEY = "encryption_private_key"
    private const val UID = "uid"
    private const val SERVER_PUBLIC_KEY = "server_public_key"
    private const val CHANGE_USER_PUBLIC_KEY = "encryption_change_user_public_key"
    private const val CHANGE_USER_PRIVATE_KEY = "encryption_change_user_private_key"
    private const val APP_NOTICE = "app_notice"
    private const val FIRST_ROOM = "first_room"
    private const val TLS_SIGN = "tls_sign"
    private const val TLS_APP_ID = "tls_app_id"
    private const val TLS_BIZ_ID = "tls_biz_id"
    private const val TLS_SDK_APP_ID = "tls_sdk_app_id"
    private const val USER_NICKNAME = "user_nickname"
    private const val USER_AVATAR = "user_avatar"
    private const val ROOM_ANN = "room_ann"
    private const val LIVE_MENU = "live_menu"
    private const val DYNAMIC_MENU = "dynamic_menu"
    private const val RANK_MENU = "rank_menu"
    private const val INDEX_MENU = "index_menu"
    private const val ROOM_MENU = "room_menu"
    private const val IN_ROOM_RANK_MENU = "in_room_rank_menu"
    private const val STAR_RANK_MENU = "star_rank_menu"
    private const val GIFT_MENU = "gift_menu"
    private const val LIVE_BITRATE = "live_bitrate"
    private const val MIN_LIVE_BITRATE = "min_live_bitrate"
    private const val LIVE_RESOLUTION = "live_resolution"
    private const val LIVE_FPS = "live_fps"
    private const val CHAT_LIST_NOTICE = "chat_list_notice"
    private const val SETTING_SOUND_SWITCH = "setting_sound_switch"
    private const val SETTING_VIBRATION_SWITCH = "setting_vibration_switch"
    private const val SETTING_TIPS_SWITCH = "setting_tips_switch"
    private const val SETTING_VIDEO_SWITCH = "setting_video_switch"
    private const val PAY_PHOTO = "pay_photo"
    private const val PAY_VIDEO = "pay_video"
    private const val MUTABLE_USER = "mutable_user"
    private const val BAG_RED = "bag_red"
    private const val CHANGE_LAUNCHER_ICON_BY_COUNT = "change_launcher_icon_by_count"
    private const val CHANGE_LAUNCHER_ICON_BY_TIME = "change_launcher_icon_by_time"
    private const val CHAT_LIST_LOAD_ERROR = "chat_list_load_error"
    private const val SEND_GIFT_TIPS = "send_gift_tips"
    private const val LOAD_FMMR_SO_32 = "load_fmmr_so_32"
    private const val LOAD_FMMR_SO_64 = "load_fmmr_so_64"
    private const val TEENAGER_MODEL = "teenager_model"
    private const val TEENAGER_MODEL_PASSWORD = "teenager_model_password"
    private const val RECENT_USED_MOTION = "recent_used_motion"
    private const val ROOM_CLEAN_MODE = "room_clean_mode"
    private const val MONSTER_POSITION = "monster_position"
    private const val SEND_GIFT_SOUND = "send_gift_sound"
    private const val GIFT_LUXURY_SOUND = "gift_luxury_sound"
    private const val GIFT_COMBO_SOUND = "gift_combo_sound"
    private const val ROOM_MUSIC_SEARCH = "room_music_search"
    private const val ROOM_MUSIC_ORIGIN_VOLUME = "room_music_origin_volume"
    private const val ROOM_MUSIC_ACCOMPANY_VOLUME = "room_music_accompany_volume"
    private const val CHECK_ROOM_START_LIVE = "check_room_start_live"
    private const val MUTABLE_USER_SERVER_PUBLIC_KEY = "mutable_user_server_public_key"
    private const val USER_COIN = "user_coin"
    private const val ROOM_ID_LAST_ENTER = "room_id_last_enter"
    private const val CIPHER_IV = "cipher_iv"
    private const val CIPHER_RANDOM = "cipher_random"
    private const val ROOM_ANCHOR_FONT_SIZE_BIG = "room_anchor_font_size_big"
    private const val SHOW_MIX_GIFT_PROTECT_DIALOG = "show_mix_gift_protect_dialog"
    private const val SHOW_ROOM_FLOAT_CONFIRM_DIALOG = "show_room_float_confirm_dialog"

    private const val SHOW_RANK = "show_rank"
    private const val SHOW_EVENT = "show_event"


    fun saveOnline(data: Boolean) {
        MMKV.defaultMMKV().encode(ONLINE, data)
    }

    /**
     * Defaults to true when never saved, while getGoogle defaults to false.
     */
    fun getOnline(): Boolean {
        return MMKV.defaultMMKV().decodeBool(ONLINE, true)
    }

    fun saveGoogle(data: Boolean) {
        MMKV.defaultMMKV().encode(GOOGLE, data)
    }

    fun getGoogle(): Boolean {
        return MMKV.defaultMMKV().decodeBool(GOOGLE, false)
    }

    /**
     * Writes the main domain and the file domain together. The noble domain is kept apart, so
     * getDomain ignores what is saved here for as long as a non-empty noble domain is stored.
     */
    fun saveDomain(domain: String?, file_domain: String?) {
        MMKV.defaultMMKV().apply {
            encode(DOMAIN, domain)
            encode(FILE_DOMAIN, file_domain)
        }
    }

    // The noble domain, when set, takes precedence over the regular domain
    fun getDomain(): String? {
        // decodeString(NOBLE_DOMAIN) runs twice, once for the emptiness test and once for the
        // value. TextUtils.isEmpty treats a missing key (null) and an empty string alike as unset.
        // Example: with no noble domain and DOMAIN saved as "d1", this returns "d1"; with the
        // noble domain saved as "n1", it returns "n1" whatever DOMAIN holds.
        MMKV.defaultMMKV().apply {
            return if (!TextUtils.isEmpty(decodeString(NOBLE_DOMAIN))) {
                decodeString(NOBLE_DOMAIN)
            } else {
                decodeString(DOMAIN)
            }
        }
    }

    /**
     * The list is converted to a HashSet before storing, so duplicates collapse and order is lost:
     * ["a", "b", "a"] comes back from getWhiteDomain as a set of two entries in no fixed order.
     */
    fun saveWhiteDomain(data: List<String>?) {
        MMKV.defaultMMKV().encode(WHITE_DOMAIN, data?.toHashSet())
    }

    /**
     * No default is passed, so this returns null when nothing was saved; getMutableUser falls back
     * to an empty set instead.
     */
    fun getWhiteDomain(): MutableSet<String>? {
        return MMKV.defaultMMKV().decodeStringSet(WHITE_DOMAIN)
    }


    /**
     * Falls back to an empty string when the key is missing, so callers never get null here.
     */
    fun getFileDomain() = MMKV.defaultMMKV().decodeString(FILE_DOMAIN) ?: ""

    fun saveNobleDomain(data: String?) {
        MMKV.defaultMMKV().encode(NOBLE_DOMAIN, data)
    }

    fun isNobleDomain(): Boolean {
        // Uses the same TextUtils.isEmpty test as getDomain, so this returns true exactly when
        // getDomain is returning the noble domain rather than DOMAIN.
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString(NOBLE_DOMAIN))
    }

    /**
     * Both halves of the pair are written in one call. Each getter below returns null for a key
     * that was never written.
     */
    fun saveEncryption(encryptionPublicKey: ByteArray?, encryptionPrivateKey: ByteArray?) {
        MMKV.defaultMMKV().apply {
            encode(PUBLIC_KEY, encryptionPublicKey)
            encode(PRIVATE_KEY, encryptionPrivateKey)
        }
    }

    fun getPublicKey(): ByteArray? = MMKV.defaultMMKV().decodeBytes(PUBLIC_KEY)
    fun getPrivateKey(): ByteArray? = MMKV.defaultMMKV().decodeBytes(PRIVATE_KEY)

    /**
     * Defaults to 0 when no uid has been saved. Per-user keys built before saveUid therefore end
     * in "0", and every session without a saved uid shares them.
     */
    fun getUid(): Long = MMKV.defaultMMKV().decodeLong(UID, 0)

    /**
     * A new uid sends every uid-suffixed read and write (chat list notice, bag red, coin and the
     * rest) to a new slot. Values stored under the previous uid stay in the store, but the getters
     * that take no argument no longer read them.
     */
    fun saveUid(uid: Long) {
        MMKV.defaultMMKV().encode(UID, uid)
    }

    fun saveServerPublicKey(data: String?) {
        MMKV.defaultMMKV().encode(SERVER_PUBLIC_KEY, data)
    }

    /**
     * Returns an empty string rather than null when never saved; saveMutableUserServerPublicKey
     * copies whatever this returns.
     */
    fun getServerPublicKey(): String? = MMKV.defaultMMKV().decodeString(SERVER_PUBLIC_KEY, "")

    /**
     * This second key pair lives under its own keys, so saving it never overwrites the pair
     * written by saveEncryption.
     */
    fun saveChangeUserEncryption(encryptionPublicKey: ByteArray?, encryptionPrivateKey: ByteArray?) {
        MMKV.defaultMMKV().apply {
            encode(CHANGE_USER_PUBLIC_KEY, encryptionPublicKey)
            encode(CHANGE_USER_PRIVATE_KEY, encryptionPrivateKey)
        }
    }

    fun getChangeUserPublicKey(): ByteArray? = MMKV.defaultMMKV().decodeBytes(CHANGE_USER_PUBLIC_KEY)
    fun getChangeUserPrivateKey(): ByteArray? = MMKV.defaultMMKV().decodeBytes(CHANGE_USER_PRIVATE_KEY)

    fun saveAppNotice(data: Boolean) {
        MMKV.defaultMMKV().encode(APP_NOTICE, data)
    }

    fun getAppNotice(): Boolean = MMKV.defaultMMKV().decodeBool(APP_NOTICE, true)

    fun saveFirstRoom(data: String) {
        MMKV.defaultMMKV().encode(FIRST_ROOM, data)
    }

    fun getFirstRoom(): String? = MMKV.defaultMMKV().decodeString(FIRST_ROOM, "")

    /**
     * Writes all eight keys on every call, and each omitted argument falls back to its default of
     * "" or 0. So saveTsl(tls_sign = "s") also resets the three ids, both bitrates, the resolution
     * and the fps to 0. The single-value savers below write the same LIVE_* keys, so whichever
     * call runs last wins.
     */
    fun saveTsl(
        tls_sign: String = "",
        tls_app_id: Int = 0,
        tls_biz_id: Int = 0,
        tls_sdk_app_id: Int = 0,
        live_bitrate: Int = 0,
        live_resolution: Int = 0,
        min_live_bitrate: Int = 0,
        live_fps: Int = 0,
    ) {
        MMKV.defaultMMKV().apply {
            encode(TLS_SIGN, tls_sign)
            encode(TLS_APP_ID, tls_app_id)
            encode(TLS_BIZ_ID, tls_biz_id)
            encode(TLS_SDK_APP_ID, tls_sdk_app_id)
            encode(LIVE_BITRATE, live_bitrate)
            encode(LIVE_RESOLUTION, live_resolution)
            encode(MIN_LIVE_BITRATE,min_live_bitrate)
            encode(LIVE_FPS, live_fps)
        }
    }

    fun saveLiveBitrate(data: Int) {
        MMKV.defaultMMKV().encode(LIVE_BITRATE, data)
    }

    /**
     * This and the other live getters return 0 when nothing is stored, the same value saveTsl
     * writes for an omitted argument.
     */
    fun getLiveBitrate() = MMKV.defaultMMKV().decodeInt(LIVE_BITRATE, 0)

    fun saveMinLiveBitrate(data: Int) {
        MMKV.defaultMMKV().encode(MIN_LIVE_BITRATE, data)
    }

    fun getMinLiveBitrate() = MMKV.defaultMMKV().decodeInt(MIN_LIVE_BITRATE, 0)

    fun saveLiveResolution(data: Int) {
        MMKV.defaultMMKV().encode(LIVE_RESOLUTION, data)
    }

    fun getLiveResolution() = MMKV.defaultMMKV().decodeInt(LIVE_RESOLUTION, 0)

    fun saveLiveFps(data: Int) {
        MMKV.defaultMMKV().encode(LIVE_FPS, data)
    }

    fun getLiveFps() = MMKV.defaultMMKV().decodeInt(LIVE_FPS, 0)


    /**
     * These read the TLS_* keys, which only saveTsl writes here. They return "" or 0 when unset.
     */
    fun getTslSign(): String? = MMKV.defaultMMKV().decodeString(TLS_SIGN, "")
    fun getTslAppId(): Int = MMKV.defaultMMKV().decodeInt(TLS_APP_ID, 0)
    fun getTslBizId(): Int = MMKV.defaultMMKV().decodeInt(TLS_BIZ_ID, 0)
    fun getTslSdkAppId(): Int = MMKV.defaultMMKV().decodeInt(TLS_SDK_APP_ID, 0)

    fun saveUserNickname(data: String) {
        MMKV.defaultMMKV().encode(USER_NICKNAME, data)
    }

    fun getUserNickname(): String? = MMKV.defaultMMKV().decodeString(USER_NICKNAME, "")


    fun saveUserAvatar(data: String) {
        MMKV.defaultMMKV().encode(USER_AVATAR, data)
    }

    fun getUserAvatar(): String? = MMKV.defaultMMKV().decodeString(USER_AVATAR, "")

    fun saveRoomAnn(data: String?) {
        MMKV.defaultMMKV().encode(ROOM_ANN, data)
    }

    fun getRoomAnn(): String? = MMKV.defaultMMKV().decodeString(ROOM_ANN, "")

    fun saveMenu(
        live_menu: UserStartData.MenuConfig.LiveMenu?,
        dynamic_menu: UserStartData.MenuConfig.DynamicMenu?,
        rank_menu: UserStartData.MenuConfig.RankMenu?,
        index_menu: UserStartData.MenuConfig.IndexMenu?,
        room_menu: UserStartData.MenuConfig.RoomMenu?,
        in_room_rank_menu: UserStartData.MenuConfig.InRoomRankMenu?,
        star_rank_menu: UserStartData.MenuConfig.InRoomRankMenu?,
    ) {
        // Each `as Parcelable?` cast selects MMKV's Parcelable overload of encode. The cast needs
        // the menu types to implement Parcelable and, per Kotlin casting, throws
        // ClassCastException for a non-null value that does not. star_rank_menu shares the
        // InRoomRankMenu type with in_room_rank_menu but has its own key, so the two never
        // overwrite each other.
        MMKV.defaultMMKV().apply {
            encode(LIVE_MENU, live_menu as Parcelable?)
            encode(DYNAMIC_MENU, dynamic_menu as Parcelable?)
            encode(RANK_MENU, rank_menu as Parcelable?)
            encode(INDEX_MENU, index_menu as Parcelable?)
            encode(ROOM_MENU, room_menu as Parcelable?)
            encode(IN_ROOM_RANK_MENU, in_room_rank_menu as Parcelable?)
            encode(STAR_RANK_MENU, star_rank_menu as Parcelable?)
        }
    }

    /**
     * The gift menu is saved apart from the others, so calling saveMenu leaves GIFT_MENU
     * untouched.
     */
    fun saveGiftMenu(gift_menu: UserStartData.MenuConfig.GiftMenu?) {
        MMKV.defaultMMKV().apply {
            encode(GIFT_MENU, gift_menu as Parcelable?)
        }
    }

    /**
     * This and the other menu getters return null when their key was never saved and decode with
     * the class given. STAR_RANK_MENU is read as InRoomRankMenu because that is the type saveMenu
     * writes under it.
     */
    fun getGiftMenu() = MMKV.defaultMMKV().decodeParcelable(GIFT_MENU, UserStartData.MenuConfig.GiftMenu::class.java)

    fun getLiveMenu() = MMKV.defaultMMKV().decodeParcelable(LIVE_MENU, UserStartData.MenuConfig.LiveMenu::class.java)

    fun getDynamicMenu() = MMKV.defaultMMKV().decodeParcelable(DYNAMIC_MENU, UserStartData.MenuConfig.DynamicMenu::class.java)

    fun getRankMenu() = MMKV.defaultMMKV().decodeParcelable(RANK_MENU, UserStartData.MenuConfig.RankMenu::class.java)

    fun getIndexMenu() = MMKV.defaultMMKV().decodeParcelable(INDEX_MENU, UserStartData.MenuConfig.IndexMenu::class.java)

    fun getRoomMenu() = MMKV.defaultMMKV().decodeParcelable(ROOM_MENU, UserStartData.MenuConfig.RoomMenu::class.java)

    fun getInRoomRankMenu() = MMKV.defaultMMKV().decodeParcelable(IN_ROOM_RANK_MENU, UserStartData.MenuConfig.InRoomRankMenu::class.java)

    fun getStarRankMenu() = MMKV.defaultMMKV().decodeParcelable(STAR_RANK_MENU, UserStartData.MenuConfig.InRoomRankMenu::class.java)

    // Stored per user: the key is suffixed with the current uid
    fun saveChatListNotice(data: Boolean) {
        // Example: with uid 42 the key is "chat_list_notice42"; before any saveUid it is
        // "chat_list_notice0".
        MMKV.defaultMMKV().encode(CHAT_LIST_NOTICE + getUid(), data)
    }

    fun getChatListNotice(): Boolean = MMKV.defaultMMKV().decodeBool(CHAT_LIST_NOTICE + getUid(), false)

    fun saveSettingSoundSwitch(data: Boolean) {
        MMKV.defaultMMKV().encode(SETTING_SOUND_SWITCH, data)
    }

    fun getSettingSoundSwitch(): Boolean = MMKV.defaultMMKV().decodeBool(SETTING_SOUND_SWITCH, true)

    fun saveSettingVibrationSwitch(data: Boolean) {
        MMKV.defaultMMKV().encode(SETTING_VIBRATION_SWITCH, data)
    }

    fun getSettingVibrationSwitch(): Boolean = MMKV.defaultMMKV().decodeBool(SETTING_VIBRATION_SWITCH, true)

    fun saveSettingTipsSwitch(data: Boolean) {
        MMKV.defaultMMKV().encode(SETTING_TIPS_SWITCH, data)
    }

    fun getSettingTipsSwitch(): Boolean = MMKV.defaultMMKV().decodeBool(SETTING_TIPS_SWITCH, true)

    fun saveSettingVideoSwitch(data: Boolean) {
        MMKV.defaultMMKV().encode(SETTING_VIDEO_SWITCH, data)
    }

    fun getSettingVideoSwitch(): Boolean = MMKV.defaultMMKV().decodeBool(SETTING_VIDEO_SWITCH, true)

    fun savePayPhoto(data: Boolean) {
        MMKV.defaultMMKV().encode(PAY_PHOTO, data)
    }

    fun getPayPhoto(): Boolean = MMKV.defaultMMKV().decodeBool(PAY_PHOTO, false)

    fun savePayVideo(data: Boolean) {
        MMKV.defaultMMKV().encode(PAY_VIDEO, data)
    }

    fun getPayVideo(): Boolean = MMKV.defaultMMKV().decodeBool(PAY_VIDEO, false)

    /**
     * Stores the set as given. getMutableUser returns an empty HashSet, not null, when nothing was
     * saved.
     */
    fun saveMutableUser(user: MutableSet<String>) {
        MMKV.defaultMMKV().encode(MUTABLE_USER, user)
    }

    fun getMutableUser(): MutableSet<String>? = MMKV.defaultMMKV().decodeStringSet(MUTABLE_USER, HashSet())

    fun saveBagRed(data: Boolean) {
        // Per-user like the chat list notice: the key is BAG_RED followed by the current uid,
        // defaulting to false.
        MMKV.defaultMMKV().encode(BAG_RED + getUid(), data)
    }

    fun getBagRed(): Boolean = MMKV.defaultMMKV().decodeBool(BAG_RED + getUid(), false)

    /**
     * Keyed by app name instead of uid. For appName "A" and count 3, the value 3 is stored under
     * "change_launcher_icon_by_countA", and a name never seen reads as 0. The _BY_TIME pair below
     * works the same way with a Long.
     */
    fun saveChangeLauncherIconByCount(appName: String, count: Int) {
        MMKV.defaultMMKV().encode(CHANGE_LAUNCHER_ICON_BY_COUNT + appName, count)
    }

    fun getChangeLauncherIconByCount(appName: String): Int = MMKV.defaultMMKV().decodeInt(CHANGE_LAUNCHER_ICON_BY_COUNT + appName, 0)

    fun saveChangeLauncherIconByTime(appName: String, time: Long) {
        MMKV.defaultMMKV().encode(CHANGE_LAUNCHER_ICON_BY_TIME + appName, time)
    }

    fun getChangeLauncherIconByTime(appName: String): Long = MMKV.defaultMMKV().decodeLong(CHANGE_LAUNCHER_ICON_BY_TIME + appName, 0)

    fun saveChatListLoadError(data: Boolean) {
        MMKV.defaultMMKV().encode(CHAT_LIST_LOAD_ERROR + getUid(), data)
    }

    fun getChatListLoadError(): Boolean = MMKV.defaultMMKV().decodeBool(CHAT_LIST_LOAD_ERROR + getUid(), false)

    fun saveSendGiftTips(data: Boolean) {
        MMKV.defaultMMKV().encode(SEND_GIFT_TIPS, data)
    }

    fun getSendGiftTips(): Boolean = MMKV.defaultMMKV().decodeBool(SEND_GIFT_TIPS, true)

    /**
     * Writes only LOAD_FMMR_SO_32, which is also the key getLoadFmmrSo reads, defaulting to false.
     */
    fun saveLoadFmmrSo(data: Boolean) {
        MMKV.defaultMMKV().encode(LOAD_FMMR_SO_32, data)
    }

    fun getLoadFmmrSo(): Boolean = MMKV.defaultMMKV().decodeBool(LOAD_FMMR_SO_32, false)

    /**
     * Sets LOAD_FMMR_SO_64 to false; it does not change anything getLoadFmmrSo reads.
     */
    fun resetOtherFmmrSoStatus() {
        MMKV.defaultMMKV().encode(LOAD_FMMR_SO_64, false)
    }

    fun getTeenagerModel(): Boolean = MMKV.defaultMMKV().decodeBool(TEENAGER_MODEL, false)

    fun saveTeenagerModel(data: Boolean) {
        MMKV.defaultMMKV().encode(TEENAGER_MODEL, data)
    }

    /**
     * Stores the string exactly as passed in; the getter returns "" when nothing was saved.
     */
    fun saveTeenagerModelPassword(data: String?) {
        MMKV.defaultMMKV().encode(TEENAGER_MODEL_PASSWORD, data)
    }

    fun getTeenagerModelPassword(): String? = MMKV.defaultMMKV().decodeString(TEENAGER_MODEL_PASSWORD, "")

    fun saveRecentUsedMotion(data: String?) {
        // A per-user string read back by getRecentUsedMotion, which returns "" when this uid has
        // none.
        MMKV.defaultMMKV().encode(RECENT_USED_MOTION + getUid(), data)
    }

    fun getRecentUsedMotion(): String? = MMKV.defaultMMKV().decodeString(RECENT_USED_MOTION + getUid(), "")

    fun saveRoomCleanMode(data: Boolean) {
        MMKV.defaultMMKV().encode(ROOM_CLEAN_MODE, data)
    }

    fun getRoomCleanMode(): Boolean = MMKV.defaultMMKV().decodeBool(ROOM_CLEAN_MODE, false)

    fun saveMonsterPosition(count: Int) {
        MMKV.defaultMMKV().encode(MONSTER_POSITION, count)
    }

    fun getMonsterPosition(): Int = MMKV.defaultMMKV().decodeInt(MONSTER_POSITION, 0)

    fun saveSendGiftSound(data: Boolean) {
        MMKV.defaultMMKV().encode(SEND_GIFT_SOUND, data)
    }

    fun getSendGiftSound(): Boolean = MMKV.defaultMMKV().decodeBool(SEND_GIFT_SOUND, true)

    fun saveGiftLuxurySound(data: Boolean) {
        MMKV.defaultMMKV().encode(GIFT_LUXURY_SOUND, data)
    }

    fun getGiftLuxurySound(): Boolean = MMKV.defaultMMKV().decodeBool(GIFT_LUXURY_SOUND, true)

    fun saveGiftComboSound(data: Boolean) {
        MMKV.defaultMMKV().encode(GIFT_COMBO_SOUND, data)
    }

    fun getGiftComboSound(): Boolean = MMKV.defaultMMKV().decodeBool(GIFT_COMBO_SOUND, true)

    /**
     * Like saveWhiteDomain, the list becomes a HashSet, so repeated entries collapse to one and
     * their order is not kept. The getter returns null when nothing was saved.
     */
    fun saveRoomSearchMusic(data: List<String>?) {
        MMKV.defaultMMKV().encode(ROOM_MUSIC_SEARCH, data?.toHashSet())
    }

    fun getRoomSearchMusic(): MutableSet<String>? = MMKV.defaultMMKV().decodeStringSet(ROOM_MUSIC_SEARCH)

    fun saveRoomMusicOriginVolume(data: Int) {
        MMKV.defaultMMKV().encode(ROOM_MUSIC_ORIGIN_VOLUME, data)
    }

    /**
     * Both music volumes default to 50 when never saved, and any Int is stored as given with no
     * range check.
     */
    fun getRoomMusicOriginVolume(): Int = MMKV.defaultMMKV().decodeInt(ROOM_MUSIC_ORIGIN_VOLUME, 50)

    fun saveRoomMusicAccompanyVolume(data: Int) {
        MMKV.defaultMMKV().encode(ROOM_MUSIC_ACCOMPANY_VOLUME, data)
    }

    fun getRoomMusicAccompanyVolume(): Int = MMKV.defaultMMKV().decodeInt(ROOM_MUSIC_ACCOMPANY_VOLUME, 50)

    fun saveRoomAnchorFontSizeBig(data: Boolean) {
        MMKV.defaultMMKV().encode(ROOM_ANCHOR_FONT_SIZE_BIG, data)
    }

    fun getRoomAnchorFontSizeBig(): Boolean = MMKV.defaultMMKV().decodeBool(ROOM_ANCHOR_FONT_SIZE_BIG, true)

    fun saveShowMixGiftProtectDialog(data: Boolean) {
        MMKV.defaultMMKV().encode(SHOW_MIX_GIFT_PROTECT_DIALOG, data)
    }

    fun getShowMixGiftProtectDialog(): Boolean = MMKV.defaultMMKV().decodeBool(SHOW_MIX_GIFT_PROTECT_DIALOG, true)

    fun saveCheckRoomStartLive(data: Boolean) {
        MMKV.defaultMMKV().encode(CHECK_ROOM_START_LIVE, data)
    }

    fun getCheckRoomStartLive(): Boolean = MMKV.defaultMMKV().decodeBool(CHECK_ROOM_START_LIVE, false)

    // Keeps a copy of the current server public key under the current uid
    fun saveMutableUserServerPublicKey() {
        // Order matters: saveUid and saveServerPublicKey must run first. Otherwise the copy lands
        // under the 0 suffix, or holds the "" that getServerPublicKey returns by default.
        MMKV.defaultMMKV().encode(MUTABLE_USER_SERVER_PUBLIC_KEY + getUid(), getServerPublicKey())
    }

    /**
     * Takes the uid explicitly, so a caller can read or remove the copy for any user, not only the
     * current one. Returns "" when no copy was saved for that uid.
     */
    fun getMutableUserServerPublicKey(uid: Long): String? = MMKV.defaultMMKV().decodeString(MUTABLE_USER_SERVER_PUBLIC_KEY + uid, "")

    fun removeMutableUserServerPublicKey(uid: Long) {
        MMKV.defaultMMKV().remove(MUTABLE_USER_SERVER_PUBLIC_KEY + uid)
    }

    fun saveUserCoin(coin: String) {
        MMKV.defaultMMKV().encode(USER_COIN + getUid(), coin.toDouble())
    }

    /**
     * Reads the current user's balance as a Double, or 0.0 when this uid has none.
     */
    fun getUserCoin(): Double = MMKV.defaultMMKV().decodeDouble(USER_COIN + getUid(), 0.0)

    fun saveRoomIdLastEnter(data: Long) {
        // Not suffixed with the uid, so every user on the device shares the last entered room id;
        // 0 means none was saved.
        MMKV.defaultMMKV().encode(ROOM_ID_LAST_ENTER, data)
    }

    fun getRoomIdLastEnter(): Long = MMKV.defaultMMKV().decodeLong(ROOM_ID_LAST_ENTER, 0)

    fun saveShowRoomFloatConfirmDialog(data: Boolean) {
        MMKV.defaultMMKV().encode(SHOW_ROOM_FLOAT_CONFIRM_DIALOG, data)
    }

    fun getShowRoomFloatConfirmDialog(): Boolean = MMKV.defaultMMKV().decodeBool(SHOW_ROOM_FLOAT_CONFIRM_DIALOG, true)

    /**
     * The two strings are written together, and each getter below returns "" when its key was
     * never saved.
     */
    fun saveCipher(iv: String?, random: String?) {
        MMKV.defaultMMKV().apply {
            encode(CIPHER_IV, iv)
            encode(CIPHER_RANDOM, random)
        }
    }

    fun getCipherIv(): String? {
        return MMKV.defaultMMKV().decodeString(CIPHER_IV, "")
    }

    fun getCipherRandom(): String? {
        return MMKV.defaultMMKV().decodeString(CIPHER_RANDOM, "")
    }

    /**
     * A null argument is stored as 0, so getShowRank cannot tell a null from an explicit 0 or from
     * a key never written. saveShowEvent follows the same rule.
     */
    fun saveShowRank(showRank: Int?) {
        MMKV.defaultMMKV().encode(SHOW_RANK, showRank ?: 0)
    }

    fun getShowRank(): Int {
        return MMKV.defaultMMKV().decodeInt(SHOW_RANK, 0)
    }

    fun saveShowEvent(showEvent: Int?) {
        MMKV.defaultMMKV().encode(SHOW_EVENT, showEvent ?: 0)
    }

    fun getShowEvent(): Int {
        return MMKV.defaultMMKV().decodeInt(SHOW_EVENT, 0)
    }

    // Property forms of the getters above, for the Kotlin callers that read them as properties.
    @get:JvmName("uidValue") val uid: Long get() = getUid()
    @get:JvmName("appNoticeValue") val appNotice: Boolean get() = getAppNotice()
    @get:JvmName("googleValue") val google: Boolean get() = getGoogle()
    @get:JvmName("onlineValue") val online: Boolean get() = getOnline()
    @get:JvmName("domainValue") val domain: String? get() = getDomain()
    @get:JvmName("fileDomainValue") val fileDomain: String get() = getFileDomain()
    @get:JvmName("roomCleanModeValue") val roomCleanMode: Boolean get() = getRoomCleanMode()
    @get:JvmName("starRankMenuValue") val starRankMenu: UserStartData.MenuConfig.InRoomRankMenu? get() = getStarRankMenu()
    @get:JvmName("userAvatarValue") val userAvatar: String? get() = getUserAvatar()
    @get:JvmName("checkRoomStartLiveValue") val checkRoomStartLive: Boolean get() = getCheckRoomStartLive()
    @get:JvmName("showMixGiftProtectDialogValue") val showMixGiftProtectDialog: Boolean get() = getShowMixGiftProtectDialog()
}
