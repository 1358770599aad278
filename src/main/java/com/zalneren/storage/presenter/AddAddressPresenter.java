/*
 * Sends address requests through the shared MyAddressModelImpl and routes each reply to the view
 * or to a callback. Each method passes the model's Observable and a BaseObserver to addDisposable.
 * A reply counts as successful only when its code string equals 100000. createAddress and
 * updateAddress call the view's addSuccess, and the two area lookups hand the returned list to an
 * OnDataListener. addressParse sends free text as a request body and gives the parsed result to
 * setAddressData.
 */
package com.zalneren.storage.presenter;

import com.google.gson.Gson;
import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseObserver;
import com.zalneren.storage.base.BasePresenter;
import com.zalneren.storage.bean.datacallback.AddressAnalysisModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.contract.IAddAddressContract;
import com.zalneren.storage.network.impl.MyAddressModelImpl;
import com.zalneren.storage.network.model.CreateAddressModel;
import com.zalneren.storage.utils.DataToBodyUtils;
import com.zalneren.storage.utils.LogUtil;
import com.zalneren.storage.utils.ParamMap;
import com.zalneren.storage.utils.ToastUtils;

import java.util.List;

public class AddAddressPresenter extends BasePresenter<IAddAddressContract.IAddAddressView> {

    private Gson gson = new Gson();

    private IAddAddressContract.IAddAddressModel model;

    private String TAG = "ADDAddress===>";

    /**
     * Lets callers of getAllAreaData and getCityData get the area list directly, instead of
     * through the view contract.
     */
    public interface OnDataListener {

        void onDataListener(List<AreaModel> data);
    }

    public AddAddressPresenter(IAddAddressContract.IAddAddressView baseView) {
        super(baseView);
        this.model = MyAddressModelImpl.getInstance();
    }

    public void createAddress(CreateAddressModel createAddressModel) {
        // Passes true to BaseObserver, while every other call in this class passes false. The
        // effect of that flag is decided inside BaseObserver.
        addDisposable(model.createAddress(createAddressModel), new BaseObserver<BaseBean<String>>(getBaseView(), true) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {

                // getCode is called before equals, so a reply with a null code throws here instead
                // of taking the else branch.
                if (stringBaseBean.getCode().equals("100000")) {
                    ToastUtils.showText("添加成功");
                    getBaseView().addSuccess();
                } else {
                    // On failure the raw code string is shown to the user, where the other methods
                    // only log it.
                    ToastUtils.showText(stringBaseBean.getCode());
                }

            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void getAllAreaData(OnDataListener dataListener) {
        addDisposable(model.getAllAreaData(), new BaseObserver<BaseBean<List<AreaModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<AreaModel>> bases) {

                if (bases.getCode().equals("100000")) {
                    // The data is passed on unchecked, so the listener may get null or an empty
                    // list. A null dataListener fails only when a success reply arrives.
                    dataListener.onDataListener(bases.getData());
                } else {
                    LogUtil.e(bases.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void getCityData(AreaModel areaModel, OnDataListener dataListener) {
        // The parent areaModel goes to the model unchanged, and nothing here checks that it is
        // set.
        addDisposable(model.getCityData(areaModel), new BaseObserver<BaseBean<List<AreaModel>>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<List<AreaModel>> bases) {

                if (bases.getCode().equals("100000")) {
                    dataListener.onDataListener(bases.getData());
                } else {
                    LogUtil.e(bases.getCode());
                }

            }

            @Override
            public void onError(String msg) {
                LogUtil.e(TAG, msg);
            }
        });
    }

    public void updateAddress(CreateAddressModel createAddressModel) {

        // Shares addSuccess with createAddress, so the view reacts the same way after an add and
        // after an edit. Here a failed code is only logged.
        addDisposable(model.updateAddress(createAddressModel), new BaseObserver<BaseBean<String>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<String> stringBaseBean) {
                if (stringBaseBean.getCode().equals("100000")) {
                    ToastUtils.showText("修改成功");
                    getBaseView().addSuccess();
                } else {
                    LogUtil.e(stringBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });
    }

    // 智能地址解析
    public void addressParse(String content) {

        // The text is put under the key "content" and turned into the request body by
        // DataToBodyUtils.dealData.
        ParamMap paramMap = new ParamMap();
        paramMap.add("content", content);
        addDisposable(model.addressParse(DataToBodyUtils.dealData(paramMap)), new BaseObserver<BaseBean<AddressAnalysisModel>>(getBaseView(), false) {
            @Override
            public void onSuccess(BaseBean<AddressAnalysisModel> addressAnalysisModelBaseBean) {
                if (addressAnalysisModelBaseBean.getCode().equals("100000")) {
                    // The view gets data only on success. On a failed code this method calls no
                    // view method and only logs the code.
                    getBaseView().setAddressData(addressAnalysisModelBaseBean.getData());
                } else {
                    LogUtil.e(addressAnalysisModelBaseBean.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.e(msg);
            }
        });

    }

}
