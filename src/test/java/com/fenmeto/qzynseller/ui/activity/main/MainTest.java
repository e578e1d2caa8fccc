/*
 * Checks the main screen for both roles: tab titles, the unread badge, the update offer and its
 * download, push-id upload, and sign-out when the token is unknown. Each test signs in on the
 * server, seeds the Account, and opens MainActivity with the role's type, 2111 for the farmer or
 * 1111 for the helper. openMain also dismisses the update dialog shown on open.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.ui.activity.login.ShouYeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jpush.android.api.JPushInterface;
import standin.console.Device;
import standin.server.Account;
import standin.server.Server;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
    }

    /** Opens the main screen as sign-in does, and answers the update offer with "not now". */
    private void openMain(int type) throws Exception {
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type));
        phone.tap("dialog_tips_left_text");
    }

    /**
     * Appends count unread messages of the given kind to the account's message list.
     */
    private static void unread(Account account, String kind, int count) {
        for (int i = 0; i < count; i++) {
            JSONObject message = new JSONObject();
            message.put("kind", kind);
            message.put("read", false);
            account.messages.add(message);
        }
    }

    /**
     * Taps the four tabs in order and joins their titles with spaces; trim removes the last space.
     */
    private String tabTitles() throws Exception {
        StringBuilder titles = new StringBuilder();
        for (String tab : new String[]{"tab_index", "tab_type", "tab_shoppingcat", "tab_me"}) {
            phone.tap(tab);
            titles.append(phone.text("title_zbtitle")).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void theMainScreenHasFourTabsPerRole() throws Exception {
        Backend.signIn(Server.SELLER, "13900003201");
        openMain(2111);
        assertEquals("首页 扶农师管理 订单管理 个人中心", tabTitles());
        phone.close();
        Backend.signIn(Server.HELPER, "13900003202");
        // The update was offered a moment ago: not again within the minute.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 1111));
        assertEquals("首页 商品管理 订单管理 个人中心", tabTitles());
    }

    @Test
    public void theBadgeCountsAFarmersUnreadMessagesOfEveryKind() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900003203");
        unread(farmer, "order", 3);
        unread(farmer, "after_sale", 1);
        openMain(2111);
        // The seeded 3 + 1, plus the 2 unread a new account already carries, give +6. The helper
        // test shows the same 2: with only order messages seeded, it reads +2.
        assertEquals("+6", phone.text("titlebar_size"));
        assertTrue("the badge leaves the title its room", phone.view("title_zbtitle").getWidth() > 0);
    }

    @Test
    public void aHelpersBadgeLeavesOutOrderMessages() throws Exception {
        Account helper = Backend.signIn(Server.HELPER, "13900003204");
        unread(helper, "order", 5);
        openMain(1111);
        assertEquals("+2", phone.text("titlebar_size"));
    }

    @Test
    public void overNinetyNineUnreadShowAs99Plus() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900003205");
        // 98 seeded plus the 2 already there make 100. That is past 99, so the badge reads 99+.
        unread(farmer, "stop", 98);
        openMain(2111);
        assertEquals("99+", phone.text("titlebar_size"));
    }

    @Test
    public void theUpdateOfferDownloadsTheNewVersionAndOpensTheInstaller() throws Exception {
        Backend.signIn(Server.SELLER, "13900003206");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2111));
        assertEquals("检测到有新的版本", phone.text("dialog_tips_text"));
        phone.tap("dialog_tips_right_textt");
        // The download finishes off the main thread, so this polls up to 50 times at 100 ms until
        // an intent leaves the app.
        for (int i = 0; i < 50 && phone.outside().isEmpty(); i++) {
            phone.settle(100);
        }
        Intent installer = phone.outside().get(0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The file the installer opens must hold the same bytes as the apk the server serves.
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/download/app.apk"))),
                new String(Files.readAllBytes(new File(installer.getData().getPath()).toPath())));
    }

    @Test
    public void registerServiceUploadsThePushIdTheSignInDidNotCarry() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900003207");
        // Clearing the push id means sign-in carried none. Opening the main screen must then
        // upload the device's registration id to the farmer's regid.
        APP.Registrationid = null;
        openMain(2111);
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), farmer.regid);
        phone.close();
        // After close, no registered receiver may still listen for the registration-id action.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse("the stopped service listens no more",
                    receiver.getIntentFilter().hasAction(JPushInterface.ACTION_REGISTRATION_ID));
        }
    }

    @Test
    public void anAnswerThatTheTokenIsUnknownSignsTheUserOut() throws Exception {
        Backend.signIn(Server.SELLER, "13900003208");
        openMain(2111);
        // Once the server drops the token, the next tab's request is answered as unknown. This
        // must lead back to the role choice and clear APP.token.
        Backend.server.dropToken(APP.token);
        phone.tap("tab_type");
        phone.await(ShouYeActivity.class);
        assertNull(APP.token);
    }
}
