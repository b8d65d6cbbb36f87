// Stand-in for RxPermissions 0.9 on RxJava 2 (not served here): asks through Android's own permission API and a headless fragment.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(p -> p.granted).toObservable();
    }

    /** Emits one Permission per name, in the given order, after the user has answered. */
    public Observable<Permission> requestEach(final String... permissions) {
        // With no names, this stub completes at once and request() gives true. The library throws
        // IllegalArgumentException instead.
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!granted(p)) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
                emit(emitter, permissions);
            } else {
                fragment().ask(missing.toArray(new String[0]), () -> emit(emitter, permissions));
            }
        });
    }

    private void emit(ObservableEmitter<Permission> emitter, String[] permissions) {
        for (String p : permissions) {
            emitter.onNext(new Permission(p, granted(p), ActivityCompat.shouldShowRequestPermissionRationale(activity, p)));
        }
        emitter.onComplete();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the answers to the requests it makes. */
    public static class PermissionsFragment extends Fragment {
        private final SparseArray<Runnable> pending = new SparseArray<>();
        private int nextCode;

        void ask(String[] permissions, Runnable onAnswered) {
            int code = ++nextCode;
            pending.put(code, onAnswered);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Runnable onAnswered = pending.get(requestCode);
            pending.remove(requestCode);
            if (onAnswered != null) {
                onAnswered.run();
            }
        }
    }
}
