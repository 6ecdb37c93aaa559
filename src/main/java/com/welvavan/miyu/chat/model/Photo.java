package com.welvavan.miyu.chat.model;

import java.io.Serializable;

/** A photo already on the server, as the image picker hands it back beside the local picks. */
public class Photo implements Serializable {
    public String photo;
}
