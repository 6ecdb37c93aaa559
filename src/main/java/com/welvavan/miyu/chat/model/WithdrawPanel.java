package com.welvavan.miyu.chat.model;

import java.util.List;

/** The withdraw page: the balance, fee, rules, rate tasks and the agreements to accept. */
public class WithdrawPanel {
    public String name;
    public String rmb;
    public String withdraw_title;
    public String withdraw_fee_rate;
    public String withdraw_intro;
    public int show_pay_exchange;
    public List<RateTaskListBean> withdraw_task_list;
    public AppNotice withdraw_notice;
}
