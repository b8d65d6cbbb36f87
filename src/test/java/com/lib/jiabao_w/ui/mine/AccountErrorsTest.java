/*
 * Drives the password reset, password change and feedback screens against a StubServer started
 * once per class on port 8090. Each test registers its own phone number, enters a bad value and
 * waits until TestSupport.toast() shows the expected refusal text. The two password tests then log
 * in with the first password and expect code 0, the same code the successful logins in
 * MineAccountTest check.
 */
package com.lib.jiabao_w.ui.mine;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.TestSupport;
import com.lib.jiabao_w.ui.login.ForgetPasswordActivity;
import com.lib.jiabao_w.widget.TitleBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Refused account requests: the screen shows why, and the password stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class; it is stopped only after the last test.
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aWrongSmsCodeDoesNotResetThePassword() {
        // A number no other test here uses, so each test has its own account.
        String phone = "13900000031";
        TestSupport.register(phone, "secret1");
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.et_phone)).setText(phone);
        reset.findViewById(R.id.tv_get_code).performClick();
        // Blocks until the server has a code for this phone, meaning the get-code request has
        // reached it.
        TestSupport.until(() -> StubServer.verifyCode(phone) != null);
        // Always differs from the issued code: if the server issued 000000 the test types 111111,
        // otherwise 000000.
        String wrong = StubServer.verifyCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) reset.findViewById(R.id.et_verification_code)).setText(wrong);
        ((EditText) reset.findViewById(R.id.et_password)).setText("secret9");
        ((EditText) reset.findViewById(R.id.et_password_confirm)).setText("secret9");
        reset.findViewById(R.id.btn_login).performClick();

        TestSupport.until(() -> TestSupport.toast().equals("验证码错误"));
        // Code 0 with secret1 shows the reset to secret9 did not take effect.
        assertEquals(0, TestSupport.logIn(phone, "secret1").getCode());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        String phone = "13900000032";
        TestSupport.register(phone, "secret1");
        // The old password typed below, secret0, is not the registered secret1.
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.et_old_password)).setText("secret0");
        ((EditText) modify.findViewById(R.id.et_new_password)).setText("secret2");
        ((EditText) modify.findViewById(R.id.et_new_password_confirm)).setText("secret2");
        ((TitleBar) modify.findViewById(R.id.titleBar)).getRightText().performClick();

        TestSupport.until(() -> TestSupport.toast().equals("原密码错误"));
        // The password is still secret1, so the change to secret2 was refused.
        assertEquals(0, TestSupport.logIn(phone, "secret1").getCode());
    }

    @Test
    public void anEmptyFeedbackIsNotSent() {
        TestSupport.register("13900000033", "secret1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_feedback).performClick();
        // Two spaces only; the test expects this to count as empty and bring up the prompt below.
        TestSupport.answerDialog(ShadowDialog.getLatestDialog(), "  ");
        TestSupport.until(() -> TestSupport.toast().equals("请输入反馈内容"));
    }
}
