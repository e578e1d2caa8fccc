package com.fenmeto.qzynseller.ui.entity.net.request;

import java.util.List;

/**
 * 商品上架/下架请求, 由 fastjson 整体转成 json 参数发送.
 * type : "up" 上架 / "down" 下架
 * goodsids : 选中的商品id
 */
public class GoodsStatusRequest {
    public String type;
    public List<String> goodsids;

    public GoodsStatusRequest(String type, List<String> goodsids) {
        this.type = type;
        this.goodsids = goodsids;
    }
}
