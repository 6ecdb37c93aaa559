package com.welvavan.miyu.chat.modules.dynamic.bean;

/** A picked photo or video for a new post; videoDuration 0 means a photo. */
public class DynamicItem {
    public String path;
    public String name;
    public Long time;
    public long videoDuration;
    public long videoWidth;
    public long videoHeight;
}
