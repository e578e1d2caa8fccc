/*
 * Pairs one seller record with a list of goods items from CommdityMsgBean, exposed as public
 * fields.
 */
package com.fenmeto.qzynseller.ui.entity;

import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;

import java.util.List;

/**
 * 分享
 */
public class HelperShareBean {

    public MsgDataBean.AdditionBean seller;
    public List<CommdityMsgBean.DataBean> list;


}
