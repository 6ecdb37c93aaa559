package com.welvavan.miyu.chat.model;

import java.util.List;

/** A room's admins (user/info room_admin_list&uid=<room id>), as RoomKeeperAdapter shows them. */
public class RoomAdmin {
    public List<RoomAdminBean> room_admin_list;

    public static class RoomAdminBean {
        public long uid;
        public String nickname;
        public String avatar;
        public int gender;
        public String sign;
        public int noble_level;
        public String in_club_name;
        public String in_club_level;
        public int in_club_ward;
        public String last_online_at_text;
    }
}
