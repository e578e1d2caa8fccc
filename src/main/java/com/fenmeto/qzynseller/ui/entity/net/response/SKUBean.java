/*
 * Holds one SKU's sku, skuid, price and store as Strings, plus a public is flag.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import android.text.TextUtils;

public class SKUBean {
    /**
     * Every field starts as an empty string, so getters return "" and not null, unless null is
     * passed in.
     */
    private String sku = "";
    private String skuid = "";
    private String price = "";
    private String store = "";
    /**
     * Public flag that is false by default and appears in toString; nothing else in this class
     * reads it.
     */
    public boolean is = false;

    public SKUBean() {
    }

    public SKUBean(String sku, String skuid, String price, String store) {
        this.sku = sku;
        this.skuid = skuid;
        this.price = price;
        this.store = store;

    }

    @Override
    public String toString() {
        return "SKUBean{" +
                "sku='" + sku + '\'' +
                ", skuid='" + skuid + '\'' +
                ", price='" + price + '\'' +
                ", store='" + store + '\'' +
                ", is=" + is +
                '}';
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    /**
     * Returns true when sku, price or store is null or empty, checked with TextUtils.isEmpty;
     * skuid is not checked. Example: new SKUBean() gives true, and new SKUBean("a", "", "9", "3")
     * gives false.
     */
    public boolean Null() {
        return TextUtils.isEmpty(getSku()) || TextUtils.isEmpty(getPrice()) || TextUtils.isEmpty(getStore());

    }
}
