/*
 * Stand-in for the WeChat app's payment answer (WeChat Pay), written for tests and runs on this
 * machine. No WeChat app is installed here, so the served SDK's sendReq(PayReq) reaches nobody and
 * no answer ever comes back. Only then does this answer in WeChat's place, as WeChat does: it
 * starts the app's wxapi.WXPayEntryActivity, whose handleIntent hands it a PayResp. It answers
 * unpaid (errCode -1); only a test's own call to answerPaid(true) makes it answer paid (0).
 * Every other call, and every call when WeChat is installed, goes to the served SDK.
 */
package stub.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

public final class WeChatPayStub implements IWXAPI {
    private static final String ANSWER = "stub.billing.wechatPayAnswer";
    private static volatile boolean paid;

    private final Context context;
    private final IWXAPI sdk;

    public WeChatPayStub(Context context, IWXAPI sdk) {
        this.context = context.getApplicationContext();
        this.sdk = sdk;
    }

    /** For tests only: whether the next payments are answered paid; unpaid until a test says so. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof PayReq) || sdk.isWXAppInstalled()) {
            return sdk.sendReq(req);
        }
        PayResp resp = new PayResp();
        resp.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_COMM;
        resp.prepayId = ((PayReq) req).prepayId;
        resp.extData = ((PayReq) req).extData;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putBoolean(ANSWER, true);
        context.startActivity(new Intent()
                .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .putExtras(answer)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.getBooleanExtra(ANSWER, false)) {
            return sdk.handleIntent(intent, handler);
        }
        handler.onResp(new PayResp(intent.getExtras()));
        return true;
    }

    @Override
    public boolean registerApp(String appId) {
        return sdk.registerApp(appId);
    }

    @Override
    public boolean registerApp(String appId, long flags) {
        return sdk.registerApp(appId, flags);
    }

    @Override
    public void unregisterApp() {
        sdk.unregisterApp();
    }

    @Override
    public boolean isWXAppInstalled() {
        return sdk.isWXAppInstalled();
    }

    @Override
    public int getWXAppSupportAPI() {
        return sdk.getWXAppSupportAPI();
    }

    @Override
    public boolean openWXApp() {
        return sdk.openWXApp();
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return sdk.sendResp(resp);
    }

    @Override
    public void detach() {
        sdk.detach();
    }

    @Override
    public void setLogImpl(ILog log) {
        sdk.setLogImpl(log);
    }
}
