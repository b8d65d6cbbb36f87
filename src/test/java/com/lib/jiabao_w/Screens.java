package com.lib.jiabao_w;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lib.jiabao_w.ui.login.LoginActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.zhehe.common.util.SpEditor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the job tests do as a user would: log in, follow the screens a tap opens, tap rows and dialogs. */
public final class Screens {
    /**
     * Shared by all tests, so each test must end with close(), or screens and their observers pile
     * up across tests.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private Screens() {
    }

    /**
     * The sleep gives the server's threads time to answer before the next idle delivers the
     * result.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper (and so the answers of the server) until done holds. */
    public static void until(BooleanSupplier done) {
        // The condition is checked before each idle, so one that already holds costs no idling.
        // The limit is 600 rounds of at least 10 ms.
        for (int i = 0; i < 600; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            idle();
        }
        throw new AssertionError("not shown in time");
    }

    /** Logs in on the login screen with the password 123456 and opens the home screen it starts. */
    public static MainActivityV2 logIn(String phone) {
        // SpEditor outlives a test: a cookie left by the last one would open the home screen before this login answers
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).saveStringInfo("cookie", "");
        // A null intent lets Robolectric build the default intent for the class.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** The screen that from starts next (permission requests aside), created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so intents that are skipped
        // (other packages, none with a component) are lost.
        until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && next[0].getComponent().getPackageName().equals(from.getPackageName()));
        try {
            // The class is loaded by the intent's name, and the intent is passed on so the screen
            // gets its extras.
            return start((Class<T>) Class.forName(next[0].getComponent().getClassName()), next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Creates and resumes the screen; close() destroys it after the test, as leaving it would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T screen = setUp(type, intent).get();
        idle();
        return screen;
    }

    /** As start, without idling, with the controller that moves the screen through its life. */
    public static <T extends Activity> ActivityController<T> setUp(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start, postCreate, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(screen);
        return screen;
    }

    /** The screen of this type that from starts next (others started meanwhile are passed over), created and resumed. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        return opened(from, type).get();
    }

    /** As open, with the screen's controller. */
    public static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        until(() -> {
            // Screens of other types started meanwhile are taken off the queue too, so a later
            // open() will not find them.
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                found[0] = started;
            }
            return found[0] != null;
        });
        return setUp(type, found[0]);
    }

    /** Destroys the screens the test started, so that no observer of theirs outlives it. */
    public static void close() {
        // Pending main-thread work runs first, so it does not reach screens that are already
        // destroyed.
        idle();
        for (ActivityController<?> screen : STARTED) {
            try {
                // Errors are swallowed so that one screen that cannot be torn down does not keep
                // the others alive.
                screen.pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // a screen already finished
            }
        }
        STARTED.clear();
    }

    /** The first view under root showing a text that contains text. */
    public static View containing(View root, String text) {
        return find(root, shown -> shown.contains(text));
    }

    /** The fragments of the activity, nested ones included, that match. */
    public static <F extends Fragment> List<F> fragments(FragmentActivity activity, Class<F> type, Predicate<F> match) {
        List<F> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager(), type, match, found);
        return found;
    }

    private static <F extends Fragment> void collect(FragmentManager fm, Class<F> type, Predicate<F> match, List<F> found) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && match.test(type.cast(f))) {
                found.add(type.cast(f));
            }
            // Only added fragments are searched, since asking a fragment that is not attached for
            // its child manager throws.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager(), type, match, found);
            }
        }
    }

    /** The view of row position as the list's adapter binds it (with its click listeners). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder that is not attached to the list, so rows outside the laid-out area work as
        // well.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first view under root showing a text that starts with text. */
    public static View withText(View root, String text) {
        return find(root, shown -> shown.startsWith(text));
    }

    private static View find(View root, Predicate<String> text) {
        // Depth first, root first. Invisible views match too. Returns null when nothing matches.
        if (root instanceof TextView && text.test(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup window shown last. */
    public static PopupWindow latestPopup() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    }

    /** Taps the view showing text in the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View view = withText(dialog.getWindow().getDecorView(), text);
        // The text is the message, so a failure names the text that was missing.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Types digits on the number pad of the dialog shown last (the pay password or a pickup code). */
    public static void typeOnPad(String digits) {
        for (char d : digits.toCharArray()) {
            // Each key is found by its exact digit; a missing key ends in NullPointerException.
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(d)::equals).performClick();
        }
        idle();
    }
}
