package com.zalneren.storage.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalneren.storage.application.MyApplication;
import com.zalneren.storage.utils.Constant;
import com.zalneren.storage.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录/分享回调Activity. A successful SendAuth result leaves its code in SharedPreferences
 * "userInfo" under "code"; LoginActivity and ChangeBindActivity exchange it in their onResume and
 * clear the file. Every result closes this screen straight away.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat may start this screen in a fresh process where no screen has created the API yet.
        if (MyApplication.api == null) {
            MyApplication.api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
            MyApplication.api.registerApp(Constant.APP_ID);
        }
        // handleIntent returns false when the intent is not from WeChat; nothing will call back
        // then, so the screen closes here.
        if (!MyApplication.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!MyApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization results carry a code; share results just close the screen.
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                SharedPreferences.Editor edit = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
                edit.putString("code", ((SendAuth.Resp) baseResp).code);
                edit.apply();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showText("您已取消授权");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastUtils.showText("您已拒绝授权");
            }
        }
        finish();
    }
}
