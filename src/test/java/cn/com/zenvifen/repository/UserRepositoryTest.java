package cn.com.zenvifen.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.Md5Util;
import com.zhehe.common.util.SpEditor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;
import cn.com.zenvifen.repository.repository.UserRepository;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import stubserver.StubServer;

/** The app's network layer, as its presenters call it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** Subscribes as the presenters do and waits for the subscriber's answer on the main thread. */
    public static <T extends BaseResponse> Object await(Observable<T> call) {
        Object[] result = new Object[1];
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<T>() {
            @Override
            public void onCustomNext(T t) {
                result[0] = t;
            }

            @Override
            public void onCustomCompleted() {
            }

            @Override
            public void onCustomError(MagicBoxResponseException error) {
                result[0] = error;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result[0];
    }

    @Test
    public void registerThenLogInAndReadTheUserWithTheSavedCookie() {
        Context context = ApplicationProvider.getApplicationContext();
        UserRepository repository = Injection.provideUserRepository(context);
        String phone = "13800000009";
        String password = Md5Util.MD5("secret1");

        assertEquals(0, ((BaseResponse) await(repository.getMessageCode(phone))).getCode());
        LoginResponse registered = (LoginResponse) await(repository.register(phone, StubServer.verifyCode(phone), password));
        assertEquals(0, registered.getCode());
        assertTrue(SpEditor.getInstance(context).loadStringInfo("cookie").contains("_recycling_identity"));

        SpEditor.getInstance(context).saveStringInfo("cookie", "");
        LoginResponse login = (LoginResponse) await(repository.login(phone, password));
        assertEquals(0, login.getCode());
        assertEquals(phone, login.getData().getPhone());

        UserDataResponse user = (UserDataResponse) await(repository.getUserInfo());
        assertEquals(0, user.getCode());
        assertEquals("000002", user.getData().getInvited_code());
    }

    @Test
    public void aWrongPasswordReachesTheSubscriberAsTheServersMessage() {
        Context context = ApplicationProvider.getApplicationContext();
        UserRepository repository = Injection.provideUserRepository(context);
        String phone = "13800000002";
        await(repository.getMessageCode(phone));
        await(repository.register(phone, StubServer.verifyCode(phone), Md5Util.MD5("right")));

        LoginResponse login = (LoginResponse) await(repository.login(phone, Md5Util.MD5("wrong")));
        assertEquals("密码错误", login.getMsg());
    }

    @Test
    public void withoutASessionTheServerRefusesAndTheSubscriberGets403() {
        Context context = ApplicationProvider.getApplicationContext();
        SpEditor.getInstance(context).saveStringInfo("cookie", "");
        Object answer = await(Injection.provideUserRepository(context).getUserInfo());
        assertEquals("403", ((MagicBoxResponseException) answer).getResultCode());
    }
}
