package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The items in the user's bag. */
public class BagItemList {
    public List<BagItem> bag_item_list;

    public static class BagItem implements Serializable {
        public String id;
        public String type;
        public String name;
        public String pic;
        public int number;

        public String getType() { return type; }
    }
}
