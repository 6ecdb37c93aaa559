/*
 * Lists the pets for sale. Each entry is Serializable, and so is its PriceListBean, so a pet can
 * be serialized together with its price options.
 */
package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The pets (mounts) for sale (`mall/pet-list`). */
public class PetListData {
    public List<PetListBean> pet_list;

    public static class PetListBean implements Serializable {
        public String id;
        public String name;
        public String pic;
        public String no_sale_text;
        public PriceListBean price_list;
    }
}
