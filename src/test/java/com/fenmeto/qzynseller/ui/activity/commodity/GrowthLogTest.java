/*
 * Robolectric tests of defining growth stages and of adding, showing and deleting their log
 * entries, asserting on the logs array of the goods JSON stored on the server. Code 111 opens
 * AddLogActivity for goods without stages and UpDateLogActivity once stages exist. Code 110
 * reaches the log through the goods detail. day gives expected stage starts, and tapRow reaches
 * rows that the RecyclerView binds only once they are scrolled into view.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.MultiPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;
import java.time.ZoneId;

import standin.console.Device;
import standin.server.Account;

/**
 * Growth stages and their log entries (AddLogActivity, UpDateLogActivity, CommodityLogFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthLogTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
        Shop.signOut();
    }

    private static long day(int plus) {
        // Local midnight of today plus the given days, in epoch milliseconds, the unit the server
        // stores as a stage start. day(0) is midnight today.
        return LocalDate.now().plusDays(plus).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Scrolls the stage list to the row and taps its view (id) there. */
    private void tapRow(int row, int id) throws Exception {
        RecyclerView rows = (RecyclerView) phone.view("acitivity_add_log_rlv");
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row is
        // scrolled to and settled first. The click then goes straight to the child view.
        rows.scrollToPosition(row);
        phone.settle(300);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        phone.settle(500);
    }

    private void pickDate(int row) throws Exception {
        // Opens a row's date popup and confirms its preset date. As the first test shows, row n
        // gets today plus n days.
        phone.tap("item_addlog_tv2", row);
        phone.tap("layout_time_popupwidow_tv2");
    }

    @Test
    public void namedStagesWithStartDatesAreDefined() throws Exception {
        Account farmer = Shop.farmer("13900043001");
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        phone.start(Shop.bank(111));
        phone.tap("item_fragment_recycleView", 0);
        String[] steps = {"播种", "发芽", "开花", "结果"};
        for (int i = 0; i < 4; i++) {
            phone.type("item_addlog_tv", i, steps[i]);
            pickDate(i);
        }
        phone.tap("activity_add_log_next");
        // The dialog's right button confirms the stages, after which the screen moves on to
        // UpDateLogActivity.
        phone.tap("dialog_tips_right_textt");
        assertNotNull(phone.await(UpDateLogActivity.class));
        JSONArray logs = goods.getJSONArray("logs");
        assertEquals(4, logs.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(steps[i], logs.getJSONObject(i).getString("step"));
            // Stage i must start at local midnight i days from today.
            assertEquals(day(i), logs.getJSONObject(i).getLongValue("start"));
        }
    }

    @Test
    public void stageDatesFollowEachOtherAndTheStagesStayBetweenFourAndSix() throws Exception {
        Account farmer = Shop.farmer("13900043002");
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        phone.start(Shop.bank(111));
        phone.tap("item_fragment_recycleView", 0);
        // Picking twice gives row 1 tomorrow's date, shown as year-month-day without zero padding.
        pickDate(0);
        pickDate(1);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        RecyclerView rows = (RecyclerView) phone.view("acitivity_add_log_rlv");
        assertEquals(tomorrow.getYear() + "-" + tomorrow.getMonthValue() + "-" + tomorrow.getDayOfMonth(),
                phone.text("acitivity_add_log_rlv", 1, "item_addlog_tv2"));
        // The add icon on row 0 is refused because rows 0 and 1 are only one day apart, so four
        // rows remain.
        phone.tap("item_image2", 0);
        assertEquals("阶段上下时间不能小于或等于1天", phone.toast());
        assertEquals(4, rows.getAdapter().getItemCount());
        // Adds from rows 3 and 4 reach six, and the add from row 5 hits the cap.
        tapRow(3, R.id.item_image2);
        tapRow(4, R.id.item_image2);
        tapRow(5, R.id.item_image2);
        assertEquals(6, rows.getAdapter().getItemCount());
        // item_image removes row 5, and the add on row 4 brings the count back to six.
        tapRow(5, R.id.item_image);
        tapRow(4, R.id.item_image2);
        assertEquals(6, rows.getAdapter().getItemCount());
        // The added rows have no names or dates, so the next step is refused and no logs are
        // saved.
        phone.tap("activity_add_log_next");
        assertEquals("所选阶段名或者阶段时间不能为空!", phone.toast());
        assertTrue(goods.getJSONArray("logs").isEmpty());
    }

    @Test
    public void anEntryIsAddedToThePickedStage() throws Exception {
        Account farmer = Shop.farmer("13900043003");
        Shop.pictures("a");
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        Shop.stages(goods, "播种", "发芽", "开花", "结果");
        phone.start(Shop.bank(111));
        phone.tap("item_fragment_recycleView", 0);
        phone.await(UpDateLogActivity.class);
        // Switching the stage with a draft typed raises a dialog, and its left button lets the
        // switch go ahead. The entry then lands in stage 1 while stage 0 stays empty.
        phone.type("activity_add_commodity_ed_miaoshu", "草稿");
        phone.tap("activity_up_logo_sp1");
        phone.tap("list", 1);
        phone.tap("dialog_tips_left_text");
        phone.type("activity_add_commodity_ed_miaoshu", "嫩芽破土");
        phone.tap("item_addimageview_imageview");
        phone.tap("dialog_text2");
        phone.tap("activity_update_log");
        JSONArray logs = goods.getJSONArray("logs");
        assertTrue(logs.getJSONObject(0).getJSONArray("content").isEmpty());
        JSONObject entry = logs.getJSONObject(1).getJSONArray("content").getJSONObject(0);
        assertEquals("嫩芽破土", entry.getString("content"));
        assertEquals(1, entry.getJSONArray("image").size());
    }

    @Test
    public void theLogShowsTheStagesAndTheirEntriesAndAnEntryIsDeleted() throws Exception {
        Account farmer = Shop.farmer("13900043004");
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        Shop.stages(goods, "播种", "发芽", "开花", "结果");
        JSONObject stage = goods.getJSONArray("logs").getJSONObject(0);
        // The number is the entry's image count. 第二条 has two, which gives the 1 / 2 preview below.
        Shop.entry(stage, "第一条", 0);
        Shop.entry(stage, "第二条", 2);
        phone.start(Shop.bank(110));
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("activity_commodity_msg_but2");
        assertEquals("播种", phone.text("item_log2_tv1"));
        // 第二条 is listed above 第一条, so the delete at row 1 removes the first entry.
        assertEquals("第二条", phone.text("item_log2"));
        phone.tap("item_log_image");
        assertNotNull(phone.await(MultiPreviewActivity.class));
        assertEquals("1  /  2", phone.text("multi_preview_textView"));
        phone.back();
        phone.tap("item_commoditylog_delete", 1);
        phone.tap("dialog_tips_right_textt");
        assertEquals(1, stage.getJSONArray("content").size());
        assertEquals("第二条", stage.getJSONArray("content").getJSONObject(0).getString("content"));
        assertEquals(1, ((RecyclerView) phone.view("fragment_commodity_log")).getAdapter().getItemCount());
    }

    @Test
    public void stagesSentOutOfOrderAreShownByTheirStartWithTheirEntries() throws Exception {
        Account farmer = Shop.farmer("13900043005");
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        Shop.stages(goods, "播种", "发芽", "开花", "结果");
        Shop.entry(goods.getJSONArray("logs").getJSONObject(0), "下种", 0);
        // Reversing the stored array sends the stages latest first. The log must still show them
        // in start order, with the entry under 播种.
        Collections.reverse(goods.getJSONArray("logs"));
        phone.start(Shop.bank(110));
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("activity_commodity_msg_but2");
        String[] steps = {"播种", "发芽", "开花", "结果"};
        for (int i = 0; i < 4; i++) {
            assertEquals(steps[i], phone.text("fragment_commodity_log2", i, "item_log2_tv1"));
        }
        assertEquals("下种", phone.text("item_log2"));
    }

    @Test
    public void anEntryForGoodsWithoutStagesIsNotSent() throws Exception {
        Account farmer = Shop.farmer("13900043006");
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        // Started directly with the goodsid as the type extra, because the bank would route goods
        // without stages to AddLogActivity.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), UpDateLogActivity.class)
                .putExtra("type", goods.getString("goodsid")));
        phone.type("activity_add_commodity_ed_miaoshu", "嫩芽破土");
        phone.tap("activity_update_log");
        // With no stage to attach to, sending keeps the screen open and stores nothing.
        assertTrue(phone.activity() instanceof UpDateLogActivity);
        assertTrue(goods.getJSONArray("logs").isEmpty());
    }
}
