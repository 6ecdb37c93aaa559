/*
 * Holds the badge drawable tables and the level-to-colour lookup for level, club and live-level
 * badges. Most tables are built once by cycle, which repeats a short list of drawables round-robin
 * to fill MAX slots. Colour lookups go through band, which turns a level into an index into
 * BAND_COLORS. The public arrays are shared static objects, so they are built when the class is
 * first used and every reader sees the same instances.
 */
package com.welvavan.miyu.chat.config.preference;

import com.welvavan.miyu.R;

/**
 * Drawable and colour tables for level, noble, ward and club badges. Arrays indexed by a level
 * hold {@link #MAX} entries so any level the server sends maps to a badge.
 * Kotlin reads the tables as {@code ImageRes.imageNoble} or {@code ImageRes.getImageNoble()};
 * Java goes through {@link #INSTANCE}.
 */
public final class ImageRes {
    /**
     * The constructor is private, so this is the only instance and only a holder for the static
     * members.
     */
    public static final ImageRes INSTANCE = new ImageRes();

    /**
     * Length of every table built by cycle, so any level index from 0 to 99 is inside the array.
     */
    private static final int MAX = 100;

    public static final int[] imageNoble = cycle(MAX, R.drawable.seat_score_huangguan);
    public static final int[] imageNobleQiPao = cycle(MAX, R.drawable.shape_radius_100_stroke_1_miancolor);
    public static final int[] roomWard = cycle(MAX, R.drawable.paihang_diyi);
    public static final int[] protectBg = cycle(MAX, R.drawable.btn_gradient_ff725b);
    public static final int[] richLevel = cycle(MAX, R.drawable.wd_ysdj);
    public static final int[] transferUserLevel = cycle(MAX, R.drawable.wd_ysdj);
    public static final int[] transferNumberUserLevel = cycle(MAX, R.drawable.wd_ysdj);
    public static final int[] transferUserLiveLevel = cycle(MAX, R.drawable.wd_mldj);
    public static final int[] transferNumberUserLiveLevel = cycle(MAX, R.drawable.wd_mldj);
    /**
     * With four ids, index 5 gets ids[5 % 4], which is nan_bg, and the pattern repeats every four
     * levels.
     */
    public static final int[] intimateBg = cycle(MAX, R.drawable.nv_bg, R.drawable.nan_bg,
            R.drawable.btn_gradient_ff725b, R.drawable.btn_gradient_2fe7b0_22dea5);
    /**
     * Unlike the cycled tables, this table and payImage have only as many entries as they list, so
     * indexes must stay below their length.
     */
    public static final int[] listNoteBg = {R.drawable.nan_bg, R.drawable.nv_bg,
            R.drawable.btn_gradient_ff725b, R.drawable.btn_gradient_2fe7b0_22dea5,
            R.drawable.shape_radius_100_solid_maincolor, R.drawable.bg_gradient_ff506d_maincolor};
    public static final int[] payImage = {R.drawable.lwhc_liwu};

    /** Stroke/text colours by band of ten levels. */
    private static final int[] BAND_COLORS = {0xFF5AA9FF, 0xFF2FE7B0, 0xFFFFB02E, 0xFFFF725B,
            0xFFE040FB, 0xFFFF506D};

    private ImageRes() {
    }

    /**
     * Fills size slots by taking ids in turn and wrapping around; ids must be non-empty, since the
     * modulo by a zero length throws.
     */
    private static int[] cycle(int size, int... ids) {
        int[] out = new int[size];
        for (int i = 0; i < size; i++) {
            out[i] = ids[i % ids.length];
        }
        return out;
    }

    /**
     * Maps levels 1–10 to index 0, 11–20 to 1 and so on; for level 15, (15 - 1) / 10 = 1. Levels
     * of 0 or below clamp to index 0, and levels of 61 and up share the last colour.
     */
    private static int band(int level) {
        int i = Math.max(level - 1, 0) / 10;
        return BAND_COLORS[Math.min(i, BAND_COLORS.length - 1)];
    }

    /**
     * Returns the shared array itself, so a caller that writes into it changes it for every other
     * reader.
     */
    public static int[] getImageNoble() {
        return imageNoble;
    }

    public static int[] getProtectBg() {
        return protectBg;
    }

    public static int[] getTransferUserLevel() {
        return transferUserLevel;
    }

    /**
     * Returns the same drawable for every level; only the stroke colour varies by level.
     */
    public static int getUserLevel(int level) {
        return R.drawable.wd_ysdj;
    }

    public static int getUserLevelStroke(int level) {
        return band(level);
    }

    public static int getUserLiveLevel(int level) {
        return R.drawable.wd_mldj;
    }

    public static int getUserLiveLevelStroke(int level) {
        return band(level);
    }

    public static int getClubBg(int level) {
        return R.drawable.bg_gradient_ff506d_maincolor;
    }

    public static int getHostClubBg(int level) {
        return R.drawable.btn_gradient_2fe7b0_22dea5;
    }

    public static int getClubTextColor(int level) {
        return band(level);
    }

    /** Particle images for the continuous-send burst. */
    public static int[] getGiftContinueImage() {
        // Builds a new array on each call, unlike the static tables.
        return new int[]{R.drawable.lwhc_quan, R.drawable.lwhc_quan1, R.drawable.lwhc_quan2};
    }
}
