// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.RxPermissions (the library is not
// served). Own code written from the app's calls, not the library's source.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Runtime permission requests as an Observable. Permissions not yet held are requested through a
 * headless fragment added to the activity.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests the permissions at subscription and emits one Permission for all of them together,
     * then completes. Must be subscribed on the main thread.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            final List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(TextUtils.join(", ", permissions), true, false));
                emitter.onComplete();
                return;
            }
            getFragment().request(missing.toArray(new String[0]), (requested, grantResults) -> {
                if (emitter.isDisposed()) {
                    return;
                }
                // An interrupted request comes back with fewer (or no) results: not granted.
                boolean granted = requested.length == missing.size();
                boolean rationale = false;
                for (int i = 0; i < requested.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[i])) {
                            rationale = true;
                        }
                    }
                }
                emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, rationale));
                emitter.onComplete();
            });
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }
}
