package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The items in the user's bag. */
public class BagItemList {
    public List<BagItem> bag_item_list;

    /** A bag entry: type "gift" items are gifts (their gift id in type_id) that can be sent or mixed. */
    public static class BagItem implements Serializable {
        public String id;
        public String type;
        public String type_id;
        public String view_price;
        public String name;
        public String pic;
        public int number;

        public String getType() { return type; }
    }
}
