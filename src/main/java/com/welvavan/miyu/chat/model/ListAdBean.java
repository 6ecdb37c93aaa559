/*
 * Decodes a banner ad as three nested levels: the picture, a custom block that names the action,
 * and params holding an id, link and title for that action. Every level implements Serializable,
 * so a whole ad can be serialized together with its nested parts.
 */
package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** A banner ad: its picture and the action a tap runs. */
public class ListAdBean implements Serializable {
    public String pic;
    public CustomBean custom;

    public CustomBean getCustom() { return custom; }

    public static class CustomBean implements Serializable {
        public String action;
        public ParamsBean params;

        public String getAction() { return action; }

        public ParamsBean getParams() { return params; }

        public static class ParamsBean implements Serializable {
            /**
             * Being a primitive long, id reads 0 when no value was set.
             */
            public long id;
            public String link;
            public String title;

            public long getId() { return id; }

            public String getLink() { return link; }

            public String getTitle() { return title; }
        }
    }
}
