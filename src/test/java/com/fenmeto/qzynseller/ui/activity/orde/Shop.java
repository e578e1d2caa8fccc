package com.fenmeto.qzynseller.ui.activity.orde;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderAfterSalesDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderEditReturnAddressActivity;

import org.robolectric.RuntimeEnvironment;


import standin.console.Device;
import standin.server.Account;

/**
 * A farmer's shop on the test server with copies of the data file's sample orders (those of the
 * farmer 13800005001, with their reviews and after-sales requests) under new ids, and the sign-in
 * of the farmer (or of a helper serving the shop) on the phone.
 */
final class Shop {
    private static final String SAMPLE_PHONE = "13800005001";
    private static int nextId = 5001;
    final String phone;
    final Account farmer;

    Shop(String phone) {
        this.phone = phone;
        farmer = Backend.server.addAccount("seller", phone, "abc123");
    }

    /** Copies sample order {@code sample} into this shop; returns the new order id. */
    String order(String sample) {
        String id = String.valueOf(nextId++);
        for (String key : new String[]{"orders", "reviews", "after_sales"}) {
            JSONArray list = Backend.server.data.getJSONArray(key);
            for (int i = list.size() - 1; i >= 0; i--) {
                String text = list.getJSONObject(i).toJSONString();
                if (text.contains("id\":\"" + sample + "\"") && !text.contains("\"seller_phone\":\"" + phone)) {
                    list.add(JSON.parseObject(text.replace("\"" + sample, "\"" + id).replace(SAMPLE_PHONE, phone)));
                }
            }
        }
        return id;
    }

    /** The stored order with that id, as the server keeps it. */
    static JSONObject stored(String key, String id) {
        JSONArray list = Backend.server.data.getJSONArray(key);
        for (int i = 0; i < list.size(); i++) {
            JSONObject record = list.getJSONObject(i);
            if (id.equals(record.getString(key.equals("orders") ? "id" : "orderid"))) {
                return record;
            }
        }
        return null;
    }

    /** Signs the farmer in as the app does on login success and opens the orders tab. */
    void open(Device device) throws Exception {
        open(device, "seller", phone, 2111);
    }

    /** Signs a helper serving this shop in and opens the orders tab. */
    void openAsHelper(Device device, String helperPhone) throws Exception {
        Backend.server.addAccount("helper", helperPhone, "abc123").store = farmer;
        open(device, "helper", helperPhone, 1111);
    }

    /** Opens the orders tab, agrees to the return of this shop's after-sales request and edits the return address. */
    void editReturnAddress(Device device) throws Exception {
        open(device);
        device.tap("ll_fragment_order_manage_doing_shouhou");
        device.tap("order_shouhou_xiangqing");
        device.await(OrderAfterSalesDetailsActivity.class);
        device.tap("order_agree_return_goods");
        device.tap("dialog_tips_right_textt");
        device.tap("dialog_return_address_edit");
        device.await(OrderEditReturnAddressActivity.class);
    }

    private static void open(Device device, String role, String phone, int type) throws Exception {
        Backend.signIn(role, phone);
        device.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type));
        device.tap("dialog_tips_left_text"); // not now, to the update
        device.tap("tab_shoppingcat");
    }
}
