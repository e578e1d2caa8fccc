/*
 * Drives the seller app's message screens against the shared Backend server and checks unread
 * badges, read flags, paging, partner invitations and stop requests. order() appends paid orders
 * and optional after-sales requests straight into server.data, while PartnerPaths sets up
 * invitations, pacts and stop requests before a screen opens. Each test then starts MainActivity
 * or a message activity, taps, and checks views together with the server's Account, Pact and
 * message objects. rows() counts what a list's adapter has loaded.
 */
package com.fenmeto.qzynseller.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.base.BaseQuickAdapter;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.ui.activity.helpermanger.HelperShopActivity;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.console.Device;
import standin.server.Account;
import standin.server.PartnerPaths;
import standin.server.PartnerPaths.Pact;
import standin.server.Server;

/** The message jobs, walked through the screens against the server (numbers 1390006xxxx). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * One Device per test instance, closed after each test.
     */
    private final Device phone = new Device();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Static and shared, so accounts and orders persist across tests; each test uses its own phone
     * numbers.
     */
    private static final Server server = Backend.server;
    /**
     * Static for the whole JVM, so orders added by different tests never share an id in the shared
     * orders list.
     */
    private static int nextOrder = 600001;

    @After
    public void close() throws Exception {
        phone.close();
    }

    /** A paid order of the farmer's in the server's data, with an after-sales request if reason is set. */
    static void order(Account farmer, long paytime, String reason) {
        // Takes the next id and advances the counter; the order number is "QZ" plus the id.
        String id = String.valueOf(nextOrder++);
        // The phone, paytime and reason are spliced into JSON text unescaped, so they must contain
        // no double quotes.
        server.data.getJSONArray("orders").add(JSON.parseObject("{\"id\":\"" + id + "\",\"orderno\":\"QZ" + id
                + "\",\"status\":1,\"seller_phone\":\"" + farmer.phone + "\",\"paytime\":" + paytime
                + ",\"goods\":[{\"name\":\"苹果\",\"goodsnum\":1}]}"));
        if (reason != null) {
            // The refund request is timed 60 seconds after payment.
            server.data.getJSONArray("after_sales").add(JSON.parseObject("{\"orderid\":\"" + id
                    + "\",\"type\":\"refund\",\"reason\":\"" + reason + "\",\"time\":" + (paytime + 60) + "}"));
        }
    }

    private int rows() throws Exception {
        // Counts the items the adapter holds, which grows as pages load, rather than the rows on
        // screen.
        return ((BaseQuickAdapter<?>) ((RecyclerView) phone.view("recyclerview")).getAdapter()).getData().size();
    }

    @Test
    public void theCentreCountsUnreadKindsAndOpeningOneTakesItOffTheBadge() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060011");
        order(farmer, 1700000000, null);
        order(farmer, 1700000100, "坏了");
        phone.start(new Intent(app, MainActivity.class).putExtra("type", 2111));
        phone.tap("dialog_tips_left_text");
        // Two orders, one with a refund request, give a total badge of +5.
        assertEquals("+5", phone.text("titlebar_size"));
        phone.tap("title_right_image");
        assertEquals("+2", phone.text("msg_tv_1"));
        assertEquals("+2", phone.text("msg_order_count"));
        assertEquals("+1", phone.text("msg_after_msg"));
        // Opening the order kind reads its two messages: its count clears and the total drops from
        // +5 to +3.
        phone.tap("msg_ll4");
        phone.await(OrderMsgActivity.class);
        phone.back();
        assertEquals("", phone.text("msg_order_count"));
        phone.back();
        assertEquals("+3", phone.text("titlebar_size"));
    }

    @Test
    public void openingAKindReadsItOnTheServerAndOtherKindsStayUnread() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060012");
        order(farmer, 1700000000, "坏了");
        phone.start(new Intent(app, QzynMsgActivity.class));
        for (JSONObject m : farmer.messages) {
            // Only kind "message" entries are read after opening the system list; the JSON text is
            // the failure message, so a wrong entry shows itself.
            assertEquals(m.toJSONString(), "message".equals(m.getString("kind")), m.getBooleanValue("read"));
        }
        assertEquals(4, farmer.messages.size());
    }

    @Test
    public void systemMessagesShowNewestFirstAndLoadTheNextPage() throws Exception {
        Account helper = Backend.signIn(Server.HELPER, "13900060021");
        // Nine unread system messages with rising created_at, so 通知9 is the newest and is checked
        // at the top.
        for (int i = 1; i <= 9; i++) {
            helper.messages.add(JSON.parseObject("{\"kind\":\"message\",\"read\":false,\"content\":\"通知" + i
                    + "\",\"created_at\":" + (1800000000 + i) + "}"));
        }
        phone.start(new Intent(app, QzynMsgActivity.class));
        assertEquals("通知9", phone.text("msg_qzyn_context3"));
        assertEquals(9, rows());
        phone.scroll("recyclerview", 9);
        // Scrolling to row 9 loads the next page, raising the count from 9 to 11, more than the
        // nine added here.
        assertEquals(11, rows());
    }

    @Test
    public void aHelperAgreesToAnInvitationAndBecomesTheFarmersPartner() throws Exception {
        Account farmer = server.addAccount(Server.SELLER, "13900060031", "abc123");
        Account helper = Backend.signIn(Server.HELPER, "13900060032");
        PartnerPaths.invite(server, farmer, helper, 3, null);
        phone.start(new Intent(app, InviteMsgActivity.class));
        assertEquals("邀请合作周期:3个月", phone.text("msg_invite_month"));
        phone.tap("msg_invite_tongyi");
        assertTrue(farmer.partners.contains(helper));
        // Agreeing also sets the locally saved partner flag to 1.
        assertEquals(1, SaveMsgHelper.getUserMsg().getIs_partner());
        assertTrue(phone.text("msg_invite_context").endsWith("（已同意）"));
        // The answer buttons' block is hidden once the invitation is answered.
        assertFalse(phone.activity().findViewById(R.id.msg_invite_rl1).isShown());
    }

    @Test
    public void refusingAnInvitationMakesNoPartnersAndARenewalIsAgreedApart() throws Exception {
        Account farmer = server.addAccount(Server.SELLER, "13900060041", "abc123");
        Account helper = Backend.signIn(Server.HELPER, "13900060042");
        PartnerPaths.invite(server, farmer, helper, 2, null);
        phone.start(new Intent(app, InviteMsgActivity.class));
        // On this screen msg_invite_but1 refuses.
        phone.tap("msg_invite_but1");
        assertTrue(helper.partners.isEmpty());
        assertEquals(0, SaveMsgHelper.getUserMsg().getIs_partner());
        // The check reads the farmer's last message, so it relies on messages being appended in
        // order.
        assertEquals(22, farmer.messages.get(farmer.messages.size() - 1).getIntValue("operate"));

        Account other = server.addAccount(Server.SELLER, "13900060043", "abc123");
        // other and helper already share a 1-month pact; passing that pact to the 4-month
        // invitation makes it a renewal.
        Pact pact = PartnerPaths.accept(server, PartnerPaths.invite(server, other, helper, 1, null));
        PartnerPaths.invite(server, other, helper, 4, pact);
        // Pull-to-refresh loads the renewal before agreeing to it.
        phone.pull("swipeLayout");
        phone.tap("msg_invite_tongyi");
        // Agreeing extends the same pact: 1 month plus 4 gives 5.
        assertEquals(5, pact.month);
    }

    @Test
    public void aHelperCallsTheFarmerAndAgreesToStop() throws Exception {
        Account farmer = server.addAccount(Server.SELLER, "13900060051", "abc123");
        Account helper = Backend.signIn(Server.HELPER, "13900060052");
        Pact pact = PartnerPaths.accept(server, PartnerPaths.invite(server, farmer, helper, 3, null));
        PartnerPaths.requestStop(server, pact, farmer);
        phone.start(new Intent(app, HelperStopMsgActivity.class).putExtra("type", 1111));
        assertEquals("联系农户", phone.text("msg_invite_but1"));
        phone.tap("msg_invite_but1");
        // outside() holds intents sent out of the app; the first is the dial intent for the
        // farmer's number.
        assertEquals("tel:13900060051", phone.outside().get(0).getDataString());
        phone.tap("msg_invite_tongyi");
        // Agreeing ends the pact and empties the helper's partners.
        assertEquals(PartnerPaths.ENDED, pact.status);
        assertTrue(helper.partners.isEmpty());
        assertEquals(40, farmer.messages.get(farmer.messages.size() - 1).getIntValue("operate"));
    }

    @Test
    public void aStopRequestShownWhereAnAnsweredOneWasShowsTheFarmer() throws Exception {
        Account one = server.addAccount(Server.SELLER, "13900060053", "abc123");
        Account two = server.addAccount(Server.SELLER, "13900060054", "abc123");
        two.storeName = "乙家";
        Account helper = Backend.signIn(Server.HELPER, "13900060055");
        Pact first = PartnerPaths.accept(server, PartnerPaths.invite(server, one, helper, 3, null));
        Pact second = PartnerPaths.accept(server, PartnerPaths.invite(server, two, helper, 3, null));
        // Only the first pact has a stop request when the screen opens; it is answered, then the
        // second farmer requests a stop.
        PartnerPaths.requestStop(server, first, one);
        phone.start(new Intent(app, HelperStopMsgActivity.class).putExtra("type", 1111));
        phone.tap("msg_invite_tongyi");
        PartnerPaths.requestStop(server, second, two);
        phone.pull("swipeLayout");
        // After the refresh the row names the second farmer's shop, not the answered first one.
        assertEquals("乙家", phone.text("item_nongfu_name"));
    }

    @Test
    public void aFarmerCancelsItsOwnStopAndThePartnershipGoesOn() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060061");
        Account helper = server.addAccount(Server.HELPER, "13900060062", "abc123");
        Pact pact = PartnerPaths.accept(server, PartnerPaths.invite(server, farmer, helper, 3, null));
        PartnerPaths.requestStop(server, pact, farmer);
        phone.start(new Intent(app, HelperStopMsgActivity.class).putExtra("type", 2111));
        // For the farmer who asked (type 2111), the button cancels instead of agreeing.
        assertEquals("取消申请", phone.text("msg_invite_tongyi"));
        phone.tap("msg_invite_tongyi");
        // Cancelling clears apply to 0 and keeps the pact CURRENT.
        assertEquals(0, pact.apply);
        assertEquals(PartnerPaths.CURRENT, pact.status);
        assertTrue(phone.text("msg_invite_context").endsWith("（已取消）"));
        assertEquals(30, helper.messages.get(helper.messages.size() - 1).getIntValue("operate"));
    }

    @Test
    public void helperFeedbackShowsTheHelperWhoAgreedAndSendsToTheMallAfterARefusal() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060071");
        Account yes = server.addAccount(Server.HELPER, "13900060072", "abc123");
        yes.nickname = "甲农师";
        Account no = server.addAccount(Server.HELPER, "13900060073", "abc123");
        // One helper refuses and the other accepts, in that order.
        PartnerPaths.refuse(server, PartnerPaths.invite(server, farmer, no, 2, null));
        PartnerPaths.accept(server, PartnerPaths.invite(server, farmer, yes, 2, null));
        phone.start(new Intent(app, HelperFeedbackMsgActivity.class));
        assertEquals("甲农师", phone.text("item_nongfu_name"));
        // The next row carries the button that sends the farmer to the helper shop.
        phone.scroll("recyclerview", 1);
        assertEquals("去商城看看吧!", phone.text("helperfeedback_but"));
        phone.tap("helperfeedback_but");
        phone.await(HelperShopActivity.class);
    }

    @Test
    public void orderAndAfterSalesMessagesListTheGoodsAndPageOn() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060081");
        for (int i = 0; i < 10; i++) {
            // Ten orders with paytimes one second apart; only the first has an after-sales
            // request.
            order(farmer, 1700000000 + i, i == 0 ? "不想要了" : null);
        }
        // The data extra picks the list: StaticClass.OrderMsg for orders, AfterMsg for
        // after-sales.
        phone.start(new Intent(app, OrderMsgActivity.class).putExtra("data", StaticClass.OrderMsg));
        // The top row is the last order made: with the counter at 600001 before the loop, the
        // orders are 600001 to 600010 and the row names QZ600010.
        assertEquals("买家已付款，请尽快发货。订单号：QZ" + (nextOrder - 1), phone.text("item_order_msg_content"));
        assertEquals("苹果", phone.text("item_order_list_text"));
        phone.scroll("recyclerview", 9);
        // Scrolling to row 9 leaves all ten orders loaded.
        assertEquals(10, rows());
        phone.back();
        phone.start(new Intent(app, OrderMsgActivity.class).putExtra("data", StaticClass.AfterMsg));
        assertEquals("售后消息", phone.text("title_zbtitle"));
        // The after-sales row begins with the refund reason.
        assertTrue(phone.text("item_order_msg_content").startsWith("买家申请退款：不想要了"));
    }
}
