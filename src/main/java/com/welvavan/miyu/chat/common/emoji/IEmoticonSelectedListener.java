package com.welvavan.miyu.chat.common.emoji;

/** Picks from the emoji panel: an emoji's text ("/DEL" for the delete key) or a sticker. */
public interface IEmoticonSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
