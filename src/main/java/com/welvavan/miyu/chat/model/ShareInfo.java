package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** What a share of the room carries. */
public class ShareInfo {
    public ShareInfoBean share_info;

    public static class ShareInfoBean implements Serializable {
        public String link;
        public String title;
        public String intro;
        public String image;
    }
}
