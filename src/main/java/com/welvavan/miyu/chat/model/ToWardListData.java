package com.welvavan.miyu.chat.model;

import java.util.List;

/** The users the current user guards (user/info to_ward_list), each with its renew button. */
public class ToWardListData {
    public List<ToWardListBean> to_ward_list;

    /** A guard row (WardListData's) with its renew button. */
    public static class ToWardListBean extends WardListData.WardListBean {
        public String button_text;
        public String button_click;
        public String button_action;

        public long getUid() { return uid; }

        public String getNickname() { return nickname; }

        public String getAvatar() { return avatar; }

        public int getGender() { return gender; }

        public String getText() { return text; }

        public int getWard_level() { return ward_level; }

        public String getButton_text() { return button_text; }

        public String getButton_click() { return button_click; }

        public String getButton_action() { return button_action; }
    }
}
