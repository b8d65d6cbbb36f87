package com.lib.jiabao_w.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.zhehe.common.util.Md5Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.test.core.app.ApplicationProvider;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** Logging in and registering through the login screen, against stubs/server, land on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aRegisteredCollectorLogsInToTheHomeScreen() throws Exception {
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

        Intent next = awaitNextActivity(activity);
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivityV2.class, next).setup();
    }

    @Test
    public void anUnknownPhoneRegistersWithTheSmsCodeOnTheSameScreen() throws Exception {
        String phone = "13900000002";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        View codeRow = activity.findViewById(R.id.ll_verification);
        for (int i = 0; i < 500 && codeRow.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, codeRow.getVisibility());

        activity.findViewById(R.id.cdtv).performClick();
        for (int i = 0; i < 500 && StubServer.verifyCode(phone) == null; i++) {
            idle();
        }
        ((EditText) activity.findViewById(R.id.et_verification)).setText(StubServer.verifyCode(phone));
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret2");
        ((EditText) activity.findViewById(R.id.et_pwd_confirm)).setText("secret2");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivityV2.class.getName(), awaitNextActivity(activity).getComponent().getClassName());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static Intent awaitNextActivity(LoginActivity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
