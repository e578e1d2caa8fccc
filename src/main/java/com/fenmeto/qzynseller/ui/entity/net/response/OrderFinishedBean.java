/*
 * Wraps a list of finished orders. The nested OrderMsgBean differs from the top-level class of the
 * same name: its money fields are doubles here and Strings there.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.util.List;

public class OrderFinishedBean {
   public List<OrderMsgBean> list;
    public class OrderMsgBean{
        public String id;
        public String buyername;
        public String phone;
        public double fee;
        public double discount;
        public double pay;
        public double postfee;
        public String expressname;
        public String expresscom;
        public int status;
        public String expresscode;
        public List<GoodsBean> goods;
    }
}
