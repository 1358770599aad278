// Stand-in for the Easemob customer-service UI kit's PermissionsResultAction (the SDK is not
// served). Own code written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.runtimepermission;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Told once, when every requested permission is granted (onGranted) or at the first one that is
 * denied (onDenied).
 */
public abstract class PermissionsResultAction {

    private final Set<String> waiting = Collections.synchronizedSet(new HashSet<String>());
    private boolean done;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void waitFor(String[] permissions) {
        Collections.addAll(waiting, permissions);
    }

    /**
     * Takes one answer; returns true once this action has reported and can be forgotten.
     */
    synchronized boolean onResult(String permission, boolean granted) {
        if (done || !waiting.remove(permission)) {
            return done;
        }
        if (!granted) {
            done = true;
            onDenied(permission);
        } else if (waiting.isEmpty()) {
            done = true;
            onGranted();
        }
        return done;
    }
}
