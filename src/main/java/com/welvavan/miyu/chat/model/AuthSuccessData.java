package com.welvavan.miyu.chat.model;

/** The stored real-name and payout account details. */
public class AuthSuccessData {
    public int is_auth;
    public int is_replenish;
    public String card_name;
    public String card_id;
    public String bank_id;
    public String ali_id;

    public int getIs_auth() { return is_auth; }
}
