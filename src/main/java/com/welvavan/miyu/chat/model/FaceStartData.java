package com.welvavan.miyu.chat.model;

/** The values that start a face verification. */
public class FaceStartData {
    public String app_id;
    public String face_id;
    public String order_id;
    public String version;
    public String nonce;
    public String uid;
    public String sign;
    public String licence;
}
