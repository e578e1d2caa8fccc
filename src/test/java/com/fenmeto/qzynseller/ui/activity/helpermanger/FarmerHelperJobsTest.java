/*
 * Robolectric tests that drive the farmer's helper-management screens through a Device and check
 * both what the screens show and what the test server records. Each test first seeds accounts,
 * partnerships, invitations or orders through Partners and PartnerPaths, then starts an activity,
 * taps views by id name, and asserts view texts, toasts, enabled states and server-side fields
 * such as invitations, favorites, pacts and the operate value of a helper's newest message. The
 * Device is closed after every test. Each test uses its own phone numbers because all tests share
 * one server.
 */
package com.fenmeto.qzynseller.ui.activity.helpermanger;

import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.farmer;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.helper;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.order;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.partner;
import static com.fenmeto.qzynseller.ui.activity.helpermanger.Partners.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.main.IndexFarmerFragment;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.console.Device;
import standin.server.Account;
import standin.server.PartnerPaths;
import standin.server.PartnerPaths.Invitation;
import standin.server.PartnerPaths.Pact;

/**
 * The farmer's helper jobs, one test a job, through the screens against the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmerHelperJobsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own Device.
     */
    private final Device phone = new Device();
    /**
     * Application context used to build intents and to resolve colours for comparison.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() throws Exception {
        // Closes the device so the next test starts with nothing left open.
        phone.close();
    }

    @Test
    public void homeShowsTheShopAndTodaysSalesAndARefreshShowsTheFallInGreen() throws Exception {
        Account farmer = farmer("13900070101");
        farmer.storeName = "七号果园";
        // One goods on shelf and one off, so the shelf count shown must be 1, not 2.
        farmer.goods.add(JSONObject.parseObject("{\"status\":1}"));
        farmer.goods.add(JSONObject.parseObject("{\"status\":0}"));
        phone.start(new Intent(app, MainActivity.class).putExtra("type", 2111));
        phone.tap("dialog_tips_left_text"); // not now, to the update
        assertEquals("七号果园", phone.text("item_nongfu_name"));
        assertEquals("上架数量：1", phone.text("item_nongfu_tv4"));
        View arrow = phone.activity().findViewById(R.id.fragment_shopcat_commodityAddedAmount_image);
        // Before any order the change arrow is hidden.
        assertEquals(View.INVISIBLE, arrow.getVisibility());

        // A 100 paid yesterday against nothing today should read (0 - 100) / 100 = -100.0% once
        // refreshed.
        order(farmer, 1, 100);
        // The refresh is triggered by calling onRefresh directly on the home fragment found among
        // the activity's fragments, instead of by a gesture.
        for (Fragment f : ((FragmentActivity) phone.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFarmerFragment) {
                ((IndexFarmerFragment) f).onRefresh();
            }
        }
        // Waits before reading the views so the refreshed figures are on screen.
        phone.settle(1000);
        assertEquals("-100.0%", phone.text("fragment_shopcat_commodityAddedAmount"));
        assertEquals(View.VISIBLE, arrow.getVisibility());
        int green = ContextCompat.getColor(app, R.color.green_mid);
        assertEquals(green, ((TextView) phone.view("fragment_shopcat_commodityAddedAmount")).getCurrentTextColor());
        // Only the change figure takes green_mid, and the amount beside it does not.
        assertFalse(green == ((TextView) phone.view("fragment_shopcat_commodityAmount")).getCurrentTextColor());
    }

    @Test
    public void hubEntriesOpenTheirScreensAndTellWhenThereIsNoHelper() throws Exception {
        // A farmer with no partnered helper.
        farmer("13900070201");
        phone.start(new Intent(app, MainActivity.class).putExtra("type", 2111));
        phone.tap("dialog_tips_left_text"); // not now, to the update
        phone.tap("tab_type");
        // entries and screens are parallel arrays: tapping entry i must open screen i, and back
        // returns to the hub for the next entry.
        String[] entries = {"fragment_helper_shop", "fragment_helper_invitation_record", "fragment_helper_collection",
                "fragment_helper_shop_data", "fragment_help_handle_record"};
        Class<?>[] screens = {HelperShopActivity.class, HelperInvitationRecordActivity.class, HelperCollectActivity.class,
                HelperCoopShopDataActivity.class, HelperHandleRecordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            phone.tap(entries[i]);
            assertTrue(entries[i], screens[i].isInstance(phone.activity()));
            phone.back();
        }
        // With no partner, the toast read after the loop reports that there is no helper.
        assertEquals("没有合作的扶农师!", phone.toast());
        phone.tap("fragment_my_helper");
        assertTrue(phone.activity() instanceof MyHelperActivity);
        assertEquals("您当前没有作的扶农师，请到扶农师商城邀请!", phone.text("dialog_tips_text"));
    }

    @Test
    public void mallListsHometownHelpersByScoreAndTappingTheTabAgainReloadsIt() throws Exception {
        // Setting the farmer's home to 510000, and both helpers to the same, puts both helpers in
        // the hometown tab, replacing Partners' default of 530000.
        farmer("13900070301").homeProvince = "510000";
        Account a = helper("13900070302", "甲农师", 1, 2);
        Account b = helper("13900070303", "乙农师", 1, 9);
        a.homeProvince = b.homeProvince = "510000";
        // Higher score first: a (4) before b (3). The second row shows b's profit of 9 as its
        // share.
        a.score = 4;
        b.score = 3;
        phone.start(new Intent(app, HelperShopActivity.class));
        phone.tap("activity_helper_tongxiang");
        assertEquals(2, ((RecyclerView) phone.view("recyclerview")).getAdapter().getItemCount());
        assertEquals("甲农师", phone.text("recyclerview", 0, "item_nongfu_name"));
        assertEquals("分成比例：9%", phone.text("recyclerview", 1, "helper_bilie"));

        // Raising b to 5 and tapping the tab again must put b first, which shows the tab reloads
        // from the server instead of keeping the old list.
        b.score = 5;
        phone.tap("activity_helper_tongxiang");
        assertEquals("乙农师", phone.text("recyclerview", 0, "item_nongfu_name"));
    }

    @Test
    public void detailsShowTheHelperAndItsShopsAndTheHeartTogglesTheFavourite() throws Exception {
        Account farmer = farmer("13900070401");
        Account h = helper("13900070402", "丙农师", 2, 6);
        h.content = "专注茶叶";
        // A different seller partnered with h for 3 months gives h one current farmer and one shop
        // to list. The signed-in farmer is not a partner.
        Account other = server.addAccount("seller", "13900070403", "abc123");
        other.storeName = "邻家茶园";
        partner(other, h, 3);
        // The helper's userid travels in the type extra.
        phone.start(new Intent(app, HelperDetailsActivity.class).putExtra("type", h.userid));
        assertEquals("丙农师", phone.text("helper_name"));
        assertEquals("专注茶叶", phone.text("fragment_helper_introduce_description"));
        // minMonth 2 from helper(..., 2, 6) appears as the shortest cooperation time.
        assertEquals("2个月", phone.text("fragment_helper_introduce_shortest_cooperation_time"));
        assertEquals("1", phone.text("fragment_helper_introduce_current_farmer"));
        phone.tap("activity_helper_details_helper_cooperation_shop");
        assertEquals("邻家茶园", phone.text("item_helper_shopName"));

        // The heart adds h to the farmer's favorites on the server, and a second tap removes it.
        phone.tap("activity_helper_details_helper_cooperation_collect");
        assertTrue(farmer.favorites.contains(h));
        phone.tap("activity_helper_details_helper_cooperation_collect");
        assertFalse(farmer.favorites.contains(h));
    }

    @Test
    public void inviteSendsTheMonthsChosenAboveTheMinimumAndRenewalAsksForMore() throws Exception {
        Account farmer = farmer("13900070501");
        // minMonth 3 sets the starting month, and level 3 is later shown as 三级.
        Account h = helper("13900070502", "丁农师", 3, 5);
        h.level = 3;
        phone.start(new Intent(app, HelperDetailsActivity.class).putExtra("type", h.userid));
        phone.tap("activity_helper_details_helper_cooperation_yaoqinghezuo");
        // Minus at the minimum of 3 is refused with a toast. Plus then raises the month to 4,
        // which the invitation must carry.
        phone.tap("activity_helper_invitation_coop_jian");
        assertEquals("不能低于最小合作周期", phone.toast());
        phone.tap("activity_helper_invitation_coop_add");
        phone.tap("activity_invitation_coop_checkn");
        phone.tap("activity_helper_invitation_coop_fasongyaoqing");
        // The helper's first invitation is the one just sent. The newest message to h is at the
        // end of its list.
        Invitation invite = h.invitations.get(0);
        assertEquals(4, invite.month);
        assertEquals(PartnerPaths.PENDING, invite.status);
        assertEquals(11, h.messages.get(h.messages.size() - 1).getIntValue("operate"));

        // The helper accepts on the server directly, giving the pact that the renewal must refer
        // to.
        Pact pact = PartnerPaths.accept(server, invite);
        phone.start(new Intent(app, MyHelperActivity.class));
        phone.tap("myfunongshi_xuyue");
        assertEquals("三级", phone.text("item_nonfu_tv1"));
        phone.tap("activity_invitation_coop_checkn");
        phone.tap("activity_helper_invitation_coop_fasongyaoqing");
        // Index 1 in the farmer's invitations is the renewal sent after the first one.
        Invitation renewal = farmer.invitations.get(1);
        assertEquals(PartnerPaths.RENEWAL, renewal.kind);
        assertEquals(pact, renewal.pact);
        // No plus or minus taps on the renewal screen, so the month sent is its starting value, 3,
        // equal to h's minMonth.
        assertEquals(3, renewal.month);
        assertEquals(16, h.messages.get(h.messages.size() - 1).getIntValue("operate"));
    }

    @Test
    public void myHelperShowsThePactCallsAndAsksToStop() throws Exception {
        Account farmer = farmer("13900070601");
        // profit 7 should show as 7%.
        Account h = helper("13900070602", "戊农师", 1, 7);
        Pact pact = partner(farmer, h, 2);
        phone.start(new Intent(app, MyHelperActivity.class));
        assertEquals("戊农师", phone.text("item_nongfu_name"));
        assertEquals("7%", phone.text("activity_my_funongshi_fengcheng"));
        phone.tap("activity_my_funongshi_phone");
        // The dial intent leaves the app, and its data must be tel: plus the helper's phone.
        assertEquals("tel:13900070602", phone.outside().get(0).getDataString());

        // Asking to stop marks the pact with apply 1 and disables both stop and renew.
        phone.tap("myfunongshi_stops");
        assertEquals("请求提交成功请耐心等待!", phone.toast());
        assertEquals(1, pact.apply);
        assertEquals(31, h.messages.get(h.messages.size() - 1).getIntValue("operate"));
        assertFalse(phone.view("myfunongshi_stops").isEnabled());
        assertFalse(phone.view("myfunongshi_xuyue").isEnabled());
    }

    @Test
    public void ratingSendsTheThreeScoresAndIsLockedAfterwards() throws Exception {
        Account farmer = farmer("13900070701");
        Account h = helper("13900070702", "己农师", 1, 3);
        Pact pact = partner(farmer, h, 2);
        phone.start(new Intent(app, MyHelperActivity.class));
        // One tap on each of the three score views, then send.
        phone.tap("activity_my_helper_evaluate");
        phone.tap("taidufeng");
        phone.tap("pinglvpinfen");
        phone.tap("zhilaingpinfeng");
        phone.tap("activity_helper_evaluate_fasongyaoqing");
        assertEquals("评分成功!", phone.toast());
        assertTrue(phone.activity() instanceof MyHelperActivity);
        assertNotNull(pact.rating);
        // After rating, the helper's score equals the quality score sent, within 0.01.
        assertEquals(pact.rating.getFloatValue("quality"), h.score, 0.01);

        // Opening the rating screen again shows it is already rated and keeps the send view
        // disabled.
        phone.tap("activity_my_helper_evaluate");
        assertEquals("您已评价过该扶农师", phone.text("activity_helper_evaluate_already"));
        assertFalse(phone.view("activity_helper_evaluate_fasongyaoqing").isEnabled());
    }

    @Test
    public void handlingRecordListsTheCurrentHelpersOperationsNewestFirst() throws Exception {
        Account farmer = farmer("13900070801");
        Account h = helper("13900070802", "庚农师", 1, 3);
        // former never becomes the farmer's partner, so its logged handling must not be listed,
        // leaving h's two entries.
        Account former = helper("13900070803", "辛农师", 1, 3);
        partner(farmer, h, 2);
        PartnerPaths.logHandling(former, farmer, JSONObject.parseObject("{\"name\":\"旧货\"}"), 1);
        PartnerPaths.logHandling(h, farmer, JSONObject.parseObject("{\"name\":\"蜜桔\",\"price\":\"6.00\"}"), 11);
        PartnerPaths.logHandling(h, farmer, JSONObject.parseObject("{\"name\":\"脐橙\",\"store\":20}"), 0);
        phone.start(new Intent(app, HelperHandleRecordActivity.class));
        assertEquals(2, ((RecyclerView) phone.view("recyclerview")).getAdapter().getItemCount());
        // Newest first: 脐橙, logged last with 0, is expected as 下架, and 蜜桔, logged with 11, as
        // 增加现售.
        assertEquals("脐橙", phone.text("recyclerview", 0, "item_commoditybank_name"));
        assertEquals("下架", phone.text("recyclerview", 0, "item_commoditybank_state"));
        assertEquals("增加现售", phone.text("recyclerview", 1, "item_commoditybank_state"));
    }

    @Test
    public void invitationRecordListsWaitingInvitationsAndCancelsOne() throws Exception {
        Account farmer = farmer("13900070901");
        Account first = helper("13900070902", "壬农师", 1, 3);
        Account second = helper("13900070903", "癸农师", 2, 3);
        PartnerPaths.invite(server, farmer, first, 1, null);
        // Two pending invitations. The later one, to second for 5 months, is expected on top.
        Invitation invite = PartnerPaths.invite(server, farmer, second, 5, null);
        phone.start(new Intent(app, HelperInvitationRecordActivity.class));
        assertEquals("癸农师", phone.text("item_nongfu_name"));
        assertEquals("邀请合作周期:5个月", phone.text("msg_invite_month"));
        // Tapping this item view cancels the shown invitation, records it as CANCELLED and
        // messages the helper.
        phone.tap("msg_invite_tongyi");
        assertEquals(PartnerPaths.CANCELLED, invite.status);
        assertEquals(12, second.messages.get(second.messages.size() - 1).getIntValue("operate"));
        // After the cancel, first's invitation moves to the top.
        assertEquals("壬农师", phone.text("item_nongfu_name"));
    }

    @Test
    public void favouritesRemoveAHelperAndHistoryListsEndedPartners() throws Exception {
        Account farmer = farmer("13900071101");
        Account liked = helper("13900071102", "子农师", 1, 3);
        Account past = helper("13900071103", "丑农师", 1, 3);
        farmer.favorites.add(liked);
        // past is partnered and the partnership is ended, so it should appear only in the history
        // screen.
        PartnerPaths.end(partner(farmer, past, 2));
        phone.start(new Intent(app, HelperCollectActivity.class));
        assertEquals("子农师", phone.text("item_nongfu_name"));
        // Deleting the one favourite empties the farmer's favorites on the server.
        phone.tap("item_helper_collection_delete");
        assertTrue(farmer.favorites.isEmpty());

        // The title's right view opens the history of ended partners.
        phone.tap("title_right");
        assertTrue(phone.activity() instanceof HelperHistoryActivity);
        assertEquals("丑农师", phone.text("item_nongfu_name"));
    }

    @Test
    public void coopShopDataPutsTheTurnoverAndPiecesInTheirViews() throws Exception {
        Account farmer = farmer("13900071201");
        // One order paid today for 300, with two pieces as Partners.order makes it, so pieces read
        // 2, turnover 300.00, and this single order is expected as 100%.
        order(farmer, 0, 300);
        phone.start(new Intent(app, HelperCoopShopDataActivity.class));
        assertEquals("2", phone.text("helper_coop_shop_sales"));
        assertEquals("¥ 300.00", phone.text("sales"));
        assertEquals("300.00", phone.text("activity_helper_coop_data_deal_amount"));
        assertEquals("100%", phone.text("activity_helper_coop_data_deal_percent"));
    }
}
