/*
 * Robolectric tests fixing the messages of the sign-in form validators: each verify method returns
 * null for valid input and a specific Chinese message otherwise, with empty input reported apart
 * from malformed input.
 */
package com.fenmeto.qzynseller.domian.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterHelperTest {

    @Test
    public void aPhoneIsElevenDigitsOfAChineseMobileNumber() {
        assertNull(LoginRegisterHelper.verifyPhone("13800000000"));
        // Ten digits is one too few, and the next case fails at eleven digits because the second
        // digit is 2.
        assertEquals("手机号码有误!", LoginRegisterHelper.verifyPhone("1380000000"));
        assertEquals("手机号码有误!", LoginRegisterHelper.verifyPhone("12800000000"));
        assertEquals("不能为空!请输入手机号", LoginRegisterHelper.verifyPhone(""));
    }

    @Test
    public void aPasswordMixesLettersAndDigitsInSixToSixteen() {
        assertNull(LoginRegisterHelper.verifyPassword("abc123"));
        // Letters alone get the long message naming the letter-and-digit rule, while a wrong
        // length gets the short one.
        assertEquals("密码格式有误!必须是6到16位的英文数字组合", LoginRegisterHelper.verifyPassword("abcdefg"));
        // Five and then seventeen characters sit just outside the 6 to 16 range.
        assertEquals("密码格式有误!", LoginRegisterHelper.verifyPassword("abc12"));
        assertEquals("密码格式有误!", LoginRegisterHelper.verifyPassword("abcdefgh123456789"));
        assertEquals("密码不能为空!", LoginRegisterHelper.verifyPassword(""));
    }

    @Test
    public void theCodeMustBeFourDigitsThatTheServerChecks() {
        assertNull(LoginRegisterHelper.verifyCode("4821"));
        // Three digits fails the four-digit rule before any server check.
        assertEquals("验证码填写错误!", LoginRegisterHelper.verifyCode("482"));
        assertEquals("验证码不能为空!", LoginRegisterHelper.verifyCode(""));
    }
}
