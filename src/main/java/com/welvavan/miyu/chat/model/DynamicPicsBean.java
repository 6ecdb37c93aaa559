package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** One photo of a user's posts. */
public class DynamicPicsBean implements Serializable {
    public String photo;
}
