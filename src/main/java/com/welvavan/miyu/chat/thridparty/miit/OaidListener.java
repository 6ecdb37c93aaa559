package com.welvavan.miyu.chat.thridparty.miit;

/**
 * Result of AppHelper.asyncGetOaid: the device's OAID (may be null when the device gives none)
 * or the device-id SDK's return / error code.
 */
public interface OaidListener {

    void oaid(String oaid);

    void err(int code);
}
