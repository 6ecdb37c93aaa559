package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The room's seats: the owner's seat, the numbered mic seats and the caller's stream id. */
public class TalkUserList implements Serializable {
    public String stream_id;
    public String free_talk;
    public MasterSeatDataBean master_seat_data;
    public List<SeatData> seat_list;

    public String getStream_id() { return stream_id; }

    public List<SeatData> getSeat_list() { return seat_list; }

    /** The room owner's seat. */
    public static class MasterSeatDataBean implements Serializable {
        public long uid;
        public int online;
        public int video;
        public SeatData.User user;
    }

    /** A numbered mic seat: closed, muted, video on, and who sits on it (uid 0 when empty). */
    public static class SeatData implements Serializable {
        public int seat;
        public long uid;
        public int game;
        public int close;
        public int mute;
        public int video;
        public String stream_id;
        public User user;

        public static class User implements Serializable {
            public long uid;
            public String nickname;
            public String avatar;
            public String avatar_frame;
            public String avatar_frame_pro;
            public int noble_level;
            public int ward_level;
            public String seat_score;
        }
    }
}
