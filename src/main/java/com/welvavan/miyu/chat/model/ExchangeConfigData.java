package com.welvavan.miyu.chat.model;

import java.util.List;

/** The exchange page for one user: who gets the coins, the money balance and the exchange options. */
public class ExchangeConfigData {
    public String avatar;
    public String nickname;
    public String view_money;
    public ExchangeConfigBean exchange_config;

    public static class ExchangeConfigBean {
        public String audio;
        public CoinBean coin;

        public static class CoinBean {
            public int first;
            public List<ListBean> list;

            /** An option: the money it costs (as sent and as shown), the coins it gives and a note. */
            public static class ListBean {
                public String money;
                public String view_money;
                public String coin;
                public String intro;
            }
        }
    }
}
