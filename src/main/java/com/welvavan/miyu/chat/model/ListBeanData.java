package com.welvavan.miyu.chat.model;

import java.util.List;

/** One row of the user's bag records (user/info bag_log_list): the gift's picture, the change, what is left, when and why. */
public class ListBeanData {
    public String pic;
    public String num;
    public String status_text;
    public String has_text;
    public String created_at_text;
    public CustomTextBean custom_text;

    /** The reason; "[##]" stands for each custom title in turn. */
    public static class CustomTextBean {
        public String text;
        public List<CustomBean> custom;

        public static class CustomBean {
            public String title;
            public SystemMsgData.Custom.Params params;
        }
    }
}
