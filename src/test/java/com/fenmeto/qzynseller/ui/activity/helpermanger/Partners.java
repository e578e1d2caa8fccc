package com.fenmeto.qzynseller.ui.activity.helpermanger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;

import standin.server.Account;
import standin.server.PartnerPaths;
import standin.server.Server;

/**
 * Farmers and helpers on the shared server for the farmer's helper tests (numbers 1390007xxxx).
 */
final class Partners {
    static final Server server = Backend.server;

    /** A verified farmer (home 云南) signed in as the app does on login success. */
    static Account farmer(String phone) throws Exception {
        Account farmer = server.addAccount(Server.SELLER, phone, "abc123");
        farmer.nickname = "农户" + phone.substring(7);
        farmer.realStatus = 2;
        farmer.homeProvince = "530000";
        Backend.signIn(Server.SELLER, phone);
        return farmer;
    }

    /** A helper (home 云南) with its terms. */
    static Account helper(String phone, String name, int minMonth, int profit) {
        Account helper = server.addAccount(Server.HELPER, phone, "abc123");
        helper.nickname = name;
        helper.homeProvince = "530000";
        helper.minMonth = minMonth;
        helper.profit = profit;
        return helper;
    }

    /** The farmer invites the helper for month months and the helper accepts. */
    static PartnerPaths.Pact partner(Account farmer, Account helper, int month) {
        return PartnerPaths.accept(server, PartnerPaths.invite(server, farmer, helper, month, null));
    }

    /** A paid order of the farmer's (two pieces), paid daysAgo days before now, in the server's data. */
    static void order(Account farmer, int daysAgo, double pay) {
        JSONObject order = JSON.parseObject("{\"status\":10,\"goods\":[{\"goodsnum\":2}]}");
        order.put("id", "o" + System.nanoTime());
        order.put("seller_phone", farmer.phone);
        order.put("paytime", System.currentTimeMillis() / 1000 - daysAgo * 86400L);
        order.put("pay", pay);
        server.data.getJSONArray("orders").add(order);
    }

    private Partners() {
    }
}
