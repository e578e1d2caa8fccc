/*
 * Drives the seller app's order screens under Robolectric, one test per job a seller does with
 * orders: switching lists, reminding, calling, shipping, tracking, paging, replying to reviews and
 * handling refunds and returns. Each test builds its own shop with Shop, which copies sample
 * orders into the shared server data under fresh ids, then signs in and opens the orders tab on
 * the Device. Steps go through Device by view id name, and results are checked both on screen and
 * in the server's stored records. Shop.stored hands back the live record, so a test can also
 * change server state between taps.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.ui.activity.PhotoPreviewActivity;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderAfterSalesDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderPlatformHandleDetailsActivity;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderRejectReasonActivity;
import com.fenmeto.qzynseller.ui.entity.net.response.GoodsBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderDetailsBean;
import com.fenmeto.qzynseller.ui.entity.net.response.OrderFinishedBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.console.Device;

/** One test per order job, walked through the screens against the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderJobsTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own Device, which
     * close() releases after the test.
     */
    private final Device phone = new Device();
    /**
     * The folder is deleted after each test; only the photo test writes to it.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void close() throws Exception {
        phone.close();
    }

    @Test
    public void theOrdersTabSwitchesBetweenDoingAndFinishedOrders() throws Exception {
        // Each test signs up under its own phone number, so its copied orders stay apart from
        // those of other tests in the shared server data.
        Shop shop = new Shop("13900050010");
        shop.order("1001");
        shop.order("1011");
        shop.open(phone);
        // The doing list opens first, so the state shown is that of the unpaid copy of sample
        // 1001, not the finished copy of 1011.
        assertEquals("等待付款", phone.text("layout_order_state_state"));
        phone.tap("fragment_order_manage_finished");
        assertEquals("双方已评价", phone.text("layout_order_state_state"));
        phone.tap("fragment_order_manage_doing");
        assertEquals("等待付款", phone.text("layout_order_state_state"));
    }

    @Test
    public void unfinishedOrdersShowTheTappedStatusAndRefreshOnPull() throws Exception {
        Shop shop = new Shop("13900050020");
        // Only the id of the second copy is kept, because its status is changed behind the app's
        // back below.
        shop.order("1005");
        String second = shop.order("1003");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_sended");
        assertEquals("等待买家收货", phone.text("layout_order_state_state"));
        // The tracking number comes from the copied sample order; Shop.order only rewrites the
        // order id and the seller phone.
        assertEquals("75312345678901", phone.text("activity_sended_wuliuid"));
        // Setting status 2 on the live record makes the server report a second shipped order,
        // which the app shows only after the pull refresh that follows.
        Shop.stored("orders", second).put("status", 2);
        phone.pull("swipeLayout");
        assertEquals("2", phone.text("fragment_order_manage_doing_sended_amount"));
        assertEquals("查看物流", phone.text("item_fragemnt_dai_shouhuo_chakanwuliu"));
    }

    @Test
    public void remindTheBuyerToPayFromTheDetailsAndFromTheRow() throws Exception {
        Shop shop = new Shop("13900050030");
        String fromDetails = shop.order("1001");
        // Two copies of the same unpaid sample: row 0 is reminded from its details screen and row
        // 1 from its list row, so each path is checked against its own record.
        String fromRow = shop.order("1001");
        shop.open(phone);
        phone.tap("item_fragment_recycleView", 0);
        phone.await(OrderDetailsActivity.class);
        phone.tap("activity_order_details_tixingmaijiazhifu");
        assertEquals(1, Shop.stored("orders", fromDetails).getIntValue("paynotify"));
        // After one reminder the button is disabled, so it cannot be sent twice.
        assertFalse(phone.view("activity_order_details_tixingmaijiazhifu").isEnabled());
        phone.back();
        // Row index 1 picks the second order's remind button, leaving the one already reminded at
        // row 0 untouched.
        phone.tap("item_fragment_total_order_unfinish_tixingzhifu", 1);
        phone.tap("dialog_tips_right_textt");
        assertEquals(1, Shop.stored("orders", fromRow).getIntValue("paynotify"));
        assertEquals("已经提醒支付", phone.text("item_fragment_total_order_unfinish_tixingzhifu"));
    }

    @Test
    public void orderDetailsShowTheOrderAndCallTheBuyer() throws Exception {
        Shop shop = new Shop("13900050040");
        String id = shop.order("1003");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_un_send");
        phone.tap("item_fragment_recycleView", 0);
        phone.await(OrderDetailsActivity.class);
        assertEquals("用户赵强已付款", phone.text("layout_order_state_action"));
        // The item total of 176.0 is twice the unit price of 88.0; the bar total of 186.0 is
        // asserted as shown.
        assertEquals("¥ 88.0", phone.text("item_order_list_price"));
        assertEquals("¥ 176.0", phone.text("item_order_list_totalPrice"));
        assertEquals("¥ 186.0", phone.text("layout_pricebar_totalPrice"));
        assertEquals("订单编号：" + id, phone.text("activity_orderNo"));
        assertEquals("支付方式： 微信支付", phone.text("activity_order_details_payType"));
        // The expected text is built from the stored epoch seconds in the system default zone, so
        // the check holds in whatever time zone the test runs.
        assertEquals("订单支付时间： " + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(
                Shop.stored("orders", id).getLongValue("paytime")).atZone(ZoneId.systemDefault())),
                phone.text("activity_order_details_payTime"));
        assertEquals("立即发货", phone.text("activity_order_details_tixingmaijiazhifu"));
        phone.tap("activity_order_details_lianximaijia");
        phone.tap("dialog_tips_right_textt");
        // Confirming the dialog records a dial intent for the buyer's number as the first entry of
        // phone.outside().
        assertEquals("tel:13700000013", phone.outside().get(0).getDataString());
    }

    @Test
    public void shipAnOrderWithTheChosenCompanyAndTrackingNumber() throws Exception {
        Shop shop = new Shop("13900050050");
        String id = shop.order("1003");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_un_send");
        phone.tap("item_fragment_un_send_woyaofahuo");
        phone.tap("dialog_tips_right_textt");
        phone.await(OrderWoYaoFaHuoActivity.class);
        // The name and phone are padded with spaces on screen, and the expected string keeps them.
        assertEquals("赵强       13700000013", phone.text("activity_order_wo_yao_fa_huo_peopleName"));
        assertEquals("广东省广州市天河区体育西路 6 号", phone.text("activity_order_wo_yao_fa_address"));
        phone.tap("activity_order_wo_yao_fa_huo_spinner");
        // Row 1 of the company drop-down is the choice the server then stores as "zhongtong".
        phone.tap("list", 1);
        phone.type("activity_order_wo_yao_fa_huo_wuliu_danhao_et", "75398765432100");
        phone.tap("activity_order_wo_yao_fa_huo_tijiaowuliuxinxi");
        phone.tap("dialog_tips_right_textt");
        // A confirmed shipment returns to the main screen, where the shipped count below is read.
        phone.await(MainActivity.class);
        // The record moves to status 2 and keeps the chosen company code and the typed number.
        assertEquals(2, Shop.stored("orders", id).getIntValue("status"));
        assertEquals("zhongtong", Shop.stored("orders", id).getString("expresscom"));
        assertEquals("75398765432100", Shop.stored("orders", id).getString("expresscode"));
        assertEquals("1", phone.text("fragment_order_manage_doing_sended_amount"));
    }

    @Test
    public void trackAParcelLoadsTheTrackingPageInTheWebView() throws Exception {
        Shop shop = new Shop("13900050060");
        shop.order("1005");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_sended");
        phone.tap("item_fragemnt_dai_shouhuo_chakanwuliu");
        phone.await(OrderCheckWuliuActivity.class);
        WebView page = (WebView) phone.view("activity_order_check_wuliu_webView");
        // The company name is passed through Uri.encode, so the expected URL matches the
        // percent-encoded query the page is loaded with.
        assertEquals("http://m.kuaidi100.com/index_all.html?type=" + Uri.encode("中通快递") + "&postid=75312345678901",
                shadowOf(page).getLastLoadedUrl());
        phone.back();
        // Back from the tracking page leads to the main screen again, not out of the app.
        assertNotNull(phone.await(MainActivity.class));
    }

    @Test
    public void finishedOrdersLoadTheNextPageAtTheEnd() throws Exception {
        Shop shop = new Shop("13900050070");
        // Twelve finished copies, more than the first page of the list holds, so reaching the end
        // must load another page.
        for (int i = 0; i < 12; i++) {
            shop.order("1011");
        }
        shop.open(phone);
        phone.tap("fragment_order_manage_finished");
        // The first scroll reaches the end of the first page and loads the next; the scroll to row
        // 12 goes past the last order, so the list reports that there is no more data.
        phone.scroll("recyclerview", 9);
        phone.scroll("recyclerview", 12);
        assertEquals("没有更多的数据!", phone.toast());
        // The rows are collected into a set; every copy has its own id, so 12 distinct ids mean
        // every order loaded and none appears twice.
        Set<String> ids = new HashSet<>();
        for (Object row : ((BaseQuickAdapter<?>) ((RecyclerView) phone.view("recyclerview")).getAdapter()).getData()) {
            ids.add(((OrderFinishedBean.OrderMsgBean) row).id);
        }
        assertEquals(12, ids.size());
    }

    @Test
    public void replyToABuyersReviewWithItsPhotosInThePreview() throws Exception {
        Shop shop = new Shop("13900050080");
        String id = shop.order("1006");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_un_response");
        phone.tap("item_fragment_un_response_response");
        phone.await(OrderResponseListActivity.class);
        assertEquals("王芳", phone.text("activity_order_resposne_list_buyerName"));
        phone.tap("item_order_list_response_list_action");
        phone.await(OrderResponseBuyerActivity.class);
        assertEquals("苹果很甜，个头也大，包装很好。", phone.text("activity_order_response_evaluate"));
        // Index 1 taps the second of the review's photos, so the preview opens on it and counts "2
        // / 2".
        phone.tap("layout_imageLoad", 1);
        phone.await(PhotoPreviewActivity.class);
        assertEquals("2  /  2", phone.text("photo_preview_textView"));
        phone.back();
        phone.type("activity_order_response_response_buyer", "谢谢支持！");
        phone.tap("activity_order_response_fabiaopingjia");
        phone.await(OrderResponseListActivity.class);
        assertEquals("谢谢支持！", phone.text("item_order_list_response_list_evaluate_me"));
        TextView details = (TextView) phone.view("item_order_list_response_list_action");
        assertEquals("查看详细评价", details.getText().toString());
        // The reply button's text colour must differ from the colour of its current background, so
        // the label stays readable once the review is replied.
        assertNotEquals(details.getCurrentTextColor(), ((ColorDrawable) details.getBackground().getCurrent()).getColor());
        // The reply is stored on the first comment of the order's review record.
        assertEquals("谢谢支持！", Shop.stored("reviews", id).getJSONArray("comments").getJSONObject(0).getString("reply"));
    }

    @Test
    public void agreeToARefundFromTheAfterSalesDetails() throws Exception {
        Shop shop = new Shop("13900050090");
        String id = shop.order("1008");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_shouhou");
        assertEquals("申请退款", phone.text("layout_order_state_state"));
        phone.tap("order_shouhou_xiangqing");
        phone.await(OrderAfterSalesDetailsActivity.class);
        assertEquals("拍错了规格，不想要了", phone.text("activity_order_shou_hou_details_return_reason"));
        phone.tap("order_agree_return_money");
        phone.tap("dialog_tips_right_textt");
        // Agreeing to the refund moves the stored order to status 8, and the agree button is no
        // longer shown.
        assertEquals(8, Shop.stored("orders", id).getIntValue("status"));
        assertFalse(phone.activity().findViewById(R.id.order_agree_return_money).isShown());
        // Child 2 is the third row of the after-sales log, the one added for the finished refund.
        TextView last = ((RecyclerView) phone.view("activity_order_shou_hou_details_recyclerView")).getChildAt(2)
                .findViewById(R.id.order_after_sale_log_message);
        assertEquals("退款成功，¥ 98.0 已退回买家", last.getText().toString());
        // The finished refund line uses the gray_text colour.
        assertEquals(ContextCompat.getColor(phone.activity(), R.color.gray_text), last.getCurrentTextColor());
    }

    @Test
    public void agreeToAReturnAfterEditingTheReturnAddress() throws Exception {
        Shop shop = new Shop("13900050100");
        String id = shop.order("1009");
        // editReturnAddress opens the shop, agrees to the return and lands on the return-address
        // editor, so this test does not call open itself.
        shop.editReturnAddress(phone);
        phone.type("edit_address_name", "周农");
        phone.type("edit_address_phone", "13900050100");
        phone.tap("edit_address_province");
        // Row 2 of the province list leads, with the city and area the form then holds, to the
        // address and the area id checked below.
        phone.tap("list", 2);
        phone.type("edit_address_details", "泉城路 1 号");
        phone.tap("edit_address_submit");
        phone.await(OrderAfterSalesDetailsActivity.class);
        assertEquals("山东省济南市历下区泉城路 1 号", phone.text("dialog_return_address_address"));
        // The new area id is saved on the farmer's account, not on the order.
        assertEquals("370102", shop.farmer.storeInfo.getString("return_areaid"));
        phone.tap("dialog_return_address_confirm");
        // The last log entry is the one the confirmation adds; the earlier entries come from the
        // copied sample.
        JSONArray log = Shop.stored("after_sales", id).getJSONArray("log");
        assertEquals("卖家同意退货，退货地址：周农 13900050100 山东省济南市历下区泉城路 1 号",
                log.getJSONObject(log.size() - 1).getString("description"));
    }

    @Test
    public void rejectAReturnWithReasonAndPhotosAndSeeThePlatformsHandling() throws Exception {
        // A copy of a sample photo goes into a fresh temporary folder, and the mis.folder system
        // property names that folder before the app starts.
        File photo = folder.newFile("photo.png");
        Files.copy(new File("stubs/server/download/photo-1.png").toPath(), photo.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("mis.folder", folder.getRoot().getPath());
        Shop shop = new Shop("13900050110");
        shop.order("1009");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_shouhou");
        phone.tap("order_shouhou_xiangqing");
        phone.await(OrderAfterSalesDetailsActivity.class);
        phone.tap("order_reject_return_goods");
        phone.await(OrderRejectReasonActivity.class);
        phone.type("order_after_sales_reject_reason_editText", "商品完好");
        phone.tap("item_addimageview_imageview");
        phone.tap("dialog_text2");
        phone.tap("order_after_sales_reject_reason_submit");
        // The toast after submitting the rejection is "1", as asserted.
        assertEquals("1", phone.toast());
        phone.back();
        phone.tap("order_ring_up_platform");
        phone.await(OrderPlatformHandleDetailsActivity.class);
        phone.tap("platform_handle_details_provide_material");
        // Providing material from the platform's handling screen leads back to the
        // rejection-reason screen.
        assertNotNull(phone.await(OrderRejectReasonActivity.class));
    }

    @Test
    public void orderDetailsWithTheirGoodsGoThroughAParcel() throws Exception {
        OrderDetailsBean order = new OrderDetailsBean();
        GoodsBean goods = new GoodsBean();
        goods.name = "烟台红富士苹果";
        // The goods list holds a single named item, so reading it back shows whether nested goods
        // survive the parcel.
        order.goods = Collections.singletonList(goods);
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Reading has to start at position 0 again; without this, createFromParcel would begin
        // after the data just written.
        parcel.setDataPosition(0);
        assertEquals("烟台红富士苹果", OrderDetailsBean.CREATOR.createFromParcel(parcel).goods.get(0).name);
    }
}
