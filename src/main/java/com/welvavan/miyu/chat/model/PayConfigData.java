package com.welvavan.miyu.chat.model;

import java.util.List;

/** The recharge page: the user, the coin packs and the pay channels. */
public class PayConfigData {
    public String avatar;
    public String nickname;
    public String view_coin;
    public String day_pay_text;
    public int show_pay_exchange;
    public List<ListAdBean> pay_ad;
    public PayConfigBean pay_config;

    public static class PayConfigBean {
        public String agree;
        public String audio;
        public CoinBean coin;
        public ChannelBean channel;
        public WebPay web_pay;

        public static class CoinBean {
            public int first;
            public List<ListBean> list;

            /** A coin pack: its price and the coins it gives. */
            public static class ListBean {
                public String id;
                public String rmb;
                public String coin;
                public String product_id;
            }
        }

        public static class ChannelBean {
            public int first;
            public List<ChannelListBean> list;

            /** A pay channel: its name, icon and the order endpoint. */
            public static class ChannelListBean {
                public String client;
                public String name;
                public String icon;
                public String type;
                public String url;
            }
        }

        public static class WebPay {
            public String name;
            public String url;
        }
    }
}
