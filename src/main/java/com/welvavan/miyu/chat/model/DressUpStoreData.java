package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** A dress-up item (avatar frame) offered in the store or the gift panel, with its prices. */
public class DressUpStoreData implements Serializable {
    public String id;
    public String name;
    public String pic;
    public String webp;
    public String no_sale_text;
    public PriceListBean price_list;
}
