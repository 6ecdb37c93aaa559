package com.welvavan.miyu.chat.model;

/** A prize an event ranking place wins: a reward item (name, picture, number). */
public class PrizeListBean extends PrizeBean {
}
