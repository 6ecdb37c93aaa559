package com.welvavan.miyu.chat.common.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import java.util.regex.Matcher;

/**
 * Emoji in text. The emoji are Unicode characters the system font draws, so typed emoji need no
 * image spans; in display text they are scaled by the given factor.
 */
public final class MoonUtil {

    private MoonUtil() {
    }

    /** Emoji typed into [editable] at [start, start + count) are drawn as they are. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }

    /** [text] with its emoji scaled by [scale]; [align] is kept for image-emoji alignment. */
    public static SpannableString makeSpannableStringTags(Context context, String text, float scale, int align) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = EmojiManager.getPattern().matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new RelativeSizeSpan(scale), matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
