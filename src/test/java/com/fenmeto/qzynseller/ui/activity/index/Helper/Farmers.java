package com.fenmeto.qzynseller.ui.activity.index.Helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;

import standin.server.Account;
import standin.server.PartnerPaths;
import standin.server.Server;

/**
 * A helper and its farmers on the shared server for the helper's tests (numbers 1390008xxxx).
 */
final class Farmers {
    static final Server server = Backend.server;

    static Account helper(String phone, String name) {
        Account helper = server.addAccount(Server.HELPER, phone, "abc123");
        helper.nickname = name;
        return helper;
    }

    /**
     * A farmer with its shop name and goods of these statuses (1 on shelf, 0 off), all sold as goodsid
     * phone-N, stored as the server stores the app's add-goods request: one spec at 9.90 (10 in store)
     * and one photo.
     */
    static Account farmer(String phone, String shop, int... goods) {
        Account farmer = server.addAccount(Server.SELLER, phone, "abc123");
        farmer.storeName = shop;
        for (int i = 0; i < goods.length; i++) {
            JSONObject o = JSON.parseObject("{\"postfee\":\"8\",\"typeid\":\"1\",\"classid\":\"101\",\"content\":\"描述\","
                    + "\"sales\":0,\"logs\":[],\"sku\":[{\"skuid\":\"1\",\"sku\":\"1斤\",\"price\":\"9.90\",\"store\":\"10\"}]}");
            o.put("goodsid", phone + "-" + i);
            o.put("name", shop + "货" + i);
            o.put("status", goods[i]);
            o.put("create_time", System.currentTimeMillis() / 1000);
            o.put("images", JSON.parseArray("[{\"imageid\":\"1\",\"src\":\"" + server.url() + "/download/goods-apple.png\"}]"));
            farmer.goods.add(o);
        }
        return farmer;
    }

    /** The farmer invited the helper for months months and the helper accepted. */
    static PartnerPaths.Pact partner(Account farmer, Account helper, int months) {
        return PartnerPaths.accept(server, PartnerPaths.invite(server, farmer, helper, months, null));
    }

    /** A paid order of the farmer's, paid now: pieces of goods goodsid for pay. */
    static void order(Account farmer, String goodsid, int pieces, double pay) {
        JSONObject order = JSON.parseObject("{\"status\":10}");
        order.put("id", "o" + System.nanoTime());
        order.put("seller_phone", farmer.phone);
        order.put("paytime", System.currentTimeMillis() / 1000);
        order.put("pay", pay);
        order.put("goods", JSON.parseArray("[{\"goodsid\":\"" + goodsid + "\",\"goodsnum\":" + pieces + "}]"));
        server.data.getJSONArray("orders").add(order);
    }

    private Farmers() {
    }
}
