/*
 * Checks phone-first sign-in. signInAs, which RegisterTest also uses, opens the role choice, picks
 * a role, types the number and submits, and the server's answer decides the next screen. Tests add
 * accounts on the server first and read the outcome from the awaited activity, a field error, or
 * the token's owner.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.console.Device;
import standin.server.Account;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Device phone = new Device();

    @After
    public void close() throws Exception {
        phone.close();
    }

    /** Picks the role on the role choice and sends the phone number. */
    static void signInAs(Device phone, String role, String number) throws Exception {
        // Starts a new role choice on each call, so the second call in the first test begins from
        // the start.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ShouYeActivity.class));
        phone.tap(role);
        phone.type("login_ed1", number);
        phone.tap("email_sign_in_button");
    }

    @Test
    public void phoneCheckSendsAKnownPhoneToThePasswordAndAnUnknownOneToRegistration() throws Exception {
        Backend.server.addAccount("seller", "13900000101", "abc123");
        signInAs(phone, "activity_login_select_2", "13900000101");
        assertNotNull(phone.await(Login2Activity.class));
        signInAs(phone, "activity_login_select_2", "13900000102");
        assertNotNull(phone.await(RegisterActivity.class));
    }

    @Test
    public void passwordSignInOpensTheMainScreenAndAWrongPasswordShowsTheServersMessage() throws Exception {
        Backend.server.addAccount("helper", "13900000103", "abc123");
        signInAs(phone, "activity_login_select_1", "13900000103");
        phone.await(Login2Activity.class);
        phone.type("login2_password", "abc999");
        phone.tap("email_sign_in_button");
        // A wrong password shows the server's message as the password field's error, not as a
        // toast.
        assertEquals("密码错误", String.valueOf(((EditText) phone.view("login2_password")).getError()));
        phone.type("login2_password", "abc123");
        phone.tap("email_sign_in_button");
        assertNotNull(phone.await(MainActivity.class));
    }

    @Test
    public void thirdPartySignInRegistersAnUnknownAccountAndSignsInAKnownOne() throws Exception {
        // The QQ sign-in gets this openid. While no account holds it, the tap leads to
        // registration. Once the helper's thirdParty map has it under "qq", the same tap signs
        // that helper in.
        System.setProperty("umeng.openid", "qq-openid-3001");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ShouYeActivity.class));
        phone.tap("activity_login_select_1");
        phone.tap("Cimageview1");
        assertNotNull(phone.await(RegisterActivity.class));
        phone.back();
        Account helper = Backend.server.addAccount("helper", "13900003002", "abc123");
        helper.thirdParty.put("qq", "qq-openid-3001");
        phone.tap("Cimageview1");
        assertNotNull(phone.await(MainActivity.class));
        assertEquals(helper, Backend.server.userOf(APP.token));
    }
}
