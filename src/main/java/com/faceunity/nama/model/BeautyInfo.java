// The beauty panel's tabs (base beauty, system make-up, filter, sticker: FURenderManager.TAB_INDEX_*) and the custom make-up tabs.
package com.faceunity.nama.model;

import java.util.List;

public class BeautyInfo {
    public List<Tab> beautyTabList;
    public List<Tab> beauty_make_up_list;

    public static class Tab {
        public List<ItemInfo> tabItemList;
        public boolean modify;
        public int custom_make_up_select;
    }
}
