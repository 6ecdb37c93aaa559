package com.welvavan.miyu.chat.model;

import java.util.List;

/** The avatar frames the user owns (`user/info?keys=my_avatar_frame_list`): each with its end and whether it is worn. */
public class MyAvatarFrameData {
    public List<MyAvatarFrameListBean> my_avatar_frame_list;

    public static class MyAvatarFrameListBean {
        public int is_default;
        public String end_at_text;
        public DressUpStoreData avatar_frame;
    }
}
