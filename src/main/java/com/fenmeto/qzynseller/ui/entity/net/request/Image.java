package com.fenmeto.qzynseller.ui.entity.net.request;

/**
 * Wraps one image string. RequestParams holds a list of these.
 */
public class Image {
    public String img;

    /**
     * Stores the given string as it is. Null is accepted.
     */
    public Image(String img) {
        this.img = img;
    }
}
