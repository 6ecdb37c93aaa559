package com.welvavan.miyu.chat.model;

import java.util.List;

/** The answer to claiming a reward: its status and the prizes given. */
public class User_Vip_Gift {
    public String status;
    public List<PrizeBean> prize;

    public String getStatus() { return status; }

    public List<PrizeBean> getPrize() { return prize; }
}
