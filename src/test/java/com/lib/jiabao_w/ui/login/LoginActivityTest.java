/*
 * Tests the login-screen flows against a StubServer on port 8090 that is started once for the
 * whole class. Accounts and SMS codes created in one test therefore remain for the later tests,
 * and each registration test uses a phone of its own. Most tests clear the saved "cookie" before
 * building LoginActivity so the screen shows its form. A flow is checked by waiting, through
 * TestSupport.started, for the next activity of the expected class. Server-side state is read with
 * StubServer.verifyCode, and saved values are read through SpEditor.
 */
package com.lib.jiabao_w.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.TestSupport;
import com.lib.jiabao_w.modules.qrcode.CameraScanActivity;
import com.lib.jiabao_w.modules.web.WebActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.tencent.smtt.sdk.WebView;
import com.zhehe.common.util.Md5Util;
import com.zhehe.common.util.SpEditor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import androidx.test.core.app.ApplicationProvider;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/**
 * The jobs that start on the login screen, against stubs/server: a saved session, logging in by
 * password or login code, registering, resetting the password, the privacy page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The server runs for the class rather than per test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aRegisteredCollectorLogsInToTheHomeScreen() {
        // The account is created through the repository: request a code, read it from the server,
        // then register with the MD5 digest of the password. The cookie is cleared afterwards so
        // the login screen shows its form.
        String phone = "13900000001";
        var repository = Injection.provideUserRepository(ApplicationProvider.getApplicationContext());
        UserRepositoryTest.await(repository.getMessageCode(phone));
        UserRepositoryTest.await(repository.register(phone, StubServer.verifyCode(phone), Md5Util.MD5("secret1")));
        com.zhehe.common.util.SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret1");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();

        // The home screen is built from the intent that the login started, which checks that it
        // sets up.
        Robolectric.buildActivity(MainActivityV2.class, TestSupport.started(MainActivityV2.class)).setup();
    }

    @Test
    public void anUnknownPhoneRegistersWithTheSmsCodeOnTheSameScreen() {
        String phone = "13900000002";
        // The helper leaves the code row visible with a code already issued. Filling in the code,
        // the password twice and the agreement lets the same button register the phone and log in.
        LoginActivity activity = codeSentForUnknownPhone(phone);
        ((EditText) activity.findViewById(R.id.et_verification)).setText(StubServer.verifyCode(phone));
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret2");
        ((EditText) activity.findViewById(R.id.et_pwd_confirm)).setText("secret2");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();

        TestSupport.started(MainActivityV2.class);
    }

    @Test
    public void theRegisterButtonIsEnabledWhenTheSmsCodeIsTypedLast() {
        String phone = "13900000004";
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");
        LoginActivity activity = codeSentForUnknownPhone(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret4");
        ((EditText) activity.findViewById(R.id.et_pwd_confirm)).setText("secret4");
        // With both passwords typed but no code, the button stays disabled. Typing the code last
        // must enable it, so the enable check must also run when the code field changes.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        ((EditText) activity.findViewById(R.id.et_verification)).setText(StubServer.verifyCode(phone));
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void aSavedSessionOpensTheHomeScreenAndA403ReturnsToLogin() {
        // TestSupport.logIn leaves a saved session, so the login screen starts home directly.
        TestSupport.logIn("13800000001", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent home = TestSupport.started(MainActivityV2.class);

        // A session that the server no longer knows: the Mine tab's request gets 403.
        SpEditor.getInstance(login).saveStringInfo("cookie", "_recycling_identity=expired");
        Robolectric.buildActivity(MainActivityV2.class, home).setup().get().findViewById(R.id.rb_main_mine).performClick();
        // The 403 must return to the login screen and clear the saved cookie to "".
        TestSupport.started(LoginActivity.class);
        assertEquals("", SpEditor.getInstance(login).loadStringInfo("cookie"));
    }

    @Test
    public void scanningALoginCodeLogsInToTheHomeScreen() throws Exception {
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The scale-login link opens the camera screen, built from the intent it started.
        login.findViewById(R.id.tv_scale_login).performClick();
        Activity scan = Robolectric.buildActivity(CameraScanActivity.class, TestSupport.started(CameraScanActivity.class))
                .setup().get();

        // The code the camera reads: the seed collector's login code (user id 1).
        BarcodeView camera = ((DecoratedBarcodeView) scan.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // callback is a private field of BarcodeView. Calling it directly delivers the result on
        // the test thread, as a completed decode would.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(new BarcodeResult(new Result(
                "http://www.scanhost.example/resources/app/index.html?userid=1", null, null, null), null));

        TestSupport.started(MainActivityV2.class);
        // Logging in by code must save a session cookie and store "1" under PAY_PASSWORD.
        assertFalse(SpEditor.getInstance(scan).loadStringInfo("cookie").isEmpty());
        assertEquals("1", SpEditor.getInstance(scan).loadStringInfo("PAY_PASSWORD"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        String phone = "13900000003";
        // The account registers with secret1, and the cookie is cleared so the login screen stays.
        TestSupport.register(phone, "secret1");
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class,
                TestSupport.started(ForgetPasswordActivity.class)).setup().get();

        ((EditText) reset.findViewById(R.id.et_phone)).setText(phone);
        reset.findViewById(R.id.tv_get_code).performClick();
        // Typing the code only works once the server has issued it, so wait until verifyCode
        // returns one.
        TestSupport.until(() -> StubServer.verifyCode(phone) != null);
        ((EditText) reset.findViewById(R.id.et_verification_code)).setText(StubServer.verifyCode(phone));
        ((EditText) reset.findViewById(R.id.et_password)).setText("secret9");
        ((EditText) reset.findViewById(R.id.et_password_confirm)).setText("secret9");
        reset.findViewById(R.id.btn_login).performClick();
        // The reset screen finishes once the server accepts the new password.
        TestSupport.until(reset::isFinishing);

        // Code 0 means the new password logs in; the old one must now get the wrong-password
        // message.
        assertEquals(0, TestSupport.logIn(phone, "secret9").getCode());
        assertEquals("密码错误", TestSupport.logIn(phone, "secret1").getMsg());
    }

    @Test
    public void thePrivacyPageOpensFromTheLoginScreen() {
        WebView page = privacyPage();
        // The privacy link opens this fixed remote page, not one on the local server.
        assertEquals("https://apis.recycle-app.example/admin/privacy-policy.html", page.getUrl());
    }

    @Test
    public void aRememberedPasswordIsKeptOnlyAsItsDigestAndLogsInAgain() {
        SpEditor saved = SpEditor.getInstance(ApplicationProvider.getApplicationContext());
        saved.saveStringInfo("cookie", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(true);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.started(MainActivityV2.class);
        // With remember checked, the stored PWD must be the MD5 digest of the password and not the
        // password itself.
        assertEquals(Md5Util.MD5("123456"), saved.loadStringInfo("PWD"));

        saved.saveStringInfo("cookie", "");
        // A fresh login screen fills in the remembered phone and password itself, so only the
        // agreement is ticked before logging in again.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) again.findViewById(R.id.cb_agree)).setChecked(true);
        again.findViewById(R.id.btn_login).performClick();
        TestSupport.started(MainActivityV2.class);
        // PWD is removed so that later login screens in this class do not start pre-filled.
        saved.clearInfo("PWD");
    }

    @Test
    public void onlyAPageOfTheOpenedHostIsGivenTheLocation() {
        WebView page = privacyPage();
        // The chrome client is taken from the Android WebView underneath the page's own WebView.
        android.webkit.WebChromeClient chrome = shadowOf((android.webkit.WebView) page.getView()).getWebChromeClient();
        boolean[] allowed = new boolean[2];
        // The first origin is the opened page's host and must be allowed the location; the other
        // origin must be refused.
        chrome.onGeolocationPermissionsShowPrompt("https://apis.recycle-app.example", (origin, allow, retain) -> allowed[0] = allow);
        chrome.onGeolocationPermissionsShowPrompt("https://elsewhere.example", (origin, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);
    }

    /** Taps the privacy link on the login screen and returns the web page once it has a URL. */
    private static WebView privacyPage() {
        // The cookie is cleared so the login screen stays and its privacy link can be tapped.
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_privacy).performClick();
        Activity web = Robolectric.buildActivity(WebActivity.class, TestSupport.started(WebActivity.class))
                .setup().get();
        WebView page = web.findViewById(R.id.tvContent);
        // The page loads its URL after setup, so wait until it has one.
        TestSupport.until(() -> page.getUrl() != null);
        return page;
    }

    /** Types an unknown phone on the login screen, waits for the code row and asks for the SMS code. */
    private static LoginActivity codeSentForUnknownPhone(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // The code row appears only after the typed phone turns out to be unknown, which takes a
        // server check, hence the wait.
        View codeRow = activity.findViewById(R.id.ll_verification);
        TestSupport.until(() -> codeRow.getVisibility() == View.VISIBLE);

        // cdtv asks for the SMS code, and the wait lasts until the server has stored the code for
        // this phone.
        activity.findViewById(R.id.cdtv).performClick();
        TestSupport.until(() -> StubServer.verifyCode(phone) != null);
        return activity;
    }
}
