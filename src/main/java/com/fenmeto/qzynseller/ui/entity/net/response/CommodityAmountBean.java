/*
 * Carries four integer counts with three constructors; any count that a constructor does not set
 * stays 0.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

public class CommodityAmountBean {
    public int all_count;
    public int up_count;
    public int sales;
    public int services_count;

    public CommodityAmountBean(int all_count, int up_count, int sales, int services_count) {
        this.all_count = all_count;
        this.up_count = up_count;
        this.sales = sales;
        this.services_count = services_count;
    }

    /**
     * Sets only sales and services_count, so all_count and up_count stay 0.
     */
    public CommodityAmountBean(int sales, int services_count) {
        this.sales = sales;
        this.services_count = services_count;
    }

    public CommodityAmountBean() {
    }
}
