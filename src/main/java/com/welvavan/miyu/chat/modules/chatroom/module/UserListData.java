/*
 * Plain data holder for one page of a room's audience, with the online count as a string and the
 * rows as UserListBean. Both types are Serializable, so a page can go into a Bundle.
 */
package com.welvavan.miyu.chat.modules.chatroom.module;

import java.io.Serializable;
import java.util.List;

/** One page of the room's audience, the owner first when present. */
public class UserListData implements Serializable {
    public String online_count;
    public List<UserListBean> user_list;

    public static class UserListBean implements Serializable {
        public long uid;
        public String nickname;
        public String avatar;
        public String avatar_frame;
        public String avatar_frame_pro;
        public int gender;
        public int wealth_level;
        public int noble_level;
    }
}
