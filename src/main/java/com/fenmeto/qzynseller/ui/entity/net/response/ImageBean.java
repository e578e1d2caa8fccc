/*
 * Describes one image by img, plus the ids commentid, goodsid, orderid and refoundid.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

public class ImageBean {
    public String commentid;
    public String update_time;
    public String goodsid;
    public String orderid;
    public String id;
    public int refoundid;
    public String img;

}
