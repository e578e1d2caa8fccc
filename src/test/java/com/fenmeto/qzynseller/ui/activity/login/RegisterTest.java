package com.fenmeto.qzynseller.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.config.StaticClass;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.console.Device;
import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final Device phone = new Device();

    /** A new app process has no code countdown running (the tests share one). */
    @Before
    public void newProcess() {
        StaticClass.millisecond = 1;
    }

    @After
    public void close() throws Exception {
        phone.close();
    }

    /** Asks for the SMS code and types the one the toast shows. */
    private void typeCode() throws Exception {
        phone.tap("register_but1");
        phone.type("register_code", phone.toast().replace("发送成功", ""));
    }

    private void pick(String spinner, int row) throws Exception {
        phone.tap(spinner);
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
        typeCode();
        pick("activity_register_sp1", 2);
        pick("activity_register_sp2", 1);
        pick("activity_register_sp3", 0);
        pick("activity_register_sp4", 0);
        phone.type("register_name", "李四");
        phone.type("register_password", "abc123");
        phone.tap("register_check");
        phone.tap("register_but2");
        assertNotNull(phone.await(MainActivity.class));
        Account helper = Backend.server.account("helper", "13900003101");
        assertEquals(helper, Backend.server.userOf(APP.token));
        assertEquals("李四 370000 370200 110000 110100", helper.nickname + " " + helper.homeProvince + " "
                + helper.homeCity + " " + helper.nowProvince + " " + helper.nowCity);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Backend.server.addAccount("seller", "13900003102", "abc123");
        SignInTest.signInAs(phone, "activity_login_select_2", "13900003102");
        phone.await(Login2Activity.class);
        phone.tap("login2_tv1");
        phone.await(ForgetPassWordActivity.class);
        typeCode();
        phone.type("forget_password", "xyz789");
        phone.tap("forgentpassword_but2");
        phone.await(Login2Activity.class);
        assertEquals("xyz789", Backend.server.account("seller", "13900003102").password);
    }
}
