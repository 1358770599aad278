/*
 * Binds a bank card after an SMS code check. `getCode` sends a code to the phone with key "7`, and
 * `checkCode` verifies it with the same key. Only on "100000" does `checkCode` call `bindBankCard`
 * with the caller's map. `getBankList` loads the list of banks for the view. Failures are shown as
 * toasts carrying the response code or error message.
 */
package com.zalneren.storage.presenter;

import com.google.gson.Gson;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.BankDocumentModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.network.impl.BankCardModelImpl;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 绑定银行卡
 */
public class BindBankCardPresenter extends BasePresenter<IWithDrowalContract.IBindBankCardView> {
    private String TAG = "BINDBANKCARD==============>";
    private IWithDrowalContract.IWithDrowalModel serviceModel;

    public BindBankCardPresenter(IWithDrowalContract.IBindBankCardView baseView) {
        super(baseView);
        serviceModel = BankCardModelImpl.getInstance();
    }

    public void getBankList() {
        // The request is an empty `BankDocumentModel`; on "100000" the returned list goes to the
        // view.
        addDisposable(serviceModel.getBankList(new BankDocumentModel()), new BaseObserver<BaseBean<List<BankDocumentModel>>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<List<BankDocumentModel>> baseBean) {
                if (baseBean.getCode().equals("100000")) {
                    getBaseView().setBankInfo(baseBean.getData());
                } else {

                    ToastUtils.showText("获取银行失败，请稍后再试");
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);

                ToastUtils.showText(msg);
            }
        });
    }

    public void checkCode(String code, String phoneNum, final Map<String, String> map) {
        // `7 + ""` gives the string "7", the same key that `getCode` sends.
        addDisposable(serviceModel.checkCode(code, phoneNum, 7 + ""), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                if (baseBean.getCode().equals("100000")) {
                    // The caller's map is passed on unchanged, so the card is bound only after the
                    // code is confirmed.
                    bindBankCard(map);
                } else {
                    ToastUtils.showText(baseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });

    }

    public void getCode(String phoneNum) {
        ParamMap map = new ParamMap();
        // `ParamMap.add` returns the map, so both parameters are set in one chain.
        map.add("phoneNo", phoneNum)
                .add("key", "7");

        addDisposable(serviceModel.userGetLoginCode(map), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode().equals("100000")) {
                    ToastUtils.showText("发送成功");
                } else {
                    ToastUtils.showText(stringBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });
    }


    public void bindBankCard(Map<String, String> map) {
        Gson gson = new Gson();
        // The map is serialized to JSON by Gson and sent as a UTF-8 JSON request body.
        String map_json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map_json);

        addDisposable(serviceModel.bindBankCard(requestBody), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode().equals("100000")) {
                    ToastUtils.showText("绑定成功");
                    // The view's `bandSuccess` is reached only with code "100000"; other codes are
                    // shown as a toast.
                    getBaseView().bandSuccess();
                } else {
                    ToastUtils.showText(stringBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
                ToastUtils.showText(msg);
            }
        });

    }

}
