// Stand-in for RxPermissions' headless fragment (the library is not served). Own code written
// from the app's calls, not the library's source. It asks the system for permissions on behalf of
// RxPermissions and hands the answer back to the waiting callback.
package com.tbruyelle.rxpermissions2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {

    interface ResultCallback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final Map<Integer, ResultCallback> pending = new HashMap<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, ResultCallback callback) {
        int requestCode = nextRequestCode++;
        // Request codes from a fragment must fit in the lower 16 bits.
        if (nextRequestCode > 0xffff) {
            nextRequestCode = 1;
        }
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultCallback callback = pending.remove(requestCode);
        if (callback != null) {
            callback.onResult(permissions, grantResults);
        }
    }
}
