/*
 * Pairs an int status with an OrderDataBean that holds a count and the order list.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

public class OrderStatusBean {
    public int status;
    public OrderDataBean data;
}
