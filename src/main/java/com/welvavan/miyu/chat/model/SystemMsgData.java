package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * A system text with "[##]" placeholders; the n-th placeholder takes the n-th custom entry, which
 * says what it shows (text, image, link) and what a tap does.
 */
public class SystemMsgData implements Serializable {
    public String content;
    public String data_type;
    public List<Custom> custom;

    public static class Custom implements Serializable {
        public String action;
        public String title;
        public Params params;

        public static class Params implements Serializable {
            public Long id;
            public String link;
            public String title;
            public String url;
            public String style;
            public Integer width;
            public Integer height;
            public String color;

            public Params() {
            }

            /** All members, as the detail lists build a link to a user (the id alone). */
            public Params(Long id, String link, String title, String url, String style, Integer width, Integer height, String color) {
                this.id = id;
                this.link = link;
                this.title = title;
                this.url = url;
                this.style = style;
                this.width = width;
                this.height = height;
                this.color = color;
            }
        }
    }
}
