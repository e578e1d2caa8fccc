/*
 * Drives the seller app's "me" screens on a Robolectric device against the shared server in
 * Backend, then checks both the screen and the server's Account objects after each step. Each test
 * signs in with its own 1390006xxxx number, because the static server keeps accounts across tests.
 * Activities are started with an Intent extra that these tests pair with the role: 2111 for
 * SELLER, 1111 for HELPER. The helpers openMe, profile, sellerForm and plant chain taps and
 * typing, and pictures points the image picker at sample files. Tests that alter server.data
 * restore it in finally blocks, so later tests see the original lists.
 */
package com.fenmeto.qzynseller.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.ui.activity.login.ShouYeActivity;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.activity.me.AttestationData.AttestationDataMsgActivity;
import com.fenmeto.qzynseller.ui.activity.me.BaseData.BaseDataActivity;
import com.fenmeto.qzynseller.ui.activity.me.myIncome.LookThreeMoonStreanActivity;
import com.fenmeto.qzynseller.ui.view.MultipleStatusView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.console.Device;
import standin.server.Account;
import standin.server.MePaths;
import standin.server.PartnerPaths;
import standin.server.Server;

/** The "me" jobs, walked through the screens against the server (numbers 1390006xxxx). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MeJobsTest {
    /**
     * A fresh Device for each test, since JUnit builds a new instance per test method; close()
     * shuts it after every test.
     */
    private final Device phone = new Device();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Static and shared by every test, so accounts, codes and data lists outlive a single test;
     * that is why each test uses a distinct phone number.
     */
    private static final Server server = Backend.server;
    /**
     * Typed into the identity-number fields; the helper test shows another 18-character number
     * refused with 身份信息不符 while this one passes.
     */
    private static final String ID = "11010519491231002X";

    @After
    public void close() throws Exception {
        phone.close();
        // Clears the openid that the QQ test sets, so a later test can't bind with it.
        System.clearProperty("umeng.openid");
    }

    /**
     * Starts MainActivity with the role extra, closes the tips dialog by its left text, then
     * switches to the me tab; the first test shows the tab loads the profile on this tap.
     */
    private void openMe(int type) throws Exception {
        phone.start(new Intent(app, MainActivity.class).putExtra("type", type));
        phone.tap("dialog_tips_left_text");
        phone.tap("tab_me");
    }

    /**
     * Opens the profile screen directly, without the main tabs; this screen reads the role from
     * "tag", not "type".
     */
    private void profile(int type) throws Exception {
        phone.start(new Intent(app, BaseDataActivity.class).putExtra("tag", type));
    }

    /** The image picker's folder: the server's sample pictures. */
    private static void pictures() {
        // The relative path resolves against the directory the tests run in.
        System.setProperty("mis.folder", new File("stubs/server/download").getAbsolutePath());
    }

    @Test
    public void theMeTabShowsTheProfileFromTheServerAndTheRolesCounts() throws Exception {
        // The nickname is changed after MainActivity starts but before the tab tap, and the tab
        // still shows 王农师, so the profile is fetched when the tab opens; realStatus 2 shows as
        // 已认证.
        Account helper = Backend.signIn(Server.HELPER, "13900060101");
        helper.nickname = "王";
        phone.start(new Intent(app, MainActivity.class).putExtra("type", 1111));
        phone.tap("dialog_tips_left_text");
        helper.nickname = "王农师";
        helper.realStatus = 2;
        phone.tap("tab_me");
        assertEquals("王农师", phone.text("me_name"));
        assertEquals("已认证", phone.text("me_state"));
        assertEquals("服务农户：0", phone.text("me_commdiy_sj"));
    }

    @Test
    public void theProfileSavesSexHometownAndPasswordAndSignsOut() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060111");
        openMe(2111);
        phone.tap("base_data");
        // The number is masked to its first three and last four digits: 13900060111 shows as
        // 139****0111.
        assertEquals("139****0111", phone.text("activity_base_data_tv6"));
        phone.tap("activity_base_data_ll3");
        phone.tap("dialog_text2");
        // dialog_text2 in the sex dialog saves sex 2 on the account right away.
        assertEquals(2, farmer.sex);
        phone.tap("activity_base_data_ll5");
        // After tapping the province and then the city spinner, the saved codes are 110000 and
        // 110100.
        phone.tap("activity_add_commodity_sp1");
        phone.tap("activity_add_commodity_sp2");
        phone.tap("activity_xiu_gai_ni_cheng_but1");
        assertEquals("110000", farmer.homeProvince);
        assertEquals("110100", farmer.homeCity);
        phone.tap("activity_base_data_ll4");
        // abc123 is the account's starting password, which the next test's last assertion also
        // relies on.
        phone.type("activity_xiu_gai_ni_cheng_ed1", "abc123");
        phone.type("activity_xiu_gai_ni_cheng_ed2", "new456");
        phone.tap("activity_xiu_gai_ni_cheng_but1");
        assertEquals("new456", farmer.password);
        phone.tap("activity_base_data_but2");
        phone.await(ShouYeActivity.class);
        // The token no longer maps to a user, so signing out ends the session on the server as
        // well as on the screen.
        assertEquals(null, server.userOf(APP.token));
    }

    @Test
    public void aPasswordNeedsTheOldOneAndLettersWithDigits() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060121");
        profile(2111);
        phone.tap("activity_base_data_ll4");
        phone.type("activity_xiu_gai_ni_cheng_ed1", "abc123");
        phone.type("activity_xiu_gai_ni_cheng_ed2", "123456");
        // 123456 has no letters, so this save is refused; the form stays open for the next
        // attempt.
        phone.tap("activity_xiu_gai_ni_cheng_but1");
        phone.type("activity_xiu_gai_ni_cheng_ed1", "abc999");
        phone.type("activity_xiu_gai_ni_cheng_ed2", "new456");
        phone.tap("activity_xiu_gai_ni_cheng_but1");
        assertEquals("原密码错误", phone.toast());
        // The password is still abc123, so neither the digits-only password nor the wrong old one
        // reached the account.
        assertEquals("abc123", farmer.password);
    }

    @Test
    public void aNicknameHasFourToFifteenCharacters() throws Exception {
        Account helper = Backend.signIn(Server.HELPER, "13900060131");
        helper.nickname = "老名字啊";
        profile(1111);
        phone.tap("activity_base_data_ll2");
        // "abc" has 3 characters and the Chinese string has 16, both outside 4 to 15; 新的名字 has 4
        // and is accepted.
        for (String bad : new String[]{"abc", "一二三四五六七八九十一二三四五六"}) {
            phone.type("activity_xiu_gai_ni_cheng_ed1", bad);
            phone.tap("activity_xiu_gai_ni_cheng_but1");
            assertEquals("老名字啊", helper.nickname);
        }
        phone.type("activity_xiu_gai_ni_cheng_ed1", "新的名字");
        phone.tap("activity_xiu_gai_ni_cheng_but1");
        assertEquals("新的名字", helper.nickname);
        assertEquals("新的名字", phone.text("activity_base_data_tv2"));
    }

    @Test
    public void thePhoneChangesWithTheCodeTwiceAndTheProfileKeepsTheNewNumber() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060141");
        // Without this, the code button could still be counting from an earlier send, and the
        // first tap on it would not request a code.
        StaticClass.millisecond = 1; // a new app process has no code countdown running
        profile(2111);
        phone.tap("activity_base_data_ll6");
        // Two rounds, so the second change starts from a number that was itself changed.
        for (String number : new String[]{"13900060142", "13900060143"}) {
            // Each round requests a code, tries 0000 and gets 验证码错误, then enters the code the
            // server recorded for that number.
            phone.tap("but3");
            phone.type("ed1", number);
            phone.tap("but1");
            assertEquals("验证码发送成功", phone.toast());
            phone.type("ed2", "0000");
            phone.tap("but2");
            assertEquals("验证码错误", phone.toast());
            phone.type("ed2", server.codeSentTo(number));
            phone.tap("but2");
            assertEquals(number, farmer.phone);
            // Idling the main looper for 90 seconds runs out the send button's countdown, so the
            // next round starts with it ready.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90)); // the code button counts down
        }
        phone.back();
        assertEquals("139****0143", phone.text("activity_base_data_tv6"));
        phone.tap("activity_base_data_ll6");
        assertEquals("139****0143", phone.text("tv"));
        // The server finds this same account under the latest number.
        assertEquals(farmer, server.account(Server.SELLER, "13900060143"));
    }

    @Test
    public void qqIsBoundThroughUmengAndUnbound() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060151");
        // The bind reads the openid from this system property; close() clears it.
        System.setProperty("umeng.openid", "qq-60151");
        profile(2111);
        phone.tap("activity_base_data_ll8");
        assertEquals("qq-60151", farmer.thirdParty.get("qq"));
        assertEquals("绑定成功", phone.text("base_data_qq"));
        // A second tap on the bound row, confirmed in the dialog, unbinds: the map entry goes to
        // null and the label back to 未绑定.
        phone.tap("activity_base_data_ll8");
        phone.tap("dialog_tips_right_textt");
        assertEquals(null, farmer.thirdParty.get("qq"));
        assertEquals("未绑定", phone.text("base_data_qq"));
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndShownOnTheMeTab() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060161");
        pictures();
        profile(2111);
        phone.tap("activity_base_data_ll1");
        // dialog_text2 picks from the album, which pictures() pointed at the sample folder.
        phone.tap("dialog_text2");
        // The avatar is uploaded under the server's /images/ path, and the same URL is kept
        // locally.
        assertTrue(farmer.headpic.startsWith(server.url() + "/images/"));
        assertEquals(farmer.headpic, SaveMsgHelper.getHeadpic());
    }

    @Test
    public void aFarmerSetsItsShopAndTheMeTabShowsTheName() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060171");
        openMe(2111);
        phone.tap("fragment_me_tuihuo");
        phone.await(ShopSetActivity.class);
        phone.type("editText", "张家");
        phone.type("activity_add_commodity_ed_miaoshu", "自家的苹果");
        phone.type("activity_me_return_goods_address_update_name", "张三");
        phone.type("activity_me_return_goods_address_update_phone", "13900060179");
        // One tap on the province chooser is enough here for the server to record area 110101.
        phone.tap("activity_me_return_goods_address_choose_province");
        phone.type("activity_me_return_goods_address_update_address", "幸福路1号");
        phone.tap("activity_me_return_goods_address_update_querentianjia");
        assertEquals("张家", farmer.shopName());
        assertEquals("110101", farmer.storeInfo.getString("return_areaid"));
        // For a farmer, me_name shows the shop name once the shop is saved; the helper case below
        // differs.
        assertEquals("张家", phone.text("me_name"));
    }

    @Test
    public void aVerifiedFarmersShopNameIsLockedAndKept() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060181");
        farmer.storeName = "李家";
        farmer.realStatus = 2;
        // Prefills every return-address field, so the save below needs no typing.
        farmer.storeInfo.putAll(com.alibaba.fastjson.JSON.parseObject("{\"content\":\"米\",\"return_name\":\"李四\","
                + "\"return_phone\":\"13900060189\",\"return_provinceid\":\"110000\",\"return_cityid\":\"110100\","
                + "\"return_areaid\":\"110101\",\"address\":\"一号\"}"));
        openMe(2111);
        assertEquals("李家", phone.text("me_name"));
        phone.tap("fragment_me_tuihuo");
        phone.await(ShopSetActivity.class);
        // With realStatus 2 the name field is disabled, and saving keeps 李家.
        assertTrue(!phone.view("editText").isEnabled());
        phone.tap("activity_me_return_goods_address_update_querentianjia");
        assertEquals("李家", farmer.shopName());
        assertEquals("李家", phone.text("me_name"));
    }

    @Test
    public void aHelperSetsTheShopOfAFarmerItServesAndKeepsItsOwnName() throws Exception {
        // The farmer exists only on the server; the device is signed in as the helper.
        Account farmer = server.addAccount(Server.SELLER, "13900060191", "abc123");
        farmer.storeInfo.putAll(com.alibaba.fastjson.JSON.parseObject("{\"content\":\"米\",\"return_name\":\"李四\","
                + "\"return_phone\":\"13900060189\",\"return_provinceid\":\"110000\",\"return_cityid\":\"110100\","
                + "\"return_areaid\":\"110101\",\"address\":\"一号\"}"));
        Account helper = Backend.signIn(Server.HELPER, "13900060192");
        helper.nickname = "赵农师";
        // Makes the helper an accepted partner of the farmer under a 2-month pact.
        PartnerPaths.accept(server, PartnerPaths.invite(server, farmer, helper, 2, null));
        openMe(1111);
        // Started with the farmer's userid, the shop screen loads and saves that farmer's store,
        // not the helper's.
        ShopSetActivity.startActivity(phone.activity(), 1111, farmer.userid);
        phone.await(ShopSetActivity.class);
        phone.type("activity_add_commodity_ed_miaoshu", "新米上市");
        phone.type("editText", "赵家");
        phone.tap("activity_me_return_goods_address_update_querentianjia");
        assertEquals("新米上市", farmer.storeInfo.getString("content"));
        assertEquals("赵家", farmer.shopName());
        // Both me_name and the locally saved nickname remain the helper's own, so editing
        // another's shop leaves the signed-in user's name alone.
        assertEquals("赵农师", phone.text("me_name"));
        assertEquals("赵农师", SaveMsgHelper.getUserInfo().getNickname());
    }

    @Test
    public void aFarmersVerificationFormGoesUnderReview() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060201");
        sellerForm();
        phone.type("register_tv4", "5");
        phone.type("register_tv5", "800");
        phone.tap("but2");
        // After submitting, realStatus is 1 and the screen switches to the under-review text.
        assertEquals(1, farmer.realStatus);
        assertEquals("北京市", farmer.realProvince);
        assertEquals("您提交的信息正在审核中,请耐心等待", phone.text("tv1"));
        // The type and class are shown joined by a dash, from a form where no type was picked.
        assertEquals("水果-苹果", phone.text("msg_1"));
        assertTrue(farmer.realLand.size() > 0);
    }

    /** Opens the farmer's form and fills what comes above the planting rows. */
    private void sellerForm() throws Exception {
        pictures();
        phone.start(new Intent(app, AttestationDataMsgActivity.class).putExtra("tag", 2111));
        phone.type("edit1", "张三");
        phone.tap("activity_register_sp1");
        phone.type("attestation_name", "幸福路1号");
        phone.type("edit2", ID);
        // Fills picture slots 0 and 2 through the album choice.
        for (int slot : new int[]{0, 2}) {
            phone.tap("item_addimageview_imageview", slot);
            phone.tap("dialog_text2");
        }
    }

    /** Fills planting row `row` and taps its button (the last row's adds a row, another's deletes it). */
    private void plant(int row, String area, boolean add) throws Exception {
        // Types into the row-th copy of each view id; output is the area with "00" appended, so
        // area "5" gives output "500".
        phone.type("register_tv4", row, area);
        phone.type("register_tv5", row, area + "00");
        if (add) {
            phone.tap("item_editext_image", row);
        }
    }

    @Test
    public void eachPlantingRowKeepsItsOwnAreaAndOutput() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060241");
        sellerForm();
        // Rows 0 and 1 each add a row, giving three; each saved row keeps its own values.
        plant(0, "5", true);
        plant(1, "6", true);
        plant(2, "7", false);
        phone.tap("but2");
        assertEquals("[5, 6, 7]", String.valueOf(field(farmer.realCategory, "area")));
        assertEquals("[500, 600, 700]", String.valueOf(field(farmer.realCategory, "output")));
    }

    @Test
    public void aRowAddedBeforeADeletionGetsItsTypesWhenTheServerIsSlow() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060251");
        sellerForm();
        plant(0, "5", true);
        // Leaves two rows with areas 5 and 6.
        plant(1, "6", false);
        // The server holds the type lists back, as a slow network does, while a row is added and
        // the first row is deleted.
        final CountDownLatch slow = new CountDownLatch(1);
        JSONArray categories = server.data.getJSONArray("categories");
        // The subclass blocks in toJavaList until the latch opens; the original array is kept in
        // categories so it can be put back.
        server.data.put("categories", new JSONArray(categories) {
            @Override
            public <T> List<T> toJavaList(Class<T> type) {
                try {
                    slow.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.toJavaList(type);
            }
        });
        try {
            // Row 1 is the last row, so its button adds a row; row 0's button then deletes row 0,
            // so the old row 1 (area 6) comes first and the new row becomes index 1.
            phone.tap("item_editext_image", 1);
            phone.tap("item_editext_image", 0);
        } finally {
            slow.countDown();
            server.data.put("categories", categories);
        }
        // Lets the released loading finish before the new row is filled.
        phone.settle(500);
        plant(1, "7", false);
        phone.tap("but2");
        // [6, 7] shows row 0 is gone and the new row kept; typeid [1, 1] shows the late types
        // reached the new row at its new index.
        assertEquals("[6, 7]", String.valueOf(field(farmer.realCategory, "area")));
        assertEquals("[1, 1]", String.valueOf(field(farmer.realCategory, "typeid")));
    }

    @Test
    public void aTypeWithNoClassesLeavesTheRowWithoutAClass() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060261");
        JSONArray categories = server.data.getJSONArray("categories");
        // A top-level type with id 4 and no classes under it, added to the shared list.
        JSONObject tea = JSON.parseObject("{\"id\":\"4\",\"name\":\"茶叶\",\"parent\":\"0\"}");
        categories.add(tea);
        try {
            sellerForm();
            plant(0, "5", false);
            phone.tap("activity_attestation_sp1");
            phone.tap("list", 3);
        } finally {
            // Removed once the type is picked and before submitting, even if a tap throws.
            categories.remove(tea);
        }
        phone.tap("but2");
        // The submit is refused and realStatus stays 0, so nothing reached the server.
        assertEquals("请填写种植类型", phone.toast());
        assertEquals(0, farmer.realStatus);
    }

    @Test
    public void aServerErrorOnTheVerificationStatusShowsTheErrorView() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060271");
        farmer.realCategory = null; // the server fails on this account's verification data
        phone.start(new Intent(app, AttestationDataMsgActivity.class).putExtra("tag", 2111));
        assertEquals(MultipleStatusView.STATUS_ERROR, ((MultipleStatusView) phone.view("multiplestatusview")).getViewStatus());
    }

    @Test
    public void aProvinceWithNoCitiesIsNotSavedWithTheCityOfTheProvinceBefore() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060281");
        JSONArray areas = server.data.getJSONArray("areas");
        // A province entry, 820000, with no cities under it, appended to the shared areas list.
        JSONObject empty = JSON.parseObject("{\"id\":\"820000\",\"name\":\"澳门\",\"parent\":\"0\"}");
        areas.add(empty);
        try {
            profile(2111);
            phone.tap("activity_base_data_ll5");
            phone.tap("activity_add_commodity_sp1");
            phone.tap("activity_add_commodity_sp2");
            // The province is picked again, now from the list, after a city was chosen for the
            // earlier one.
            phone.tap("activity_add_commodity_sp1");
            phone.tap("list", 7);
            phone.tap("activity_xiu_gai_ni_cheng_but1");
            assertEquals("请选择城市", phone.toast());
            // homeCity stays "", so the city of the earlier province is not saved with the new
            // one.
            assertEquals("", farmer.homeCity);
            // Repeats the check on the shop screen's return address, with the added province
            // chosen from the list after two taps on the chooser.
            phone.start(new Intent(app, ShopSetActivity.class).putExtra("type", 2111));
            phone.type("activity_add_commodity_ed_miaoshu", "自家的苹果");
            phone.type("activity_me_return_goods_address_update_name", "张三");
            phone.type("activity_me_return_goods_address_update_phone", "13900060289");
            phone.type("activity_me_return_goods_address_update_address", "幸福路1号");
            phone.tap("activity_me_return_goods_address_choose_province");
            phone.tap("activity_me_return_goods_address_choose_province");
            phone.tap("list", 7);
            phone.tap("activity_me_return_goods_address_update_querentianjia");
            assertEquals("请设置城市", phone.toast());
            assertEquals(null, farmer.storeInfo.getString("return_areaid"));
        } finally {
            areas.remove(empty);
        }
    }

    /**
     * Collects one named field from each row as strings, in row order; printing the list gives
     * text like "[5, 6, 7]".
     */
    private static List<String> field(JSONArray rows, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            values.add(rows.getJSONObject(i).getString(name));
        }
        return values;
    }

    @Test
    public void aRejectedFormShowsTheWrongItemAndIsSentAgainAndApprovalShowsVerified() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900060211");
        farmer.realName = "张三";
        farmer.realNumber = ID;
        // Review status 3 puts the form in the rejected state checked below; status 0 later shows
        // it as verified.
        MePaths.review(farmer, 3);
        phone.start(new Intent(app, AttestationDataMsgActivity.class).putExtra("tag", 2111));
        assertEquals("您提交的信息有误,请重新提交", phone.text("tv1"));
        // The name keeps only its first character: 张三 shows as 张**.
        assertEquals("张**", phone.text("tv2"));
        assertEquals("110105*******31002X", phone.text("tv5"));
        phone.tap("but1");
        // but1 reopens the form empty for a new submission.
        assertEquals("", phone.text("edit1"));
        phone.back();
        MePaths.review(farmer, 0);
        // Reopening the me tab reloads the verification state before attestation_data is tapped.
        openMe(2111);
        phone.tap("attestation_data");
        assertEquals("您已完成商家认证可上架商品进行出售", phone.text("tv1"));
        phone.back();
        assertEquals("已认证", phone.text("me_state"));
    }

    @Test
    public void aHelpersFormNeedsAnIdPictureAndANumberThatChecks() throws Exception {
        Account helper = Backend.signIn(Server.HELPER, "13900060221");
        pictures();
        phone.start(new Intent(app, AttestationDataMsgActivity.class).putExtra("tag", 1111));
        phone.type("attestation_name", "李四");
        phone.type("attestation_haoma", "110105194912310021");
        phone.tap("attestation_data_tijiao");
        // A number that fails the check gets an EditText error, and the form is not sent.
        assertEquals("身份信息不符", String.valueOf(((android.widget.EditText) phone.view("attestation_haoma")).getError()));
        phone.type("attestation_haoma", ID);
        phone.tap("attestation_data_tijiao");
        assertEquals("请提供身份证图片", phone.toast());
        // With a valid number but no picture, a toast stops the submit and realStatus stays 0.
        assertEquals(0, helper.realStatus);
        phone.tap("item_addimageview_imageview", 0);
        phone.tap("dialog_text2");
        phone.tap("attestation_data_tijiao");
        assertEquals(1, helper.realStatus);
        assertEquals("您提交的信息正在审核中,请耐心等待", phone.text("tv1"));
    }

    @Test
    public void incomeOpensTheLastThreeMonthsFlow() throws Exception {
        Backend.signIn(Server.SELLER, "13900060231");
        openMe(2111);
        phone.tap("my_income");
        phone.tap("my_income_text6");
        assertEquals(3, ((android.support.v7.widget.RecyclerView) phone.await(LookThreeMoonStreanActivity.class)
                .findViewById(com.fenmeto.qzynseller.R.id.strean_rlv)).getAdapter().getItemCount());
    }
}
