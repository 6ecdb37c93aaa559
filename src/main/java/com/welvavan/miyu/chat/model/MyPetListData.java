package com.welvavan.miyu.chat.model;

import java.util.List;

/** The pets the user owns (`user/info?keys=my_pet_list`): each with its end and whether it is ridden. */
public class MyPetListData {
    public List<MyPetListBean> my_pet_list;

    public static class MyPetListBean {
        public int is_default;
        public String end_at_text;
        public PetListData.PetListBean pet;
    }
}
