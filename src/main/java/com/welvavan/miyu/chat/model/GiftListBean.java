package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** A gift in the gift panel. */
public class GiftListBean implements Serializable {
    public String id;
    public String name;
    public String pic;
    public String tips;
    public String view_price;
    public int paint;

    public String getName() { return name; }

    public String getPic() { return pic; }

    public String getTips() { return tips; }

    public String getView_price() { return view_price; }

    public int getPaint() { return paint; }
}
