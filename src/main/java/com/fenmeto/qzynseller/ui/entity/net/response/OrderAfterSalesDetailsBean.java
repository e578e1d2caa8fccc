/*
 * Holds an after-sales record: buyer contact, money amounts as doubles, status codes, a reason and
 * time, a log of steps, the goods and images.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.util.List;

public class OrderAfterSalesDetailsBean {
    public String phone;
    public String buyername;
    public double pay;
    public double postfee;
    public double fee;
    public double discount;
    public int status;
    public String refound_reason;
    public long refound_time;
    public int id;
    public List<LogBean> log;
    public List<GoodsBean> goods;
    public int refound_status;
    public List<ImageBean> refound_img;
    /**
     * One log entry, with a text description, a long time and an int code.
     */
    public class LogBean {
        public String description;
        public long log_time;
        public int code;
    }
}
