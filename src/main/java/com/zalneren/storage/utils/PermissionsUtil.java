/*
 * Requests camera and storage permissions together through RxPermissions and calls the listener
 * once both are granted. When a denial can no longer be prompted, it shows a dialog for the first
 * permission still missing. The subscription lives in one static field and is disposed after the
 * first result.
 */
package com.zalneren.storage.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalneren.storage.views.PermissionsDialog;

import io.reactivex.disposables.Disposable;

/**
 * 相机 ,存储权限
 */

public class PermissionsUtil {
    private static Disposable subscribe;
    public static void CameraPermissionsUtil(FragmentActivity activity, OnPermissionsListener listener) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        subscribe = rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        if (listener != null) {
                            listener.onPermissionsListener();
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        suppressDisplay(activity);
                    }
                    PermissionsDispose();
                });
    }


    /**
     * Camera is checked first, so if both permissions are missing only the camera dialog appears.
     */
    protected static void suppressDisplay(FragmentActivity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ProgressDialogManger.showPerssionDialog(activity,PermissionsDialog.TYPE_CAMERA);
        }else if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ProgressDialogManger.showPerssionDialog(activity,PermissionsDialog.TYPE_STORAGE);
        }

    } /** * 取消 Disposable*/
    public static void PermissionsDispose() {
        if (subscribe != null) {
            subscribe.dispose(); subscribe = null;
        }
    }

    public interface OnPermissionsListener {
        void onPermissionsListener();
    }
}
