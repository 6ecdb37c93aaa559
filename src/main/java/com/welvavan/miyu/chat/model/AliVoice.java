package com.welvavan.miyu.chat.model;

/** A voice message uploaded for a chat: its file path, length and the receiver it is for. */
public class AliVoice {
    public String path;
    public long duration;
    public long uid;
    private String toNickname;
    private String toAvatar;

    public void setToNickname(String toNickname) { this.toNickname = toNickname; }

    public void setToAvatar(String toAvatar) { this.toAvatar = toAvatar; }
}
