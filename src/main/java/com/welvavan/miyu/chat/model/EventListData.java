/*
 * Holds one page of events; each row keeps its id, title, picture, link and time text as plain
 * strings.
 */
package com.welvavan.miyu.chat.model;

import java.util.List;

/** One page of the event list. */
public class EventListData {
    public List<EventBean> event_list;

    public static class EventBean {
        public String id;
        public String title;
        public String pic;
        public String link;
        public String time_text;
    }
}
