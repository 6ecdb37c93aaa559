package com.welvavan.miyu.chat.model;

/** The token a QQ sign-in returns. */
public class OpenQQInfo {
    public String openid;
    public String access_token;
    public long expires_in;

    public String getAccess_token() { return access_token; }
}
