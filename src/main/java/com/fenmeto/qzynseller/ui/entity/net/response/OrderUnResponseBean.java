/*
 * Groups a date, a name, a list of orders, an evaluation text and a float rating.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.util.List;

public class OrderUnResponseBean {
    public String date;
    public String name;
    public List<OrderMsgBean> listOrder;
    public String evaluate;
    public float rating;
}
