package com.fenmeto.qzynseller.ui.entity.net.response;

/**
 * Money fields are double, so sums of prices can carry binary rounding error.
 */
public class GoodsBean {
    public String name;
    public double price;
    public String sku;
    public double itemfee;
    public double postfee;
    public int goodsnum;
    public String goodsid;
    public String image;
}
