/*
 * Starts the stub server on port 8090, then builds the launcher login screen through onCreate to
 * onResume under Robolectric and reads its decor view twice: once as a depth-first walk that
 * prints each visible text (or a hint in parentheses), once drawn into a bitmap that is written as
 * a PNG. The server is stopped in a finally block, so a failed draw or write still frees the port.
 * NATIVE graphics mode lets the canvas produce real pixels rather than an empty image.
 */
package com.lib.jiabao_w;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.jiabao_w.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: stubs/server, then the app as Android starts it (MainApplication, then the launcher
 * LoginActivity) with Robolectric as the host. Prints the screen's texts and saves target/start.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so that it is already listening when setup() runs
        // onCreate through onResume.
        StubServer.start(8090);
        try {
            Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The bitmap takes the decor view's laid-out size; a width or height of zero would
            // make createBitmap throw IllegalArgumentException.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, so the target directory must already
            // exist or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect here.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        } finally {
            StubServer.stop();
        }
    }

    /**
     * A view that is INVISIBLE or GONE stops the walk for its whole subtree; an empty TextView
     * falls back to its hint, and one with neither text nor hint prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
