/*
 * Mutable holder for one image-upload slot; its three strings start as empty strings rather than
 * null, so a default slot counts as empty by its url.
 */
package com.fenmeto.qzynseller.ui.entity.view;

/**
 * 上传图片控件 (ImageViewUpload) 的一个格子.
 * url 为空表示空格子; id 是服务器上已有图片的id (新选的图片没有); base64 是新选图片压缩后的内容.
 */
public class AddImageViewBean {
    private String url = "";
    private String id = "";
    private String base64 = "";
    /**
     * 是否已加载图片
     */
    private boolean isjiazai = false;

    public AddImageViewBean() {
    }

    /**
     * This constructor sets url, id and the loaded flag only, so base64 keeps its empty default.
     */
    public AddImageViewBean(String url, String id, boolean isjiazai) {
        this.url = url;
        this.id = id;
        this.isjiazai = isjiazai;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public boolean isjiazai() {
        return isjiazai;
    }

    public void setIsjiazai(boolean isjiazai) {
        this.isjiazai = isjiazai;
    }
}
