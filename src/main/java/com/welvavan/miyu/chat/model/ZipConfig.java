package com.welvavan.miyu.chat.model;

import java.util.List;

/** The config.json of an unpacked frame-animation zip (RoomZipHelper): one entry per frame file. */
public class ZipConfig {
    private List<String> frames;

    public List<String> getFrames() {
        return frames;
    }

    public void setFrames(List<String> frames) {
        this.frames = frames;
    }
}
