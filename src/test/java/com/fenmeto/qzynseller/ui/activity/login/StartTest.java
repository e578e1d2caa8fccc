/*
 * Covers app start: the splash's route to the role choice, a returning user's session restored
 * from the cache, and the title of the sign-in screen for each role. Robolectric activity builders
 * are used directly, except in the session test, which needs a Device and closes it itself.
 */
package com.fenmeto.qzynseller.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.ui.activity.main.MainActivity;
import com.fenmeto.qzynseller.ui.activity.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.console.Device;
import standin.server.Account;
import standin.server.Server;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartOpensRoleChoice() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // The splash routes after 3 s on a timer thread.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(ShouYeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreenWithTheSessionRestored() throws Exception {
        Account farmer = Backend.signIn(Server.SELLER, "13900003001");
        farmer.nickname = "赵六";
        String token = APP.token;
        // A new process: the statics are gone, the cache stays.
        APP.token = null;
        APP.type = -1;
        // Running onCreate again must restore the statics from the cache. Afterwards the token is
        // the saved one and the type is 2111.
        RuntimeEnvironment.getApplication().onCreate();
        Device phone = new Device();
        phone.launch();
        phone.await(MainActivity.class);
        phone.tap("dialog_tips_left_text"); // not now, to the update
        assertEquals(token, APP.token);
        // 2111 is the type the role choice passes for activity_login_select_2, the farmer.
        assertEquals(2111, APP.type);
        assertEquals("赵六", phone.text("item_nongfu_name"));
        phone.close();
    }

    @Test
    public void roleChoiceOpensPhoneSignInWithTheRoleTitle() {
        assertEquals("扶农师登录", signInTitle(R.id.activity_login_select_1, 1111));
        assertEquals("农户登录", signInTitle(R.id.activity_login_select_2, 2111));
    }

    /**
     * Clicks the role button and checks the type extra on the intent it starts. It then builds
     * LoginActivity with that intent and returns the title text.
     */
    private String signInTitle(int roleButton, int type) {
        Activity choice = Robolectric.buildActivity(ShouYeActivity.class).setup().get();
        choice.findViewById(roleButton).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(type, next.getIntExtra("type", -1));
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        return ((TextView) login.findViewById(R.id.title_zbtitle)).getText().toString();
    }
}
