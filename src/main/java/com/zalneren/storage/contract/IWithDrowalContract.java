/*
 * Groups withdrawal features under one contract. Three view interfaces (balance and card list,
 * paged withdrawal records, and card binding) are served by a single model interface. That model
 * covers balance, bank card binding, listing and deletion, bank lookup, record paging, code
 * checks, withdrawal submission and code requests.
 */
package com.zalneren.storage.contract;

import com.zalneren.storage.base.BaseBean;
import com.zalneren.storage.base.BaseView;
import com.zalneren.storage.bean.BankDocumentModel;
import com.zalneren.storage.bean.datacallback.BankCardModel;
import com.zalneren.storage.bean.datacallback.MineMoneyCenterModel;
import com.zalneren.storage.bean.datacallback.TotalListModel;
import com.zalneren.storage.bean.datacallback.UserMoneyModel;
import com.zalneren.storage.bean.datacallback.WithDrawalReviewModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface IWithDrowalContract {
    interface IWithDrowalView extends BaseView {
        void setMoney(UserMoneyModel data);

        void setBankCardListData(TotalListModel<BankCardModel> data);
    }

    /**
     * Follows the paged pattern: setRecordData for the first load, addRecordData to append further
     * pages, and loadFail.
     */
    interface IWithdrowalReordView extends BaseView {
        void setRecordData(List<WithDrawalReviewModel> data, boolean hasMore);//第一次加载

        void addRecordData(List<WithDrawalReviewModel> data, boolean has);//上拉加载更多

        void loadFail();
    }


    interface IBindBankCardView extends BaseView {
        void setBankInfo(List<BankDocumentModel> data);

        void bandSuccess();
    }


    interface IWithDrowalModel {
        Observable<BaseBean<UserMoneyModel>> getUserMoney(String userId);

        Observable<BaseBean<String>> bindBankCard(RequestBody data);

        /**
         * Deletion returns a MineMoneyCenterModel, not just a status string.
         */
        Observable<BaseBean<MineMoneyCenterModel>> deleteBankCard(RequestBody data);

        Observable<BaseBean<List<BankDocumentModel>>> getBankList(BankDocumentModel data);

        Observable<BaseBean<TotalListModel<BankCardModel>>> getBankCard(Map<String, String> data);

        /**
         * The filter and the submission both use WithDrawalReviewModel. Paging takes an int named
         * code plus a pageSize.
         */
        Observable<BaseBean<TotalListModel<WithDrawalReviewModel>>> getWithDrowalRecord(WithDrawalReviewModel data, int code, int pageSize);

        /**
         * Takes three strings, including the user id. The result is only a String payload.
         */
        Observable<BaseBean<String>> checkCode(String data, String code, String userId);

        Observable<BaseBean<WithDrawalReviewModel>> submitApply(WithDrawalReviewModel data);

        Observable<BaseBean<String>> userGetLoginCode(Map<String, String> data);
    }
}
