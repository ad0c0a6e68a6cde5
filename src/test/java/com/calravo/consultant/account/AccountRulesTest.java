/*
 * Checks InputValidator and CountdownTimer directly, with no server. Each check returns an empty
 * string when the input passes and a message when it fails. The tests pin which message wins when
 * an input breaks more than one rule. The countdown test steps Robolectric's main looper through
 * virtual time, so its 120 seconds run at once.
 */
package com.calravo.consultant.account;

import android.widget.Button;

import com.calravo.consultant.R;
import com.calravo.consultant.account.presenter.CountdownTimer;
import com.calravo.consultant.account.util.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: input checks and the SMS button's countdown. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void phoneChecks() {
        assertEquals("手机号不能为空", InputValidator.checkPhone(""));
        // A 10-digit number gets the length message, but a 12-digit one gets the format message,
        // so the length message covers only numbers that are too short.
        assertEquals("手机号码不能少于11位", InputValidator.checkPhone("1380000000"));
        // The prefixes 128 and 154 are refused and 159 is accepted, so the check looks past the
        // first digit.
        assertEquals("手机号输入错误", InputValidator.checkPhone("12800000001"));
        assertEquals("手机号输入错误", InputValidator.checkPhone("15400000001"));
        assertEquals("手机号输入错误", InputValidator.checkPhone("138000000012"));
        assertEquals("", InputValidator.checkPhone("15900000001"));
    }

    @Test
    public void passwordChecks() {
        assertEquals("密码不能为空", InputValidator.checkPassword(""));
        assertEquals("密码长度为6-16位", InputValidator.checkPassword("ab12"));
        assertEquals("密码长度为6-16位", InputValidator.checkPassword("abcdefgh123456789"));
        // A single kind of character fails: letters alone here, digits alone on the next line.
        assertEquals("密码必须包含大、小写字母、数字、标点中的至少2种", InputValidator.checkPassword("abcdefg"));
        assertEquals("密码必须包含大、小写字母、数字、标点中的至少2种", InputValidator.checkPassword("12345678"));
        // This input has letters and digits yet fails, so the space makes it fail.
        assertEquals("密码必须包含大、小写字母、数字、标点中的至少2种", InputValidator.checkPassword("abc 123"));
        // Two kinds, lowercase and uppercase, are enough at the minimum length of six.
        assertEquals("", InputValidator.checkPassword("abcDEF"));
        assertEquals("", InputValidator.checkPassword("abc12345"));
        assertEquals("两次密码不一致", InputValidator.checkPasswordConfirm("abc12345", "abc12346"));
        // The second value's length is checked before the two are compared, so "ab1" gets the
        // length message rather than the mismatch one.
        assertEquals("密码长度为6-16位", InputValidator.checkPasswordConfirm("abc12345", "ab1"));
        assertEquals("", InputValidator.checkPasswordConfirm("abc12345", "abc12345"));
    }

    @Test
    public void codeChecks() {
        assertEquals("图形验证码不能为空", InputValidator.checkImageCode(""));
        assertEquals("图形验证码必须为4位", InputValidator.checkImageCode("abc"));
        assertEquals("", InputValidator.checkImageCode("AB3C"));
        assertEquals("短信验证码不能为空", InputValidator.checkSmsCode(""));
        assertEquals("短信验证码必须为6位", InputValidator.checkSmsCode("12345"));
        assertEquals("", InputValidator.checkSmsCode("123456"));
    }

    @Test
    public void countdownDisablesTheButtonFor120Seconds() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        CountdownTimer timer = new CountdownTimer(button);
        String sendText = RuntimeEnvironment.getApplication().getString(R.string.send_sms_code_text);

        timer.start();
        // Starting posts the first tick. One idle runs it: the button is disabled and shows 119.
        ShadowLooper.idleMainLooper();
        assertFalse(button.isEnabled());
        assertEquals("重新发送(119)", button.getText().toString());
        // After 118 more seconds the count reaches 1. One more second ends it, re-enables the
        // button and puts back the send text.
        ShadowLooper.idleMainLooper(118, TimeUnit.SECONDS);
        assertEquals("重新发送(1)", button.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(sendText, button.getText().toString());

        // The same timer starts again. Stopping it after 5 seconds restores the button at once,
        // and no later tick changes it in the next 10 seconds.
        timer.start();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        timer.stop();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(sendText, button.getText().toString());
    }
}
