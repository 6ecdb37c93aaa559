package com.welvavan.miyu.chat.model;

import java.util.List;

/** The motions a member may play on its seat (user/info motion_list), as RoomMotionDialog lists them. */
public class MotionListData {
    public List<MotionListBean> motion_list;

    public static class MotionListBean {
        public String id;
        public String name;
        public String cover;
    }
}
