/*
 * Ranking result: the current user, their integer rank, and a list of top entries.
 */
package com.fenmeto.qzynseller.ui.entity;

import com.fenmeto.qzynseller.ui.entity.message.MsgDataBean;

import java.util.List;

/**
 * 排行
 */
public class HelperPaiHangBean {

    public MsgDataBean.AdditionBean me;
    public int rank;
    public List<MsgDataBean.AdditionBean> top;



}
