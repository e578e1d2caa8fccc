/*
 * Holds a home-screen response: the user as a MsgDataBean.AdditionBean, an int flag, and figures
 * in a non-static inner class whose instances need an enclosing HelperHomeBean.
 */
package com.fenmeto.qzynseller.ui.entity;

import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;

/**
 * 外勤人
 */
public class HelperHomeBean {

    public MsgDataBean.AdditionBean user;
    public int exist_partner;
    public HomeHelperDataBean data;

    public class HomeHelperDataBean {
        public int today;
        public double month;
        public double quarter;
        public double year;
        public double uprate;
        public double month_uprate;
        public double quarter_uprate;
        public double year_uprate;
        public String store_name;
    }


}
