/*
 * Robolectric end-to-end tests of adding, presale, editing, deleting and showing goods against the
 * in-process Backend server. Each test creates its account through Shop, drives screens by id name
 * via Device, then asserts on both the UI and the JSON goods stored on the farmer's Account. Each
 * test uses its own phone number because Backend.server is one static server shared by every test.
 * home opens the seller's home and form fills the fields every add needs. The device is closed
 * before Shop.signOut runs.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;

import standin.console.Device;
import standin.server.Account;

/**
 * Adding, presale, editing and the detail of goods (AddCommodityActivity, CommodityMsgActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommodityTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
        Shop.signOut();
    }

    private void home() throws Exception {
        // Type 2111 matches the code Backend.signIn saves for a seller, so the home opens as the
        // farmer's.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2111));
        // Waits a second for the start-up requests. If the update prompt appeared, its left button
        // declines it so later taps reach the home.
        phone.settle(1000);
        if (phone.shows("dialog_tips_left_text")) {
            phone.tap("dialog_tips_left_text"); // not now, to the update
        }
    }

    /** Name, the first type and class, postage, description and a photo from the picker. */
    private void form(String name) throws Exception {
        phone.type("activity_add_commodity_name", name);
        phone.tap("activity_add_commodity_sp1");
        phone.type("activity_add_commodity_ed_yunfei", "8");
        phone.type("activity_add_commodity_ed_miaoshu", "脆甜");
        // The empty image slot opens a chooser, and dialog_text2 takes pictures from the picker,
        // fed by the files Shop.pictures prepared.
        phone.tap("item_addimageview_imageview");
        phone.tap("dialog_text2");
    }

    private int skuRows() throws Exception {
        // Counts rows through the adapter rather than the visible children, so rows scrolled out
        // of view still count.
        return ((RecyclerView) phone.view("activity_add_commodity_rlv")).getAdapter().getItemCount();
    }

    @Test
    public void addedGoodsAreSavedWithTheirSkusAndPhotosAndCounted() throws Exception {
        Account farmer = Shop.verifiedFarmer("13900042001");
        Shop.pictures("a", "b");
        home();
        phone.tap("fragment_shopcat_Addcommodity");
        form("红富士");
        // Reopening the type and class lists and tapping row 1 in each picks their second entries,
        // stored as typeid 2 and classid 202.
        phone.tap("activity_add_commodity_sp1");
        phone.tap("list", 1);
        phone.tap("activity_add_commodity_sp2");
        phone.tap("list", 1);
        phone.type("item_editext1", "5斤");
        phone.type("item_editext2", "39.9");
        phone.type("item_editext3", "100");
        // The add icon on the only row appends a second row, reached as index 1 below.
        phone.tap("item_editext_image");
        phone.type("item_editext1", 1, "10斤");
        phone.type("item_editext2", 1, "69");
        phone.type("item_editext3", 1, "50");
        // Toggling this view puts the goods on sale, hence status 1 below. For an unverified
        // farmer it only toasts, as anUnverifiedFarmersGoodsStayOffTheShelf shows.
        phone.tap("activity_commodity_adds_sv");
        phone.tap("acitivity_add_commodity_but1");
        JSONObject goods = farmer.goods.get(0);
        // Joining name, typeid, classid, status, postfee and content lets one assertion report
        // every mismatched field at once.
        assertEquals("红富士 2 202 1 8 脆甜", goods.getString("name") + " " + goods.getString("typeid") + " "
                + goods.getString("classid") + " " + goods.get("status") + " " + goods.getString("postfee")
                + " " + goods.getString("content"));
        assertEquals("10斤", goods.getJSONArray("sku").getJSONObject(1).getString("sku"));
        assertEquals("69", goods.getJSONArray("sku").getJSONObject(1).getString("price"));
        JSONArray images = goods.getJSONArray("images");
        assertEquals(2, images.size());
        // The image src must be a URL the server really serves, with at least one byte.
        assertTrue(Shop.read(new URL(images.getJSONObject(0).getString("src")).openStream()).length > 0);
        // Saving returns to MainActivity, and both home counters now show the one new goods.
        assertTrue(phone.activity() instanceof MainActivity);
        assertEquals("商品库数量：1", phone.text("item_nongfu_tv3"));
        assertEquals("上架数量：1", phone.text("item_nongfu_tv4"));
    }

    @Test
    public void presaleGoodsKeepTheirMarketDateAndTurnIntoGoodsOnSale() throws Exception {
        Account farmer = Shop.verifiedFarmer("13900042002");
        Shop.pictures("a");
        home();
        phone.tap("fragment_shopcat_commodityyushou");
        form("脐橙");
        phone.tap("activity_add_commodity_sp3");
        ((DatePicker) phone.view("datepicker")).updateDate(2027, 2, 1);
        phone.tap("layout_time_popupwidow_tv2");
        phone.tap("acitivity_add_commodity_but1");
        JSONObject goods = farmer.goods.get(0);
        assertEquals(2, goods.getIntValue("status"));
        // marketed_at is stored in epoch seconds at local midnight of the picked day.
        assertEquals(LocalDate.of(2027, 3, 1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(),
                goods.getLongValue("marketed_at"));
        // From the bank the detail opens, and its spec popup shows the saved name before
        // title_right reaches the editor.
        phone.tap("fragment_shopcat_commodityBank");
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("activity_base_data_ll22");
        assertEquals("脐橙", phone.text("item_commoditybank_name"));
        phone.back();
        phone.tap("title_right");
        phone.back();
        phone.tap("title_right");
        // The editor refills the market date from marketed_at in yyyy-MM-dd form.
        assertEquals("2027-03-01", phone.text("activity_add_commodity_sp3"));
        phone.type("item_editext1", "10斤");
        phone.type("item_editext2", "88");
        phone.type("item_editext3", "30");
        // The second button converts presale to on sale once the dialog's right button confirms.
        // Status moves from 2 to 1 on the same stored JSON object.
        phone.tap("acitivity_add_commodity_but2");
        phone.tap("dialog_tips_right_textt");
        assertEquals(1, goods.getIntValue("status"));
        assertEquals("88", goods.getJSONArray("sku").getJSONObject(0).getString("price"));
        // The backs return to the home, whose on-sale counter now includes the converted goods.
        phone.back();
        phone.back();
        phone.back();
        phone.back();
        assertEquals("上架数量：1", phone.text("item_nongfu_tv4"));
    }

    @Test
    public void editedGoodsSaveChangedSkusAndPhotosAndCanBeDeleted() throws Exception {
        Account farmer = Shop.farmer("13900042003");
        Shop.pictures("c");
        // Shop.goods seeds goods straight on the server with a name and status. Each SKU string is
        // spec,price,stock, so this goods starts with two rows.
        JSONObject goods = Shop.goods(farmer, "苹果", 1, "5斤,39,100", "10斤,69,50");
        String photo = goods.getJSONArray("images").getJSONObject(0).getString("imageid");
        // Code 110 opens the bank, whose rows lead to the goods detail.
        phone.start(Shop.bank(110));
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("title_right");
        assertEquals("5斤", phone.text("item_editext1"));
        // On an existing first row the icon removes that row, leaving 10斤 alone, so the price
        // typed next goes to it.
        phone.tap("item_editext_image", 0);
        phone.type("item_editext2", "65");
        // On a slot holding a photo the chooser offers 删除照片. The first pair deletes the seeded
        // photo, and the second, on the now empty slot, picks a new one, hence a different imageid
        // below.
        phone.tap("item_addimageview_imageview", 0);
        assertEquals("删除照片", phone.text("dialog_text2"));
        phone.tap("dialog_text2");
        phone.tap("item_addimageview_imageview", 0);
        phone.tap("dialog_text2");
        phone.tap("activity_commodity_adds_sv");
        // Saving returns to the detail. Because the switch was toggled off from status 1, the
        // goods shows as not on sale.
        phone.tap("acitivity_add_commodity_but1");
        assertEquals("¥ 65", phone.text("commdity_msg_jiage"));
        assertEquals("未上架", phone.text("commdity_msg_state"));
        assertEquals(1, goods.getJSONArray("sku").size());
        assertEquals("10斤", goods.getJSONArray("sku").getJSONObject(0).getString("sku"));
        assertEquals(1, goods.getJSONArray("images").size());
        assertNotEquals(photo, goods.getJSONArray("images").getJSONObject(0).getString("imageid"));
        // Two title_right taps reach the delete action, which the dialog's right button confirms.
        phone.tap("title_right");
        phone.tap("title_right");
        phone.tap("dialog_tips_right_textt");
        assertTrue(farmer.goods.isEmpty());
        // After deleting, the bank is shown again and its list is hidden because it has nothing to
        // show.
        assertNotNull(phone.await(CommodityBankActivity.class));
        assertFalse(phone.activity().findViewById(R.id.item_fragment_recycleView).isShown());
    }

    @Test
    public void detailShowsTheGoodsAndItsSpecsAndShares() throws Exception {
        Account farmer = Shop.farmer("13900042004");
        // Province and city codes are shown as names in commdity_msg_difang, as the expected text
        // below spells out.
        farmer.homeProvince = "370000";
        farmer.homeCity = "370100";
        Shop.goods(farmer, "苹果", 1, "5斤,39,100", "10斤,69,50");
        phone.start(Shop.bank(110));
        phone.tap("item_fragment_recycleView", 0);
        assertEquals("山东省济南市 ¥ 39 库存: 100 5斤 已经上架 描述", phone.text("commdity_msg_difang") + " "
                + phone.text("commdity_msg_jiage") + " " + phone.text("fragment_commodiity_msg_kucun") + " "
                + phone.text("msg_guige") + " " + phone.text("commdity_msg_state") + " "
                + phone.text("commdity_msg_content"));
        phone.tap("activity_base_data_ll22");
        // Row 1 of the spec popup selects the second SKU, so the price switches from 39 to 69.
        phone.tap("layout_pop_guige_ll", 1);
        assertEquals("¥69", phone.text("item_commoditybank_price"));
        phone.tap("commdity_dialog");
        phone.tap("fragment_commodity_msg_img1");
        // The toast names the share platform and reports success.
        phone.tap("share_weixin");
        assertEquals("WEIXIN 分享成功啦", phone.toast());
    }

    @Test
    public void skuRowsStopAtSixAndIncompleteRowsAreNotSaved() throws Exception {
        Account farmer = Shop.farmer("13900042005");
        Shop.pictures("a");
        home();
        phone.tap("fragment_shopcat_Addcommodity");
        form("梨");
        // Each tap hits the icon of the current last row, which adds a row. The tap at i = 5 meets
        // the cap of six and only toasts. Icons of earlier rows remove their row, as the tap at
        // index 0 then shows.
        for (int i = 0; i < 6; i++) {
            phone.tap("item_editext_image", i);
        }
        assertEquals(6, skuRows());
        assertEquals("规格数最大6个", phone.toast());
        phone.tap("item_editext_image", 0);
        assertEquals(5, skuRows());
        // The blank rows fail validation, so nothing reaches the server.
        phone.tap("acitivity_add_commodity_but1");
        assertEquals("规格,价格或者库存不能为空!", phone.toast());
        assertTrue(farmer.goods.isEmpty());
    }

    @Test
    public void anUnverifiedFarmersGoodsStayOffTheShelf() throws Exception {
        Account farmer = Shop.farmer("13900042007");
        Shop.pictures("a");
        home();
        phone.tap("fragment_shopcat_Addcommodity");
        form("红富士");
        phone.type("item_editext1", "5斤");
        phone.type("item_editext2", "39");
        phone.type("item_editext3", "100");
        phone.tap("activity_commodity_adds_sv");
        // An unverified farmer's switch is refused with a toast, yet saving still stores the goods
        // with status 0.
        assertEquals("请先认证", phone.toast());
        phone.tap("acitivity_add_commodity_but1");
        assertEquals(0, farmer.goods.get(0).getIntValue("status"));
        // Code 114 rows open the editor. Converting presale there is refused too, so status stays
        // 2.
        JSONObject presale = Shop.goods(farmer, "脐橙", 2, "10斤,88,30");
        phone.start(Shop.bank(114));
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("acitivity_add_commodity_but2");
        assertEquals("请先认证", phone.toast());
        assertEquals(2, presale.getIntValue("status"));
    }

    @Test
    public void goodsGoneFromTheShopShowAnErrorAndNoForm() throws Exception {
        Account farmer = Shop.farmer("13900042008");
        Shop.goods(farmer, "苹果", 1, "5斤,39,100");
        // Both bank modes are started, so after the later backs the 114 picker sits under the 110
        // bank.
        phone.start(Shop.bank(114));
        phone.start(Shop.bank(110));
        // Clearing the server's list after the bank has loaded makes every later request for this
        // goods find nothing.
        farmer.goods.clear();
        phone.tap("item_fragment_recycleView", 0);
        phone.tap("title_right");
        assertEquals("数据加载中", phone.toast());
        // Two backs lead to the 114 picker. Its row opens the editor, which finds no goods and
        // shows the error state without the form.
        phone.back();
        phone.back();
        phone.tap("item_fragment_recycleView", 0);
        phone.await(AddCommodityActivity.class);
        assertEquals(MultipleStatusView.STATUS_ERROR, ((MultipleStatusView) phone.view("multiplestatusview")).getViewStatus());
        assertFalse(phone.shows("acitivity_add_commodity_but1"));
    }

    @Test
    public void aTypeWithoutClassesLeavesTheClassToChoose() throws Exception {
        // Adds a top-level type with no child classes to the shared server data. The finally block
        // removes it so other tests see the categories unchanged.
        JSONArray categories = Backend.server.data.getJSONArray("categories");
        JSONObject mushrooms = JSONObject.parseObject("{\"id\":\"4\",\"name\":\"菌菇\",\"parent\":\"0\"}");
        categories.add(mushrooms);
        try {
            Account farmer = Shop.farmer("13900042009");
            Shop.pictures("a");
            home();
            phone.tap("fragment_shopcat_Addcommodity");
            form("香菇");
            phone.tap("activity_add_commodity_sp1");
            // Row 3 is the appended type.
            phone.tap("list", 3);
            phone.type("item_editext1", "1斤");
            phone.type("item_editext2", "20");
            phone.type("item_editext3", "10");
            phone.tap("acitivity_add_commodity_but1");
            // With no classes the class stays unchosen, and saving is stopped with a toast.
            assertEquals("请选择所属类目", phone.toast());
            assertTrue(farmer.goods.isEmpty());
        } finally {
            categories.remove(mushrooms);
        }
    }

    @Test
    public void presaleWithoutAMarketDateIsNotPublished() throws Exception {
        Account farmer = Shop.farmer("13900042006");
        Shop.pictures("a");
        home();
        phone.tap("fragment_shopcat_commodityyushou");
        form("脐橙");
        phone.tap("acitivity_add_commodity_but1");
        // A missing date is reported as the error on the date view rather than as a toast.
        // String.valueOf turns a null error into "null" so a failure reads plainly.
        assertEquals("请选择上市时间", String.valueOf(((TextView) phone.view("activity_add_commodity_sp3")).getError()));
        assertTrue(farmer.goods.isEmpty());
    }
}
