/*
 * Covers registration, password reset and the SMS-code countdown. Each test enters through
 * SignInTest.signInAs, waits for the screen the phone check opens, and compares toasts and server
 * accounts before and after. A wrong code is sent first, so the test sees it refused with nothing
 * stored; the real code is then read from the server with codeSentTo.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.console.Device;
import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final Device phone = new Device();

    /** A new app process has no code countdown running (the tests share one). */
    @Before
    public void newProcess() {
        // The countdown test later shifts this shared value back by 90 s, so it is set again
        // before every test.
        StaticClass.millisecond = 1;
    }

    @After
    public void close() throws Exception {
        phone.close();
    }

    /** Asks for the SMS code, which the app does not see, and types a wrong one (codes are 1000 to 9999). */
    private void sendCodeAndTypeAWrongOne() throws Exception {
        phone.tap("register_but1");
        assertEquals("发送成功", phone.toast());
        // A four-digit code of 0000 lies below the range, so it never matches.
        phone.type("register_code", "0000");
    }

    private void pick(String spinner, int row) throws Exception {
        phone.tap(spinner);
        // When the first tap only loaded the list, tapping a row throws IllegalArgumentException,
        // and the spinner is opened a second time.
        try {
            phone.tap("list", row);
        } catch (IllegalArgumentException e) {
            // The first tap only loaded the list.
            phone.tap(spinner);
            phone.tap("list", row);
        }
    }

    @Test
    public void aHelperRegistersWithHomeAndCurrentPlaceAndIsSignedIn() throws Exception {
        SignInTest.signInAs(phone, "activity_login_select_1", "13900003101");
        phone.await(RegisterActivity.class);
        sendCodeAndTypeAWrongOne();
        // These picks choose home province and city, then current province and city. The final
        // assertion reads them back as 370000 370200 110000 110100.
        pick("activity_register_sp1", 2);
        pick("activity_register_sp2", 1);
        pick("activity_register_sp3", 0);
        pick("activity_register_sp4", 0);
        phone.type("register_name", "李四");
        phone.type("register_password", "abc123");
        phone.tap("register_check");
        phone.tap("register_but2");
        assertEquals("验证码错误", phone.toast());
        // The refused attempt creates no account.
        assertNull(Backend.server.account("helper", "13900003101"));
        phone.type("register_code", Backend.server.codeSentTo("13900003101"));
        phone.tap("register_but2");
        assertNotNull(phone.await(MainActivity.class));
        Account helper = Backend.server.account("helper", "13900003101");
        // The token the app holds belongs to the new account, so registering also signed the
        // helper in.
        assertEquals(helper, Backend.server.userOf(APP.token));
        assertEquals("李四 370000 370200 110000 110100", helper.nickname + " " + helper.homeProvince + " "
                + helper.homeCity + " " + helper.nowProvince + " " + helper.nowCity);
    }

    @Test
    public void aHomeProvinceWithNoCitiesLeavesTheHomePlaceToChoose() throws Exception {
        JSONArray areas = Backend.server.data.getJSONArray("areas");
        // A province with no cities is appended to the server's area list. The finally block
        // removes it, so later tests see the original list.
        JSONObject empty = JSON.parseObject("{\"id\":\"820000\",\"name\":\"澳门\",\"parent\":\"0\"}");
        areas.add(empty);
        try {
            SignInTest.signInAs(phone, "activity_login_select_2", "13900003104");
            phone.await(RegisterActivity.class);
            phone.type("register_code", "1234");
            pick("activity_register_sp1", 7);
            phone.type("register_name", "王五");
            phone.type("register_password", "abc123");
            phone.tap("register_check");
            phone.tap("register_but2");
            // With no city to pick, the home place stays incomplete, and registration is refused
            // with this toast.
            assertEquals("请选择家乡地址", phone.toast());
        } finally {
            areas.remove(empty);
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Backend.server.addAccount("seller", "13900003102", "abc123");
        SignInTest.signInAs(phone, "activity_login_select_2", "13900003102");
        phone.await(Login2Activity.class);
        phone.tap("login2_tv1");
        phone.await(ForgetPassWordActivity.class);
        sendCodeAndTypeAWrongOne();
        phone.type("forget_password", "xyz789");
        phone.tap("forgentpassword_but2");
        assertEquals("验证码错误", phone.toast());
        // The wrong code leaves the stored password unchanged.
        assertEquals("abc123", Backend.server.account("seller", "13900003102").password);
        phone.type("register_code", Backend.server.codeSentTo("13900003102"));
        phone.tap("forgentpassword_but2");
        phone.await(Login2Activity.class);
        assertEquals("xyz789", Backend.server.account("seller", "13900003102").password);
    }

    @Test
    public void theCodeCountdownKeepsItsPaceWhenTheScreenComesBackAndEndsWhileItIsAway() throws Exception {
        SignInTest.signInAs(phone, "activity_login_select_2", "13900003103");
        phone.await(RegisterActivity.class);
        phone.tap("register_but1");
        // Another screen covers the register screen and back brings it forward again. Ten seconds
        // of looper time later, the button must still show more than 75 s left, in the form "N S".
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ShouYeActivity.class));
        phone.back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int left = Integer.parseInt(phone.text("register_but1").replace(" S", ""));
        assertTrue(left + " s left 10 s after the code was sent", left > 75);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ShouYeActivity.class));
        StaticClass.millisecond -= 90 * 1000; // the app reads the wall clock, which the looper does not move
        // Together with the 90 s clock shift, idling 90 s lets the countdown end while the screen
        // is away. So the button reads 获取验证码 again on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        phone.back();
        assertEquals("获取验证码", phone.text("register_but1"));
    }
}
