/*
 * Flat record for one shop row, extending MultiItemEntity; all fields are public text except the
 * int commditynum and state.
 */
package com.fenmeto.qzynseller.ui.entity;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

public class SellerMsgBean extends MultiItemEntity {


    public String imageurl;//图片url
    public String shopname;//店铺名
    public String time;//时间
    public String shopid;//店铺id
    public String grade;//等级
    public String shangjianum;
    public int commditynum;//商品数量
    public int state;//状态
}
