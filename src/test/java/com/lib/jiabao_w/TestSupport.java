package com.lib.jiabao_w;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.zhehe.common.util.Md5Util;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import cn.com.zenvifen.repository.repository.UserRepository;
import stubserver.StubServer;

/** Waiting for stubs/server's answers on the main looper, and a session made as the app makes it. */
public final class TestSupport {
    private TestSupport() {
    }

    public static UserRepository repository() {
        return Injection.provideUserRepository(ApplicationProvider.getApplicationContext());
    }

    /** Registers phone (with the SMS code the server made) and keeps its session cookie, as after the login screen. */
    public static void register(String phone, String password) {
        // The code is requested first, because StubServer.verifyCode reads the code this request
        // made.
        UserRepositoryTest.await(repository().getMessageCode(phone));
        BaseResponse r = (BaseResponse) UserRepositoryTest.await(
                repository().register(phone, StubServer.verifyCode(phone), Md5Util.MD5(password)));
        assertEquals(0, r.getCode());
    }

    /** Logs in through the app's network layer; the cookie interceptor keeps the session. Returns the answer. */
    public static BaseResponse logIn(String phone, String password) {
        return (BaseResponse) UserRepositoryTest.await(repository().login(phone, Md5Util.MD5(password)));
    }

    /**
     * Idles the main looper, at least once, until done holds (the server answers on other threads).
     * The idling also re-enables ButterKnife's clicks, which ignore a click until the looper runs.
     */
    public static void until(BooleanSupplier done) {
        boolean met = false;
        // Unlike Screens.until, this idles before the first check, which lets ButterKnife take the
        // next click.
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The intent of the next screen of that class that the app starts, from any of its screens. */
    public static Intent started(Class<? extends Activity> screen) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        until(() -> {
            // Drains the app-wide queue: intents for other screens are dropped, and any after the
            // first match stay queued.
            for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** The text of the latest toast ("" when none). */
    public static String toast() {
        // Idles first so that a toast posted to the main thread has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with a custom view has no recorded text, so its first TextView is read
        // instead.
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            TextView view = find(ShadowToast.getLatestToast().getView(), TextView.class);
            text = view == null ? "" : view.getText().toString();
        }
        return text == null ? "" : text;
    }

    /** Types text into the dialog's one text field and presses its positive button. */
    public static void answerDialog(Dialog dialog, String text) {
        // Fills the first EditText in the tree. Only an androidx AlertDialog has the button; any
        // other dialog throws ClassCastException.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth first, the root included; null when no view of the type is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
