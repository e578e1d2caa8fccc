/*
 * Robolectric tests of the goods bank list and its picker modes against the shared Backend server,
 * driven through Device. Goods are seeded with Shop.goods, and status changes are checked on the
 * same JSON objects the server holds. home(type) opens MainActivity as helper (1111) or seller
 * (2111) and declines the update prompt when it shows. Counters on the home are read after each
 * change to confirm that they reload.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.console.Device;
import standin.server.Account;

/**
 * The goods bank and its pickers (codes 110 to 117), started from the farmer's home and the
 * helper's goods tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsBankTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
        Shop.signOut();
    }

    private void home(int type) throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type));
        phone.settle(1000);
        if (phone.shows("dialog_tips_left_text")) {
            phone.tap("dialog_tips_left_text"); // not now, to the update
        }
    }

    @Test
    public void bankListsTheShopPageByPageAndARowOpensTheDetail() throws Exception {
        Account farmer = Shop.farmer("13900041001");
        // Ten goods are seeded, with prices 1 to 10 and stock 5.
        for (int i = 1; i <= 10; i++) {
            Shop.goods(farmer, "商品" + i, 1, "1斤," + i + ",5");
        }
        phone.start(Shop.bank(110));
        phone.settle(1000);
        RecyclerView list = (RecyclerView) phone.view("item_fragment_recycleView");
        // The first page holds nine. Scrolling to position 9 loads the next page, bringing the
        // adapter data to ten.
        assertEquals(9, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());
        list.scrollToPosition(9);
        phone.settle(1000);
        assertEquals(10, ((BaseQuickAdapter<?>) list.getAdapter()).getData().size());
        list.scrollToPosition(0);
        phone.settle(200);
        phone.tap("item_fragment_recycleView", 0);
        assertNotNull(phone.await(CommodityMsgActivity.class));
        // Row 0 opens 商品10, the last one seeded.
        assertEquals("商品10", phone.text("fragment_commodity_msg_tv30"));
    }

    @Test
    public void tickedGoodsGoOnAndOffTheShelfAndTheHomeCountsFollow() throws Exception {
        Account farmer = Shop.verifiedFarmer("13900041002");
        // Status 0 is off the shelf and 1 on it, so only the peach counts at first.
        JSONObject pear = Shop.goods(farmer, "梨", 0, "1斤,5,10");
        JSONObject peach = Shop.goods(farmer, "桃", 1, "1斤,6,10");
        home(2111);
        assertEquals("上架数量：1", phone.text("item_nongfu_tv4"));
        phone.tap("fragment_shopcat_commodityshangjia");
        // This picker lists only goods that are off the shelf, so the pear is its first row. The
        // action button then puts it up.
        assertEquals("梨", phone.text("item_commoditybank_name"));
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("activity_commodity_shangxiajia");
        assertEquals(1, pear.getIntValue("status"));
        phone.back();
        assertEquals("上架数量：2", phone.text("item_nongfu_tv4"));
        phone.tap("fragment_shopcat_commodityxiajia");
        // In the off-shelf picker row 1 is the pear. Taking it down sets status 0 and leaves the
        // peach at 1.
        phone.tap("item_fragment_recycleView", 1);
        phone.tap("activity_commodity_shangxiajia");
        assertEquals(0, pear.getIntValue("status"));
        assertEquals(1, peach.getIntValue("status"));
        phone.back();
        assertEquals("上架数量：1", phone.text("item_nongfu_tv4"));
    }

    @Test
    public void anUnverifiedFarmerIsAskedToVerifyBeforePuttingGoodsUp() throws Exception {
        Account farmer = Shop.farmer("13900041008");
        JSONObject pear = Shop.goods(farmer, "梨", 0, "1斤,5,10");
        home(2111);
        phone.tap("fragment_shopcat_commodityshangjia");
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("activity_commodity_shangxiajia");
        // The refusal leaves the stored status untouched.
        assertEquals("请先认证", phone.toast());
        assertEquals(0, pear.getIntValue("status"));
    }

    @Test
    public void tickedGoodsAreDeletedAndTheHomeCountsFollow() throws Exception {
        Account farmer = Shop.farmer("13900041003");
        Shop.goods(farmer, "梨", 1, "1斤,5,10");
        Shop.goods(farmer, "桃", 0, "1斤,6,10");
        home(2111);
        phone.tap("fragment_shopcat_commoditydelet");
        // Row 1 is the pear, seeded first. Deleting it leaves the peach as the only row and the
        // only goods on the server.
        phone.tap("item_fragment_recycleView", 1);
        phone.tap("activity_commodity_shangxiajia");
        assertEquals("桃", phone.text("item_commoditybank_name"));
        assertEquals(1, farmer.goods.size());
        phone.back();
        // The bank count drops to one, and on-sale drops to zero because the removed pear was the
        // one on sale.
        assertEquals("商品库数量：1", phone.text("item_nongfu_tv3"));
        assertEquals("上架数量：0", phone.text("item_nongfu_tv4"));
    }

    @Test
    public void pickersOpenTheEditorOrTheGrowthLog() throws Exception {
        Account farmer = Shop.farmer("13900041004");
        // No SKU strings are passed, and status 2 marks presale.
        JSONObject presale = Shop.goods(farmer, "预售", 2);
        Shop.goods(farmer, "现货", 0, "1斤,5,10");
        phone.start(Shop.bank(114));
        // In code 114 both rows open the editor. Row 1 is the presale goods, since the
        // later-seeded 现货 comes first, and only presale shows the convert button.
        phone.tap("item_fragment_recycleView", 1);
        phone.await(AddCommodityActivity.class);
        assertEquals("预售", phone.text("activity_add_commodity_name"));
        assertEquals("转成现售", phone.text("acitivity_add_commodity_but2"));
        phone.back();
        phone.tap("item_fragment_recycleView", 0);
        assertEquals("现货", phone.text("activity_add_commodity_name"));
        assertEquals(View.GONE, phone.activity().findViewById(R.id.acitivity_add_commodity_but2).getVisibility());
        phone.back();
        phone.back();
        // Once the presale goods has stages, code 111 sends row 0 (no stages) to AddLogActivity
        // and row 1 (with stages) to UpDateLogActivity.
        Shop.stages(presale, "播种", "发芽", "开花", "结果");
        phone.start(Shop.bank(111));
        phone.tap("item_fragment_recycleView", 0);
        assertNotNull(phone.await(AddLogActivity.class));
        phone.back();
        phone.tap("item_fragment_recycleView", 1);
        assertNotNull(phone.await(UpDateLogActivity.class));
    }

    @Test
    public void helperWorksInTheShopOfTheFarmerItServes() throws Exception {
        Account farmer = Backend.server.addAccount("seller", "13900041005", "abc123");
        // The helper is attached to the farmer and signed in, so the home opens in helper mode.
        Shop.helperOf(farmer, "13900041006");
        Shop.goods(farmer, "梨", 1, "1斤,5,10");
        home(1111);
        phone.tap("tab_type");
        // The helper's goods tab counts the farmer's one goods.
        assertEquals("1", phone.text("fragment_shopcat_commodityAmount"));
        phone.tap("fragment_shopcat_commodityBank");
        assertEquals("梨", phone.text("item_commoditybank_name"));
        // Closing the device before Shop.signIn lets the next home start under the helper with no
        // farmer.
        phone.close();
        Account alone = Backend.server.addAccount("helper", "13900041007", "abc123");
        Shop.signIn(alone, 1111);
        home(1111);
        phone.tap("tab_type");
        phone.tap("fragment_shopcat_commodityBank");
        // With no farmer served the bank does not open: a toast shows and MainActivity stays on
        // top.
        assertEquals("当前没有服务的农户!", phone.toast());
        assertTrue(phone.activity() instanceof MainActivity);
    }
}
