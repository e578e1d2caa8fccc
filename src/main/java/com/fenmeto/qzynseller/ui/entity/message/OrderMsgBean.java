/*
 * One after-sale entry: ids and text plus a list of AdditionBean records.
 */
package com.fenmeto.qzynseller.ui.entity.message;

import java.util.List;

/**
 * 售后条目信息bean类
 */
public class OrderMsgBean {

    public int orderid;
    public int type;
    public String msg;
    public long created_at;
    public List<MsgDataBean.AdditionBean> addition;

}
