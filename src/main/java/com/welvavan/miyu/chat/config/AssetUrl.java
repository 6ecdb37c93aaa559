/*
 * Builds the URLs of the app's images and animations. Each public method supplies one file name,
 * and url() prefixes it with "app/" and passes it to OtherUtils.getFileUrl. The level methods put
 * the number into the file name, so one method covers a whole set of files.
 */
package com.welvavan.miyu.chat.config;

import com.welvavan.miyu.chat.utils.OtherUtils;

/**
 * Urls of the app's images and animations kept on the asset (file) domain, under "app/".
 */
public final class AssetUrl {

    private AssetUrl() {
    }

    private static String url(String name) {
        // Every file is looked up under "app/", so a file name passed here must not start with a
        // slash.
        return OtherUtils.getFileUrl("app/" + name);
    }

    public static String checkIn() {
        return url("check_in.webp");
    }

    public static String prize() {
        return url("prize.png");
    }

    public static String nearLike2() {
        return url("near_like_2.webp");
    }

    public static String seatScoreCao() {
        return url("seat_score_cao.webp");
    }

    public static String seatScoreHuangguan() {
        return url("seat_score_huangguan.webp");
    }

    public static String mixGiftBg() {
        return url("mix_gift_bg.png");
    }

    public static String mixGiftNormal() {
        return url("mix_gift_normal.webp");
    }

    public static String mixGiftSuccess() {
        return url("mix_gift_success.webp");
    }

    public static String mixGiftFail() {
        return url("mix_gift_fail.webp");
    }

    public static String blindBoxWebp1() {
        return url("blind_box_1.webp");
    }

    public static String blindBoxWebp2() {
        return url("blind_box_2.webp");
    }

    public static String blindBoxWebp3() {
        return url("blind_box_3.webp");
    }

    public static String roomWardLevel(int level) {
        // The level goes into the name as it is, with no range check. For example, level 3 gives
        // "app/room_ward_3.png" before getFileUrl, so a level must match a file that exists.
        return url("room_ward_" + level + ".png");
    }

    public static String protectLevel(int level) {
        // Same rule as roomWardLevel: level 2 gives "app/protect_level_2.png".
        return url("protect_level_" + level + ".png");
    }

    public static String protectTextLevel(int level) {
        // The text badge for the same protect level: level 2 gives "app/protect_text_level_2.png".
        return url("protect_text_level_" + level + ".png");
    }
}
