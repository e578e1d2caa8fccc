/*
 * Checks the rules the order screens rest on: which orders each status tab counts and lists, that
 * a pull refresh on one list also refreshes the others, the checks before shipping, when refunds
 * and returns move an order, how review rows show through view recycling, area choices without
 * cities, and a helper's access. As in OrderJobsTest, each test sets up a shop through Shop,
 * drives Device by id names, and often changes the live server record from Shop.stored so the app
 * must fetch again to see the change. The rows() helper counts the adapter's data for the list on
 * screen.
 */
package com.fenmeto.qzynseller.ui.activity.orde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.ui.activity.orde.afterSales.OrderAfterSalesDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.console.Device;

/** The rules the order jobs rest on: status tabs and counts, list refreshes, shipping checks, refund states, roles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderRulesTest {
    /**
     * Each test instance has its own Device, which is closed after the test.
     */
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
    }

    /**
     * Counts the adapter's data, not the child views, so rows scrolled off screen still count.
     */
    private int rows() throws Exception {
        return ((BaseQuickAdapter<?>) ((RecyclerView) phone.view("recyclerview")).getAdapter()).getData().size();
    }

    @Test
    public void eachStatusTabCountsItsOrdersAndAfterSalesCountsRefundsAndReturns() throws Exception {
        Shop shop = new Shop("13900050510");
        // Nine samples, one copy each, spread over every status tab, the after-sales tab and the
        // finished list.
        for (String sample : new String[]{"1001", "1003", "1004", "1005", "1006", "1008", "1009", "1010", "1011"}) {
            shop.order(sample);
        }
        shop.open(phone);
        String[] tabs = {"un_pay", "un_send", "sended", "un_response", "shouhou"};
        // The counts line up with tabs by index; with two unsent and two after-sales orders, for
        // example, those tabs show "2".
        String[] counts = {"1", "2", "1", "1", "2"};
        for (int i = 0; i < tabs.length; i++) {
            // Builds each counter's id name, for example
            // "fragment_order_manage_doing_un_send_amount".
            assertEquals(counts[i], phone.text("fragment_order_manage_doing_" + tabs[i] + "_amount"));
        }
        phone.tap("ll_fragment_order_manage_doing_un_send");
        assertEquals(2, rows());
        phone.tap("ll_fragment_order_manage_doing_shouhou");
        assertEquals(2, rows());
        phone.tap("fragment_order_manage_finished");
        assertEquals(2, rows());
    }

    @Test
    public void pullingAnyOrderListRefreshesTheOtherLists() throws Exception {
        Shop shop = new Shop("13900050520");
        String unpaid = shop.order("1001");
        String refund = shop.order("1008");
        shop.order("1011");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_shouhou");
        phone.tap("fragment_order_manage_finished");
        // The refund is marked finished on the server while the finished list is on screen, so
        // only the pull can bring the change in.
        Shop.stored("orders", refund).put("status", 8);
        phone.pull("swipeLayout");
        // The finished list now has the original finished order plus the refunded one.
        assertEquals(2, rows());
        phone.tap("fragment_order_manage_doing");
        // The after-sales list, still the selected doing tab, is empty without a pull of its own,
        // which shows that the earlier pull refreshed it too.
        assertEquals(0, rows());
        Shop.stored("orders", unpaid).put("status", 10);
        phone.tap("ll_fragment_order_manage_doing_unpay");
        // This time the pull happens on the unpaid tab, and the finished list, not pulled, must
        // show three orders afterwards.
        phone.pull("swipeLayout");
        phone.tap("fragment_order_manage_finished");
        assertEquals(3, rows());
    }

    @Test
    public void shippingNeedsATrackingNumberAndAnOrderStillToShip() throws Exception {
        Shop shop = new Shop("13900050530");
        String id = shop.order("1003");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_un_send");
        phone.tap("item_fragment_un_send_woyaofahuo");
        phone.tap("dialog_tips_right_textt");
        phone.await(OrderWoYaoFaHuoActivity.class);
        // Submitting with no tracking number is refused on the device with a toast.
        phone.tap("activity_order_wo_yao_fa_huo_tijiaowuliuxinxi");
        phone.tap("dialog_tips_right_textt");
        assertEquals("请填写快递单号！", phone.toast());
        // The order is moved to shipped behind the app, so this submission reaches the server and
        // is refused there.
        Shop.stored("orders", id).put("status", 2);
        phone.type("activity_order_wo_yao_fa_huo_wuliu_danhao_et", "SF0001");
        phone.tap("activity_order_wo_yao_fa_huo_tijiaowuliuxinxi");
        phone.tap("dialog_tips_right_textt");
        assertEquals("订单不是待发货的订单", phone.toast());
        // The refused submission leaves the stored tracking number empty.
        assertEquals("", Shop.stored("orders", id).getString("expresscode"));
    }

    @Test
    public void aReturnNeedsAReturnAddressAndARefundMovesTheOrderToFinished() throws Exception {
        Shop shop = new Shop("13900050540");
        shop.order("1008");
        String ret = shop.order("1009");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_shouhou");
        // Row 1 is the second after-sales request, the return whose id is kept in ret.
        phone.tap("order_shouhou_xiangqing", 1);
        phone.await(OrderAfterSalesDetailsActivity.class);
        phone.tap("order_agree_return_goods");
        phone.tap("dialog_tips_right_textt");
        // Confirming with no return address set is refused, and the request's refound_status stays
        // 0.
        phone.tap("dialog_return_address_confirm");
        assertEquals("请先设置退货地址", phone.toast());
        assertEquals(0, Shop.stored("after_sales", ret).getIntValue("refound_status"));
        phone.back();
        // Back on the list, row 0 is the refund request, agreed to here.
        phone.tap("order_shouhou_xiangqing", 0);
        phone.tap("order_agree_return_money");
        phone.tap("dialog_tips_right_textt");
        phone.back();
        phone.pull("swipeLayout");
        // After the pull, the after-sales count falls from 2 to 1 and the refunded order shows in
        // the finished list.
        assertEquals("1", phone.text("fragment_order_manage_doing_shouhou_amount"));
        phone.tap("fragment_order_manage_finished");
        assertEquals("退款成功", phone.text("layout_order_state_state"));
        assertEquals("查看售后", phone.text("item_fragment_order_finished_check_afterSales"));
    }

    @Test
    public void anOrderIsFinishedOnceEveryReviewIsReplied() throws Exception {
        Shop shop = new Shop("13900050550");
        String id = shop.order("1006");
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_un_response");
        phone.tap("item_fragment_un_response_response");
        for (int goods = 0; goods < 2; goods++) {
            // The order stays at status 3 while any of its two goods has a review without a reply.
            assertEquals(3, Shop.stored("orders", id).getIntValue("status"));
            phone.tap("item_order_list_response_list_action", goods);
            phone.await(OrderResponseBuyerActivity.class);
            phone.type("activity_order_response_response_buyer", "谢谢！");
            phone.tap("activity_order_response_fabiaopingjia");
            phone.await(OrderResponseListActivity.class);
        }
        // Replying to the last review moves the order to status 10, and the unreplied count drops
        // to 0.
        assertEquals(10, Shop.stored("orders", id).getIntValue("status"));
        phone.back();
        assertEquals("0", phone.text("fragment_order_manage_doing_un_response_amount"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachReviewRowShowsItsOwnReviewAndReplyAsTheListScrolls() throws Exception {
        Shop shop = new Shop("13900050570");
        String id = shop.order("1006");
        JSONArray goods = Shop.stored("orders", id).getJSONArray("goods");
        JSONArray comments = Shop.stored("reviews", id).getJSONArray("comments");
        JSONObject item = goods.getJSONObject(0);
        JSONObject comment = comments.getJSONObject(0);
        // Both lists are emptied and refilled from one goods item and one comment as templates.
        goods.clear();
        comments.clear();
        // Six rows each not reviewed (0), reviewed (1), reviewed and replied (2), reviewed again, so
        // that the rows of each kind take over the views of the kind before
        int[] states = new int[24];
        for (int i = 0; i < 24; i++) {
            // Maps each block of six rows to a state: i from 0 to 5 gives 0, 6 to 11 gives 1, 12
            // to 17 gives 2 and 18 to 23 gives 1 again.
            states[i] = "0121".charAt(i / 6) - '0';
            // Each row gets a clone, so rows do not share one object; the item id is the order id
            // with the index appended, so for order 5001 row 3 would get 50013.
            goods.add(((JSONObject) item.clone()).fluentPut("itemid", id + i).fluentPut("name", "商品" + i));
            if (states[i] > 0) {
                // A state 1 comment gets an empty reply, and only a state 2 comment gets reply
                // text.
                comments.add(((JSONObject) comment.clone()).fluentPut("itemid", id + i).fluentPut("commentid", id + i)
                        .fluentPut("text", "评价" + i).fluentPut("reply", states[i] == 2 ? "回复" + i : ""));
            }
        }
        shop.open(phone);
        phone.tap("ll_fragment_order_manage_doing_un_response");
        phone.tap("item_fragment_un_response_response");
        phone.await(OrderResponseListActivity.class);
        RecyclerView rows = (RecyclerView) phone.view("activity_order_resposne_list_recyclerView");
        for (int i = 0; i < 24; i++) {
            rows.scrollToPosition(i);
            // Lets layout and binding run after the scroll before the row's view holder is looked
            // up.
            phone.settle(300);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals("商品" + i, text(row, R.id.item_order_list_response_list_goods_name));
            // The action button is enabled only on rows with a review.
            assertEquals(states[i] > 0, row.findViewById(R.id.item_order_list_response_list_action).isEnabled());
            // A row without a review must hide the buyer's text, not keep the text of a row its
            // view showed before.
            assertEquals(states[i] > 0 ? "评价" + i : null, text(row, R.id.item_order_list_response_list_evaluate_buyer));
            assertEquals(states[i] == 2 ? "回复" + i : null, text(row, R.id.item_order_list_response_list_evaluate_me));
        }
    }

    /** The text of a view in the row, or null when it is not shown. */
    private static String text(View row, int id) {
        // Returns null for a view that is GONE or INVISIBLE, so a hidden view cannot match
        // expected text.
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void placesWithoutCitiesOrAreasLeaveThemToChoose() throws Exception {
        // Adds two top-level places and one city to the shared area data; the finally block below
        // removes them, so later tests see the original list.
        JSONArray areas = Backend.server.data.getJSONArray("areas");
        List<Object> added = JSON.parseArray("[{\"id\":\"710000\",\"name\":\"台湾省\",\"parent\":\"0\"},"
                + "{\"id\":\"710100\",\"name\":\"台北市\",\"parent\":\"710000\"},"
                + "{\"id\":\"810000\",\"name\":\"香港\",\"parent\":\"0\"}]");
        areas.addAll(added);
        try {
            Shop shop = new Shop("13900050580");
            shop.order("1009");
            shop.editReturnAddress(phone);
            phone.type("edit_address_name", "周农");
            phone.type("edit_address_phone", "13900050580");
            phone.type("edit_address_details", "中山路 1 号");
            phone.tap("edit_address_province");
            // Choosing a full province first fills city and area, so the later choices must clear
            // the fields they cannot fill.
            phone.tap("list", 2);
            phone.tap("edit_address_province");
            phone.tap("list", 7);
            // A province with a city but no areas fills the city and leaves the area blank.
            assertEquals("台北市", phone.text("edit_address_city"));
            assertEquals("", phone.text("edit_address_area"));
            phone.tap("edit_address_province");
            phone.tap("list", 8);
            assertEquals("香港", phone.text("edit_address_province"));
            // A place with neither cities nor areas leaves both fields empty.
            assertEquals("", phone.text("edit_address_city") + phone.text("edit_address_area"));
            phone.tap("edit_address_submit");
            // Submitting without a city is refused, and no return province is saved on the
            // account.
            assertEquals("城市名字为空！", phone.toast());
            assertNull(shop.farmer.storeInfo.getString("return_provinceid"));
        } finally {
            areas.removeAll(added);
        }
    }

    @Test
    public void aHelperWorksOnTheOrdersOfTheShopItServes() throws Exception {
        Shop shop = new Shop("13900050560");
        String id = shop.order("1003");
        // The helper account is linked to the farmer's account as its store before signing in, so
        // it sees that shop's orders.
        shop.openAsHelper(phone, "13900050561");
        assertEquals("1", phone.text("fragment_order_manage_doing_un_send_amount"));
        phone.tap("ll_fragment_order_manage_doing_un_send");
        phone.tap("item_fragment_un_send_woyaofahuo");
        phone.tap("dialog_tips_right_textt");
        phone.await(OrderWoYaoFaHuoActivity.class);
        phone.type("activity_order_wo_yao_fa_huo_wuliu_danhao_et", "SF0002");
        phone.tap("activity_order_wo_yao_fa_huo_tijiaowuliuxinxi");
        phone.tap("dialog_tips_right_textt");
        // The company spinner is left as it is, and the server stores "shunfeng" for that default
        // choice.
        assertEquals("shunfeng", Shop.stored("orders", id).getString("expresscom"));
    }
}
