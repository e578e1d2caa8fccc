/*
 * Drives the helper's screens on a Robolectric device against the in-test server. Each test builds
 * accounts with the Farmers helpers and signs the helper in on the server side. It then starts an
 * activity, taps, types and reads views by id name, and checks both what the screens show and what
 * the server's Account and Pact objects hold afterwards. openMain and rows are steps the tests
 * share, and close ends the device and clears the picture folder property after every test.
 */
package com.fenmeto.qzynseller.ui.activity.index.Helper;

import static com.fenmeto.qzynseller.ui.activity.index.Helper.Farmers.farmer;
import static com.fenmeto.qzynseller.ui.activity.index.Helper.Farmers.helper;
import static com.fenmeto.qzynseller.ui.activity.index.Helper.Farmers.order;
import static com.fenmeto.qzynseller.ui.activity.index.Helper.Farmers.partner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.ui.activity.commodity.CommodityBankActivity;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.activity.me.ShopSetActivity;
import com.fenmeto.qzynseller.utils.views.LoadingPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.console.Device;
import standin.server.Account;
import standin.server.PartnerPaths;
import standin.server.Server;

/**
 * The helper's jobs, one test a job, then the rules they rest on, through the screens
 * against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Device, which close ends
     * afterwards.
     */
    private final Device phone = new Device();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() throws Exception {
        phone.close();
        // Only the photo test sets this property. Clearing it after every test keeps that test's
        // temp folder from reaching later tests in the same JVM.
        System.clearProperty("mis.folder");
    }

    /** Signs the helper in (its farmers are already partners) and opens the main screen. */
    private void openMain(Account helper) throws Exception {
        // Signs in on the server directly instead of going through the sign-in screens. The type
        // extra 1111 is the value the role choice passes for the helper, as StartTest checks.
        Backend.signIn(Server.HELPER, helper.phone);
        phone.start(new Intent(app, MainActivity.class).putExtra("type", 1111));
        phone.tap("dialog_tips_left_text"); // not now, to the update
    }

    /**
     * Counts the items in the adapter's data, not the child views on screen, so rows scrolled out
     * of view still count. The view with that id must be a RecyclerView with a BaseQuickAdapter,
     * or the casts throw ClassCastException.
     */
    private int rows(String list) throws Exception {
        return ((BaseQuickAdapter<?>) ((RecyclerView) phone.view(list)).getAdapter()).getData().size();
    }

    @Test
    public void homeShowsTheHelperAndTheServedShopsSalesAndItsButtonsOpenTheHelpersScreens() throws Exception {
        Account me = helper("13900080101", "赵农师");
        // The screen shows this status as 已认证 and this score as 4.5, as asserted below.
        me.realStatus = 2;
        me.score = 4.5f;
        Account farmer = farmer("13900080102", "一号果园", 1);
        partner(farmer, me, 3);
        // One order of 4 units for 120. The home screen shows 120 as the amount and 总销量：4 as the
        // total sales.
        order(farmer, "13900080102-0", 4, 120);
        openMain(me);
        assertEquals("赵农师", phone.text("item_nongfu_name"));
        assertEquals("已认证", phone.text("item_nongfu_tv2"));
        assertEquals("4.5", phone.text("tv4"));
        assertEquals(View.VISIBLE, phone.activity().findViewById(R.id.aaaaa).getVisibility()); // 当前店铺
        assertEquals("一号果园", phone.text("frame_name"));
        assertEquals("120", phone.text("fragment_shopcat_commodityAmount"));
        assertEquals("总销量：4", phone.text("item_nongfu_tv3"));
        assertEquals("服务农户：1", phone.text("item_nongfu_tv4"));

        // The two arrays pair by index: the button at a position must open the screen at the same
        // position. back returns to the main screen before the next tap, so every button is tapped
        // from home.
        String[] buttons = {"index_farmer_qiehuan", "fragment_funong_shi", "fragment_funong_shangcheng",
                "fragment_funong_set", "fragment_shopcat_commodityBank"};
        Class<?>[] screens = {HelperSwichFarmerActivity.class, IndexMyServiceActivity.class, MyFarmerActivity.class,
                FarmerManagerActivity.class, IndexCommodityShareActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            phone.tap(buttons[i]);
            // The button's id is the failure message, so a wrong screen names the button that
            // opened it.
            assertTrue(buttons[i], screens[i].isInstance(phone.activity()));
            phone.back();
        }
    }

    @Test
    public void goodsTabCountsTheServedShopsGoodsOrTellsThereIsNoFarmer() throws Exception {
        Account me = helper("13900080201", "钱农师");
        // The trailing values 1, 0, 1 give three goods, two of them counted as added. This matches
        // the 3 and 2 read on the goods tab.
        partner(farmer("13900080202", "二号果园", 1, 0, 1), me, 3);
        openMain(me);
        phone.tap("tab_type");
        assertEquals("3", phone.text("fragment_shopcat_commodityAmount"));
        assertEquals("2", phone.text("fragment_shopcat_commodityAddedAmount"));
        phone.tap("fragment_shopcat_commodityBank");
        assertTrue(phone.activity() instanceof CommodityBankActivity);
        assertEquals(3, rows("item_fragment_recycleView"));
        // Ends the first session so the second helper starts on a new screen stack with the same
        // Device.
        phone.close();

        // This helper has no partner farmer. The goods bank button then only toasts, and the main
        // screen stays on top.
        Account alone = helper("13900080203", "孙农师");
        Backend.signIn(Server.HELPER, alone.phone);
        phone.start(new Intent(app, MainActivity.class).putExtra("type", 1111));
        phone.tap("tab_type");
        phone.tap("fragment_shopcat_commodityBank");
        assertEquals("当前没有服务的农户!", phone.toast());
        assertTrue(phone.activity() instanceof MainActivity);
    }

    @Test
    public void switchingTheFarmerMovesTheTickAndHomeGoodsTabAndSharingFollowTheNewShop() throws Exception {
        Account me = helper("13900080301", "李农师");
        // The first shop has two goods and the second has one, and only the first gets an order.
        // So the goods tab reads 2 and then 1, and the sales arrow shows only for the first shop.
        Account first = farmer("13900080302", "三号果园", 1, 1);
        Account second = farmer("13900080303", "四号茶园", 1);
        partner(first, me, 3);
        partner(second, me, 3);
        order(first, "13900080302-0", 1, 50);
        openMain(me);
        phone.tap("tab_type");
        assertEquals("2", phone.text("fragment_shopcat_commodityAmount"));
        phone.tap("tab_index");
        // The arrow is looked up once and checked again after each return, so the check relies on
        // the same main screen being kept while other screens are on top.
        View arrow = phone.activity().findViewById(R.id.fragment_shopcat_commodityAddedAmount_image);
        assertEquals(View.VISIBLE, arrow.getVisibility());

        phone.tap("index_farmer_qiehuan");
        // The tick is the right-hand text 当前选择店铺 on the selected row. Tapping another row moves it
        // there and clears the old row's text.
        assertEquals("当前选择店铺", phone.text("recyclerview", 0, "item_index_my_nongfu_rl1_righ_text"));
        phone.tap("recyclerview", 1);
        assertEquals("", phone.text("recyclerview", 0, "item_index_my_nongfu_rl1_righ_text"));
        assertEquals("当前选择店铺", phone.text("recyclerview", 1, "item_index_my_nongfu_rl1_righ_text"));
        // The switch is also checked on the server: the helper's store now points at the second
        // farmer's account object.
        assertSame(second, me.store);
        phone.back();
        assertEquals("四号茶园", phone.text("frame_name"));
        assertEquals(View.INVISIBLE, arrow.getVisibility()); // no sales in this shop
        phone.tap("tab_type");
        assertEquals("1", phone.text("fragment_shopcat_commodityAmount"));

        phone.tap("tab_index");
        phone.tap("fragment_shopcat_commodityBank");
        assertEquals("四号茶园", phone.text("item_nongfu_name"));
        phone.tap("title_right"); // 切换店铺
        phone.tap("recyclerview", 0);
        phone.back();
        // Waits for the share screen to reload after the switch before reading the shop name.
        phone.settle(1000);
        assertEquals("三号果园", phone.text("item_nongfu_name"));
        // After switching back, the share list holds the first shop's two goods.
        assertEquals(2, rows("recyclerview"));
        phone.back();
        assertEquals("三号果园", phone.text("frame_name"));
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void myFarmersListsCurrentAndEndedFarmersCallsOneAndAsksToStopWithAnother() throws Exception {
        Account me = helper("13900080401", "周农师");
        partner(farmer("13900080402", "五号果园"), me, 3);
        // The pact is kept so the test can check that the request to stop is recorded on it.
        PartnerPaths.Pact asked = partner(farmer("13900080403", "六号果园"), me, 3);
        // This third partnership is ended at once, so it appears under 已截止.
        PartnerPaths.end(partner(farmer("13900080404", "七号果园"), me, 3));
        Backend.signIn(Server.HELPER, me.phone);
        phone.start(new Intent(app, MyFarmerActivity.class));
        assertEquals("正在合作中", phone.text("item_index_nongfu_title"));
        assertEquals("已截止", phone.text("item_index_nongfu_title2"));
        assertEquals("七号果园", phone.text("recyclerview", 1, "item_nongfu_name"));
        phone.tap("item_index_phb_im2", 0);
        // The tap on the first row dials that farmer: outside() holds the intents sent out of the
        // app, and the first one is the tel: intent.
        assertEquals("tel:13900080402", phone.outside().get(0).getDataString());

        phone.tap("title_right"); // 取消合作
        // In stop mode the same icon on row 1 asks to stop with 六号果园. This sets apply to 1 on that
        // pact and records the helper as the applier.
        phone.tap("item_index_phb_im2", 1);
        assertEquals(1, asked.apply);
        assertSame(me, asked.applier);
        assertEquals("申请取消合作中", phone.text("item_fragment_recycleViewaa", 1, "item_index_my_nongfu_rl1_righ_text"));
        RecyclerView now = (RecyclerView) phone.view("item_fragment_recycleViewaa");
        // Once the request is pending the row's icon is hidden, so the same request can't be sent
        // twice.
        assertEquals(View.INVISIBLE, now.getChildAt(1).findViewById(R.id.item_index_phb_im2).getVisibility());
    }

    @Test
    public void myFarmersShowsTheEmptyPageAndTellsThereIsNoFarmerWhenTheListsAreRefused() throws Exception {
        Account me = helper("13900081201", "秦农师");
        partner(farmer("13900081202", "十二号果园"), me, 3);
        Backend.signIn(Server.HELPER, me.phone);
        Backend.server.dropToken(APP.token); // both lists answer 1000
        phone.start(new Intent(app, MyFarmerActivity.class));
        phone.settle(1000);
        // The pager is read by reflection from the activity's loadingPager field. Its state must
        // equal EMPTY's value once both lists are refused.
        LoadingPager pager = ReflectionHelpers.getField(phone.activity(), "loadingPager");
        assertEquals(LoadingPager.LoadResult.EMPTY.getValue(), pager.getmState());
        phone.tap("title_right"); // 取消合作
        assertEquals("当前没有合作的农户", phone.toast());
    }

    @Test
    public void farmerManagementPagesTheFarmersCallsOneAndOpensItsShopSettings() throws Exception {
        Account me = helper("13900080501", "吴农师");
        // Eleven farmers is one more than the first page lists, so the list shows 10 rows and then
        // 11 after loading more.
        Account[] farmers = new Account[11];
        for (int i = 0; i < farmers.length; i++) {
            // The numbers run from 13900080510 to 13900080520, so farmers[1] is 13900080511, the
            // number dialled below.
            farmers[i] = farmer("139000805" + (10 + i), "管理" + i);
            partner(farmers[i], me, 3);
        }
        Backend.signIn(Server.HELPER, me.phone);
        phone.start(new Intent(app, FarmerManagerActivity.class));
        assertEquals(10, rows("recyclerview"));
        phone.scroll("recyclerview", 10); // the load-more row
        assertEquals(11, rows("recyclerview"));

        // Scrolls back to the top so rows 0 and 1 are on screen for the taps.
        phone.scroll("recyclerview", 0);
        phone.tap("item_index_phb_im2", 1);
        assertEquals("tel:13900080511", phone.outside().get(0).getDataString());
        phone.tap("image_set", 1);
        assertTrue(phone.activity() instanceof ShopSetActivity);
        // The shop settings screen receives the farmer's userid as "data", along with the helper's
        // type 1111.
        assertEquals(farmers[1].userid, phone.activity().getIntent().getStringExtra("data"));
        assertEquals(1111, phone.activity().getIntent().getIntExtra("type", 0));
    }

    @Test
    public void myServiceShowsTheIntroAndShopsOfTheHelperAndOfAnotherHelperFromTheRanking() throws Exception {
        Account me = helper("13900080601", "郑农师");
        me.content = "专注柑橘";
        me.minMonth = 2;
        partner(farmer("13900080602", "八号果园"), me, 3);
        Account top = helper("13900080603", "王农师");
        top.score = 5;
        Account shop = farmer("13900080604", "九号茶园");
        // 王农师 serves a shop with 50000 units sold, so he heads the ranking and can be opened from
        // it below.
        partner(shop, top, 3);
        order(shop, "", 50000, 1); // the top of the ranking
        openMain(me);
        phone.tap("fragment_funong_shi");
        assertEquals("我的服务", phone.text("title_zbtitle"));
        assertEquals("专注柑橘", phone.text("fragment_helper_introduce_description"));
        assertEquals("2个月", phone.text("fragment_helper_introduce_shortest_cooperation_time"));
        assertEquals("1", phone.text("fragment_helper_introduce_current_farmer"));
        phone.tap("activity_helper_details_helper_cooperation_shop");
        assertEquals("八号果园", phone.text("item_helper_shopName"));

        phone.tap("title_right"); // 排行榜
        // Opening 王农师 from the ranking shows his name as the title instead of 我的服务, and his own
        // served shop.
        phone.tap("recyclerview", 1);
        assertEquals("王农师", phone.text("title_zbtitle"));
        phone.tap("activity_helper_details_helper_cooperation_shop");
        assertEquals("九号茶园", phone.text("item_helper_shopName"));
        assertEquals(View.GONE, phone.activity().findViewById(R.id.aaa).getVisibility());
    }

    @Test
    public void serviceTermsSaveMonthsShareDescriptionAndPhotosAndAStoredPhotoIsDeleted() throws Exception {
        Account me = helper("13900080701", "冯农师");
        // Two photos are copied into a new temp folder, and mis.folder names that folder. After
        // the album pick, the helper holds two images.
        File pictures = Files.createTempDirectory("pictures").toFile();
        for (String name : new String[]{"photo-1.png", "photo-2.png"}) {
            Files.copy(Paths.get("stubs/server/download", name), new File(pictures, name).toPath());
        }
        System.setProperty("mis.folder", pictures.getPath());
        openMain(me);
        assertEquals(View.INVISIBLE, phone.activity().findViewById(R.id.aaaaa).getVisibility()); // no farmer served: no 当前店铺
        phone.tap("fragment_funong_shi");
        phone.tap("activity_index_fw_shezhi");
        // One tap on each plus raises the first counter from 1 to 2 and the second from 0 to 1.
        // These are the minMonth and profit values asserted after saving.
        phone.tap("activity_helper_invitation_coop_add");
        phone.tap("activity_helper_invitation_coop_add1");
        phone.type("activity_add_commodity_ed_miaoshu", "专注茶叶");
        phone.tap("item_addimageview_imageview");
        phone.tap("dialog_text2"); // 从相册选择
        phone.settle(1000);
        phone.tap("email_sign_in_button");
        assertEquals(2, me.minMonth);
        assertEquals(1, me.profit);
        assertEquals("专注茶叶", me.content);
        assertEquals(2, me.images.size());
        assertTrue(phone.activity() instanceof IndexMyServiceActivity);
        assertEquals("2个月", phone.text("fragment_helper_introduce_shortest_cooperation_time"));

        phone.tap("activity_index_fw_shezhi");
        // Deleting photo 0 and confirming leaves one image on the server. The months counter still
        // reads the saved 2.
        phone.tap("item_addimageview_imageview", 0);
        phone.tap("dialog_text2"); // 删除照片
        phone.tap("dialog_tips_right_textt");
        assertEquals(1, me.images.size());
        assertEquals("2", phone.text("activity_helper_invitation_coop_num"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void rankingShowsTheOwnRankAndTheHelpersInOrderWithTheirNumbers() throws Exception {
        String[] names = {"陈农师", "褚农师", "卫农师"};
        Account[] helpers = new Account[3];
        // All three have the same score, and their orders are 30000, 20000 and 10000 units. So 陈,
        // 褚 and 卫 rank in that order, with helpers on 13900080800 to 802 and shops on 13900080810
        // to 812.
        for (int i = 0; i < 3; i++) {
            helpers[i] = helper("1390008080" + i, names[i]);
            helpers[i].score = 5;
            Account shop = farmer("1390008081" + i, "榜" + i);
            partner(shop, helpers[i], 3);
            order(shop, "", 30000 - 10000 * i, 1);
        }
        Backend.signIn(Server.HELPER, helpers[1].phone);
        phone.start(new Intent(app, IndexPaiHangBangActivity.class));
        // Other helpers may rank above these three, so the first row holding 陈农师 is searched for
        // from row 1. The rank shown on each row must equal its row position.
        int first = 1;
        while (!"陈农师".equals(phone.text("recyclerview", first, "item_nongfu_name"))) {
            first++;
        }
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], phone.text("recyclerview", first + i, "item_nongfu_name"));
            assertEquals(String.valueOf(first + i), phone.text("recyclerview", first + i, "item_index_helper_paihangbang_rank"));
        }
        assertEquals("褚农师", phone.text("layout_paihangbang_header_name"));
        // The header states the signed-in helper's own rank. 褚农师 comes right after 陈农师, so this is
        // first + 1.
        assertEquals("你的排名在第" + (first + 1) + "名", phone.text("layout_paihangbang_header_state"));
    }

    @Test
    public void shareListsTheServedShopsGoodsOnSaleAndSharesOne() throws Exception {
        Account me = helper("13900080901", "蒋农师");
        Account shop = farmer("13900080902", "十号果园", 1, 0, 1);
        // These home codes appear on every item as 山东省济南市.
        shop.homeProvince = "370000";
        shop.homeCity = "370100";
        partner(shop, me, 6);
        // A good's id is the farmer's phone and an index, so this order goes to the third good,
        // the row that shows 销量：7.
        order(shop, "13900080902-2", 7, 70);
        openMain(me);
        phone.tap("fragment_shopcat_commodityBank");
        assertEquals("十号果园", phone.text("item_nongfu_name"));
        assertEquals("商品库数量：3", phone.text("item_index_phb_coomodity_resposity_amount"));
        // Only the two goods on sale are listed, although the goods bank count is 3.
        assertEquals(2, rows("recyclerview"));
        assertEquals("销量：7", phone.text("recyclerview", 2, "item_commoditybank_sell_amount"));
        assertEquals("¥ 9.90", phone.text("recyclerview", 2, "item_commoditybank_price_yellow"));
        assertEquals("山东省济南市", phone.text("recyclerview", 2, "item_commoditybank_place"));
        phone.tap("item_commoditybank_im2", 1);
        phone.tap("share_qq");
        assertEquals("QQ 分享成功啦", phone.toast());
        phone.close();

        Backend.signIn(Server.HELPER, helper("13900080903", "沈农师").phone);
        phone.start(new Intent(app, IndexCommodityShareActivity.class));
        assertEquals("当前没有服务的农户!", phone.toast());
    }

    @Test
    public void sharingLoadsTheNextPageOfGoodsAfterAPullToRefresh() throws Exception {
        Account me = helper("13900081101", "杨农师");
        // Twelve goods, all on sale, are more than one page. After the pull to refresh, scrolling
        // to the load-more row brings the list to 12.
        partner(farmer("13900081102", "十一号果园", 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), me, 3);
        Backend.signIn(Server.HELPER, me.phone);
        phone.start(new Intent(app, IndexCommodityShareActivity.class));
        phone.pull("swipeLayout");
        phone.scroll("recyclerview", 11); // the load-more row
        assertEquals(12, rows("recyclerview"));
    }

    @Test
    public void termsCountersStayWithinTheirBoundsAndSavingNeedsAPhoto() throws Exception {
        Account me = helper("13900081001", "韩农师");
        openMain(me);
        phone.tap("fragment_funong_shi");
        phone.tap("activity_index_fw_shezhi");
        // Minus at the lower bounds changes nothing: the counters stay at 1 and 0.
        phone.tap("activity_helper_invitation_coop_jian");
        phone.tap("activity_helper_invitation_coop_jian1");
        assertEquals("1", phone.text("activity_helper_invitation_coop_num"));
        assertEquals("0", phone.text("activity_helper_invitation_coop_num1"));
        // Twelve presses on each plus stop at the upper bounds, so the months counter reaches 12
        // and the second counter stays at 10.
        for (int i = 0; i < 12; i++) {
            phone.tap("activity_helper_invitation_coop_add");
            phone.tap("activity_helper_invitation_coop_add1");
        }
        assertEquals("12", phone.text("activity_helper_invitation_coop_num"));
        assertEquals("10", phone.text("activity_helper_invitation_coop_num1"));
        phone.type("activity_add_commodity_ed_miaoshu", "专注蔬菜");
        // Without a photo the save is refused with a toast. minMonth stays 1 on the server, and
        // the screen stays open.
        phone.tap("email_sign_in_button");
        assertEquals("请选择最少一张图片!", phone.toast());
        assertEquals(1, me.minMonth);
        assertFalse(phone.activity().isFinishing());
    }
}
