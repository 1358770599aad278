/*
 * Keeps the loading dialog and the permission dialog in static fields, so one caller can show a
 * dialog and another can hide it later without holding a reference.
 */
package com.zalneren.storage.utils;

import android.content.Context;

import com.zalneren.storage.R;
import com.zalneren.storage.views.LoadingDialog;
import com.zalneren.storage.views.PermissionsDialog;

/**
 * @describe 对话框viewModel层
 */
public class ProgressDialogManger {


    private static LoadingDialog progressDialog;
    private static PermissionsDialog permissionsDialog;

    /**
     * 显示对话框
     */
    public static void showDialog(Context context) {
        // Each call creates a new dialog and replaces the field, so hiddenLoading() dismisses only
        // the most recent one.
        progressDialog=new LoadingDialog(context,R.style.loadDialog);
        progressDialog.show();
    }

    /**
     * 取消对话框
     */
    public static void hiddenLoading() {
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog =null;
        }
    }

    public static void showPerssionDialog(Context context,int type){
        permissionsDialog=new PermissionsDialog(context, R.style.MyDialog,type);
        permissionsDialog.show();
    }

    public static void dismissPermissionDialog(){
        if(permissionsDialog!=null){
            permissionsDialog =null;
        }
    }
}
