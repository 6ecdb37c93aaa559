// One entry of the beauty panel: its name, level, type, colours, asset paths and URLs (the server's lists use these field names).
package com.faceunity.nama.model;

import java.util.List;

public class ItemInfo {
    public int itemType;
    public float itemLevel;
    public float[] item_color;
    public List<float[]> item_color_list;
    public float item_liptype;
    public float item_brow_warp;
    public float item_brow_warp_type;
    public int item_system_makeup_is_new;
    public String item_sticker_url;
    public String item_sticker_path;
    public String item_filter_url;
    public String item_filter_path;
    public String item_make_up_bundle_path;
    public String item_make_up_json_path;
    public String item_system_makeup_bundle_url;
    public String item_system_makeup_json_url;
    public String item_name;

    public int getItemType() { return itemType; }

    public void setItemLevel(float itemLevel) { this.itemLevel = itemLevel; }
}
