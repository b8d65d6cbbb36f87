/*
 * Rescales DisplayMetrics so that layouts sized in dp fill a screen designWidthDp wide. setDensity
 * saves the system densities once, rescales the application metrics and registers callbacks that
 * rescale each new activity and follow font-scale changes. apply does the arithmetic from the
 * application's pixel width. Activities created before the first setDensity call are not rescaled,
 * so it belongs early in the Application's start-up.
 */
package com.lib.jiabao_w;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: the display metrics of the application and of every activity are scaled so
 * that the screen is designWidthDp wide, whatever the device's own density.
 */
public class Density {
    /**
     * The system density before any rescaling, captured on the first call; 0 means setDensity has
     * not run yet.
     */
    private static float appDensity;
    /**
     * The system scaledDensity; its ratio to appDensity carries the user's font size into the
     * rescaled value.
     */
    private static float appScaledDensity;
    private static float designWidth;

    public static void setDensity(final Application application, float designWidthDp) {
        designWidth = designWidthDp;
        final DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Only the first call saves the originals and registers callbacks; later calls just
        // reapply with the new design width.
        if (appDensity == 0) {
            appDensity = appMetrics.density;
            appScaledDensity = appMetrics.scaledDensity;
            // keeps the user's font size setting when it changes while the app runs
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Each activity is scaled against the application's widthPixels, not its own.
                    apply(activity.getResources().getDisplayMetrics(), appMetrics);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        // Runs on every call, so the application metrics follow the latest design width.
        apply(appMetrics, appMetrics);
    }

    /**
     * e.g. 1080px across and a design width of 375 give density 2.88 (dpi 460).
     */
    private static void apply(DisplayMetrics target, DisplayMetrics appMetrics) {
        float density = appMetrics.widthPixels / designWidth;
        target.density = density;
        // e.g. appScaledDensity 3.3 over appDensity 3.0 (font scale 1.1) with density 2.88 gives a
        // scaledDensity of about 3.17.
        target.scaledDensity = density * (appScaledDensity / appDensity);
        target.densityDpi = (int) (160 * density);
    }
}
