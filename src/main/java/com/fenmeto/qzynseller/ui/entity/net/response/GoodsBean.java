package com.fenmeto.qzynseller.ui.entity.net.response;

import java.io.Serializable;

/**
 * Money fields are double, so sums of prices can carry binary rounding error. Serializable, so
 * that OrderDetailsBean's goods list can go into a Parcel.
 */
public class GoodsBean implements Serializable {
    public String name;
    public double price;
    public String sku;
    public double itemfee;
    public double postfee;
    public int goodsnum;
    public String goodsid;
    public String image;
}
