/*
 * Forwards each bank-card and withdrawal call of the IWithDrowalModel contract unchanged to one
 * IWithDrawalService proxy and returns that proxy's Observable without subscribing to it. The
 * single instance is reached through getInstance(). The proxy is built once, while that instance
 * is constructed, from the Retrofit that HttpHelper returns at that moment.
 */
package com.zalneren.storage.network.impl;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.bean.BankDocumentModel;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UserMoneyModel;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;
import com.zalneren.storage.contract.IWithDrowalContract;
import com.zalneren.storage.network.http.HttpHelper;
import com.zalneren.storage.network.interfaces.IWithDrawalService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class BankCardModelImpl implements IWithDrowalContract.IWithDrowalModel {

    /**
     * Private, so the Inner holder below is the only place an instance is created and
     * getInstance() is the only way in.
     */
    private BankCardModelImpl() {
    }

    /**
     * The JVM initializes this holder only on the first getInstance() call. Class initialization
     * runs once even with concurrent callers, so the instance is created lazily and exactly once.
     */
    private static class Inner {
        private static final BankCardModelImpl instance = new BankCardModelImpl();
    }

    public static BankCardModelImpl getInstance() {
        return BankCardModelImpl.Inner.instance;
    }


    /**
     * This field initializer runs inside the private constructor. The cached proxy therefore keeps
     * the Retrofit returned at construction and does not see anything retrofitRequest() returns
     * later.
     */
    private IWithDrawalService service = HttpHelper.getInstance().retrofitRequest().create(IWithDrawalService.class);

    @Override
    public Observable<BaseBean<MineMoneyCenterModel>> deleteBankCard(RequestBody body) {
        return service.deleteBankCard(body);
    }

    @Override
    public Observable<BaseBean<TotalListModel<BankCardModel>>> getBankCard(Map<String, String> map) {
        return service.getBankCard(map);
    }

    @Override
    public Observable<BaseBean<String>> userGetLoginCode(Map<String, String> map) {
        return service.userGetLoginCode(map);
    }

    @Override
    public Observable<BaseBean<String>> checkCode(String param, String phone, String controlType) {
        return service.checkCode(param, phone, controlType);
    }

    @Override
    public Observable<BaseBean<String>> bindBankCard(RequestBody body) {
        return service.bindBankCard(body);
    }

    @Override
    public Observable<BaseBean<List<BankDocumentModel>>> getBankList(BankDocumentModel param) {
        return service.getBankList(param);
    }

    @Override
    public Observable<BaseBean<WithDrawalReviewModel>> submitApply(WithDrawalReviewModel param) {
        return service.submitApply(param);
    }

    @Override
    public Observable<BaseBean<UserMoneyModel>> getUserMoney(String param) {
        return service.getUserMoney(param);
    }

    /**
     * pageNum and pageSize are passed through with no checks here. Zero or negative values go into
     * the request exactly as given.
     */
    @Override
    public Observable<BaseBean<TotalListModel<WithDrawalReviewModel>>> getWithDrowalRecord(WithDrawalReviewModel body, int pageNum, int pageSize) {
        return service.getWithDrowalRecord(body, pageNum, pageSize);
    }

}
