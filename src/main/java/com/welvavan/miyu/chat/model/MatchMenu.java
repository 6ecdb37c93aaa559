package com.welvavan.miyu.chat.model;

import java.util.List;

/** An event ranking's screen (user/info match_menu): its title, tabs (each a list link), the tab first shown, header image and music. */
public class MatchMenu {
    public String title;
    public int first;
    public String header;
    public String audio;
    public List<MenuBean> menu;

    public static class MenuBean {
        public String name;
        public String link;
    }
}
