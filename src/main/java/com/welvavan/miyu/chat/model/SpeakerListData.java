/*
 * Holds the recent horn messages as plain rows, each with the sender's uid, name, avatar, text and
 * a time as text.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** The horn messages recently sent. */
public class SpeakerListData {
    public List<SpeakerBean> speaker_list;

    public List<SpeakerBean> getSpeaker_list() { return speaker_list; }

    public static class SpeakerBean {
        public long uid;
        public String nickname;
        public String avatar;
        public String content;
        public String created_at_text;
    }
}
