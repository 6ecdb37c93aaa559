package com.welvavan.miyu.chat.common.emoji;

import java.util.regex.Pattern;

/**
 * The emoji of the input panel: Unicode emoji, drawn by the system font.
 */
public final class EmojiManager {

    /** "/DEL": the panel's delete key. */
    public static final String DELETE_KEY = "/DEL";

    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘",
            "🥰", "😗", "🙂", "🤗", "🤩", "🤔", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮",
            "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒", "😓", "😔", "😕", "🙃", "😲",
            "🙁", "😖", "😞", "😟", "😤", "😢", "😭", "😦", "😨", "😩", "😬", "😰", "😱", "😳",
            "😡", "😠", "😇", "🥳", "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "💔", "🎉", "🔥"
    };

    /** Matches Unicode emoji (symbols, pictographs, dingbats). */
    private static final Pattern PATTERN = Pattern.compile(
            "[\\x{1F300}-\\x{1FAFF}\\x{2600}-\\x{27BF}]");

    private EmojiManager() {
    }

    public static Pattern getPattern() {
        return PATTERN;
    }

    static String[] getEmojis() {
        return EMOJIS;
    }
}
