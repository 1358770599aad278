// Stand-in for the Easemob customer-service UI kit's PermissionsManager (the SDK is not served).
// Own code written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.runtimepermission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a fragment. The fragment must hand its
 * onRequestPermissionsResult to notifyPermissionsChange (ChatFragment does).
 */
public class PermissionsManager {

    /** Request code used for the system permission dialog. */
    public static final int REQUEST_CODE = 0x7e1;

    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<PermissionsResultAction> pending = new ArrayList<>();

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs action.onGranted at once when the fragment's app holds every permission; otherwise asks
     * for the missing ones and reports when the answer comes.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                    PermissionsResultAction action) {
        if (fragment.getContext() == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        String[] request = missing.toArray(new String[0]);
        if (action != null) {
            action.waitFor(request);
            pending.add(action);
        }
        fragment.requestPermissions(request, REQUEST_CODE);
    }

    /**
     * Hands the system's answer to the waiting actions.
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> iterator = pending.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                if (action.onResult(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
