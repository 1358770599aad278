/*
 * Supplies the personal center. It covers user and shop info, order counts, protocol status and
 * content, bank cards and the money center. Paged results arrive as TotalListModel, while setters
 * such as setOrderNum and setMoneyCenter take single models.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.LoginModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.MineOrderNumModel;
import com.zalneren.storage.bean.datacallback.ProtocolModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.network.model.DoShopSettingModel;
import com.zalneren.storage.utils.ParamMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.QueryMap;

public interface IMineContract {
    interface IMineModel {
        Observable<BaseBean<LoginModel>> getUserInfo(String userId);

        Observable<BaseBean<DoShopSettingModel>> getShopStatus(String userId);

        Observable<BaseBean<MineOrderNumModel>> getOrderNum(RequestBody requestBody);

        Observable<BaseBean<String>> getProtocolStatus(ParamMap paramMap);

        Observable<BaseBean<TotalListModel<ProtocolModel>>> getProtocol(@QueryMap ParamMap paramMap);

        Observable<BaseBean<String>> createProtocol(RequestBody requestBody);

        Observable<BaseBean<TotalListModel<BankCardModel>>> getBankCard(Map<String, String> requestBody);

        /**
         * Takes the customer id as an int, while getUserInfo and getShopStatus take a String
         * userId.
         */
        Observable<BaseBean<MineMoneyCenterModel>> getMoneyCenter(int customerId, String customerType);

        Observable<BaseBean<MineMoneyCenterModel>> deleteBankCard(RequestBody requestBody);
    }

    interface IMineView extends BaseView {
        void setShopData(DoShopSettingModel info);

        void setOrderNum(MineOrderNumModel info);

        void setMoneyCenter(MineMoneyCenterModel info);

        /**
         * Receives the bind status as a plain int code.
         */
        void isHaveBind(int status);

        /**
         * Receives the String payload type that getProtocolStatus emits.
         */
        void protocolStatusResponse(String status);

        /**
         * Takes a List<ProtocolModel>, the element type of getProtocol's TotalListModel.
         */
        void protocolResponse(List<ProtocolModel> data);

        /**
         * Has no parameters, unlike IMyInfoView.updateInfoData(String).
         */
        void updateInfoData();
    }
}
