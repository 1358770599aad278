/*
 * Declares the calls behind adding or editing a shipping address and the callbacks of the screen
 * that shows it. The model parses free text into an address, saves or updates an address, and
 * loads area lists, each as an observable wrapped in BaseBean. The view receives the parsed
 * address and a success signal.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.AddressAnalysisModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.network.model.CreateAddressModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface IAddAddressContract {




    public interface IAddAddressModel{
        Observable<BaseBean<AddressAnalysisModel>> addressParse(RequestBody requestBody);
        Observable<BaseBean<String>> createAddress(CreateAddressModel createAddressModel);
        Observable<BaseBean<List<AreaModel>>> getAllAreaData();
        Observable<BaseBean<List<AreaModel>>> getCityData(AreaModel areaModel);
        Observable<BaseBean<List<AreaModel>>> updateAddress(CreateAddressModel createAddressModel);
    }


    public interface IAddAddressView extends BaseView {
        void setAddressData(AddressAnalysisModel addressAnalysisModels);

        void addSuccess();
    }
}
