package com.welvavan.miyu.chat.model;

import java.util.List;

/** A page of coin or money log rows (user/info coin_log_list and money_list). */
public class MoneyListData {
    public List<CoinListBean> money_list;

    /** One change: its amount, the balance after it, when, and the reason ("[##]" stands for each custom title). */
    public static class CoinListBean {
        public String change_text;
        public String has_text;
        public String created_at_text;
        public CustomText custom_text;

        public static class CustomText {
            public String text;
            public List<SystemMsgData.Custom> custom;
        }
    }
}
