package com.welvavan.miyu.chat.model;

/** A plain API answer carrying only its error code and message. */
public class BaseErrorData {
    public int error;
    public String msg;
}
