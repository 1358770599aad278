/*
 * Runs Alipay payments through the SDK's PayTask and reports each outcome to one listener.
 * getInstance builds a single shared instance lazily, using double-checked locking on a volatile
 * field. pay stores the activity, runs payV2 on a new thread and posts the result map to mHandler.
 * mHandler wraps the map in ALiPayResult, calls response for status 9000 and fail for any other
 * status, then clears the activity and the listener. So setALiPayListener must be called again
 * before each pay.
 */
package com.zalneren.storage.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zalneren.storage.bean.ALiPayResult;
import com.zalneren.storage.utils.LogUtil;

import java.util.Map;

public class ALiPayManger {
    public static final String RSA2_PRIVATE = "";
    // 商户私钥
    public static final String RSA_PRIVATE = "XXXXXX";

    /**
     * volatile ensures that once the unsynchronized first check sees a non-null instance, that
     * instance is fully built.
     */
    private volatile static ALiPayManger instance = null;

    public static ALiPayManger getInstance() {
        if (instance == null) {
            synchronized (ALiPayManger.class) {
                if (null == instance) {
                    instance = new ALiPayManger();
                }
            }
        }
        return instance;
    }

    /**
     * 在子线程中发起支付宝支付，结果通过 mHandler 回调
     *
     * @param orderInfo 已签名的订单信息
     */
    public void pay(final Activity activity, final String orderInfo) {
        this.activity = activity;
        // payV2 blocks until the payment flow ends, so it runs on its own thread. The result map
        // then returns to the handler's thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(this.activity);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            LogUtil.e("msp", result.toString());
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Activity activity;
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    ALiPayResult payResult = new ALiPayResult((Map<String, String>) msg.obj);
                    LogUtil.e("TAG", "payResult:" + payResult.toString());

                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (aLiPayRecall != null) {
                        if (TextUtils.equals(resultStatus, "9000")) {
                            aLiPayRecall.response("成功");
                        } else {
                            aLiPayRecall.fail();
                        }
                    }
                    break;
                }

            }
            // Both fields are cleared after every message, so a listener serves one payment only
            // and the activity is not held afterwards.
            activity = null;
            aLiPayRecall = null;
        }
    };

    public interface ALiPayRecall{
        void response(String result);

        void fail();
    }

    private ALiPayRecall aLiPayRecall;

    public void setALiPayListener(ALiPayRecall aLiPayRecall){
        this.aLiPayRecall = aLiPayRecall;
    }

}
