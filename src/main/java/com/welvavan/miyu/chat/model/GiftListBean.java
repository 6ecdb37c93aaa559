package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** A gift in the gift panel; a wish gift also carries its wish's progress and reward. */
public class GiftListBean implements Serializable {
    public String id;
    public String name;
    public String pic;
    public List<String> tips;
    public String view_price;
    public int paint;
    public String wish_id;
    public int wish_number;
    public int wish_total;
    public String wish_pic;
    public int is_award;

    public String getName() { return name; }

    public String getPic() { return pic; }

    public List<String> getTips() { return tips; }

    public String getView_price() { return view_price; }

    public int getPaint() { return paint; }
}
