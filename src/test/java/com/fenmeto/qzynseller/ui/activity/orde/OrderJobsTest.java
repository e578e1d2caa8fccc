package com.fenmeto.qzynseller.ui.activity.orde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.console.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderJobsTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
    }

    @Test
    public void remindTheBuyerToPayFromTheDetailsAndFromTheRow() throws Exception {
        Shop shop = new Shop("13900050001");
        String fromDetails = shop.order("1001");
        String fromRow = shop.order("1001");
        shop.open(phone);
        phone.tap("item_fragment_recycleView", 0);
        phone.await(OrderDetailsActivity.class);
        phone.tap("activity_order_details_tixingmaijiazhifu");
        assertEquals(1, Shop.stored("orders", fromDetails).getIntValue("paynotify"));
        assertFalse(phone.view("activity_order_details_tixingmaijiazhifu").isEnabled());
        phone.back();
        phone.tap("item_fragment_total_order_unfinish_tixingzhifu", 1);
        phone.tap("dialog_tips_right_textt");
        assertEquals(1, Shop.stored("orders", fromRow).getIntValue("paynotify"));
        assertEquals("已经提醒支付", phone.text("item_fragment_total_order_unfinish_tixingzhifu"));
    }
}
