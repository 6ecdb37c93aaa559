package com.welvavan.miyu.chat.model;

import java.util.List;

/** One page of the users the current user blacklisted (user/info black_list). */
public class BlackListData {
    public List<BlackListBean> black_list;

    public static class BlackListBean {
        public long uid;
        public String nickname;
        public String avatar;
        public int gender;
    }
}
