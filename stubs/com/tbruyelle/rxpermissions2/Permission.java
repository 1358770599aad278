// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (the library is not served).
// Own code written from the app's calls, not the library's source.
package com.tbruyelle.rxpermissions2;

/**
 * The outcome of a permission request. For a combined request, name joins the names, granted is
 * true only when all were granted, and shouldShowRequestPermissionRationale is true when at least
 * one denied permission may still be asked for again.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
