/*
 * Receives WeChat payment results. onCreate and onNewIntent pass each incoming intent to the
 * shared MyApplication.api, which calls back onResp. onResp reads the order saved in the orderInfo
 * preferences and opens the success or failure screen by error code. It then clears those
 * preferences.
 */
package com.zalneren.storage.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalneren.storage.R;
import com.zalneren.storage.activity.PayFailActivity;
import com.zalneren.storage.activity.PaySuccessActivity;
import com.zalneren.storage.application.MyApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.draletec.yutils.ToastUtil;

/**
 * 微信支付回调Activity
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        MyApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery when this activity is
        // reused.
        setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Code 0 opens PaySuccessActivity with the stored type, number and time. Codes -1 and -2
        // show their toasts and open PayFailActivity. Any other code opens nothing and leaves this
        // activity running.
        int code = baseResp.errCode;
        SharedPreferences orderInfos = getSharedPreferences("orderInfo", MODE_PRIVATE);
        switch (code) {
            case 0:
                // Missing keys become empty strings, so the success screen still opens when no
                // order was stored.
                String payType = orderInfos.getString("paytype", "");
                String orderNo = orderInfos.getString("orderno", "");
                String orderTime = orderInfos.getString("ordertime", "");
                Intent intent = new Intent(this, PaySuccessActivity.class);
                intent.putExtra("paytype", payType);
                intent.putExtra("orderno", orderNo);
                intent.putExtra("ordertime", orderTime);
                startActivity(intent);
                finish();
                break;
            case -1:
                ToastUtil.show("支付失败");
                startActivity(new Intent(this, PayFailActivity.class));
                finish();
                break;
            case -2:
                ToastUtil.show("您已取消支付");
                startActivity(new Intent(this, PayFailActivity.class));
                finish();
                break;
        }

        // This runs after every response, including codes the switch ignores, so this order's
        // details are not read by a later response.
        SharedPreferences.Editor edit = orderInfos.edit();
        edit.clear();
        edit.apply();
    }
}
