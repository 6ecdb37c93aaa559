package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** An agreement notice: the linked documents and whether the privacy box starts checked. */
public class AppNotice implements Serializable {
    public int privacy_checked;
    public List<Notice> notice;
    /** The notice's title and text as the server words them, which AppNoticeDialog shows. */
    public String title;
    public String content;

    public int getPrivacy_checked() { return privacy_checked; }

    /** The withdraw page reads the same flag as a tick. */
    public boolean isPrivacy_checked() { return privacy_checked == 1; }

    public static class Notice implements Serializable {
        public String name;
        public String url;
    }
}
