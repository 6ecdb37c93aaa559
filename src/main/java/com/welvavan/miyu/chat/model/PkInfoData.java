package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The room's current PK: its kind, stage and the rooms taking part. */
public class PkInfoData implements Serializable {
    public String pk_type;
    public int pk_stage;
    public List<PkUser> pk_user_list;
    /** Seconds left while it runs; once over (stage 2), the winner's uid, 0 for a draw. */
    public long end_in;
    public long winner;

    public static class PkUser implements Serializable {
        public String uid;
        public String live_code;
        public String nickname;
        public String avatar;
        public long score;
        public String skill_pk_text;
    }
}
