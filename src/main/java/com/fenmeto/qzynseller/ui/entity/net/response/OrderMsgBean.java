/*
 * One entry in an order list, extending MultiItemEntity, with money amounts stored as Strings.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

import java.util.List;

public class OrderMsgBean extends MultiItemEntity {
    public String id;
    public String buyername;
    public String phone;
    public String fee;
    public String discount;
    public String pay;
    public String postfee;
    public String expressname;
    public int status;
    public String expresscode;
    public int paynotify;
    public List<GoodsBean> goods;
    /**
     * Sums price times goodsnum over goods and ignores postfee, fee and discount. Example: 2.5 × 4
     * plus 0.5 × 3 gives 11.5, and an empty list gives 0. goods must not be null.
     */
    public double getzjg() {
        double total = 0;
        for (GoodsBean goodsBean : goods) {
            total += goodsBean.price * goodsBean.goodsnum;
        }
        return total;
    }
}
