/*
 * Lists, updates and deletes shipping addresses. Only the paged list result reaches the view.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.AddressModel;
import com.zalneren.storage.bean.datacallback.AreaModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.CreateAddressModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IMyAddressContract {
    interface IMyAddressModel{
        /**
         * The result is a paged TotalListModel, and setAddressData takes that whole wrapper rather
         * than just its list.
         */
        Observable<BaseBean<TotalListModel<AddressModel>>> getAddressList(Map<String,String> map);
        /**
         * The update is sent as a CreateAddressModel object, while deleteAddress sends a raw
         * RequestBody.
         */
        Observable<BaseBean<List<AreaModel>>> updateAddress(CreateAddressModel info);
        Observable<BaseBean<List<AreaModel>>> deleteAddress(RequestBody body);
    }
    interface IMyAddressView extends BaseView{
        void setAddressData(TotalListModel<AddressModel> info);
    }
}
