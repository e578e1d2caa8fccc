/*
 * Pairs an int count with a list of OrderMsgBean; count is stored separately and is not computed
 * from the list size.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.util.List;

public class OrderDataBean {
    public int count;
    public List<OrderMsgBean> list;
}
