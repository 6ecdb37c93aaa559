package com.welvavan.miyu.chat.model;

import java.util.List;

/** What the start-live panel shows before the anchor goes live. */
public class StartLiveData {
    public int show_rate_panel;
    public String room_cover;
    public String start_live_ann;
    public String day_live_start_at_text;
    public int day_live_start_at_str;
    public String day_live_start_at_tips;
    public AppNotice live_notice;
    public List<ActionSticker> action_sticker_list;

    /** A beauty sticker file to fetch for the live. */
    public static class ActionSticker {
        public String file;
    }
}
