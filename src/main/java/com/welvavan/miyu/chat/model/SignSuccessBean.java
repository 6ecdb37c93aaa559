package com.welvavan.miyu.chat.model;

import java.io.Serializable;
import java.util.List;

/** The result of a room check-in: the text to show and the prizes given. */
public class SignSuccessBean implements Serializable {
    public String title;
    public String text;
    public List<PrizeBean> prize;
}
